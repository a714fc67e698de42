/*
 * Holds one column value of an imported record and, when a record is cloned, decides what happens
 * to its key columns. The constructor uppercases the column name and reads the key flag from text.
 * For a cloned key column with data that is not excluded, it starts with shouldReplace set to true
 * and then applies rules by table and column in two passes. The first pass runs only when exprepo
 * is false, and the second pass always runs. These rules can clear shouldReplace, change the data,
 * or set dontInsert.
 */
package com.renrevia.foundation.data;

import com.renrevia.foundation.utilities.DatabaseContextDelegate;

import org.apache.log4j.Logger;

/**
 * Holds a single column value of an imported record and decides, for cloned key
 * columns, whether the value should be replaced or the record left out of the insert.
 */
class ColumnValue {

	/**
	 * Shared by every instance; the rule branches write debug lines when a table and column pair
	 * matches none of their cases.
	 */
	public static Logger logger = Logger.getLogger(ColumnValue.class);

	public String type = null;
	public String column = null;
	public String data = null;
	public String recordid = null;

	/**
	 * True if the field is a primary or composite key.
	 */
	public boolean isKey = false;

	/**
	 * True if the field is a record ID
	 */
	public boolean isRecordID = false;

	/**
	 * The constructor never sets this, so getOldid returns null unless code outside this class
	 * assigns it.
	 */
	public String oldId = null;

	/**
	 * True if the record should NOT be inserted.
	 */
	public boolean dontInsert = false;

	/**
	 * Starts true only inside the clone branch of the constructor. The table rules then clear it
	 * for user, privilege, priority and locale columns, among others. It has package access and no
	 * getter.
	 */
	boolean shouldReplace = false;

