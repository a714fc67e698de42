package com.renrevia.foundation.cache;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.util.Enumeration;

/**
 * Keyed store of CacheEntry objects with hit counters. objects maps each key to its entry;
 * orderedList keeps entries in insertion order.
 */
public class ObjectCache
{

	public NSMutableDictionary objects;
	public NSMutableArray orderedList;
	public String _title = null;
	public int cacheHits = 0;
	public int totalHits = 0;

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Cache: ");
		sb.append(_title);
		sb.append("\nCache Hit Ratio = ");
		sb.append(hitRatio());
		sb.append(";\nNSMutableDictionary objects = ");
		sb.append(objects);
		sb.append(";");
		return sb.toString();
	}

	public ObjectCache()
	{
		this("");
	}

	public ObjectCache(String title)
	{
		_title = title;
		objects = new NSMutableDictionary();
		orderedList = new NSMutableArray();
	}

	/**
	 * addObject ----------- Pre-condition: entry is not null entry.key is not null Description: format: CacheEntry Purpose: adds an entry to the cache Throws an
	 * IllegalArgumentException if entry or entry.key is null (nothing gets added)
	 **/
	public void addObject(CacheEntry entry) throws IllegalArgumentException
	{
		if((entry == null) || (entry.key() == null))
		{
			throw new IllegalArgumentException("Missing or null entry or key");
		}
		// A second entry with an equal key replaces the first in objects and orderedList.
		removeObjectForKey(entry.key());
		objects.setObjectForKey(entry, entry.key());
		orderedList.addObject(entry);
	}

	public void addObject(Object key, Object data) throws IllegalArgumentException
	{
		CacheEntry entry = new CacheEntry(key, data);
		addObject(entry);
	}

	public void clearCache()
	{
		// objects is replaced, not emptied, so a reference to the old dictionary held through the
		// public field keeps the old entries.
		objects = new NSMutableDictionary();
		orderedList.removeAllObjects();
		cacheHits = 0;
		totalHits = 0;
	}

	public int size()
	{
		return objects.count();
	}

	/**
	 * removeObjectForKey --------------------- Pre-condition: key is not null Description: format: Object (equals CacheEntry.key()) method removes the CacheEntry
	 * for the key, if there is one, from the objects and from the orderedList
	 **/
	public void removeObjectForKey(Object key)
	{
		// Counts no access; an entry whose data is null is removed too.
		Object removedEntry = objects.removeObjectForKey(key);
		if(removedEntry != null)
		{
			orderedList.removeObject(removedEntry);
		}
	}

	/**
	 * getObjectForKey --------------------------------------------------------------------------------- Description: method returns the data held by the
	 * CacheEntry mapped by the caller supplied key. method also resets the timestamp if shouldResetTimestamp is true. method returns null, if not found
	 **/
	public Object getObjectForKey(Object key, boolean shouldResetTimestamp)
	{
		Object result = null;

		CacheEntry entry = (CacheEntry) objects.objectForKey(key);
		if(entry != null)
		{
			result = entry.data();
			cacheHits++;
			if(shouldResetTimestamp)
			{
				entry.resetTimestamp();
			}
		}
		// Misses are counted too, so hitRatio is hits over all lookups.
		totalHits++;
		return result;
	}

	public NSDictionary stats()
	{
		NSMutableDictionary results = new NSMutableDictionary();
		results.setObjectForKey(new Integer(size()), "Cache Size");
		results.setObjectForKey(new Double(hitRatio()), "Cache Hit Ratio");
		results.setObjectForKey(new Integer(totalHits), "Total Cache Accesses");

		return results;
	}

	public double hitRatio()
	{
		double result = 0.0;
		double cacheDouble = new Integer(cacheHits).doubleValue();
		double totalDouble = new Integer(totalHits).doubleValue();

		// Example: 3 hits in 4 lookups give 0.75. With no lookups the result is 0.0 rather than
		// NaN from 0/0.
		if(totalDouble > 0.0)
		{
			result = (cacheDouble / totalDouble);
		}
		else
		{
			result = 0.0;
		}
		return result;
	}

	/**
	 * Returns the data of each entry, not the entries. Timestamps and counters are left untouched.
	 */
	public NSArray allObjects()
	{
		NSMutableArray results = new NSMutableArray();
		Enumeration keys = objects.keyEnumerator();
		while(keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			CacheEntry entry = (CacheEntry) objects.objectForKey(key);
			results.addObject(entry.data());
		}
		return results;
	}

	public String titleDisplay()
	{
		return(_title + " Cache:");
	}
}
