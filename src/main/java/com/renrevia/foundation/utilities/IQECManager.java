package com.renrevia.foundation.utilities;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOObjectStore;
import com.webobjects.eocontrol.EOObjectStoreCoordinator;
import com.webobjects.eocontrol.EOSharedEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSUndoManager;

import er.extensions.eof.ERXEC;
import er.extensions.eof.ERXObjectStoreCoordinatorSynchronizer;
import er.extensions.foundation.ERXProperties;

import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * EC manager class
 *
 */
public class IQECManager {

	private static final Logger logger = Logger.getLogger(IQECManager.class);

	private static final String	IQ_SESSION_OSCPOOL_KEY = "IQ_SESSION_OSCPOOL_KEY";
	
	private static final String USE_SESSION_READONLY_EC_KEY      = "multieof.ecmanager.use_session_read_only_ec";
	private static final String IQ_READONLY_EC_CLASS_NAME_KEY    = "multieof.ecmanager.read_only_ec_class_name";
	
	//----------------------------------------------------------------------
	// Singleton instance, and use Object store pooling flag
	//----------------------------------------------------------------------
	/**
	 * The manager singleton instance
	 */
	private static IQECManager instance;
	private IQReadOnlyERXECFactory readOnlyERXECFactory;
	
	/**
	 * Returns the singleton instance of EC manager.
	 * @return Returns the singleton instance of EC manager.
	 */
	static public IQECManager instance() {
		return instance;
	}
	
	/**
	 * Flag that is used to check if Object store pooling is to be used or not.
	 */
	private static boolean useObjectStorePooling = false;
	
	/**
	 * Returns true if object store pooling is used, else false.
	 */
	public static boolean usesObjectStorePooling() {
		return useObjectStorePooling;
	}
	
	//----------------------------------------------------------------------
	// initialize(), shouldInitialize() and initializeIfNecessary()
	//----------------------------------------------------------------------

