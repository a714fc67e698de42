/*
 * Runs a Runnable over and over on a scheduled executor, starting each run one interval after the
 * previous one finished, so with a 5 second interval and 2 second runs the starts fall at 5, 12
 * and 19 seconds. Nothing runs until scheduleFirstRun is called. cancel sets a volatile flag so no
 * further run is queued, cancels the pending future without interrupting it, and shuts the
 * executor down. nextRun holds the pending future and is shared between the executor thread and
 * the thread that calls cancel.
 */
package com.renrevia.foundation.utilities;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the given runnable repeatedly, scheduling the next run one update interval after the previous run finished.
 */
public class Rescheduler
implements Runnable
{
	private ScheduledExecutorService scheduledExecutorService;
	private int updateInterval;
	private TimeUnit timeUnit;
	private Runnable runnable;

	private ScheduledFuture<?> nextRun;
	private volatile boolean cancelled;

	protected Rescheduler(int numThreads, int updateInterval, TimeUnit timeUnit, Runnable runnable)
	{
		// All four arguments are checked together, so any one bad value rejects the whole
		// construction.
		if (numThreads > 0 && updateInterval > 0 && timeUnit != null && runnable != null)
		{
			this.scheduledExecutorService = new ScheduledThreadPoolExecutor(numThreads);
			this.updateInterval = updateInterval;
			this.timeUnit = timeUnit;
			this.runnable = runnable;
		}
		else
		{
			throw new IllegalArgumentException("ERROR: numThreads:[" + numThreads
					+ "] must be > 0, updateInterval:[" + updateInterval + "] must be > 0, timeUnit:["
					+ timeUnit + "] cannot be null, runnable:[" + runnable + "] cannot be null");
		}
	}

	public Rescheduler(int updateInterval, TimeUnit timeUnit, Runnable runnable)
	{
		this(1, updateInterval, timeUnit, runnable);
	}

	public void scheduleFirstRun()
	{
		this.nextRun = this.scheduledExecutorService.schedule(this, this.updateInterval, this.timeUnit);
	}

	public void run()
	{
		this.nextRun = null;

		// Each run goes through a fresh RunnableProxy that does not carry a foreground session ID,
		// since this executor thread has none to pass on.
		RunnableProxy runnableProxy = new RunnableProxy(runnable, false, IQSession.Propgation.DO_NOT_USE_FG_IQ_SESSION_ID);
		try
		{
			runnableProxy.run();
		}
		finally
		{
			// Rescheduling sits in finally so that an exception from the runnable does not end the
			// cycle; only the cancelled flag stops it.
			if (!this.cancelled)
			{
				ScheduledFuture<?> nextRun = this.scheduledExecutorService.schedule(this, this.updateInterval, this.timeUnit);
				setNextRun(nextRun);
			}
		}
	}

	private synchronized void setNextRun(ScheduledFuture<?> nextRun)
    {
	    synchronized(this)
	    {
	    	this.nextRun = nextRun;
	    }
    }

	private void cancelNextRun()
    {
	    ScheduledFuture<?> nextRun = null;
	    synchronized(this)
	    {
	    	nextRun = this.nextRun;
	    }
	    
    	// Only a future that is still pending gets cancelled, and false lets a run already in
    	// progress finish.
    	if (nextRun != null && !nextRun.isCancelled()  && !nextRun.isDone())
    	{
    		final boolean DO_NOT_INTERRUPT_IF_RUNNING = false;
			nextRun.cancel(DO_NOT_INTERRUPT_IF_RUNNING);
    	}
    }
	
	public void cancel()
	{
		this.cancelled = true;
		
		cancelNextRun();

		this.scheduledExecutorService.shutdown();
	}

}
