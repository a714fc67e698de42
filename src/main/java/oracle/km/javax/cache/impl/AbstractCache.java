package oracle.km.javax.cache.impl;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.km.javax.cache.Cache;
import oracle.km.javax.cache.CacheException;
import oracle.km.javax.cache.CacheManager;
import oracle.km.javax.cache.Status;

/**
 * Base for caches. It holds the name, the status, the manager and an optional CacheExpirer shared
 * by the entries. Subclasses supply storage through getCacheEntry, removeCacheEntry and
 * removeAll(boolean).
 */
public abstract class AbstractCache<K, V> implements Cache<K, V> {

    private String name;
    private Status status = Status.UNINITIALISED;
    private CacheManager cacheManager;
    private CacheExpirer cacheExpirer;

    public AbstractCache() {
    }

    public AbstractCache(String name) {
        setName(name);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Rejects null and "" with IllegalArgumentException. A name of only blanks passes.
     */
    protected void validateName(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("ERROR: Cache Name [" + name + "] cannot be null or empty!");
        }
    }

    protected void validateName() {
        validateName(name);
    }

    protected abstract boolean removeCacheEntry(K key, CacheEntryExpirer<K, V> cacheEntryExpirer, boolean interrupt);

    /**
     * Gets the Cache.Entry used by this cache for the given key.
     */
    protected abstract Cache.Entry<K, V> getCacheEntry(K key);

    @Override
    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public CacheExpirer getCacheExpirer() {
        return cacheExpirer;
    }

    public void setCacheExpirer(CacheExpirer cacheExpirer) {
        this.cacheExpirer = cacheExpirer;
    }

    @Override
    public <T> T unwrap(Class<T> cls) {
        // Returns this when cls is this class or a supertype of it, and null otherwise, including
        // for a null cls. The unchecked cast holds because isAssignableFrom was checked first.
        return (cls != null && cls.isAssignableFrom(this.getClass())) ? (T) this : null;
    }

    @Override
    public void start() {
        // Throws IllegalArgumentException for a null or empty name. Status is not touched here.
        validateName();

    }

    @Override
    public void stop() {
        // Throws CacheException unless STARTED, so stop cannot run twice in a row from the same
        // started state.
        ensureRunning();
        // Entries and their pending expiration jobs are cleared before the expirer stops, so no
        // job fires into a stopped expirer.
        removeAll(/*cancelExpiration*/true);
        if (cacheExpirer != null) {
            cacheExpirer.stop();
        }
    }

    /**
     * Removes all entries; with cancelExpiration=true any pending cache expiration jobs are cancelled as well.
     *
     * @param cancelExpiration
     */
    protected abstract void removeAll(boolean cancelExpiration);

    @Override
    public Status getStatus() {
        return status;
    }

    protected void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Throws CacheException if the cache is not running.
     */
    protected void ensureRunning() {
        // Both UNINITIALISED and STOPPED fail here.
        if (status != Status.STARTED) {
            throw new CacheException("CacheManager is not running: status=" + status);
        }
    }

    /**
     * Returns boolean value to indicate if the cache is running. This avoids having to throw CacheException
     */
    protected boolean isRunning() {
        return (status == Status.STARTED);
    }

    /**
     * Actually performs the expiration work. Subclasses will have have <K, V> defined but can just be ignore
     * by subclasses. These methods are defined so when called inside Cache code, it can be used on a Cache of type
     * <K, V> for each of the methods.
     */
    public static interface CacheExpirer {

        <K, V> void valueWillBeAdded(CacheEntry<K, V> newCacheEntry, Cache<K, V> cache);

        <K, V> void valueWillBeAdded(CacheEntry<K, V> newCacheEntry, Cache<K, V> cache, TimeUnit unit, int amount);

        <K, V> void valueUpdated(Cache.Entry<K, V> entry);

        <K, V> void valueRemoved(Cache.Entry<K, V> entry);

        <K, V> void valueWillBeRemoved(Cache.Entry<K, V> entry);

        void start();

        void stop();

        <K, V> void valuesRemoved(Map<K, Cache.Entry<K, V>> removedMap);
    }

    /**
     * Returns Entry objects by iterating over a Cloned Iterator of K (Key) objects. The Key is removed if the Entry is
     * removed and NOT if next() is called. The premise is that getCacheEntry gets the entry and you call remove()
     * to remove the Entry Object from the Cache.
     */
    protected class EntryByClonedKeysIterator implements Iterator<Cache.Entry<K, V>> {

        /**
         * Walks the key iterator it is given. Removal goes through removeCacheEntry, so this
         * iterator is never asked to remove.
         */
        private Iterator<K> clonedKeysIterator;
        private Cache.Entry<K, V> currentCacheEntry;
        private boolean nextCalled;

        public EntryByClonedKeysIterator(Iterator<K> realIterator) {
            if (realIterator == null) {
                throw new IllegalArgumentException("ERROR: Real Key Iterator cannot be null!");
            }
            clonedKeysIterator = realIterator;
        }

        @Override
        public boolean hasNext() {
            return clonedKeysIterator.hasNext();
        }

        @Override
        public Cache.Entry<K, V> next() {
            K key = clonedKeysIterator.next();
            // May be null if the key left the cache after the key iterator was built; remove()
            // then throws.
            currentCacheEntry = getCacheEntry(key);
            nextCalled = true;
            return currentCacheEntry;
        }

        @Override
        public void remove() {
            // remove() is allowed once per next(). A second call throws IllegalStateException.
            if (!nextCalled) {
                throw new IllegalStateException();
            }

          if (currentCacheEntry == null) {
                throw new IllegalStateException();
            }

            // entry will actually be a CacheEntry
            if (currentCacheEntry instanceof CacheEntry) {
                CacheEntry<K, V> cacheEntry = (CacheEntry<K, V>) currentCacheEntry;
                // Passes the entry's own expirer, so only the entry this iterator returned is
                // removed and not a newer one under the same key. The job is not interrupted.
                AbstractCache.this.removeCacheEntry(cacheEntry.getKey(), cacheEntry.getCacheEntryExpirer(), /*interrupt*/ false);
            }
            // Reset even when the entry is not a CacheEntry. Such an entry is skipped without
            // removal.
            nextCalled = false;
        }
    } //EntryByClonedKeysIterator
}
