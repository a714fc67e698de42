/*
 * Pairs a refKey with a recordID, both set only by the constructor and read through getters.
 */
package com.renrevia.foundation.data;

public class ChannelMetadataBean {
	private String refKey = null;
	private String recordID = null; 

	public ChannelMetadataBean(String refKey, String recordID){
		this.refKey = refKey;
		this.recordID = recordID;
	}

	/**
	 * @return Returns the refKey.
	 */
	public String getRefKey() {
		return refKey;
	}
	/**
	 * @return Returns the recordID.
	 */
	public String getRecordID() {
		return recordID;
	}
}
