package oracle.km.javax.cache.impl;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;

import oracle.km.javax.cache.Cache;

import org.apache.log4j.Logger;

/**
 * Scheduled job that removes one entry when its time is up. It holds only the key and the added
 * time, never the entry.
 */
public class CacheEntryExpirer<K, V> implements Runnable {

    private final static Logger logger = Logger.getLogger(CacheEntryExpirer.class);
    private final static boolean DO_NOT_INTERRUPT = false;
    // Weak Reference so this class doesn't keep the Cache from being GC'ed.
    private final WeakReference<Cache<K, V>> cacheRef;

    private final K key;
    private final Date dateAdded;
    private volatile ScheduledFuture<?> scheduledFuture;

    public CacheEntryExpirer(K key, CacheEntry<K, V> cacheEntry, Cache<K, V> cache) {
        // All three are required; the entry is used only to read its added time.
        if (key == null || cacheEntry == null || cache == null) {
            throw new IllegalArgumentException("None of key=" + key + ", cachEntry=" + cacheEntry
                    + ", cache=" + cache + " can be null!");
        }
        this.key = key;
        this.dateAdded = cacheEntry.getDateAdded();
        // Strong (=Normal) Ref. is NOT used -  allow Cache to be GC'ed
        this.cacheRef = new WeakReference<Cache<K, V>>(cache);

        //scheduledFuture is set later using setScheduledFuture
    }

    /**
     * @return the key
     */
    protected K getKey() {
        return key;
    }

    protected Date getDateAdded() {
        return dateAdded;
    }

    /**
     * @return the cache, or null if the reference was collected
     */
    protected Cache<K, V> getCache() {
        return cacheRef.get();
    }

    @Override
    public void run() {
        // Catches RuntimeException so a failed expiry is logged, not only held unseen in the
        // ScheduledFuture.
        try {
            expire();
        } catch (RuntimeException ex) {
            logger.error("While expiring Cache Entry for key:[" + key + "] caught :" + ex, ex);
        }
    }

    /**
     * Removes the entry if the job is still scheduled and the cache is still available.
     */
    private void expire() {
        Cache<K, V> cache = getCache();
        ScheduledFuture<?> future = scheduledFuture;
        // Nothing happens if the cache was collected or if the job was cancelled. A job that runs
        // before setScheduledFuture has been called still expires the entry.
        if (cache != null && (future == null || !future.isCancelled())) {
            // Assumes the cache is an ExpirableLRUCache; any other type throws ClassCastException,
            // which run() logs. Passing this lets the cache match the exact expirer.
            boolean reallyRemoved = ((ExpirableLRUCache) cache).expire(this.key, this);
            if (SimpleCacheManager.isTraceEnabled() && logger.isDebugEnabled()) {
                logger.debug(new Date() + " : expired:" + reallyRemoved + " - " + key);
            }
        }
    }

    public boolean exists() {
        Cache<K, V> cache = getCache();
        // Same cast as expire(), but here a ClassCastException reaches the caller. A collected
        // cache gives false.
        return (cache != null && ((ExpirableLRUCache) cache).exists(this.key, this));
    }

    /**
     * Cancels the scheduled expiration job without interrupting it. If the ScheduledFuture was already cancelled,
     * success = true is returned.
     *
     * @return Indicates that expiration has been cancelled, i.e. at the time of this call, the item will NOT expire.
     */
    public boolean cancel() {
        // perhaps the timing (low timeout) expires the job just when this is called. going to cancel anyway
        boolean cancelled = false;
        // With no future set yet, false is returned even though nothing is scheduled.
        if (this.scheduledFuture != null) {
            if (scheduledFuture.isCancelled()) {
                cancelled = true; // already cancelled, so it has succeeded
            } else {
                // Not cancelled -
                // if completed, cancel will not do anything, success is false.
                // if running, it is not interrupted, success is false.
                // if waiting, success and not run.
                cancelled = scheduledFuture.cancel(DO_NOT_INTERRUPT);
            }
        }
        return cancelled;
    }

    /**
     * @return the scheduledFuture
     */
    public ScheduledFuture<?> getScheduledFuture() {
        return scheduledFuture;
    }

    /**
     * @param scheduledFuture the scheduledFuture to set
     */
    public void setScheduledFuture(ScheduledFuture<?> scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }
}
