/*
 * Hands out EOF object store coordinators from a fixed-size pool and spreads threads across them
 * round-robin. shouldInitialize reads the configured coordinator count and stores it in a static
 * field. initialize then builds the singleton, whose constructor copies that count, so
 * shouldInitialize must run first or the pool falls back to one coordinator. The coordinators are
 * created lazily under _lock on the first nextObjectStore call, and currentThreadObjectStore pins
 * the chosen one to the calling thread through ERXThreadStorage. The status methods work on a copy
 * of the list.
 */
package com.renrevia.foundation.utilities;

import com.webobjects.eocontrol.EOObjectStore;
import com.webobjects.eocontrol.EOObjectStoreCoordinator;

import er.extensions.eof.ERXObjectStoreCoordinatorSynchronizer;
import er.extensions.foundation.ERXProperties;
import er.extensions.foundation.ERXThreadStorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class serves an object store coordinator pool
 */
public class IQObjectStoreCoordinatorPool {

  private static Logger logger = Logger.getLogger(IQObjectStoreCoordinatorPool.class);
  
  private static final String THREAD_OSC_KEY = "multieof.objectstorepool.thread_osc";
  /**
   * Property that gives the pool size; it is looked up in both the application properties and
   * ERXProperties.
   */
  private static final String POOL_MAXOSC_KEY = "multieof.objectstorepool.max_coordinators";
  
  private int maxObjectStores;
  private int _currentObjectStoreIndex;
  private List<EOObjectStore> _objectStores;
  private Object _lock = new Object();
  
  private static IQObjectStoreCoordinatorPool instance;
  
  /**
   * Pool size chosen by shouldInitialize and read by the constructor; it stays -1 until a count
   * greater than 1 is found.
   */
  private static int numObjectStores = -1;
  
  public static IQObjectStoreCoordinatorPool instance() {
    return instance;
  }
  
  public static void initializeIfNecessary() {
    if (shouldInitialize()) {
      initialize();
    }
  }
  
  /**
   * Returns defaultValue when str is null or not numeric, so "abc" with -1 gives -1.
   */
  private static int parseInt(String str, int defaultValue) {
    int rv = defaultValue;
    if (str != null) {
      try {
        rv = Integer.parseInt(str);
      }
      catch (NumberFormatException ex) {
        // do nothing: use default value already set.
      }
    }
    return rv;
  }
  
  /**
   * Returns true only when the effective count exceeds 1. If the system property is present, it
   * alone decides: sys "1" with app "8" gives false, while no sys value and app "8" gives true and
   * stores 8.
   */
  public static boolean shouldInitialize() {
    final boolean configuredInApp = Application.getProperty(POOL_MAXOSC_KEY) != null;
    final boolean configuredInSys = ERXProperties.stringForKey(POOL_MAXOSC_KEY) != null;
    boolean shouldInitialize = false;
    // This local shadows the static field and only feeds the log line; the static field is set
    // explicitly below.
    int numObjectStores = -1;
    if (configuredInApp || configuredInSys) {
      final int numObjectStoresApp = configuredInApp ? parseInt(Application.getProperty(POOL_MAXOSC_KEY), -1) : -1;
      final int numObjectStoresSys = configuredInSys ? ERXProperties.intForKey(POOL_MAXOSC_KEY) : -1;
      final boolean shouldInitializeApp = numObjectStoresApp > 1;
      final boolean shouldInitializeSys = numObjectStoresSys > 1;
      shouldInitialize = configuredInSys ? shouldInitializeSys : shouldInitializeApp;
      if (shouldInitialize) {
        numObjectStores = configuredInSys && shouldInitializeSys ? numObjectStoresSys : numObjectStoresApp;
        IQObjectStoreCoordinatorPool.numObjectStores = numObjectStores;
      }
    }
    logger.info("MultiOSC: app.property:"+POOL_MAXOSC_KEY+" = ["+Application.getProperty(POOL_MAXOSC_KEY)+"], System.property: "+POOL_MAXOSC_KEY+" = ["+ERXProperties.stringForKey(POOL_MAXOSC_KEY)+
        "], numObjectStores="+numObjectStores+", shouldInitialize="+shouldInitialize);
    return shouldInitialize;
  }
  
  /**
   * Creates the singleton once, and later calls do nothing; the synchronizer is initialized before
   * the pool exists.
   */
  public static void initialize() {
    if (instance == null) {
      logger.info("MultiOSC: Initializing IQObjectStoreCoordinatorPool");
      ERXObjectStoreCoordinatorSynchronizer.initialize();
      instance = new IQObjectStoreCoordinatorPool();
      logger.info("MultiOSC: IQObjectStoreCoordinatorPool.initialize(): Done!");
    }
  }

