package com.renrevia.foundation.utilities;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOObjectStore;

import org.apache.log4j.Logger;

/**
 * IQOSHolder: Holds one read only EditingContext on some ObjectStore, optionally checked out from a session holder,
 * and takes care of locking and unlocking it.
 */
public class IQOSHolder implements Cloneable {
	private static final Logger logger = Logger.getLogger(IQOSHolder.class);
	
	/**
	 * This flag is shared by all holders and is false by default, so unless it is set, every
	 * holder creates its own EC.
	 */
	private static boolean canUseSessionReadOnlyEC = false;

	/** The ObjectStore that I retrieve from. */
	private EOObjectStore objectStore;
	
	/** The READ ONLY EditingContext on this objectStore that I serve up. Null until first requested. */
	protected EOEditingContext ec;

	/** Optional session holder: if set (and allowed), the EC is first tried to be checked out from it. */
	private IQSessionOSHolder sessionHolder;
	
	/** Whether the current EC was checked out from the sessionHolder and must be checked in on 'detachedFromThread()'. */
	private boolean usesSessionEC;
	
	/** Number of times ROEC requested. */
	protected int ecRequestedCount; 
	
	/** Whether the sessionHolder has already been looked up for this holder. */
	private boolean lookedUpSessionHolderAlready;

	/** Whether a read only EC may be checked out from the session holder. */
	public static boolean canUseSessionReadOnlyEC() {
		return canUseSessionReadOnlyEC;
	}
	
	/** Set the flag that allows a read only EC to be checked out from the session holder. */
	public static void setCanUseSessionReadOnlyEC(boolean p_canUseSessionReadOnlyEC) {
		canUseSessionReadOnlyEC = p_canUseSessionReadOnlyEC;
	}

	/**
	 * Constructor - uses the ObjectStore of the given session holder and keeps the session holder.
	 */
	public IQOSHolder(IQSessionOSHolder iQSessionOSHolder) {
		init(iQSessionOSHolder);
	}
	
	/** Constructor - uses the given ObjectStore, without any session holder. */
	public IQOSHolder(EOObjectStore objectStore) {
		init(objectStore);
	}
	
	//Initialization
	
	private void init(IQSessionOSHolder iQSessionOSHolder) {
		if (iQSessionOSHolder == null) { throw new IllegalArgumentException("ERROR: Cannot handle null sessionIQOSHolder"); }
		// The object store comes from the session holder, and the holder is marked as already
		// looked up.
		init(iQSessionOSHolder.useObjectStore());
		sessionHolder = iQSessionOSHolder;
		lookedUpSessionHolderAlready = true;
	}
	
	private void init(EOObjectStore objectStore) {
		if (objectStore == null) { throw new IllegalArgumentException("ERROR: Cannot handle null objectStore"); }
		this.objectStore = objectStore;
	}
	
	/** Returns the locked read only EC of this holder, creating it on first request: checked out from the sessionHolder
	 * if allowed and available, otherwise a new one from IQECManager. */
	public EOEditingContext getReadOnlyEditingContext() {
		// Counted on every call, including calls that return the cached EC. The total is handed to
		// checkIn.
		ecRequestedCount++;
		// The EC is locked only once, when it is created, so the single unlock in
		// detachedFromThread balances any number of calls.
		if(ec != null) { 
			return ec; 
		}
		if(canUseSessionReadOnlyEC && sessionHolder != null) {
			// A null result means no session EC was available. A new EC is made instead, and
			// usesSessionEC stays false, so it is not checked in.
			ec = sessionHolder.tryCheckOut();
			if(ec != null) {
				lock(ec);
				usesSessionEC = true;
			} else {
				ec = IQECManager.instance().newReadOnlyEditingContext(objectStore);
				lock(ec);
				// Update the time used last.
				sessionHolder.updateLastUsedTime();
			}
		} else {
			ec = IQECManager.instance().newReadOnlyEditingContext(objectStore);
			lock(ec);
		}
		return ec;
	}
	
	/** Private method just wraps locking EC around and catches and logs any runtime errors. */
	private void lock(EOEditingContext ec) {
		// A failed lock is only logged, and the EC is still returned to the caller.
		try {
			ec.lock();
		} catch (RuntimeException e) {
			logger.error("While locking: " + StringUtils.toId(ec) + " caught:" + e, e);
		}
	}
	
