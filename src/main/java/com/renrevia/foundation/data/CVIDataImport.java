/*
 * Declares the operations of an importer for exported records, plus regular expressions that pull
 * records, columns and values out of export text. Each pattern uses (?s) so dot also matches line
 * breaks, and lazy quantifiers so a match stops at the nearest closing tag.
 */
package com.renrevia.foundation.data;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSSet;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public interface CVIDataImport
{
	public static final String INFO_PATTERN =
		"(?s)(<SCEXPORTINFO>.*?</SCEXPORTINFO>)";
	/**
	 * Groups 1 to 3 are the table attribute, the key attribute and the record body. Table must
	 * come before key, and both values must be in single quotes.
	 */
	public static final String RECORD_PATTERN =
		"(?s)<SCEXPORTRECORD.*?table='(.*?)'.*?key='(.*?)'.*?>(.*?)</SCEXPORTRECORD>";
	/**
	 * Groups 1 to 4 are type, name, iskey and the column body, matched only in that attribute
	 * order.
	 */
	public static final String COLUMN_PATTERN =
		"(?s)<SCEXPORTCOLUMN.*?type='(.*?)'.*?name='(.*?)'.*?iskey='(.*?)'.*?>(.*?)</SCEXPORTCOLUMN>";
	public static final String VALUE_PATTERN =
		"(?s)<SCEXPORTVALUE.*?>(.*?)</SCEXPORTVALUE>";

	public static final int MAX_RECORDS_PER_FILE = 100000;

	public int primaryKeyErrorCode();

	public String getSql();

	public NSArray getSqlArray();

	public void getRecords() throws SQLException, IOException;

	public void handleRecord(TableRecordBean table) throws Throwable;

	public String getValue(String match);

	public void handleType(Column col, int err) throws SQLException, IOException;

	public HashMap adjustHashMapForExistingUsers(HashMap colHash);

	public boolean isClone();

	public ImportDataWrapper getWrapper();

	public Hashtable getGuidsTable();

	public String generatePrimaryKey() throws Throwable;

	public StringBuffer getGuidChangedBuffer();

	public NSMutableArray getRecIDsOfContentTextPubsNeedingContentValuesRecreated();

	public StringBuffer getOidChangedBuffer();

	public StringBuffer getCopyResourceFile();

	public NSArray getDataListReplaceList();

	public void setLocaleList(NSSet localeList);

	public NSMutableArray getNewLocales();

	public String getOutfilename();

	public long getCount();

	public int getSuff();
	
	public ArrayList getFilenames();
}
