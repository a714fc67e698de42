/*
 * Read-only snapshot of a document ID, a record ID and a link count. The timestamp for when the
 * link count changed is stored as epoch milliseconds, with -1 standing for a null timestamp.
 */
package com.renrevia.foundation.data;

import java.sql.Timestamp;

public class ContentMetadataBean {

	private String docID = null;
	private String recordID = null;
	private int linkCount;
	private long linkCountModified = -1;

	public ContentMetadataBean(String docID, String recordID, int linkCount, Timestamp linkCountModified) {
		this.docID = docID;
		this.recordID = recordID;
		this.linkCount = linkCount;
		this.linkCountModified = (linkCountModified == null) ? -1 : linkCountModified.getTime();
	}

	public String getDocID() {
		return this.docID;
	}

	public String getRecordID() {
		return this.recordID;
	}

	public int getLinkCount() {
		return this.linkCount;
	}

	public long getLinkCountModified() {
		return this.linkCountModified;
	}

}
