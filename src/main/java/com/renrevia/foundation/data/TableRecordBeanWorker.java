/*
 * Builds a two-way lookup between table names and numbers when the class loads, by reading the
 * static final int fields declared on TableData. Class initialization fails if two fields share a
 * number. getTableName and getTabnum query the two maps and return "" or -1 when a key is unknown.
 * compare searches a list of candidate records for a match to one record, removes the matched
 * candidate from the list, and records the outcome on the record. clone builds a new
 * TableRecordBean from some of the input's properties.
 */
package com.renrevia.foundation.data;

import com.webobjects.foundation.NSMutableArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class TableRecordBeanWorker {
	public static Logger logger = Logger.getLogger(TableRecordBeanWorker.class);
    /**
     * Both maps are filled only by the static block, so the name and number entries stay mirror
     * images of each other.
     */
    private static final Map<String, Integer> tableNameToNumberMap = new HashMap<String, Integer>();
    private static final Map<Integer, String> tableNumberToNameMap = new HashMap<Integer, String>();
	
	static {
		// getDeclaredFields returns only TableData's own fields, not inherited ones. Fields that
		// are not static final int are skipped. A private constant makes getInt throw
		// IllegalAccessException because no access override is set, and that aborts
		// initialization.
		Class<TableData> clazz = TableData.class;
		String debugMsg = null;
		try {
	        Field[] fields = clazz.getDeclaredFields();
			for (Field f: fields) {
				// Holds the field being processed, so the error log names the field that failed.
				debugMsg = "While processing " + f.getName() + " : " + f.getType();
				if(!Modifier.isStatic(f.getModifiers()) || !Modifier.isFinal(f.getModifiers()) || f.getType() != int.class)
					continue;
				Integer tableNumber = f.getInt(null);
				String tableName = f.getName();
				Integer oldNumber = tableNameToNumberMap.put(tableName, tableNumber);
				String oldName = tableNumberToNameMap.put(tableNumber, tableName);
				String msg = null;
				if(oldNumber != null) {
					msg = "Found duplicate table name [" + tableName + "] with table Numbers: new: [" + tableNumber + "], old=[" + oldNumber + "]";
				}
				// Example: if two constants both hold 5, the second put returns the first name.
				// The resulting IllegalStateException becomes an ExceptionInInitializerError, and
				// after that any use of this class, including TableRecordBean.setTableName, fails.
				if(oldName != null) {
					if(msg != null)
						msg += ", ";
					else
						msg = "";
					msg += "Found duplicate table number [" + tableNumber + "] with table Names: new=[" + tableName + "], old=[" + oldName + "]";
				}
				if(msg != null) {
					throw new IllegalStateException("ERROR: " + msg);
				}
			}
		} catch (IllegalStateException e) {
			logger.error("Cannot initialize table name to table number mapping " + debugMsg, e);
			throw new ExceptionInInitializerError(e);
		} catch (IllegalArgumentException e) {
			logger.error("Cannot initialize table name to table number mapping " + debugMsg, e);
			throw new ExceptionInInitializerError(e);
		} catch (IllegalAccessException e) {
			logger.error("Cannot initialize table name to table number mapping " + debugMsg, e);
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getTableName(int i) {
		String ret = "";
        String tableName = tableNumberToNameMap.get(i);
        if(tableName != null)
        	ret = tableName;
		return ret;
	}

	public static int getTabnum(String t) {
		int tableNumber = -1;
		if (t != null) {
			Integer number = tableNameToNumberMap.get(t);
			if (number != null) {
				tableNumber = number;
			}
		}
		return tableNumber;
	}

	/**
	 * Records with a table number below 1000 match by RECORDID. Other records match only when
	 * every column they share with a candidate has an equal value. A matched candidate is removed
	 * from src, so it cannot match another record, and the method returns the same trb it was
	 * given.
	 */
	public static TableRecordBean compare(TableRecordBean trb, NSMutableArray src) {
		TableRecordBean ttt=null;
		int tab = trb.tabnam;
		if (tab < 1000) {
			String recid = trb.getColumnValue("RECORDID");
			boolean found=false;
			for (int i=0;i<src.count();i++) {
				ttt = (TableRecordBean)src.objectAtIndex(i);
				// The first candidate with an equal RECORDID wins. It is removed just before the
				// break, so the shift in indexes does not matter.
				if (recid.equals(ttt.getColumnValue("RECORDID"))){
					src.removeObject(ttt);
					found=true;
					break;
				}
			}
			if (found) {
				trb.setExists(true);
				boolean identical = true;
				Iterator i = trb.getColumns().values().iterator();
				// Only columns present in both records are compared, and the candidate's extra
				// columns are ignored. Example: trb {RECORDID=7, NAME=a} against {RECORDID=7,
				// NAME=b} gives exists true, identical false, and sets NAME's existing value to b.
				while (i.hasNext()) {
					Column c = (Column)i.next();
					if (ttt.getColumn(c.name) != null
							&& !ttt.getColumnValue(c.name).equals(c.value)) {
						// record is different from the one already existing
						c.setExistingValue(ttt
								.getColumnValue(c.name));
						identical = false;
					}
				}
				trb.setIdentical(identical);
			} else {
				trb.setExists(false);
			}
		
		  return trb;
		} else {
			boolean found = false;
			for (int i = 0; i < src.count(); i++) {
				ttt = (TableRecordBean) src.objectAtIndex(i);
				boolean identical = true;
				Iterator columnIterator = trb.getColumns().values()
						.iterator();
				// The loop stops at the first differing column, but that column keeps the rejected
				// candidate's value as its existing value. After a search, existing values may
				// therefore come from any candidate that was tried.
				while (columnIterator.hasNext()) {
					Column c = (Column) columnIterator.next();
					if (ttt.getColumn(c.name) != null
							&& !ttt.getColumnValue(c.name).equals(
									c.value)) {
						// record is different from the one already
						// existing
						c.setExistingValue(ttt.getColumnValue(c.name));
						identical = false;
						break;
					}
				}
				if (identical) {
					src.removeObject(ttt);
					found = true;
					break;
				}
			}
			// Here exists and identical are always equal. A candidate that shares no columns with
			// trb counts as an identical match.
			trb.setExists(found);
			trb.setIdentical(found);
			return trb;
		}
	}
	
	 /**
	  * Copies the flags, record id, type and table name; setTableName recomputes tabnam. The
	  * columns map, the dependants dictionary and clonesource are shared, not duplicated.
	  * uniqueValue, parent, depth, tagged, deleted and the other fields keep their defaults.
	  */
	 protected Object clone(TableRecordBean in) throws CloneNotSupportedException {
	    	TableRecordBean ret = new TableRecordBean();
	    	ret.setChecked(in.isChecked());
	    	ret.setCloned(in.isCloned());
	    	ret.setClonesource(in.clonesource);
	    	ret.setColumns(in.columns);
	    	ret.setDependants(in.getDependants());
	    	ret.setExistingReference(in.isExistingReference());
	    	ret.setExists(in.isExists());
	    	ret.setIdentical(in.isIdentical());
	    	ret.setIntermediateTable(in.isIntermediateTable());
	    	ret.setIsnewer(in.isIsnewer());
	    	ret.setRecordid(in.getRecordid());
	    	ret.setRecordType(in.getRecordType());
	    	ret.setTableName(in.getTableName());
	    	ret.setType(in.getType());
	    	return ret;
	    }
}
