/*
 * Contract for the counters a cache accumulates: counts as long, percentages and average
 * millisecond timings as float, with clearStatistics the one void method that changes state.
 */
package oracle.km.javax.cache;

import java.util.Date;

/**
 * Counters of a cache, read through Cache.getStatistics().
 */
public interface CacheStatistics {

    void clearStatistics();

    Date getStartAccumulationDate();

    long getCacheHits();

    float getCacheHitPercentage();

    long getCacheMisses();

    float getCacheMissPercentage();

    long getCacheGets();

    long getCachePuts();

    long getCacheRemovals();

    long getCacheEvictions();

    float getAverageGetMillis();

    float getAveragePutMillis();

    float getAverageRemoveMillis();
}
