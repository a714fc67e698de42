/*
 * Holds one table row as a map from column name to Column, plus flags that record how the row
 * matched rows from another source. setTableName also looks up the table number through
 * TableRecordBeanWorker.getTabnum and caches it in tabnam. TableRecordBeanWorker.compare reads
 * that number to choose how to match, then sets exists and identical and writes existing values
 * onto the columns. The display-string methods fill uniqueValue with a java.rmi.server.UID on
 * first use, and parent, dependants and clonesource link records to one another.
 */
package com.renrevia.foundation.data;

import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.rmi.server.UID;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class TableRecordBean extends TableData{

	public static Logger logger = Logger.getLogger(TableRecordBean.class);

	public static final long serialVersionUID = 280466382906857095L;
	/**
	 * The record type codes skip some numbers, and recordType starts at -1, the same value as
	 * UNKNOWN.
	 */
	public static final int UNKNOWN=-1;
	public static final int CATEGORY=0;
	public static final int USER_GROUP=2;
	public static final int VIEW=3;
	public static final int CHANNEL=5;
	public static final int FORUM=6;
	public static final int DATA_FORM=7;
	public static final int ROLE=8;
	public static final int USER=9;
	public static final int TASK_CONFIG=10;
	private int recordType = -1;

	private boolean existingReference = false; // stores if exist in the target
	                                            // system

	private String tableName = "";

	/**
	 * Keyed by column name, so adding a second Column with the same name replaces the first. The
	 * map is public and can be swapped through setColumns, and TableRecordBeanWorker.clone gives
	 * the copy this same map, so a change made through either record shows in both.
	 */
	public HashMap columns = new HashMap();

	/**
	 * Set by TableRecordBeanWorker.compare together with identical; both stay false until compare
	 * runs.
	 */
	private boolean exists = false;

	private boolean identical = false;

	private boolean intermediateTable = false;

	private String recordid = "";

	private boolean recurse = true;

	/**
	 * Starts at -1 and is only printed by the toString methods.
	 */
	private int depth = -1;

	private String type = "";

	private boolean isnewer = false;

	private TableRecordBean parent = null;

	/**
	 * Stays null until setDependants is called; toString then prints the text null for it.
	 */
	private NSMutableDictionary dependants = null;
	
	private String dispString="";

	private boolean checked = true;

	private boolean cloned = false;

	/**
	 * Package-visible, and TableRecordBeanWorker.clone copies this reference as it is.
	 */
	TableRecordBean clonesource = null;
	private boolean tagged = false;
	private boolean actionPerformed = false;
	private boolean deleted = false;
	
	private boolean alreadyadded = false;
        
        /**
         * Stays null until a getDisplayString overload or setUniqueValue assigns it.
         */
        private String uniqueValue = null;

	public boolean dontInsert = false;

	/**
	 * Table number cached by setTableName. It stays 0 if setTableName is never called, and becomes
	 * -1 for a name that TableRecordBeanWorker cannot resolve. Both values are below 1000, so
	 * compare matches such a record by RECORDID.
	 */
	public int tabnam = 0;

	/**
	 * Returns "" for an absent column. In compare, two records that both lack RECORDID therefore
	 * match each other, because "" equals "".
	 */
	public String getColumnValue(String col) {
		String ret = "";
		Object o = columns.get (col);
		if(o != null){
			ret=((Column)o).value;
		}
		return ret;
	}
        
   /**
    * Its only effect is to give the record a UID-based uniqueValue when that is null or empty. An
    * existing value is kept, and the returned string is always empty.
    */
   public String getDisplayString(){
                if( uniqueValue == null || uniqueValue.equals("")){
                  uniqueValue = (new UID()).toString();
                }
                return "";
        }
        
        //Assigns a unique value when none is set yet; the display string itself is empty
        public String getDisplayString(NSDictionary dict,Connection conn){
                if( uniqueValue == null || uniqueValue.equals("")){
                  uniqueValue = (new UID()).toString();
                }
                return "";
        } 

	/**
	 * Returns null for an absent column, unlike getColumnValue. compare relies on this to skip
	 * columns that the other record does not have.
	 */
	public Column getColumn(String col) {
		Column ret = null;
		Object o = columns.get (col);
		if(o != null){
			ret=(Column)o;
		}
		return ret;
	}

	public Column addColumn(String name, String value, String type, boolean isKey) {
		Column col=new Column(name,value,type,isKey);
		columns.put (name,col);
		return col;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * Also refreshes tabnam, which compare depends on. For a name that is not a constant declared
	 * on TableData, getTabnum returns -1, so compare falls back to RECORDID matching.
	 */
	public void setTableName(String t) {
            tableName=t;
            tabnam=TableRecordBeanWorker.getTabnum(t);
	}

	/**
	 * Lists the table, depth and each column's name and value. HashMap iteration order decides the
	 * column order, so it can differ between records.
	 */
	public String toString(boolean showDependants) {
		String ret=" TABLE :"+tableName+" depth = " +depth;
		Iterator columnIterator = columns.values().iterator();
		while (columnIterator.hasNext()) {
			Column col = (Column)columnIterator.next();
			ret+="  Col="+col.getName()+" Value="+col.getValue()+",";
		}
		return ret;
	}
	
	
	/**
	 * Fuller form that adds uniqueValue, each column's type, any non-empty existing value, the
	 * dependants and the clone flags. clonesource is printed through its own toString, so a chain
	 * of clone sources is printed in full.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer(" TABLE :")
				.append(tableName)
				.append(" depth = ")
				.append(depth);
		ret.append(" uniqueValue =").append(uniqueValue);
		Iterator columnIterator = columns.values().iterator();
		while (columnIterator.hasNext()) {
			Column col = (Column)columnIterator.next();
			ret.append("  Col=")
				.append(col.name)
				.append(" Value=")
				.append(col.value)
				.append(" type= ")
				.append(col.type)
				.append(", \n");
			if(col.existingValue != null && !col.existingValue.equals("")){
				ret.append(" --- existing value=").append(col.existingValue);
			}
		}
		ret.append("\n+++++++\nDEPENDANTS ***")
			.append(dependants)
			.append(" \n-------------\n");
		ret.append(" cloned ").append(cloned).append(" clonesource ").append(clonesource);
		
		return ret.toString();
	}

	public HashMap getColumns() {
		return columns;
	}

	public void setColumns(HashMap columns) {
		this.columns = columns;
	}

	public boolean isExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}

	public boolean isIdentical() {
		return identical;
	}

	public void setIdentical(boolean identical) {
		this.identical = identical;
	}

	public boolean isIntermediateTable() {
		return intermediateTable;
	}

	public void setIntermediateTable(boolean intermediateTable) {
		this.intermediateTable = intermediateTable;
	}

	public String getRecordid() {
		return recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public boolean isRecurse() {
		return recurse;
	}

	public void setRecurse(boolean recurse) {
		this.recurse = recurse;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public boolean isIsnewer() {
		return isnewer;
	}

	public void setIsnewer(boolean isnewer) {
		this.isnewer = isnewer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public TableRecordBean getParent() {
		return parent;
	}

	public void setParent(TableRecordBean parent) {
		this.parent = parent;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getRecordType() {
		return recordType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public boolean isExistingReference() {
		return existingReference;
	}

	public void setExistingReference(boolean existingReference) {
		this.existingReference = existingReference;
	}

	public NSMutableDictionary getDependants() {
		return dependants;
	}

	public void setDependants(NSMutableDictionary dependants) {
		this.dependants = dependants;
	}

	public boolean isCloned() {
		return cloned;
	}

	public void setCloned(boolean cloned) {
		this.cloned = cloned;
	}

	public TableRecordBean getClonesource() {
		return clonesource;
	}

	public void setClonesource(TableRecordBean clonesource) {
		this.clonesource = clonesource;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}               

	public String getUniqueValue() {
		return uniqueValue;
	}

	public void setUniqueValue(String uniqueValue) {
		this.uniqueValue = uniqueValue;
	}

	public boolean isActionPerformed() {
		return actionPerformed;
	}

	public void setActionPerformed(boolean actionPerformed) {
		this.actionPerformed = actionPerformed;
	}

	public boolean isAlreadyadded() {
		return alreadyadded;
	}

	public void setAlreadyadded(boolean alreadyadded) {
		this.alreadyadded = alreadyadded;
	}

	public String getDispString() {
		return dispString;
	}

	public void setDispString(String dispString) {
		this.dispString = dispString;
	}

	public boolean isTagged() {
		return tagged;
	}

	public void setTagged(boolean tagged) {
		this.tagged = tagged;
	}
    
}
