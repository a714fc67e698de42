/*
 * Exercises CacheLoader's shared static registry of typed caches, a lone ObjectCache and
 * CacheEntry expiry; the assertions show that only lookups count toward hit ratios, while adds,
 * replacements and removals do not.
 */
package com.renrevia.foundation.cache;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheLoaderTest {

    @Test
    public void typedCachesMapFetchRemoveAndReport() {
        // No other test loads the caches: before loadCaches there are none.
        assertTrue(CacheLoader.allCaches().isEmpty());
        // An empty registry still reports the trailing semicolon and newline, never an empty
        // string.
        assertEquals(";\n", CacheLoader.statistics());

        CacheLoader.loadCaches();
        // loadCaches registers 24 caches, so adding or dropping a cache type must change this
        // count.
        assertEquals(24, CacheLoader.allCaches().count());
        assertTrue(CacheLoader.mapKeyToNonECValue(CacheLoader.LOCALE, "en", "English"));
        assertEquals("English", CacheLoader.fetchNonECValueForKey(CacheLoader.LOCALE, "en"));
        assertNull(CacheLoader.fetchNonECValueForKey(CacheLoader.LOCALE, "fr"));
        CacheLoader.removeValueForKey(CacheLoader.LOCALE, "en");
        assertNull(CacheLoader.fetchNonECValueForKey(CacheLoader.LOCALE, "en"));
        ObjectCache locale = CacheLoader.findCacheForType(CacheLoader.LOCALE);
        // Three lookups reached LOCALE: en before removal hit, fr missed and en after removal
        // missed, giving 1 hit in 3.
        assertEquals(1 / 3.0, locale.hitRatio(), 1e-9);
        assertTrue(CacheLoader.statistics().contains("\nLOCALE Cache: hit ratio =0.333"));
        // The size is 0 because the only entry was removed before the report.
        assertTrue(CacheLoader.statistics().contains("\nLOCALE Cache: cache size =0"));
    }

    @Test
    public void objectCacheReplacesAndRemovesWithoutCountingHits() {
        ObjectCache cache = new ObjectCache("t");
        cache.addObject("k", "old");
        cache.addObject("k", "new");
        cache.addObject("n", null);
        // Re-adding k replaces its value instead of adding a second entry, and a null value is
        // still kept, so two keys remain.
        assertEquals(2, cache.orderedList.count());
        cache.removeObjectForKey("k");
        cache.removeObjectForKey("n");
        assertEquals(0, cache.size());
        assertTrue(cache.orderedList.isEmpty());
        // With no lookups yet, the ratio is 0 rather than a division by zero.
        assertEquals(0.0, cache.hitRatio(), 0.0);

        cache.addObject("k", "v");
        assertEquals("v", cache.getObjectForKey("k", false));
        assertNull(cache.getObjectForKey("x", false));
        // One hit and one miss give 0.5 over two accesses.
        assertEquals(0.5, cache.hitRatio(), 0.0);
        assertEquals(2, cache.stats().objectForKey("Total Cache Accesses"));
    }

    @Test
    public void entryExpiresAfterItsLifeTimeInMillis() throws InterruptedException {
        CacheEntry entry = new CacheEntry("k", "v");
        Thread.sleep(100);
        // expired takes a lifetime in milliseconds: after about 100 ms, 50 has passed and 60000
        // has not.
        assertTrue(entry.expired(50));
        assertFalse(entry.expired(60000));
    }
}
