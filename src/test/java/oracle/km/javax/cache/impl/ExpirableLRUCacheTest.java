/*
 * Exercises ExpirableLRUCache alongside SimpleCacheManager: size-bounded LRU eviction and the
 * statistics it feeds, per-entry time to live, a start that fails for want of a name, and
 * restarting an expirer after it was stopped. Each test builds its cache through started, which
 * sets the configuration and then starts it. Where a test reads the cache back through a manager,
 * it first registers the cache with putCacheIfAbsent. It then stops that cache or shuts the
 * manager down.
 */
package oracle.km.javax.cache.impl;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import oracle.km.javax.cache.Cache;

import org.junit.Test;

public class ExpirableLRUCacheTest {

    /**
     * Applies the configuration before start, so the start call sees it.
     */
    private static ExpirableLRUCache<String, String> started(String name, ExpirableLRUCacheConfiguration config) {
        ExpirableLRUCache<String, String> cache = new ExpirableLRUCache<String, String>(name);
        cache.setConfig(config);
        cache.start();
        return cache;
    }

    @Test
    public void lruKeepsMostRecentlyUsedAndCountsEvictions() {
        SimpleCacheManager m = SimpleCacheManager.getCacheManager();
        m.startIfNeeded();
        // The last argument caps the cache at three entries; the evictions asserted below follow
        // from that cap.
        ExpirableLRUCache<String, String> c = started("lru17", new ExpirableLRUCacheConfiguration(TimeUnit.MINUTES, 5, 3));
        m.putCacheIfAbsent("lru17", c);
        try {
            c.put("a", "1");
            c.put("b", "2");
            c.put("c", "3");
            assertEquals("1", c.get("a"));
            // Reading a made it the most recently used, so adding d evicts b and adding e evicts
            // c, which leaves a, d and e and two evictions.
            c.put("d", "4");
            c.put("e", "5");
            assertNull(c.get("b"));
            assertNull(c.get("c"));
            Set<String> keys = new HashSet<String>();
            // The loop walks the cache looked up through the manager, so it also checks that
            // putCacheIfAbsent registered c under this name.
            for (Cache.Entry<String, String> e : m.<String, String>getCache("lru17")) {
                keys.add(e.getKey());
            }
            assertEquals(new HashSet<String>(Arrays.asList("a", "d", "e")), keys);

            KMCacheStatistics s = (KMCacheStatistics) c.getStatistics();
            assertEquals(2, s.getCacheEvictions());
            assertEquals(3, s.getCacheSize());
            // Only the three get calls are counted: one hit on a and misses on b and c, so 1 of 3
            // gives 33.33 percent and 2 of 3 gives 66.67.
            assertEquals(1, s.getCacheHits());
            assertEquals(2, s.getCacheMisses());
            assertEquals(33.33f, s.getCacheHitPercentage(), 0.01f);
            assertEquals(66.67f, s.getCacheMissPercentage(), 0.01f);
            // Manager-wide statistics are keyed by cache name and then by label, and the eviction
            // count comes back as a Long, hence 2L.
            assertEquals(2L, m.getAllStats().get("lru17").get("Cache Evictions"));
            assertTrue(m.getAllStatsAsString().contains("Cache Evictions = 2"));

            assertEquals("1", c.getAndRemove("a"));
            assertTrue(c.remove("d"));
            c.removeAll();
            assertFalse(c.containsKey("e"));
            // s is read again after removeAll and reports 0, so the statistics object follows the
            // live cache rather than holding a snapshot.
            assertEquals(0, s.getCacheSize());
        } finally {
            m.stopCaches(Arrays.asList("lru17"));
        }
        assertNull(m.getCache("lru17"));
    }

    @Test
    public void perEntryTimeToLiveExpiresAndSharedPoolOutlivesShutdown() throws InterruptedException {
        SimpleCacheManager m = new SimpleCacheManager("ttl17");
        m.start();
        // Passing true selects the shared expirer pool that the rest of this test relies on.
        ExpirableLRUCache<String, String> c = started("ttl17", new ExpirableLRUCacheConfiguration(TimeUnit.MINUTES, 5, true));
        m.putCacheIfAbsent("ttl17", c);
        c.put("short", "1", TimeUnit.MINUTES, 1);
        c.put("long", "2");
        // The loop polls for up to 75 seconds, which is 15 seconds past the one-minute entry
        // lifetime, while long keeps the five-minute default and must survive.
        long deadline = System.currentTimeMillis() + 75000;
        while (c.containsKey("short") && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertFalse(c.containsKey("short"));
        assertEquals("2", c.get("long"));

        m.shutdown();
        // This cache is started after the manager's shutdown and must still store and return
        // entries.
        ExpirableLRUCache<String, String> after = started("after17", new ExpirableLRUCacheConfiguration(TimeUnit.MINUTES, 5));
        try {
            after.put("k", "v");
            assertEquals("v", after.get("k"));
        } finally {
            after.stop();
        }
    }

    @Test
    public void startWithoutNameStartsNoExpirer() {
        ExpirableLRUCache<String, String> c = new ExpirableLRUCache<String, String>();
        c.setConfig(new ExpirableLRUCacheConfiguration(TimeUnit.MINUTES, 5, false, 1));
        try {
            c.start();
            fail();
        } catch (IllegalArgumentException expected) {
            // The failed start must leave no expirer behind.
            assertNull(c.getCacheExpirer());
        }
    }

    @Test
    public void expirerStartedAgainAfterStopTakesNewValues() {
        // The loop runs once with the cache's own expirer and once with the shared one, stopping
        // each the matching way before restarting it.
        for (boolean shared : new boolean[] { false, true }) {
            ExpirableLRUCache<String, String> c = started("again17", new ExpirableLRUCacheConfiguration(TimeUnit.MINUTES, 5, shared));
            try {
                if (shared) {
                    TimeToLiveBasedCacheExpirer.stopShared();
                } else {
                    c.getCacheExpirer().stop();
                }
                c.getCacheExpirer().start();
                c.put("k", "v");
                assertEquals("v", c.get("k"));
            } finally {
                c.stop();
            }
        }
    }
}
