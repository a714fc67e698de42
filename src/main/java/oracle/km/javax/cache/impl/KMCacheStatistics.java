/*
 * Cache statistics plus current entry count and a name-keyed view.
 */
package oracle.km.javax.cache.impl;

import java.util.Map;

import oracle.km.javax.cache.CacheStatistics;

public interface KMCacheStatistics extends CacheStatistics
{
	long getCacheSize();

	Map<String , Object> asMap();
}
