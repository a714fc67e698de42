package oracle.km.javax.cache.impl;

import java.util.Date;

import oracle.km.javax.cache.Cache;

/**
 * Entry that carries its added time and, when it expires by time, the CacheEntryExpirer that
 * removes it.
 */
public class CacheEntry<K, V> implements Cache.Entry<K, V> {

    final static boolean DO_NOT_INTERRUPT = false;
    private K key;
    private V value;
    /**
     * Fixed at construction. setValue does not change it.
     */
    private final Date dateAdded = new Date();
    private CacheEntryExpirer<K, V> cacheEntryExpirer;

    public CacheEntry() {
    }

    public CacheEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * @return the key
     */
    @Override
    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    /**
     * @return the value
     */
    @Override
    public V getValue() {
        return this.value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    protected Date getDateAdded() {
        return dateAdded;
    }

    /**
     * Returns true if the key is equal and the expirer is the same (same being just by == and not .equals(..))
     *
     * @param otherKey
     * @param otherExpirer
     */
    protected boolean isSame(K otherKey, CacheEntryExpirer<K, V> otherExpirer) {
        boolean same = false;
        // An entry with no key or no expirer never matches, so entries without timed expiration
        // are not found this way.
        if (this.key == null || this.cacheEntryExpirer == null) {
            return same;
        }
        // The expirer is compared by identity. Two entries under an equal key match only if they
        // hold the same expirer instance.
        same = (this.key.equals(otherKey) && this.cacheEntryExpirer == otherExpirer);
        return same;
    }

    /**
     * Cancel Time-based Expiration. If the entry is automatically removable, meaning it was put into cache with an
     * expiration time or given a default expiration time, the expiration is cancelled. If Entry is NOT removable, then
     * this method returns false.
     *
     * @return true if expiration was cancelled.
     */
    public boolean cancel() {
        boolean cancelled = false;
        // If entry is NOT automatically removed, cacheEntryExpirer will be null and false is returned
        if (cacheEntryExpirer != null) {
            // Entry has Time-based expiration.
            cancelled = cacheEntryExpirer.cancel();
        }
        return cancelled;
    }

    /**
     * @return the CacheEntryExpirer
     */
    protected CacheEntryExpirer<K, V> getCacheEntryExpirer() {
        return cacheEntryExpirer;
    }

    /**
     * @param cacheEntryExpirer the cacheEntryExpirer to set
     */
    protected void setCacheEntryExpirer(CacheEntryExpirer<K, V> cacheEntryExpirer) {
        this.cacheEntryExpirer = cacheEntryExpirer;
    }
}