	/**
	 * If MultiEOF is desired, initializes the whole MultiEOF machinery, and
	 * returns true; else returns false without any machinery setup. MultiEOF
	 * is required only if {@link IQObjectStoreCoordinatorPool} determines 
	 * it is necessary.
	 */
	public static boolean initializeIfNecessary() {	
		if (shouldInitialize()) {
			initialize();
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if MultiOSC should be initialized. It depends
	 * on {@link IQObjectStoreCoordinatorPool#shouldInitialize()} which
	 * determines whether MultiOSC logic is required.
	 */
	public static boolean shouldInitialize() {
		boolean shouldInitialize = IQObjectStoreCoordinatorPool.shouldInitialize();
		logger.info("MultiOSC: IQObjectStoreCoordinatorPool.shouldInitialize():" + IQObjectStoreCoordinatorPool.shouldInitialize());
		logger.info("MultiOSC: Just FYI: " +
				    "er.extensions.ERXObjectStoreCoordinatorPool.maxCoordinators" + "=[" + ERXProperties.stringForKey("er.extensions.ERXObjectStoreCoordinatorPool.maxCoordinators") + "]");
		return shouldInitialize;
	}
	
	/**
	 * Returns whether to use the session ReadOnly EC or a thread local ReadOnly EC.
	 * The system property takes precedence over the application property.
	 */
	private static boolean getUseSessionReadOnlyEC() {
		String strApp = Application.getProperty(USE_SESSION_READONLY_EC_KEY);  
		String strSys = ERXProperties.stringForKey(USE_SESSION_READONLY_EC_KEY);
		
		// A blank or whitespace-only value counts as not configured.
		boolean configuredApp = strApp != null && strApp.trim().length() > 0;
		boolean configuredSys = strSys != null && strSys.trim().length() > 0;
		
		boolean useSessionReadOnlyECApp = configuredApp && "true".equalsIgnoreCase(strApp);
		boolean useSessionReadOnlyECSys = configuredSys && "true".equalsIgnoreCase(strSys);
				
		// A configured system property always decides, even against the application property. For
		// example, system "false" and application "true" give false. Any value other than "true",
		// ignoring case, means false.
		boolean useSessionReadOnlyEC = (configuredSys) ? useSessionReadOnlyECSys : useSessionReadOnlyECApp;
		
		logger.info("MultiOSC: app.property:" + USE_SESSION_READONLY_EC_KEY + " = [" + Application.getProperty(USE_SESSION_READONLY_EC_KEY) + "], " +
				    "System property " + USE_SESSION_READONLY_EC_KEY + " = [" + System.getProperty(USE_SESSION_READONLY_EC_KEY) + "], " +
				    "useSessionReadOnlyEC=" + useSessionReadOnlyEC);
		
		return useSessionReadOnlyEC;
	}
	
	/**
	 * Returns the class name of the read-only ec if explicitly supplied, or null,
	 * if a class name was not specified. 
	 */
	private static String getReadOnlyECClassName() {
		String readOnlyECClassNameApp = Application.getProperty(IQ_READONLY_EC_CLASS_NAME_KEY);
		String readOnlyECClassNameSys = ERXProperties.stringForKey(IQ_READONLY_EC_CLASS_NAME_KEY);
		
		boolean configuredSys = readOnlyECClassNameSys != null && readOnlyECClassNameSys.trim().length() > 0;
		boolean configuredApp = readOnlyECClassNameApp != null && readOnlyECClassNameApp.trim().length() > 0;
		
		// Same precedence as above. The value returned is not trimmed.
		String readOnlyECClassName = (configuredSys) ? readOnlyECClassNameSys : ((configuredApp) ? readOnlyECClassNameApp : null);
		
		logger.info("MultiOSC: app.property:" + IQ_READONLY_EC_CLASS_NAME_KEY + "= [" + Application.getProperty(IQ_READONLY_EC_CLASS_NAME_KEY) + "], " +
				    "System property " + IQ_READONLY_EC_CLASS_NAME_KEY + " = [" + System.getProperty(IQ_READONLY_EC_CLASS_NAME_KEY) + "], " +
				    "readOnlyECClassName=[" + readOnlyECClassName + "]");
		
		return readOnlyECClassName;
	}
	
	/**
	 * Performs the necessary initialization of all components of Multiple OSC.
	 */
	private static void initialize() {
		// Initialization runs only while instance is null. Once it has finished, repeated calls do
		// nothing, because instance is assigned only at the very end.
		if ( instance == null ) {
			ERXObjectStoreCoordinatorSynchronizer.initialize();
			IQObjectStoreCoordinatorPool.initialize();
			boolean useSessionReadOnlyEC = getUseSessionReadOnlyEC();
			if (useSessionReadOnlyEC) {
				IQOSHolder.setCanUseSessionReadOnlyEC(true);
			}
			IQECManager  manager = new IQECManager();
			
			logger.info("MultiOSC: setting ERXEC.factory to IQMultiOSCFactory");
			// The default shared editing context is removed and the factory does not use one, so
			// editing contexts on pooled coordinators do not attach to it.
			EOSharedEditingContext.setDefaultSharedEditingContext(null);
			IQMultiOSCECFactory factory = new IQMultiOSCECFactory();
			factory.setUseSharedEditingContext(false);
		    // From here on, ERXEC editing contexts created without a parent get the object store
		    // of the current thread's holder.
		    ERXEC.setFactory(factory);
		    
		    // The name is static, so it applies to every IQReadOnlyERXECFactory. Blank or unset
		    // leaves the default "IQReadOnlyERXEC".
		    String readOnlyECClassName = getReadOnlyECClassName();
		    if (readOnlyECClassName != null) {
		    	IQReadOnlyERXECFactory.setReadOnlyECClassName(readOnlyECClassName);
		    } 
		    
		    manager.readOnlyERXECFactory = new IQReadOnlyERXECFactory();
		    manager.readOnlyERXECFactory.setUseSharedEditingContext(false);
		    
		    // The pooling flags are set only after both factories are configured.
		    useObjectStorePooling = true;
			IQObjectStoreAssigningFilter.setUseObjectStorePooling(true);
			// In session-bound mode the object store lives in the HttpSession. In the other mode,
			// holders are looked up by IQSession ID in IQSessionOSHolderStorage.
			if (IQObjectStoreAssigningFilter.attachObjectStoreToHttpSession()) {
				logger.info("MultiOSC: Setting IQECManager.doNotUseIQSessionID!");
				// Binding to the http session, so the IQSession ID is not used
				manager.doNotUseIQSessionID();
			} else {
				// Not binding to the http session, so we need to initialize the IQSessionStorage to keep track
				IQSessionOSHolderStorage.initialize();
			}
			instance = manager; // Set last, once the manager is fully configured
			logger.info("MultiOSC: IQECManager.initialize(): Done!");
		}
	}

	//----------------------------------------------------------------------
	// IQSession ID related code
	//----------------------------------------------------------------------
    protected IQECManager() { } // Ensure clients cannot instantiate directly; instead use "initialize()"
    
    private boolean useIQSessionID = true;
    public void doNotUseIQSessionID() {
    	useIQSessionID = false;
    }
    
    /**
     * Returns the current iqsession ID, or null if none exists or
     * IQSession IDs are not used.
     */
    public String currentSessionID() {
		// This returns null after doNotUseIQSessionID(), so getCurrentThreadLocalHolder() then
		// creates only plain thread holders.
		return (useIQSessionID) ? IQSession.getIQSessionIDIfExists() : null;
    }


	//----------------------------------------------------------------------
	// Next Object Store
	//----------------------------------------------------------------------
   	private EOObjectStore nextObjectStore() {
		return  IQObjectStoreCoordinatorPool.instance().nextObjectStore();
	}

	//----------------------------------------------------------------------
	// ThreadLocalHolder methods
	//----------------------------------------------------------------------    
	/*
	 * ThreadLocal holder that stores the OS holder used by this thread.
	 */
	private ThreadLocal<IQOSHolder> threadLocalHolderMap = new ThreadLocal<IQOSHolder>();

	private IQOSHolder setThreadLocalHolder(IQOSHolder threadLocalHolder) {
		IQOSHolder prevThreadLocalHolder = threadLocalHolderMap.get();
		// Checked only when assertions are enabled. Otherwise a null holder would be stored.
		assert threadLocalHolder != null;
		threadLocalHolderMap.set(threadLocalHolder);
		// The check runs after the holder is set. It only logs and does not throw.
		assertNotLocked(threadLocalHolder, "OSC_ALREADY_LOCKED_AT_REQUEST_START");
		return prevThreadLocalHolder;
	}

	private IQOSHolder removeThreadLocalHolder() {
		IQOSHolder prevThreadLocalHolder = threadLocalHolderMap.get();
		// The holder is cleared before the lock check, so a lock still held does not keep the
		// holder bound.
		threadLocalHolderMap.set(null);
		assertNotLocked(prevThreadLocalHolder, "OSC_LOCK_NOT_RELEASED_AT_REQUEST_END");
		return prevThreadLocalHolder;
	}

	private void assertNotLocked(IQOSHolder threadLocalHolder, String exMsg) {
		// The cast requires the holder's object store to be an EOObjectStoreCoordinator, or a
		// ClassCastException follows.
		EOObjectStoreCoordinator osc = (EOObjectStoreCoordinator) ((threadLocalHolder != null) ? threadLocalHolder.getObjectStore() : null);
		// _lock() may be null. The check logs only when the current thread holds the lock.
		if ( osc != null && osc._lock() != null && osc._lock().isHeldByCurrentThread() ) {
			Exception e = new Exception(exMsg); // Not thrown, only logged with its stack trace
			logger.error("Assert Failed:" + StringUtils.toId(osc) + " is held by current thread:" + StringUtils.toId(Thread.currentThread()) + ", " + StringUtils.toId(osc._lock()) + ", hc:" + osc._lock().getHoldCount() + ":" + e, e);
		}
	}
	
	/**
	 * Returns the ThreadLocalHolder of this thread if one exists, else returns null.
	 */
	public IQOSHolder getThreadLocalHolderIfExists() {
		return threadLocalHolderMap.get();
	}

	/**
	 * Returns the IQOSHolder for this thread. If an IQOSHolder doesn't exist
	 * for this thread yet, it is created appropriately based on whether a session
	 * id exists. If the session id exists, the session holder (found or created)
	 * is used as a parameter to create a thread local holder. Else,
	 * we create a thread local holder as an ordinary thread holder.
	 */
	private IQOSHolder getCurrentThreadLocalHolder() {
		IQOSHolder threadLocalHolder = threadLocalHolderMap.get();
		if (threadLocalHolder == null) {
			String currentSessionID = currentSessionID();

			// Without a session ID, each thread-local holder draws its own object store from the
			// pool.
			if (currentSessionID == null) {
				// Normal ThreadLocal Holder!
				threadLocalHolder = new IQOSHolder(nextObjectStore());
				setThreadLocalHolder(threadLocalHolder);
			} else { // We have a sessionID. Find the session holder if it exists and create a threadLocalHolder accordingly!
				IQSessionOSHolder sessionHolder = IQSessionOSHolderStorage.instance().get(currentSessionID);
				if (sessionHolder == null) {
					sessionHolder = new IQSessionOSHolder(nextObjectStore(), currentSessionID);
					// If two threads race, the holder already in storage wins and the one built
					// here is dropped. The object store drawn from nextObjectStore() for the
					// dropped holder is then not used.
					IQSessionOSHolder someOtherSessionHolder = IQSessionOSHolderStorage.instance().putIfAbsent(currentSessionID, sessionHolder);
					if (someOtherSessionHolder != null) {
						assert someOtherSessionHolder != sessionHolder;
						sessionHolder = someOtherSessionHolder;
					}
				}
				// The thread holder shares the session holder's object store, so all requests of
				// one session use the same coordinator.
				threadLocalHolder = new IQOSHolder(sessionHolder); // thread local holder given a session holder
				setThreadLocalHolder(threadLocalHolder);
				assert threadLocalHolder.lookedUpSessionHolderAlready();
			}
		} else if (! threadLocalHolder.lookedUpSessionHolderAlready()) {
			// An existing thread local holder may still need to be
			// associated with the session holder of the current sessionID
			associateThreadLocalHolderToSessionHolder(threadLocalHolder);
		}
		
		assert threadLocalHolder != null;
		return threadLocalHolder;		
	}
	
	/**
	 * Associates the thread local holder with the session holder of the current
	 * session ID, if one exists and uses the same OS.
	 */
	private void associateThreadLocalHolderToSessionHolder(IQOSHolder threadLocalHolder) {
		String currentSessionID = currentSessionID();

		if (currentSessionID != null) { 
			IQSessionOSHolder sessionHolder = IQSessionOSHolderStorage.instance().get(currentSessionID);
	
			// The flag is set before any outcome is known. A holder whose object store differs
			// from the session's is therefore not looked up again on later calls.
			threadLocalHolder.setLookedUpSessionHolderAlready(true); // Make sure we never check again!			
			if (threadLocalHolder.getSessionHolder() == null) {
				if (sessionHolder == null) {
					// No session holder, so create one, if someone else hasn't created one concurrently!
					sessionHolder = new IQSessionOSHolder(threadLocalHolder.getObjectStore(), currentSessionID);
					IQSessionOSHolder someOtherSessionHolder = IQSessionOSHolderStorage.instance().putIfAbsent(currentSessionID, sessionHolder);
					boolean associate = true;
					if (someOtherSessionHolder != null) {
						assert someOtherSessionHolder != sessionHolder;
						// If another thread registered the session first on a different
						// coordinator, this thread keeps its own object store and stays
						// unassociated.
						if (someOtherSessionHolder.getObjectStore() == threadLocalHolder.getObjectStore()) {
							if (logger.isTraceEnabled()) {
								logger.info("MultiOSC: Same OSC: ThreadLocalHolder:" + threadLocalHolder +
										    ", someOtherSessionHolder:" + sessionHolder); 
							}
							sessionHolder = someOtherSessionHolder;
						} else {
							if (logger.isTraceEnabled()) {
								logger.info("MultiOSC: Different OSC: ThreadLocalHolder:" + threadLocalHolder +
										    ", someOtherSessionHolder:" + sessionHolder);
							}
							associate = false;
						}
					}
					if (associate) {
						// Associate the session holder to the thread local holder so that they share the same underlying OS
						threadLocalHolder.setSessionHolder(sessionHolder);
					}
				} else if (threadLocalHolder.getObjectStore() == sessionHolder.getObjectStore()) {
					threadLocalHolder.setSessionHolder(sessionHolder); // SessionHolder exists and also has same OS, so we use that!
					// A thread holder that just joined an existing session holder is expected not
					// to use a session editing context.
					assert ! threadLocalHolder.usesSessionEC();
				} else  {
					if (logger.isTraceEnabled()) {
						logger.info("MultiOSC: Different OSC: ThreadLocalHolder:" + threadLocalHolder +
							        ", sessionHolder:" + sessionHolder);
					}
				}
			} else if (sessionHolder == null) {
				if (logger.isTraceEnabled()) {
					logger.info("MultiOSC: No SessionHolder in Map: ThreadLocalHolder:" + threadLocalHolder +
							    ", sessionHolder:" + sessionHolder);
				}
			}  else if (threadLocalHolder.getSessionHolder() != sessionHolder) {
				// The thread holds a different session holder than the one stored for this session; only logged
				if (threadLocalHolder.getSessionHolder().getObjectStore() == sessionHolder.getObjectStore()) {
					
					if (logger.isTraceEnabled()) {
						logger.info("MultiOSC: Same OSC: ThreadLocalHolder:" + threadLocalHolder + 
									", sessionHolder:" + sessionHolder);
					}
				} else if (logger.isTraceEnabled()) {
					logger.info("MultiOSC: Different OSC: ThreadLocalHolder:" + threadLocalHolder + 
								", sessionHolder:" + sessionHolder);
				}
			}
		}
	}
	
	//----------------------------------------------------------------------
	// Multi OSC Read-Only EC
	//----------------------------------------------------------------------
	/**
	 * Returns a read only editing context associated with the current thread.
	 * This method uses {@link IQECManager#getCurrentThreadLocalHolder()}
	 * to first find the OS assigned to the current threadLocalHolder or the
	 * session holder (if one is assigned an OS) and then finds/creates
	 * the appropriate read ec on that OS.
	 */
	public EOEditingContext getReadOnlyEditingContext() {
		// The thread holder is created or linked to the session holder on first use.
		IQOSHolder threadLocalHolder = getCurrentThreadLocalHolder();
		return threadLocalHolder.getReadOnlyEditingContext();
	}
	
	/**
	 * Creates a new Read Only EC, always.
	 */
	public EOEditingContext newReadOnlyEditingContext(EOObjectStore parent) {
		// Without a read-only factory this falls back to the default ERXEC factory, which gives an
		// ordinary editable editing context.
		if (readOnlyERXECFactory != null) {
			return readOnlyERXECFactory._newEditingContext(parent);
		} else {
			return ERXEC.newEditingContext(parent);
		}
	}
	
	//----------------------------------------------------------------------
	// Multi EOF EC Factory
	//----------------------------------------------------------------------
	public static class IQMultiOSCECFactory extends ERXEC.DefaultFactory {
		
		@Override
		public EOEditingContext _newEditingContext() {
			return _newEditingContext(true);
		}

		@Override
		public EOEditingContext _newEditingContext(boolean validationEnabled) {
			// This requires initialize() to have finished, because IQECManager.instance is
			// assigned only after ERXEC.setFactory has installed this factory.
			IQOSHolder threadLocalHolder = IQECManager.instance.getCurrentThreadLocalHolder();
			EOObjectStore os = threadLocalHolder.getObjectStore();
			
			EOEditingContext ec = _newEditingContext(os, validationEnabled);
			return ec;
		}
		
	}

	//----------------------------------------------------------------------
	// ReadOnly EC Factory and EC
	//----------------------------------------------------------------------
	public static class IQReadOnlyERXECFactory extends ERXEC.DefaultFactory {

		private static String readOnlyECClassName = "IQReadOnlyERXEC"; // Default read only ec class name
		public static void setReadOnlyECClassName(String readOnlyECClassName) {
			IQReadOnlyERXECFactory.readOnlyECClassName = readOnlyECClassName;
		}
		
		//----------------------------------------------------------------------
		// Disabled interface methods
		//----------------------------------------------------------------------
		@Override
		public EOEditingContext _newEditingContext() {
			return _newEditingContext(true);
		}

		@Override
		public EOEditingContext _newEditingContext(boolean validationEnabled) {
			// Read-only contexts have no thread-based default; the parent object store must always
			// be passed explicitly.
			throw new IllegalArgumentException("IQReadOnlyERXEC: _newEditingContext: You need to explicitly supply the ObjectStore to create ReadOnly editing" +
                                               " context.");
		}
		
		@Override
		protected EOEditingContext _createEditingContext(EOObjectStore parent) {
			if (parent == null) {
				throw new IllegalArgumentException("IQReadOnlyERXECFactory: Cannot handle null parent EOObjectStore");
			}
			// The match is exact and case-sensitive. Any other name yields IQReadOnlyERXEC.
			if ("IQReadOnlyExtraLockedERXEC".equals(readOnlyECClassName)) {
				return new IQReadOnlyExtraLockedERXEC(parent);
			}
			return new IQReadOnlyERXEC(parent);
		}

	}
	
	//----------------------------------------------------------------------
	// ReadOnly EC
	//----------------------------------------------------------------------
	public static class IQReadOnlyERXEC extends ERXEC {

		private static final long serialVersionUID = 1L;
		private static final Logger ecLogger = Logger.getLogger(IQReadOnlyERXEC.class);
		
		public IQReadOnlyERXEC(EOObjectStore parent) {
			super(parent);
			// The check runs after super(parent), so the context is already built when the
			// exception is thrown.
			if (! (parent instanceof EOObjectStoreCoordinator)) {
				logThrow(new IllegalArgumentException("IQReadOnlyERXEC_ERROR: The parent EOObjectStore for an ReadOnly EditingContext must be an EOObjectStoreCoordinator"));
			}
		}
		
		public void setUndoManager(NSUndoManager undoManager) {
			// Null is accepted. Any non-null undo manager is rejected.
			if (undoManager != null) {
				logThrow(new IllegalArgumentException("IQReadOnlyERXEC_ERROR: setUndoManager: attempt to set undo manager on a ReadOnly editing context."));
			}
		}
		
		//----------------------------------------------------------------------
		// Overriding invalid ERXEC methods
		//----------------------------------------------------------------------
		/**
		 * returns an empty NSArray.
		 */
		@Override
		public NSArray<EOEnterpriseObject> updatedObjects() { return NSArray.emptyArray(); }
		/**
		 * returns an empty NSArray.
		 */
		@Override
		public NSArray<EOEnterpriseObject> insertedObjects() { return NSArray.emptyArray(); }
		/**
		 * returns an empty NSArray.
		 */
		@Override
		public NSArray<EOEnterpriseObject> deletedObjects() { return NSArray.emptyArray(); }
		/**
		 * returns false.
		 */
		public boolean hasChanges() { return false; }
		/**
		 * Does nothing. 
		 */
		public void validateChangesForSave() { }
		/**
		 * Not allowed in a read only context; logs and throws an IllegalArgumentException.
		 */
		public void objectWillChange(Object object) {
			logThrow(new IllegalArgumentException("IQReadOnlyERXEC_ERROR: Attempt to change object " + object + " in a ReadOnly editing context"));
		}
		/**
		 * Not allowed in a read only context; logs and throws an IllegalArgumentException.
		 */
		protected void _insertObjectWithGlobalID(EOEnterpriseObject object, EOGlobalID  gid) {
			logThrow(new IllegalArgumentException("IQReadOnlyERXEC_ERROR: Attempt to insert object " + object + " with global ID " + gid + " into a ReadOnly editing context"));
		}
		/**
		 * Not allowed in a read only context; logs and throws an IllegalArgumentException.
		 */
		public void insertObjectWithGlobalID(EOEnterpriseObject object, EOGlobalID  gid) {
			logThrow(new IllegalArgumentException("IQReadOnlyERXEC_ERROR: Attempt to insert object " + object + " with global ID " + gid + " into a ReadOnly editing context"));
		}
		/**
		 * Not allowed in a read only context; logs and throws an IllegalArgumentException.
		 */
		public void insertObject(EOEnterpriseObject object) {
			logThrow(new IllegalArgumentException("IQReadOnlyERXEC_ERROR: Attempt to insert object " + object + " into a ReadOnly editing context"));
		}
		/**
		 * Not allowed in a read only context; logs and throws an IllegalArgumentException.
		 */
		public void deleteObject(EOEnterpriseObject object) {
			logThrow(new IllegalArgumentException("IQReadOnlyERXEC_ERROR: Attempt to delete object " + object + " from a ReadOnly editing context"));
		}
		/**
		 * Not allowed in a read only context; logs and throws an IllegalArgumentException.
		 */
		public void saveChanges() {
			logThrow(new IllegalArgumentException("IQReadOnlyERXEC_ERROR: Attempt to save changes in a ReadOnly editing context"));
		}
		
		/**
		 * The same exception is logged with its stack trace and then rethrown.
		 */
		protected void logThrow(IllegalArgumentException e) throws IllegalArgumentException {
			ecLogger.error("" + StringUtils.toId(this) + ":" + e, e);
			throw e;
		}
	}
	
	//----------------------------------------------------------------------
	// ReadOnly EC with an extra lock object that is taken in
	// lockObjectStore() before the object store lock of the super class,
	// and released in unlockObjectStore(). Waits for the extra lock and
	// slow object store locking are logged.
	//----------------------------------------------------------------------
	public static class IQReadOnlyExtraLockedERXEC extends IQReadOnlyERXEC {

		private static final long serialVersionUID = 1L;
		private static final Logger ecLogger = Logger.getLogger(IQReadOnlyExtraLockedERXEC.class);
		
		private static boolean lockObjectStoreLockExplicitly = false;
		/**
		 * 24*60*60*1000 = 86,400,000 ms, so by default only lock waits longer than a day are
		 * warned about.
		 */
		private static int maxTimeToLockObjectStore = 24*60*60*1000; // 24 hrs by default
		/**
		 * A wait longer than this is added as waitTime to the second error message. Shorter waits
		 * are still logged, but without the time.
		 */
		private static int maxTimeToLockExtraLock   = 40;            // 40 ms by default
		private ReentrantLock objectStoreExtraLock;
		
		public IQReadOnlyExtraLockedERXEC(EOObjectStore parent) {
			super(parent);
			objectStoreExtraLock = new ReentrantLock();
			// This repeats the parent check made in IQReadOnlyERXEC, under this class's error
			// prefix.
			if (! (parent instanceof EOObjectStoreCoordinator)) {
				logThrow(new IllegalArgumentException("IQReadOnlyExtraLockedERXEC_ERROR: The parent EOObjectStore for an ReadOnly EditingContext must be an EOObjectStoreCoordinator"));
			}
		}
		
		private String objectStoreLockStatus(Boolean alreadyHeld) {
			return "osL: " + (alreadyHeld != null ? "alreadyHeld:" + alreadyHeld : "") +
			       ", nowHeld:" + objectStoreExtraLock.isHeldByCurrentThread() + ", " +
			       objectStoreExtraLock.getHoldCount() + ", " +
			       objectStoreExtraLock;
		}
		
		@Override
		public void lockObjectStore() {
			EOObjectStore os = parentObjectStore(); 
			EOObjectStoreCoordinator parent = (EOObjectStoreCoordinator) os;
			boolean alreadyHeld = objectStoreExtraLock.isHeldByCurrentThread();
			String preMsg = ", PRE: ec.osc.lock=" + parent._lock() + ", " +
			                objectStoreLockStatus(alreadyHeld);
			String msg = null;
			long lockStart = System.currentTimeMillis();
			try {
				// Try first so that contention is logged before blocking. ReentrantLock succeeds
				// at once if this thread already holds it, and raises the hold count.
				boolean locked = objectStoreExtraLock.tryLock();
				if (! locked) {
					if (msg == null) {
						msg = StringUtils.toId(this) + ", parent:" + StringUtils.toId(parent);
					}
					IQECManager.logger.error("ERROR: Could not lock objectStoreLock:, " + 
								objectStoreLockStatus(alreadyHeld) + ", " +
								 msg);
					long start = System.currentTimeMillis();
					objectStoreExtraLock.lock();
					long end   = System.currentTimeMillis();
					String waitTime = "";
					if ((end-start) > maxTimeToLockExtraLock) {
						waitTime = ", waitTime:" + (end-start) + " ms."; 
					}
					IQECManager.logger.error("ERROR: Surprise! Now locked objectStoreLock:, " + 
							    objectStoreLockStatus(alreadyHeld) + ", " +
							     msg + waitTime);
				}
				// The extra lock is always taken before the object store lock of the super class.
				super.lockObjectStore();
				// Additionally lock the osc when the extra lock was already held
				if (lockObjectStoreLockExplicitly && alreadyHeld && parent._lock() != null)
					parent._lock().lock();
			} catch (RuntimeException e) {
				String postMsg = ", POST: ec.osc.lock=" + parent._lock() + ", " +
	            objectStoreLockStatus(alreadyHeld);
				if (msg == null) {
					msg = StringUtils.toId(this) + ", parent:" + StringUtils.toId(parent);
				}
				ecLogger.error("ERROR: lock(): Caught :" + e + ", " + msg + ", " +
						        preMsg + ", " + postMsg , e);
			} finally {
				// This runs on success and on failure, so slow locking is reported either way.
				long lockEnd = System.currentTimeMillis();
				if ((lockEnd-lockStart) > maxTimeToLockObjectStore) {
					if (msg == null) {
						msg = StringUtils.toId(this) + ", parent:" + StringUtils.toId(parent);
					}
					ecLogger.warn("lockObjectStore():" + msg + ", took:" + (lockEnd-lockStart) + " ms.");
				}
			}
		}
		
		@Override
		public void unlockObjectStore() {
			EOObjectStore os = parentObjectStore(); 
			EOObjectStoreCoordinator parent = (EOObjectStoreCoordinator) os;
			
			String preMsg = ", PRE: ec.osc.lock=" + parent._lock();
			
			boolean alreadyHeld = objectStoreExtraLock.isHeldByCurrentThread();
			
			try {
				boolean stillHolding = false;
				// Unlock the extra-lock, then the object store, then the osc if still holding
				objectStoreExtraLock.unlock();
				// stillHolding is true when an outer nested lockObjectStore() still holds the
				// extra lock. For example, a hold count of 2 before unlock leaves 1.
				stillHolding = objectStoreExtraLock.isHeldByCurrentThread();
				preMsg = preMsg + ", " + objectStoreLockStatus(alreadyHeld);
				super.unlockObjectStore();
				if (lockObjectStoreLockExplicitly && stillHolding && parent._lock() != null)
					parent._lock().unlock();
			} catch (RuntimeException e) {
				String postMsg = ", POST: ec.osc.lock=" + parent._lock();
				String msg = StringUtils.toId(this) + ", parent:" + StringUtils.toId(parent) + ", " +
				             objectStoreLockStatus(alreadyHeld);
				ecLogger.error("ERROR: unlock(): Caught :" + e + ", " + msg + ", " +
				        preMsg + ", " + postMsg , e);
			}
		}
		
		public ReentrantLock getObjectStoreLock() {
			return objectStoreExtraLock;
		}
		
		public String lockStatus() {
			EOObjectStore os = parentObjectStore(); 
			EOObjectStoreCoordinator parent = (EOObjectStoreCoordinator) os;
			String preMsg = ", ec.osc.lock=" + 
			                ((parent != null && parent._lock() != null) ? parent._lock() : null);
			return "objectStoreLock:, " + objectStoreLockStatus(null) + ", " + preMsg;
		}
	}
	
	//----------------------------------------------------------------------
	// ThreadLocalHolder methods
	//----------------------------------------------------------------------
	/**
	 * Assigns the ThreadLocalHolder to the IQECManager.
	 */
	public boolean assignThreadLocalHolder(IQOSHolder threadLocalHolder) {
		// The previous holder, if any, is replaced without being detached or cleared.
		IQOSHolder prevThreadLocalHolder = setThreadLocalHolder(threadLocalHolder);
		boolean wasBound = (prevThreadLocalHolder != null);
		if (logger.isTraceEnabled()) {
			if (wasBound) {
				// Logged at error level when the thread was already bound, but only while trace
				// logging is enabled.
				logger.error("MultiOSC: AssignTL: " + StringUtils.toSB(Thread.currentThread()) + ", Thread was bound:" + wasBound +
						    (wasBound ? ", previous TL:" + StringUtils.toId(prevThreadLocalHolder) : ""));
			} else {
				logger.info("MultiOSC: AssignTL: " + StringUtils.toSB(Thread.currentThread()) + ", Thread was bound:" + wasBound +
						    (wasBound ? ", previous TL:" + StringUtils.toId(prevThreadLocalHolder) : ""));
			}
		}
		return wasBound;
	}
	
	/**
	 * Assigns an OS-Holder to a HTTP-Session, or uses an existing one, and
	 * establishes the Thread local OS-Holder thereby making Object-Store
	 * Pooling effectively available to a request. 
	 * <p>Returns true if the thread was already assigned to 
	 * a threadlocalOS, else returns false.
	 * @param request The current http request
	 */
	public boolean assignThreadLocalHolder(HttpServletRequest request, String requestID, boolean printDebugLog) {
		if (request == null) {
			throw new IllegalArgumentException("ERROR: MultiOSC: Cannot handle null HttpServletRequest");
		}
		boolean CREATE_IF_ABSENT = true;
		// This creates the HttpSession if the request has none.
		HttpSession session = request.getSession(CREATE_IF_ABSENT);
		String sessionID = session.getId();
		IQSessionOSHolder sessionHolder = null;
		// This serializes requests sharing this HttpSession instance, so they end up with one
		// session holder.
		synchronized(session) {
			sessionHolder = (IQSessionOSHolder) session.getAttribute(IQ_SESSION_OSCPOOL_KEY);
			if (sessionHolder == null) {
				// An object store is drawn only when the session has none, so a session keeps the
				// same coordinator afterwards.
				EOObjectStore objectStore = nextObjectStore();
				sessionHolder = new IQSessionOSHolder(objectStore, sessionID);
				if (printDebugLog) {
					logger.info("MultiOSC: Assigning " + StringUtils.toId(objectStore) + " to httpSessionID: " + sessionID + " in thread " + StringUtils.toSB(Thread.currentThread()));
				}
				session.setAttribute(IQ_SESSION_OSCPOOL_KEY, sessionHolder);
			} else {
				if (printDebugLog) {
					logger.info("MultiOSC: Assigned " + StringUtils.toId(sessionHolder.getObjectStore()) + " to httpSessionID: " + sessionID + " in thread " + StringUtils.toSB(Thread.currentThread()));
				}
			}
		}
		// Now we attach this sessionObjectStore to the thread!
		IQOSHolder threadLocalHolder = new IQOSHolder(sessionHolder);
		IQOSHolder prevThreadLocalHolder = setThreadLocalHolder(threadLocalHolder);
		assert threadLocalHolder.lookedUpSessionHolderAlready();
		boolean wasBound = (prevThreadLocalHolder != null);
		if (logger.isTraceEnabled()) {
			if (wasBound) {
				logger.error("MultiOSC: AssignTL: " + StringUtils.toSB(Thread.currentThread()) + ": httpSessionID: " + sessionID + ", ReqID:" + requestID + ", Thread was bound:" + wasBound +
					   (wasBound ? ", previous TL:" + StringUtils.toId(prevThreadLocalHolder) : ""));
			} else {
				logger.info("MultiOSC: AssignTL: " + StringUtils.toSB(Thread.currentThread()) + ": httpSessionID: " + sessionID + ", ReqID:" + requestID + ", Thread was bound:" + wasBound +
					     (wasBound ? ", previous TL:" + StringUtils.toId(prevThreadLocalHolder) : ""));
			}
		}
		
		return wasBound;
	}
	
	/**
	 * Detaches the registered threadLocalHolder from the current thread.
	 * <p>Returns true if there was a threadlocalOS assigned 
	 * to the current thread (and hence is detached now), else false.
	 */
	public boolean detachThreadLocalHolder(boolean printDebugLog, String requestID, String objectID) {
		// Reset the thread local so that a later request on this thread
		// does not pick up a stale holder
		IQOSHolder threadLocalHolder = removeThreadLocalHolder();
		// False when nothing was bound, for example after a second detach on the same thread.
		boolean wasBound = (threadLocalHolder != null);
		// Notify the OS holder that this thread is finished with it
		if (wasBound) {
			threadLocalHolder.detachedFromThread(); // Detach it from "this" thread
		}
		try {
			if (printDebugLog) {
				logger.info("MultiOSC: ReqID: " + requestID + ", ThreadLocalHolder: " + threadLocalHolder);
				logger.info("MultiOSC: END: ReqID: " + requestID + ", " + StringUtils.toSB(Thread.currentThread()) + " ___________________________ " + objectID);
				// The request ID is cleared only on the debug-log path. With printDebugLog false
				// it stays set on this thread.
				IQECManager.instance().removeRequestID();
			}
		} finally {		
			if (wasBound) {
				// This is in finally so that a failure while logging does not skip clearing the
				// holder.
				threadLocalHolder.clear(); // Clear the threadLocalHolder anyway
			}
		}
		return wasBound;
	}
	
	//----------------------------------------------------------------------
	// Thread-local request ID to enable grouping of log messages
	//----------------------------------------------------------------------    
	/**
	 * ThreadLocal holder for a Request ID
	 */
	private ThreadLocal<String> threadLocalRequestID = new ThreadLocal<String>();

	/**
	 * Returns the request ID that was set in the ThreadLocal.
	 * @return Returns the request ID for this thread/request, if it exists, else null.
	 */
	public String getRequestID() {
		return threadLocalRequestID.get();
	}
	
	/**
	 * Sets the request ID in the ThreadLocal.
	 * @param requestID The request ID being used for this request.
	 */
	public void setRequestID(String requestID) {
		threadLocalRequestID.set(requestID);
	}
	
	/**
	 * Clears the request ID of this thread.
	 */
	public void removeRequestID() {
		threadLocalRequestID.set(null);
	}

}