	public ColumnValue(boolean clone, String table, String type, String column, String data,
					   String isKey, boolean exclude, boolean exprepo, String uname) throws Throwable {
		this.type = type;
		if (column != null) {
			this.column = column.toUpperCase();
		}
		this.data = data;
		// Only the text "true", in any case and with surrounding spaces ignored, marks a key; null
		// or any other text gives false.
		this.isKey = isKey != null && isKey.trim().equalsIgnoreCase("true");
		// Reads the raw column argument, trimmed and case-insensitive, so " recordid " also
		// counts; a null column gives false.
		this.isRecordID = column != null && column.trim().equalsIgnoreCase("RECORDID");

		// All four conditions must hold for any rule below to run; otherwise data stays exactly as
		// passed in.
		if (clone && data != null && this.isKey && !exclude) {
			shouldReplace = true;
			// The first pass runs only when exprepo is false and is the only pass that rewrites
			// data from uname or to an empty string. For example, Content with USERNAME takes the
			// uname argument as its data and is not replaced.
			if (!exprepo) {
				if (table.equalsIgnoreCase("ContentChannel")) {
					if (column.equalsIgnoreCase("SURVEYID")) {
						this.data = "";
					}
				} else if (table.equalsIgnoreCase("Content")) {
					if (column.equalsIgnoreCase("USERID")) {
						shouldReplace = false;
					} else if (column.equalsIgnoreCase("USERNAME")) {
						this.data = uname;
						shouldReplace = false;
					}
				} else if (table.equalsIgnoreCase("ContentText")) {
					if (column.equalsIgnoreCase("CHECKEDOUTBYID")) {
						shouldReplace = false;
					} else if (column.equalsIgnoreCase("USERID")) {
						shouldReplace = false;
					} else if (column.equalsIgnoreCase("USERNAME")) {
						this.data = uname;
						shouldReplace = false;
					}
				} else if (table.equalsIgnoreCase("ContentTextPub")) {
					if (column.equalsIgnoreCase("USERID")) {
						shouldReplace = false;
					} else if (column.equalsIgnoreCase("USERNAME")) {
						this.data = uname;
						shouldReplace = false;
					}
				} else if (table.equalsIgnoreCase("CONTENTHISTORY")) {
					if (column.equalsIgnoreCase("USERINFORMATIONID")) {
						shouldReplace = false;
					} else if (column.equalsIgnoreCase("USERNAME")) {
						this.data = uname;
						shouldReplace = false;
					}
				} else if (table.equalsIgnoreCase("WFCONDCATEGORIES")) {
					if (column.equalsIgnoreCase("TAGID")) {
						shouldReplace = false;
					}
				} else if (table.equalsIgnoreCase("WFCONDUSERGROUPS")) {
					if (column.equalsIgnoreCase("TAGID")) {
						shouldReplace = false;
					}
				} else if (table.equalsIgnoreCase("CONTENTCHANNELPRIVILEGE")) {
					if (column.equalsIgnoreCase("PRIVILEGEID")) {
						shouldReplace = false;
					} else if (logger.isDebugEnabled()) {
						logger.debug("DID NOT FIND " + table + " " + column);
					}
				} else if (logger.isDebugEnabled()) {
					logger.debug("DID NOT FIND " + table + " " + column);
				}
			}

			// The second pass runs whatever exprepo is, and it runs after the first, so its
			// outcome wins. For example, ContentText with USERNAME keeps uname from the first pass
			// and stays unreplaced here. EVENT with LOOKUPCODEID is set back to true after its
			// value is fixed.
			if (table.equalsIgnoreCase("CONTENTCHANNELPRIVILEGE")) {
				if (column.equalsIgnoreCase("PRIVILEGEID")) {
					this.data = fixOldStyleGuid(this.data);
					if (logger.isDebugEnabled())
						logger.debug("SHOULD NOT REPLACE");
					shouldReplace = false;
				}
			} else if (table.equalsIgnoreCase("CONTENTTEXT")) {
				if (column.equalsIgnoreCase("PRIORITYID")) {
					shouldReplace = false;
				} else if (column.equalsIgnoreCase("CHECKEDOUTBYID")) {
					shouldReplace = false;
				} else if (column.equalsIgnoreCase("USERID")) {
					shouldReplace = false;
				} else if (column.equalsIgnoreCase("USERNAME")) {
					shouldReplace = false;
				} else if (logger.isDebugEnabled()) {
					logger.debug("->[" + table + "][" + column + "]");
				}

			} else if (table.equalsIgnoreCase("CONTENTTEXTPUB")) {
				if (column.equalsIgnoreCase("PRIORITYID")) {
					shouldReplace = false;
				} else if (column.equalsIgnoreCase("USERID")) {
					shouldReplace = false;
				} else if (column.equalsIgnoreCase("USERNAME")) {
					shouldReplace = false;
				} else if (logger.isDebugEnabled()) {
					logger.debug("->[" + table + "][" + column + "]");
				}
			} else if (table.equalsIgnoreCase("EVENT")) {
				if (column.equalsIgnoreCase("LOOKUPCODEID")) {
					this.data = fixOldStyleGuid(this.data);
					if (logger.isDebugEnabled())
						logger.debug("Event -- SHOULD REPLACE hopefully lookupcode is being imported too " + this.data);
					shouldReplace = true;
				} else if (logger.isDebugEnabled()) {
					logger.debug("->[" + table + "][" + column + "]");
				}
			} else if (table.equalsIgnoreCase("SURVEYPRIVILEGE")) {
				if (column.equalsIgnoreCase("PRIVILEGEID")) {
					this.data = fixOldStyleGuid(this.data);
					shouldReplace = false;
				} else if (logger.isDebugEnabled()) {
					logger.debug("->[" + table + "][" + column + "]");
				}
			} else if (table.equalsIgnoreCase("REPUTATIONMODEL")) {
				// Any key column of this table marks the whole record to be skipped; shouldReplace
				// stays true from the clone branch.
				dontInsert = true;
			} else if (table.equalsIgnoreCase("SURVEYQUESTION")) {
				if (column.equalsIgnoreCase("QUESTIONTYPEID")) {
					this.data = fixOldStyleGuid(this.data);
					shouldReplace = false;
				} else if (logger.isDebugEnabled()) {
					logger.debug("->[" + table + "][" + column + "]");
				}
			} else if (table.equalsIgnoreCase("SECURITYROLEACTIVITY")) {
				if (column.equalsIgnoreCase("ACTIVITYID")) {
					this.data = fixOldStyleGuid(this.data);
					if (logger.isDebugEnabled()) {
						logger.debug("SHOULD NOT REPLACE - no records matching " + this.data);
					}
					shouldReplace = false;
					// This column is both left unreplaced and marks the record to be skipped.
					dontInsert = true;
				} else if (logger.isDebugEnabled()) {
					logger.debug("->[" + table + "][" + column + "]");
				}
			} else if (table.equalsIgnoreCase("SURVEY") ||
					table.equalsIgnoreCase("SURVEYRESULTS") ||
					table.equalsIgnoreCase("TAGUSER") ||
					table.equalsIgnoreCase("USERROLE") ||
					table.equalsIgnoreCase("USERSURVEYEMAILS") ||
					table.equalsIgnoreCase("USERCATEGORY")) {

				if (column.equalsIgnoreCase("USERID")) {
					shouldReplace = false;
				} else if (logger.isDebugEnabled()) {
					logger.debug("->[" + table + "][" + column + "]");
				}
			} else if (table.equalsIgnoreCase("Content")) {
				if (column.equalsIgnoreCase("USERID")) {
					shouldReplace = false;
				} else if (column.equalsIgnoreCase("USERNAME")) {
					shouldReplace = false;
				}
			} else if (table.equalsIgnoreCase("ContentHistory")) {
				if (column.equalsIgnoreCase("USERINFORMATIONID")) {
					shouldReplace = false;
				} else if (column.equalsIgnoreCase("USERNAME")) {
					shouldReplace = false;
				}
			} else if (logger.isDebugEnabled()) {
				logger.debug("not found --- [" + table + "][" + column + "]");
			}


			// Checked after both passes and for every table, so a LOCALEID key column in a cloned
			// record is never replaced.
			if (column.equalsIgnoreCase("LOCALEID")) {
				shouldReplace = false;
			}
		}

		// Copied after every rewrite, so recordid carries the blanked value, the uname value or
		// the fixed value; outside the clone branch it equals the input data.
		this.recordid = this.data;

		if (isRecordID) {
		}
	}