  /**
   * Creates the pool sized by the configured number of coordinators, falling
   * back to a single coordinator if none was configured.
   */
  protected IQObjectStoreCoordinatorPool() {
    maxObjectStores = numObjectStores;
    logger.info("MultiOSC: Property: "+POOL_MAXOSC_KEY+" is configured as " + maxObjectStores);
    if (maxObjectStores <= 0) {
      logger.warn("MultiOSC: Registering the pool with only one coordinator doesn't make a lot of sense.");
      System.out.println("MultiOSC: Registering the pool with only one coordinator doesn't make a lot of sense."); 
      maxObjectStores = 1;
    }
  }
  
  /**
   * Returns the coordinator for this thread or if none assigned, returns the
   * next coordinator of the pool.
   * 
   * @return the EOObjectStore for this thread.
   */
  public EOObjectStore currentThreadObjectStore() {
    // The first call on a thread finds nothing and binds the next pool coordinator, so later calls
    // from the same thread reuse it.
    EOObjectStore os = (EOObjectStore) ERXThreadStorage.valueForKey(THREAD_OSC_KEY);
    if (os == null) {
      os = nextObjectStore();
      if (os != null) {
        if (logger.isTraceEnabled()) {
          logger.info("MultiOSC: Assigning " + StringUtils.toId(os) + " to thread " + StringUtils.toSB(Thread.currentThread()));
        }
        ERXThreadStorage.takeValueForKey(os, THREAD_OSC_KEY);
      }
    }
    return os;
  }
  
  /**
   * Returns the next coordinator of the pool.
   * 
   * @return the next coordinator to be used.
   */
  public EOObjectStore nextObjectStore() {
    // The lock covers both the lazy creation and the index update, so two concurrent callers never
    // read the same slot from one increment.
    synchronized (_lock) {
      if (_objectStores == null) {
        _initObjectStores();
      }
      // Wraps the index, so with 3 stores the calls return slots 0, 1, 2 and then 0 again.
      if (_currentObjectStoreIndex == maxObjectStores) {
        _currentObjectStoreIndex = 0;
      }
      final EOObjectStore os = _objectStores.get(_currentObjectStoreIndex++);
      return os;
    }
  }

  private void _initObjectStores() {
    logger.info("MultiOSC: initializing Pool...");
    _objectStores = new ArrayList<EOObjectStore>(maxObjectStores);
    for (int i = 0; i < maxObjectStores; i++) {
      final EOObjectStoreCoordinator coordinator = new EOObjectStoreCoordinator();
      _objectStores.add(coordinator);
    }
    if (maxObjectStores > 0) {
      // The first pooled coordinator also becomes the EOF default coordinator.
      EOObjectStoreCoordinator.setDefaultCoordinator((EOObjectStoreCoordinator) _objectStores.get(0));
    }
    logger.info("MultiOSC: initializing Pool finished. Number of ObjectStores:" + _objectStores.size());
  }
  
  /**
   * Builds a timestamped report with one line per coordinator, giving its id and lock. It reports
   * _NULL when there is no instance or the stores are not yet created, and EMPTY for an empty
   * list.
   */
  private static StringBuilder getStatus() {
    final StringBuilder sb = new StringBuilder();
    sb.append("Getting Pool Status: ");
    sb.append(" at ").append(IQSessionOSHolder.format(new Date())).append("\n");
    final List<EOObjectStore> myList = getObjectStores();
    if (myList != null && !myList.isEmpty()) {
      for (final EOObjectStore os : myList) {
        final EOObjectStoreCoordinator osc = (EOObjectStoreCoordinator) os;
        final String detail = (StringUtils.toId(osc) + ", osc.lock:" + (osc != null ? osc._lock() : "osc is _NULL_"));
        sb.append(detail).append("\n");

      }
    }
    else {
      sb.append("ObjectStoreCoordinator pool is:").append(myList == null ? "_NULL" : "EMPTY").append("\n");
    }
    return sb;
  }
  
  /**
   * Returns a copy taken under the lock, so callers can iterate without holding the lock.
   */
  private static List<EOObjectStore> getObjectStores() {
    if (instance != null) {
      synchronized (instance._lock) {
        // the stores are created lazily on first use
        if (instance._objectStores == null) {
          return null;
        }
        return new ArrayList<EOObjectStore>(instance._objectStores);
      }
    }
    else {
      return null;
    }
  }
  
  public static StringBuilder dumpPoolStatus() {
    return dumpAndGetPoolStatus(true);
  }
  
  public static StringBuilder getPoolStatus() {
    return dumpAndGetPoolStatus(false);
  }
  
  private static StringBuilder dumpAndGetPoolStatus(boolean dump) {
    final StringBuilder sb = getStatus();
    // Logs only when dump is requested and info logging is on; the report is returned either way.
    if (dump && logger.isInfoEnabled()) {
      logger.info("IQObjectStoreCoordinatorPool status:" + sb);
    }
    return sb;
  }
  
}
