/*
 * Contract for a progress record: a string count, a done flag, major and minor status, current and
 * total progress as strings, an id, and a summary dictionary filled by key-value adds.
 */
package com.renrevia.foundation.interfaces;

import com.webobjects.foundation.NSDictionary;

public interface IProgressStatus {
	public void setCount(String aString);
	public String getCount();
	
	public void setDone(boolean aBool);
	public boolean getDone();
	
	public void setMajorStatus(String aString);
	public String getMajorStatus();
	
	public void setMinorStatus(String aString);
	public String getMinorStatus();
	
	public String getid();
	
	public String getCurrentProgress();
	public void setCurrentProgress(String aString);
	
	public String getTotalProgress();
	public void setTotalProgress(String aString);
	
	public void addToSummary(Object aKey, Object aValue);
	public NSDictionary getSumaryDict();
}