	/** Private method just wraps unlocking EC around and catches any errors, so we still unhook from the thread as normal even if someone was already on the EC... */
	private void unlock(EOEditingContext ec) {
		try {
			ec.unlock();
		} catch (RuntimeException e) {
			logger.error("While unlocking: " + StringUtils.toId(ec) + " caught:" + e, e);
		}
	}
	
	/** Unlocks the EC, and checks it back in to the sessionHolder if it was checked out from there,
	 * otherwise just updates the sessionHolder's last used time. */
	public void detachedFromThread() {
		// The ec field is kept after unlocking and check-in; only clear() drops it.
		if (ec != null) {
			unlock(ec);
		}
		if(sessionHolder != null) {
			if (usesSessionEC) {
				sessionHolder.checkIn(ec, ecRequestedCount);
			} else {
				sessionHolder.updateLastUsedTime();
			}
		}
	}
	
	/** Clear up: makes us forget the EC, the sessionHolder and the objectStore. */
	public void clear(){
		// After clear, setSessionHolder may be called again, while clone throws because the object
		// store is null.
		usesSessionEC = false;
		ec = null;
		sessionHolder = null;
		objectStore = null;
	}
	
	//GETTERS AND SETTERS
	
	/** Safely set sessionHolder on me once: We must not ever overwrite the sessionHolder here... */
	protected void setSessionHolder(IQSessionOSHolder sessionHolder) {
		// Allowed only while no holder is set: a second call or a null argument throws.
		if(this.sessionHolder != null) {
			throw new IllegalStateException("ERROR: MultiOSC: Cannot overwrite existing sessionHolder: " + this.sessionHolder + ", with " + sessionHolder + " on IQOSHolder:" + toStringBuilder());
		} else if (sessionHolder == null) {
			throw new IllegalStateException("ERROR: MultiOSC: Cannot assign null SessionHolder on IQOSHolder:" + toStringBuilder());
		}
		this.sessionHolder = sessionHolder;
	}
	
	protected IQSessionOSHolder getSessionHolder() {
		return sessionHolder;
	}
	
	protected EOObjectStore getObjectStore() {
		return objectStore;
	}
	
	//CLONABLE OBJECT METHODS
	
	/** Returns a copy on the same ObjectStore and sessionHolder, but without an EC of its own yet. */
	@Override
	public IQOSHolder clone() {
		try {
			// super.clone is shallow, so objectStore, sessionHolder, ecRequestedCount and
			// lookedUpSessionHolderAlready carry over unchanged.
			IQOSHolder clone = (IQOSHolder) super.clone();
			// Important or you'll share somebody else's EC forever:
			clone.ec = null;
			clone.usesSessionEC = false;
			// This check runs after cloning, so a cleared holder cannot be cloned.
			if(objectStore == null) { 
				logger.error("IQOSHolder.clone(): objectStore is null!");
				throw new IllegalArgumentException("ERROR: Cannot provide IQOSHolder with a null ObjectStore!"); 
			}
			return clone;
		} catch (CloneNotSupportedException e) {
			logger.error("IQOSHolder.clone(): Caught:" + e, e);
			return null;
		}
	}

	//GETTERS
	
	public boolean lookedUpSessionHolderAlready() {
		return lookedUpSessionHolderAlready;
	}
	
	public void setLookedUpSessionHolderAlready(boolean lookedUpSessionHolderAlready) {
		this.lookedUpSessionHolderAlready = lookedUpSessionHolderAlready;
	}
	
	public boolean usesSessionEC() {
		return usesSessionEC;
	}

	//STRING BUILDING
	
	/** You need to know someObject.toString(). This gives the stringBuilder so you can add me on, then. toString does that. */
	protected StringBuilder toStringBuilder(){
		StringBuilder sb = new StringBuilder();
		StringUtils.toId(getObjectStore(), sb);
		sb.append(", ThreadLocal:"); StringUtils.toId(this, sb);
		sb.append(", #Times ROEC requested").append(ecRequestedCount);
		sb.append(", ROEC:"); StringUtils.toId(ec, sb);
		return sb;
	}

	@Override
	public String toString() {
		StringBuilder sb = toStringBuilder();
		sb.append(", SessionHolder: ").append(sessionHolder);
		return sb.toString();
	}
}
