package com.renrevia.foundation.cache;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

/**
 * Holds one ObjectCache per type constant below in a static dictionary. Nothing is available until
 * loadCaches() has run; until then lookups return null.
 */
public class CacheLoader
{
	/**
	 * Each constant is the dictionary key of its cache. A new type needs both a constant here and
	 * an addCacheObject call in the constructor, or findCacheForType returns null for it.
	 */
	public static final int GENERAL = 1;
	public static final int LOCALE = 2;
	public static final int SECURITY = 3;
	public static final int APPLICATION_DATA = 4;
	public static final int HTML_LAYOUT = 5;
	public static final int TWO_LEVEL_CACHE = 6;
	public static final int RESOURCE = 7;
	public static final int CHANNEL_GLOBALID = 8;
	public static final int TAG_GLOBALID = 9;
	public static final int LOOKUPCODE_GLOBALID = 10;
	public static final int REPOSITORY_GLOBALID = 11;
	public static final int VIEW_GLOBALID = 12;
	public static final int DISCUSSIONBOARD_GLOBALID = 13;
	public static final int DBFORUM_GLOBALID = 14;
	public static final int ROLE_GLOBALID = 15;
	public static final int DATALIST_GLOBALID = 16;
	public static final int LOCALE_GLOBALID = 17; 
	public static final int PRIVILEGE_GLOBALID = 18; 
	public static final int REPUTATIONCONFIG_GLOBALID = 19; 
	public static final int SECUREDACTIVITY_GLOBALID = 20; 
	public static final int DATAFORM_GLOBALID = 21; 
	public static final int DATAFORM_QUESTION_GLOBALID = 22;
	public static final int DATAFORM_ANSWER_GLOBALID = 23;
	public static final int XMLSCHEMA_GLOBALID = 24;

	private static CacheLoader _loader = null;
	private static NSMutableDictionary<Integer, ObjectCache> _cacheDictionary = null;

	private CacheLoader()
	{
		// The dictionary is static but is filled here, so the caches exist only after the first
		// loadCaches() call.
		_cacheDictionary = new NSMutableDictionary<Integer, ObjectCache>();
		addCacheObject("GENERAL", CacheLoader.GENERAL);
		addCacheObject("LOCALE", CacheLoader.LOCALE);
		addCacheObject("SECURITY", CacheLoader.SECURITY);
		addCacheObject("APPLICATION_DATA", CacheLoader.APPLICATION_DATA);
		addCacheObject("HTML_LAYOUT", CacheLoader.HTML_LAYOUT);
		addCacheObject("TWO_LEVEL_CACHE", CacheLoader.TWO_LEVEL_CACHE);
		addCacheObject("RESOURCE", CacheLoader.RESOURCE);
		addCacheObject("CHANNEL_GLOBALID", CacheLoader.CHANNEL_GLOBALID);
		addCacheObject("TAG_GLOBALID", CacheLoader.TAG_GLOBALID);
		addCacheObject("LOOKUPCODE_GLOBALID", CacheLoader.LOOKUPCODE_GLOBALID);
		addCacheObject("REPOSITORY_GLOBALID", CacheLoader.REPOSITORY_GLOBALID);
		addCacheObject("VIEW_GLOBALID", CacheLoader.VIEW_GLOBALID);
		addCacheObject("DISCUSSIONBOARD_GLOBALID", CacheLoader.DISCUSSIONBOARD_GLOBALID);
		addCacheObject("DBFORUM_GLOBALID", CacheLoader.DBFORUM_GLOBALID);
		addCacheObject("ROLE_GLOBALID", CacheLoader.ROLE_GLOBALID);
		addCacheObject("DATALIST_GLOBALID", CacheLoader.DATALIST_GLOBALID);
		addCacheObject("LOCALE_GLOBALID", CacheLoader.LOCALE_GLOBALID);
		addCacheObject("PRIVILEGE_GLOBALID", CacheLoader.PRIVILEGE_GLOBALID);
		addCacheObject("REPUTATIONCONFIG_GLOBALID", CacheLoader.REPUTATIONCONFIG_GLOBALID);
		addCacheObject("SECUREDACTIVITY_GLOBALID", CacheLoader.SECUREDACTIVITY_GLOBALID);
		addCacheObject("DATAFORM_GLOBALID", CacheLoader.DATAFORM_GLOBALID);
		addCacheObject("DATAFORM_QUESTION_GLOBALID", CacheLoader.DATAFORM_QUESTION_GLOBALID);
		addCacheObject("DATAFORM_ANSWER_GLOBALID", CacheLoader.DATAFORM_ANSWER_GLOBALID);
		addCacheObject("XMLSCHEMA_GLOBALID", CacheLoader.XMLSCHEMA_GLOBALID);
	}

