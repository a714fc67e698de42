/*
 * Serializable tally of new, changed and deleted records. The changed count rises once per
 * distinct GUID, while new and deleted are plain counters.
 */
package com.renrevia.foundation.data;

import com.webobjects.foundation.NSMutableArray;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class CountHolder implements Serializable{
	
	int neww = 0;
	
	public static Logger logger = Logger.getLogger(CountHolder.class);
	
	int changed = 0;
	
	int deleted = 0;
	
	NSMutableArray changeArr = new NSMutableArray();

	public int getChanged() {
		return changed;
	}

	public void setChanged(int changed) {
		this.changed = changed;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public int getNeww() {
		return neww;
	}

	public void setNeww(int neww) {
		this.neww = neww;
	}
	
	public void addChanged(String guid){
		// Logs through MergeDataParser's logger rather than the one declared here.
		if(MergeDataParser.logger.isDebugEnabled())
			MergeDataParser.logger.debug("ch guid " + guid + " array " + changeArr);
		// A GUID already recorded is ignored, so repeated calls for it count once; setChanged
		// replaces the count without touching changeArr.
		if(!changeArr.containsObject(guid)){
			changed++;
			changeArr.addObject(guid);
		}
	}
	
	public void addNew(){
		neww++;
	}
	
	public void addDeleted(){
		deleted++;
	}
	
	

}
