package com.renrevia.foundation.utilities;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import org.apache.log4j.Logger;

/**
 * Class that produce a unique Thread Pool for the entire AppInstance
 */
public class ThreadPool {
	
	public static Logger logger = Logger.getLogger(ThreadPool.class);
	private static PooledExecutor pool = null;
	public static int MAXIMUM_POOL_SIZE = 1000;
	public static int MINIMUM_POOL_SIZE = 25;
	public static long TIME_TO_LIVE = 100;
	/**
	 * Pool size at which a debug warning is logged. A valid max resets it to 90% of that value,
	 * e.g. 500 gives 450. If max is unset or unparsable, it stays 900.
	 */
	public static int dangerousZone = 900;
	
	static {
		String max = Application.getProperty("im.threadpool.max.size");
		String min = Application.getProperty("im.threadpool.min.size");
		String millis = Application.getProperty("im.threadpool.millis.alive");
		
		int maxPoolSizeToUse = MAXIMUM_POOL_SIZE;
		int minPoolSizeToUse = MINIMUM_POOL_SIZE;
		long timeToLiveToUse = TIME_TO_LIVE;
		
		if (max !=null && max.trim().length()>0) {
			try {
				maxPoolSizeToUse = Integer.parseInt(max);
				dangerousZone = Math.round(maxPoolSizeToUse * .90f);
			} catch (Throwable th) {
				maxPoolSizeToUse = MAXIMUM_POOL_SIZE;
				logger.error("Unable to set MAX POOL SIZE with value: " + max);
			}
		}
		
		if (min !=null && min.trim().length()>0) {
			try {
				minPoolSizeToUse = Integer.parseInt(min);
			} catch (Throwable th) {
				minPoolSizeToUse = MINIMUM_POOL_SIZE;
				logger.error("Unable to set MIN POOL SIZE with value: " + min);
			}
		}
		
		if (millis !=null && millis.trim().length()>0) {
			try {
				timeToLiveToUse = Long.parseLong(millis);
			} catch (Throwable th) {
				timeToLiveToUse = TIME_TO_LIVE;
				logger.error("Unable to set POOL TIME TO LIVE with value: " + millis);
			}
		}
		
		System.out.println("Initializing Thread Pool with values {MAXIMUM_POOL_SIZE=" + maxPoolSizeToUse + ";MINIMUM_POOL_SIZE=" + minPoolSizeToUse + ";TIME_TO_LIVE=" + timeToLiveToUse + "}");
		
		// The constructor argument is the maximum pool size. The keep-alive value comes from the
		// millis property.
		pool = new PooledExecutor(maxPoolSizeToUse);
		pool.setMinimumPoolSize(minPoolSizeToUse);
		pool.setKeepAliveTime(timeToLiveToUse);
	}
	
	/**
	 * Thread Pool instance
	 * @return	Thread Pool Instance
	 */
	public static PooledExecutor getPool() {
		return pool;
	}
	
	/**
	 * Method that proxies the execute method on PooledExecutor
	 * @param command	Runnable to execute
	 */
	public static void execute (Runnable command) {
		execute(command, RunnableProxy.DEFAULT_IQSESSION_PROPAGATION);
	}
	
	/**
	 * Proxies a thread execution to keep it alive within an IQSession without conflict
	 * @param command				Thread to execute
	 * @param iqSessionIDPropgation	IQSession parent propagation of command
	 */
	public static void execute (Runnable command, IQSession.Propgation iqSessionIDPropgation) {
		// A rejected or interrupted hand-over is logged and reported to the caller as an unchecked
		// exception; the interrupt flag is kept.
		try {
			if (logger.isDebugEnabled()) logger.debug("THREAD POOL SIZE = " + pool.getPoolSize());
			
			if (command instanceof Thread && logger.isDebugEnabled()) 
				logger.debug("-----> THREAD CREATED: " + ((Thread)command).getName() + "-" + ((Thread)command).getId() + " started");
			
			if (pool.getPoolSize() >= dangerousZone && logger.isDebugEnabled()) 
				logger.debug("\n=================================\n\nThread Pool is approaching the maximum pool size. Current Pool Size: " + pool.getPoolSize() + "\n\n=================================\n");
			
			// The command always runs wrapped in a RunnableProxy carrying the given session
			// propagation.
			pool.execute(new RunnableProxy(command, iqSessionIDPropgation));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			logger.error(e,e);
			throw new IllegalStateException("Command was not scheduled", e);
		} catch (RuntimeException e) {
			logger.error(e,e);
			throw e;
		} catch (Throwable e) {
			logger.error(e,e);
		}
	}
}