	/**
	 * Rewrites a value whose "192-168-1-23-" prefix starts at index 0 or 1. The prefix is
	 * replaced by "192168123", any character before it is kept, and each "--" after it becomes "-".
	 * For example, "192-168-1-23-ab--cd" becomes "192168123ab-cd". Null and other values are
	 * returned unchanged.
	 */
	public String fixOldStyleGuid(String data) {
		// The 13 characters skipped are the length of the prefix, so the tail starts right after
		// it; a prefix found at index 2 or later leaves the value unchanged.
		if (data != null && data.indexOf("192-168-1-23-") > -1 && data.indexOf("192-168-1-23-") < 2) {
			//fix the record
			data = data.substring(0, data.indexOf("192-168-1-23-")) + "192168123"
				+ data.substring(data.indexOf("192-168-1-23-") + 13, data.length()).replace("--", "-");

			if (logger.isDebugEnabled()) {
				logger.debug("Fixed the GUID - " + data);
			}
		}
		return data;
	}

	public String getColumn() {
		return column;
	}

	public String getData() {
		return data;
	}

	public String getRecordid() {
		return recordid;
	}

	public String getOldid() {
		return oldId;
	}

	public String getType() {
		return type;
	}

	/**
	 * @return Returns the isRecordID.
	 */
	public boolean isRecordId() {
		return isRecordID;
	}

	@Override
	public String toString() {
		// Leaves out isRecordID, oldId, dontInsert and shouldReplace, so log lines do not show the
		// clone decision.
		StringBuffer sb = new StringBuffer();
		sb.append("ColumnValue [");
		sb.append("type=").append(type).append("; ");
		sb.append("column=").append(column).append("; ");
		sb.append("data=").append(data).append("; ");
		sb.append("recordid=").append(recordid).append("; ");
		sb.append("isKey=").append(isKey).append("; ");
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Generates a primary key.
	 * @return the primary key
	 * @throws Throwable if an error occurs
	 */
	public String generatePrimaryKey() throws Throwable {
		// Ignores this column's data and returns whatever new key the delegate produces.
		return DatabaseContextDelegate.newPrimaryKey();
	}
}
