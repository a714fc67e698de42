/*
 * Holds one cached key and value with the time it was stored. resetTimestamp restarts that time,
 * and expired compares the time passed since then with a lifetime given in milliseconds.
 */
package com.renrevia.foundation.cache;

import com.webobjects.foundation.NSTimestamp;

public class CacheEntry
{
	private Object _data;
	private Object _key;
	private NSTimestamp _entryDate;

	private CacheEntry()
	{}

	public CacheEntry(Object key, Object data)
	{
		_data = data;
		_key = key;
		_entryDate = new NSTimestamp();
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Object key = ");
		sb.append(_key);
		sb.append("; Object data = ");
		sb.append(_data);
		sb.append("; NSGregorianDate entryDate = ");
		sb.append(_entryDate);
		sb.append(";");
		return sb.toString();
	}

	public Object key()
	{
		return _key;
	}

	public Object data()
	{
		return _data;
	}

	public void resetTimestamp()
	{
		_entryDate = new NSTimestamp();
	}

	public NSTimestamp entryDate()
	{
		return _entryDate;
	}

	public boolean expired(double lifeTime) 
	{
		double elapsedSeconds = 0.0;
		boolean result = false;
		// lifeTime arrives in milliseconds. With 5000 it becomes 5 seconds, so the entry counts as
		// expired only once more than 5 seconds have passed, not at exactly 5.
		lifeTime = ((lifeTime/1000.0));
		elapsedSeconds = (System.currentTimeMillis() - _entryDate.getTime()) / 1000.0;
		if(elapsedSeconds > lifeTime) 
		{
			result = true;
		}
		return result;
	}
}
