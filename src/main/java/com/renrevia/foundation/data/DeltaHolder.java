/*
 * Serializable holder for one delta: its records, the content channel name, a primary GUID, and
 * flags that mark it as new, changed, deleted or to be ignored. The three delta flags are
 * independent booleans, so nothing here stops more than one being true.
 */
package com.renrevia.foundation.data;

import com.webobjects.foundation.NSMutableArray;

import java.io.Serializable;

public class DeltaHolder implements Serializable{
	
	/**
	 * Stays null until setRecords is called, so readers must handle a null list.
	 */
	NSMutableArray records = null;

	boolean newDelta = false;
	boolean changedDelta = false;
	boolean deletedDelta = false;
	
	/**
	 * Defaults to an empty string, not null, as primaryGuid does.
	 */
	String contentChannelName = "";
	
	boolean ignoreThis = false;
	
	String primaryGuid = "";
	
	
	public NSMutableArray getRecords() {
		return records;
	}
	public void setRecords(NSMutableArray records) {
		this.records = records;
	}
	public boolean isChangedDelta() {
		return changedDelta;
	}
	public void setChangedDelta(boolean changedDelta) {
		this.changedDelta = changedDelta;
	}
	public boolean isDeletedDelta() {
		return deletedDelta;
	}
	public void setDeletedDelta(boolean deletedDelta) {
		this.deletedDelta = deletedDelta;
	}
	public boolean isNewDelta() {
		return newDelta;
	}
	public void setNewDelta(boolean newDelta) {
		this.newDelta = newDelta;
	}
	public String getContentChannelName() {
		return contentChannelName;
	}
	public void setContentChannelName(String contentChannelName) {
		this.contentChannelName = contentChannelName;
	}
	public boolean isIgnoreThis() {
		return ignoreThis;
	}
	public void setIgnoreThis(boolean ignoreThis) {
		this.ignoreThis = ignoreThis;
	}
	public String getPrimaryGuid() {
		return primaryGuid;
	}
	public void setPrimaryGuid(String primaryGuid) {
		this.primaryGuid = primaryGuid;
	}
	
	

}
