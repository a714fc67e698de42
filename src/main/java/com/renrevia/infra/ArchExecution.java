package com.renrevia.infra;

import com.renrevia.search.RequestInfo;

import java.util.UUID;

/**
 * Execution context of the current thread: a UUID fixed when the context is created, and the
 * RequestInfo of the request being served. A thread has no context until assureContext() and
 * none again after resetContext(), which must be called when a pooled thread finishes its work.
 */
public final class ArchExecution
{
	private static final ThreadLocal<ArchExecution> threadContext = new ThreadLocal<ArchExecution>();

	private final UUID uuid = UUID.randomUUID();
	private RequestInfo requestInfo;

	private ArchExecution()
	{
	}

	/**
	 * Returns the context of the current thread, creating it if there is none.
	 */
	public static ArchExecution assureContext()
	{
		ArchExecution context = threadContext.get();
		if (context == null)
		{
			context = new ArchExecution();
			threadContext.set(context);
		}
		return context;
	}

	/**
	 * Returns the context of the current thread, or null if there is none.
	 */
	public static ArchExecution archContext()
	{
		return threadContext.get();
	}

	/**
	 * Drops the context of the current thread; the next assureContext() creates a new one with a
	 * new UUID.
	 */
	public static void resetContext()
	{
		threadContext.remove();
	}

	public RequestInfo getRequestInfo()
	{
		return requestInfo;
	}

	public void setRequestInfo(RequestInfo requestInfo)
	{
		this.requestInfo = requestInfo;
	}

	public UUID getUUID()
	{
		return uuid;
	}
}