	/***
	 * loadCaches -------------- Pre-condition: none Description: static method; creates the loader (and with it all caches) only if
	 * _loader has not been created yet
	 **/
	public static void loadCaches()
	{
		// A second call keeps the existing caches and their contents.
		if(_loader == null)
		{
			_loader = new CacheLoader();
		}
	}

	/***
	 * addCacheObject ------------------ Pre-condition: _cacheDictionary is instantiated Description: creates an ObjectCache with the given title
	 * and adds it to the dictionary under the given cache type constant
	 **/
	private static void addCacheObject(String name, int cacheType)
	{
		ObjectCache cache = new ObjectCache(name);
		// The int is boxed to Integer, as in findCacheForType, so stores and lookups use equal
		// keys.
		_cacheDictionary.setObjectForKey(cache, cacheType);
	}

	/***
	 * allCaches ----------------- Post-condition: returns an NSArray containing all existing caches in the dictionary
	 **/
	public static NSArray<ObjectCache> allCaches()
	{
		// Empty if loadCaches() has not run yet.
		return _cacheDictionary == null ? new NSArray<ObjectCache>() : _cacheDictionary.allValues();
	}

	/***
	 * findCacheForType ----------------- Description: gets the ObjectCache from the dictionary, based upon the constant / cache type.
	 * returns the ObjectCache, if found, otherwise (or if the caches are not loaded) returns null
	 **/
	public static ObjectCache findCacheForType(int cacheType)
	{
		ObjectCache returnCache = null;
		// This guard lets callers ask before loadCaches() and get null instead of an exception.
		if(_cacheDictionary != null)
		{
			returnCache = (ObjectCache) _cacheDictionary.objectForKey(cacheType);
		}
		return returnCache;
	}

	/***
	 * mapKeyToNonECValue ---------------- Description: adds cacheKey / objectForCache to the cache of cacheType, if such a cache exists and
	 * cacheKey is not null. returns true, if objectForCache and cacheKey were added to cache; false, otherwise
	 **/
	public static boolean mapKeyToNonECValue(int cacheType, String cacheKey, Object objectForCache)
	{
		boolean success = false;
		ObjectCache cacheToUse = findCacheForType(cacheType);
		if((cacheToUse != null) && (cacheKey != null))
		{
			// A null objectForCache is stored, but a later fetch returns null for it, just as for
			// a missing key.
			cacheToUse.addObject(cacheKey, objectForCache);
			success = true;
		}
		return success;
	}

	/***
	 * removeValueForKey ---------------- Description: removes any object with cacheKey from the cache of cacheType
	 **/
	public static void removeValueForKey(int cacheType, String cacheKey)
	{
		ObjectCache cacheToUse = findCacheForType(cacheType);
		if(cacheToUse != null)
		{
			cacheToUse.removeObjectForKey(cacheKey);
		}
	}

	/***
	 * fetchNonECValueForKey --------------------------------------------------------------- Description: looks up cacheKey in the cache of
	 * cacheType (see ObjectCache.getObjectForKey). returns null if no cache or no object is found, otherwise the object specified by the
	 * cacheKey is returned.
	 **/

	public static Object fetchNonECValueForKey(int cacheType, String cacheKey)
	{
		ObjectCache cacheToUse = findCacheForType(cacheType);
		Object objectFromCache = null;
		if(cacheToUse != null)
		{
			// Passing true restarts the entry's timestamp on every hit. Each call also counts
			// toward the cache's total accesses.
			objectFromCache = cacheToUse.getObjectForKey(cacheKey, true);
		}
		return objectFromCache;
	}

	/***
	 * fetchNonECValuesForKey ----------------------------------------------------------------- Description: looks up cacheKey in the cache of
	 * cacheType (see ObjectCache.getObjectForKey) and casts the result to an NSArray. returns null if no cache or no object is found,
	 * otherwise the NSArray stored under the cacheKey
	 **/

	public static NSArray fetchNonECValuesForKey(int cacheType, String cacheKey)
	{
		ObjectCache cacheToUse = findCacheForType(cacheType);
		NSArray objectList = null;
		if(cacheToUse != null)
		{
			// Throws ClassCastException if the stored value is not an NSArray.
			objectList = (NSArray) cacheToUse.getObjectForKey(cacheKey, true);
		}
		return objectList;
	}

	/**
	 * statistics ---------- Pre-condition: none Description: returns the hit
	 * ratio and size for each ObjectCache instance.
	 **/
	public static String statistics()
	{
		// Example output for one cache: "\nGENERAL Cache: hit ratio =0.5;\nGENERAL Cache: cache
		// size =3;\n". The closing ";\n" ends the last cache's line.
		StringBuffer sb = new StringBuffer();
		for(ObjectCache cache : allCaches())
		{
			sb.append("\n").append(cache.titleDisplay()).append(" hit ratio =");
			sb.append(cache.hitRatio());
			sb.append(";\n").append(cache.titleDisplay()).append(" cache size =");
			sb.append(cache.size());
		}
		sb.append(";\n");
		return sb.toString();
	}
}
