/*
 * Checks that ExpirableLRUCache counts gets, hits and misses, and that SimpleCacheManager refuses
 * a second start.
 */
package oracle.km.javax.cache.impl;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import oracle.km.javax.cache.CacheException;
import oracle.km.javax.cache.CacheStatistics;

import org.junit.Test;

public class CacheStatisticsTest {

    @Test
    public void cacheCountsHitsAndMisses() {
        ExpirableLRUCache<String, String> cache = new ExpirableLRUCache<String, String>("stats");
        // Entries expire after five minutes, far beyond the test's run, so the entry put here is
        // still present when read.
        cache.setConfig(new ExpirableLRUCacheConfiguration(TimeUnit.MINUTES, 5));
        cache.start();
        try {
            cache.put("a", "1");
            assertEquals("1", cache.get("a"));
            assertNull(cache.get("b"));
            CacheStatistics s = cache.getStatistics();
            // One get found a and one missed b: 2 gets, 1 hit and 1 miss, so the hit percentage is
            // 1/2 = 50.
            assertEquals(2, s.getCacheGets());
            assertEquals(1, s.getCacheHits());
            assertEquals(1, s.getCacheMisses());
            assertEquals(50f, s.getCacheHitPercentage(), 0f);
        } finally {
            cache.stop();
        }
    }

    @Test(expected = CacheException.class)
    public void managerRefusesSecondStart() {
        SimpleCacheManager m = new SimpleCacheManager("twice");
        m.start();
        // The second start on the same manager throws CacheException.
        m.start();
    }
}
