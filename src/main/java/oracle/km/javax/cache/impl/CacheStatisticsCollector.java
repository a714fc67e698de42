/*
 * Counts cache activity in lock-free AtomicLong fields so concurrent cache operations can update
 * them without synchronization. Writers use the package-private inc and add methods, each
 * returning the new total, while readers use the public getters, and asMap gathers those readings
 * into one named map. Hit and miss percentages are derived from the gets count, and the size
 * counter is handed out raw for callers to adjust.
 */
package oracle.km.javax.cache.impl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import oracle.km.javax.cache.CacheStatistics;

public class CacheStatisticsCollector implements CacheStatistics, KMCacheStatistics {

    /**
     * No inc or add method touches this counter; it changes only through the AtomicLong returned
     * by getCacheSizeCounter.
     */
    private AtomicLong cacheSizeCounter = new AtomicLong();
    private AtomicLong cacheHitsCounter = new AtomicLong();
    private AtomicLong cacheMissesCounter = new AtomicLong();
    private AtomicLong cacheGetsCounter = new AtomicLong();
    private AtomicLong cachePutsCounter = new AtomicLong();
    private AtomicLong cacheRemovalsCounter = new AtomicLong();
    private AtomicLong cacheEvictionsCounter = new AtomicLong();
    /**
     * Set once when the collector is built and never reassigned, so it marks when counting began.
     */
    private Date accumulationStartedDate = new Date();

    public CacheStatisticsCollector() {
    }

    @Override
    public void clearStatistics() {
        throw new UnsupportedOperationException("ERROR: NOT Yet Implemented!");
    }

    @Override
    public Date getStartAccumulationDate() {
        return this.accumulationStartedDate;
    }

    @Override
    public long getCacheHits() {
        return cacheHitsCounter.longValue();
    }

    @Override
    public float getCacheHitPercentage() {
        // Gets is read once so the zero test and the divisor agree even if another thread counts a
        // get in between; hits are read afterwards and separately.
        long cacheGetCount = cacheGetsCounter.get();
        // Float division: 1 hit in 3 gets gives 33.33. No gets gives 0.
        return (cacheGetCount > 0) ? (cacheHitsCounter.get() * 100f) / cacheGetCount : 0;
    }

    @Override
    public long getCacheMisses() {
        return cacheMissesCounter.get();
    }

    @Override
    public float getCacheMissPercentage() {
        long cacheGetCount = cacheGetsCounter.get();
        // As the hit percentage: 2 misses in 3 gets gives 66.67.
        return (cacheGetCount > 0) ? (cacheMissesCounter.get() * 100f) / cacheGetCount : 0;
    }

    @Override
    public long getCacheGets() {
        return cacheGetsCounter.longValue();
    }

    @Override
    public long getCachePuts() {
        return cachePutsCounter.longValue();
    }

    @Override
    public long getCacheRemovals() {
        return cacheRemovalsCounter.longValue();
    }

    @Override
    public long getCacheEvictions() {
        return cacheEvictionsCounter.longValue();
    }

    @Override
    public float getAverageGetMillis() {
        return -1; //FIXME: Need to do Time collection to get Avg times per get, put, remove
    }

    @Override
    public float getAveragePutMillis() {
        return -1; //FIXME: Need to do Time collection to get Avg times per get, put, remove
    }

    @Override
    public float getAverageRemoveMillis() {
        return -1; //FIXME: Need to do Time collection to get Avg times per get, put, remove
    }

    @Override
    public long getCacheSize() {
        return cacheSizeCounter.get();
    }

    /**
     * Increments by one atomically and returns the updated total, so a caller can use the result
     * without a second read.
     */
    long incCacheHits() {
        return cacheHitsCounter.incrementAndGet();
    }
    long addCacheHits(long delta) {
        return this.cacheHitsCounter.addAndGet(delta);
    }

    long incCacheMisses() {
        return cacheMissesCounter.incrementAndGet();
    }
    long addCacheMisses(long delta) {
        return this.cacheMissesCounter.addAndGet(delta);
    }

    long incCacheGets() {
        return cacheGetsCounter.incrementAndGet();
    }
    long addCacheGets(long delta) {
        return this.cacheGetsCounter.addAndGet(delta);
    }

    long incCachePuts() {
        return cachePutsCounter.incrementAndGet();
    }
    long addCachePuts(long delta) {
        return this.cachePutsCounter.addAndGet(delta);
    }

    long incCacheRemovals() {
        return cacheRemovalsCounter.incrementAndGet();
    }
    long addCacheRemovals(long delta) {
        return this.cacheRemovalsCounter.addAndGet(delta);
    }

    long incCacheEvictions() {
        return cacheEvictionsCounter.incrementAndGet();
    }
    long addCacheEvictions(long delta) {
        return this.cacheEvictionsCounter.addAndGet(delta);
    }

    /**
     * Returns the live counter, not a copy, so whatever the caller sets or adds here is what
     * getCacheSize reports.
     */
    AtomicLong getCacheSizeCounter() {
        return this.cacheSizeCounter;
    }

    /**
     * Collects and returns all the statistics from this into a Map
     */
    @Override
    public Map<String, Object> asMap() {
        // A HashMap, so key order on iteration does not follow the put order below.
        Map<String, Object> stat = new HashMap<>();

        // Each value is read separately with no lock, so under concurrent updates the entries may
        // come from slightly different moments.
        stat.put("Cache Size", this.getCacheSize());
        stat.put("Cache Hits", this.getCacheHits());
        stat.put("Cache Gets", this.getCacheGets());
        // Reuses the boxed gets value already stored, so both keys hold the same number.
        stat.put("Total Cache Accesses", stat.get("Cache Gets"));
        // Scales the percentage back to a fraction as a double: 1 hit in 4 gets gives 25.0 for the
        // percentage and 0.25 for the ratio.
        stat.put("Cache Hit Ratio", this.getCacheHitPercentage()/100.0);
        stat.put("Cache Hit %",  this.getCacheHitPercentage());
        stat.put("Cache Misses", this.getCacheMisses());
        stat.put("Cache Miss Ratio", this.getCacheMissPercentage()/100.0);
        stat.put("Cache Miss %",  this.getCacheMissPercentage());
        stat.put("Cache Puts", this.getCachePuts());
        stat.put("Cache Removals", this.getCacheRemovals());
        stat.put("Cache Evictions", this.getCacheEvictions());

        return stat;
    }
}
