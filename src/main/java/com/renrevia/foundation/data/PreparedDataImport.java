/*
 * Imports an export image into the database through JDBC prepared statements, one table record at
 * a time. The constructor compiles the XML record patterns and prepares the guid replacement map.
 * For old-style exports it also splits export.data at once into one serialized TableRecordBean
 * file per table (getRecords, writeToTableFile), and it collects site object ids unless merging.
 * Each later handleRecord call prepares the bean for a clone or a plain import, swaps guids,
 * applies per-table fixes in processWholeRecord, binds values with handleType and runs an INSERT;
 * on Oracle, large text values are then written through a locked SELECT and an UPDATE. guidsTable,
 * resourceReplaceDict, contentWithFiles, repositorySchemas and dataids build up across records, so
 * a record can depend on one handled before it.
 */
package com.renrevia.foundation.data;

import com.renrevia.foundation.database.DataBaseTypes;
import com.renrevia.foundation.database.SQLHelper;
import com.renrevia.foundation.exceptions.CVIOException;
import com.renrevia.foundation.utilities.AppendObjectOutputStream;
import com.renrevia.foundation.utilities.DatabaseContextDelegate;
import com.renrevia.foundation.utilities.ExportFileInputStream;
import com.renrevia.foundation.xml.DOMHelper;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSMutableSet;
import com.webobjects.foundation.NSSet;
import com.webobjects.foundation.NSTimestamp;

import java.io.BufferedOutputStream;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * One instance carries the state of one import run, and its per-record fields are overwritten on
 * every handleRecord call, so records must be fed to it one after another.
 */
public class PreparedDataImport implements CVIDataImport {

	/**
	 * Static and replaceable through setLogger, so a replacement applies to every instance.
	 */
	public static Logger logger = Logger.getLogger(PreparedDataImport.class);
	/**
	 * Set only for old-style exports; the per-table files are written next to it.
	 */
	private File exportDataFile;

	/**
	 * These patterns are static but recompiled by every constructor, so the setters below only
	 * hold until the next instance is created.
	 */
	private static Pattern recordPattern = null;

	private static Pattern columnPattern = null;

	private static Pattern valuePattern = null;

	private static Pattern infoPattern = null;

	/**
	 * First character a letter or underscore, then letters, digits, _, $ or #; "CONTENT_TEXT"
	 * passes, while "1TAG" or "A B" makes checkIdentifier throw.
	 */
	private static final Pattern identifierPattern = Pattern.compile("[A-Za-z_][A-Za-z0-9_$#]*");

	/**
	 * Returned as text by getSql; each constructor starts it empty.
	 */
	public StringBuffer sql = null;

	public String quoteident = "'";
	/**
	 * Filled from the export stream's total after getRecords finishes.
	 */
	public long count = 0;
	private NSMutableArray sqlArray = new NSMutableArray();
	private Connection conn = null;

	/**
	 * Chooses between prepareTRBForRepositoryClone and prepareTRBForNonRepositoryCloneImport, and
	 * decides whether guids not yet seen get freshly generated keys.
	 */
	boolean clone = false;
	// store all the guids to be replaced
	public Hashtable guidsTable = new Hashtable();
	/**
	 * Source of the import settings, the replacement dictionaries and the site and tag object id
	 * handlers used below.
	 */
	ImportDataWrapper wrapper = null;

	/**
	 * store all the guids you see that change
	 */
	public StringBuffer guidChangedBuffer = new StringBuffer();

	/**
	 * store which object ids were replaced
	 */

	public StringBuffer oidChangedBuffer = new StringBuffer();

	/**
	 * copy commands for the file folders of the contentWithFiles set, whose
	 * path changes during a clone.
	 */
	public StringBuffer copyResourceFile = new StringBuffer();

	/**
	 * this is the source path in the export image where the content folder
	 * records exist.
	 */
	private static String sourceLivePath = "source/content/live/";

	/**
	 * Prefix of the staging copy source in the cp lines built for table code 42 records.
	 */
	private static String sourceStagingPath = "source/content/staging/";

	/**
	 * this is the destination path in the import repository where the content
	 * folder records will be copied into
	 */
	private static String destinationLivePath = "destination/content/live/";

	/**
	 * Destination prefix for those staging copies.
	 */
	private static String destinationStagingPath = "destination/content/staging/";

	/**
	 * Read and written only through its static accessors.
	 */
	private static String copyCommand = null;

	// record ids mapped to their replacement reference keys or names.
	public NSMutableDictionary resourceReplaceDict = new NSMutableDictionary();

	/**
	 * Upper-cased table names whose records getRecords parses but never writes to a table file;
	 * the constructor seeds two names.
	 */
	public NSMutableSet entitiesToOmit = new NSMutableSet();

	/**
	 * just as the method name says, this holds record ids for the content text
	 * pubs that need to have their content values recreated
	 */
	private NSMutableArray recIDsOfContentTextPubsNeedingContentValuesRecreated = new NSMutableArray();

	/**
	 * Only handed out by getDataListReplaceList.
	 */
	public NSMutableArray datalistReplaceList = new NSMutableArray();

	/**
	 * Never null after the constructor or setLocaleList, which both swap null for an empty set.
	 */
	public NSSet existingLocales = new NSSet();

	public NSMutableArray newLocales = new NSMutableArray();

	/**
	 * Closed in getRecords' finally block; writeToTableFile uses its own local stream.
	 */
	private ObjectOutputStream oos = null;

	public String outfilename = "";

	/**
	 * Only reached through getSuff and setSuff.
	 */
	int suff = 0;

	/**
	 * Read from the logger once, so a later change of log level does not switch the debug output
	 * here.
	 */
	public boolean isdebug = logger.isDebugEnabled();

	public boolean exprepos = false;

	String currUserName = "";
	/**
	 * Lower bound for imported timestamps; handleType raises any earlier date to this one
	 * (1900-01-01 01:01:01 in a GMT-5 zone).
	 */
	NSTimestamp ear = new NSTimestamp(1900, 1 // January
			, 1, 1, 1, 1, TimeZone.getTimeZone("GMT-5"));
	/**
	 * For tracking what datalist ids are involved in an import operation.
	 */
	ArrayList dataids = new ArrayList();

	/**
	 * The wrapper's guid map after adjustHashMapForExistingUsers; guidReplacement maps column
	 * values through it before consulting guidsTable.
	 */
	HashMap replaceMap = null;

	/**
	 * Per-record state: table and currTRB name the record being handled, stmt is the INSERT kept
	 * for consecutive records of lasttable, and procclobs counts executed CLOB updates.
	 */
	String table="";
	TableRecordBean currTRB=null;
	PreparedStatement stmt = null;
	boolean oracle = DataBaseTypes.isOracle();
	public int  procclobs=0;
	String lasttable ="";
	/**
	 * Order matters here: clone and exprepos are read before the map is adjusted, because
	 * adjustHashMapForExistingUsers uses them.
	 */
	public PreparedDataImport(Connection conn, File rootDir,
			ImportDataWrapper wrapper) throws SQLException, IOException {
		this.conn = conn;
		this.wrapper = wrapper;
		// Copied from the wrapper but replaced with an empty set when null, so later lookups need
		// no null check.
		existingLocales = wrapper.localeListIds;
		if (existingLocales == null)
			existingLocales = new NSSet();
		clone = wrapper.getClone();

		exprepos = wrapper.getExportRepository();
		currUserName = wrapper.getCurrentName();
		sql = new StringBuffer();
		// (?s) lets . cross line breaks and the lazy .*? ends each match at the nearest closing
		// tag; group 1 is the table attribute, group 2 the key and group 3 the record body, e.g.
		// table='tag' gives "tag".
		recordPattern = Pattern
				.compile("(?s)<SCEXPORTRECORD.*?table='(.*?)'.*?key='(.*?)'.*?>(.*?)</SCEXPORTRECORD>");
		// The attributes must appear in the order type, name, iskey; group 4 is the column body
		// that still holds the SCEXPORTVALUE element.
		columnPattern = Pattern
				.compile("(?s)<SCEXPORTCOLUMN.*?type='(.*?)'.*?name='(.*?)'.*?iskey='(.*?)'.*?>(.*?)</SCEXPORTCOLUMN>");

		valuePattern = Pattern.compile("(?s)<SCEXPORTVALUE.*?>(.*?)</SCEXPORTVALUE>");

		// The adjusted map is stored back into the wrapper and also cached in replaceMap for
		// guidReplacement.
		wrapper.setGuidReplacementMap(this.adjustHashMapForExistingUsers(wrapper.getGuidReplacementMap()));
		this.replaceMap = wrapper.getGuidReplacementMap();

		// Runs after the map adjustment, so for a clone into this repository the source repository
		// guid always maps to the current one, overriding any key generated for it above.
		if (clone && !exprepos) {
			guidsTable.put(wrapper.getSourceRepositoryGUID(), wrapper
					.getCurrentRepositoryGUID());
		}

		entitiesToOmit.addObject("SEARCHATTRIBUTE");
		entitiesToOmit.addObject("CONTENTINDEXDATA");

		// Splitting happens inside the constructor, so every per-table file exists before the
		// first handleRecord call.
		if (wrapper.isOldStyleExport) {
			exportDataFile = new File(rootDir, "export.data");
			this.getRecords();
		}
		// the tag and site object ids of the current repository are only
		// collected if we are not doing a merge.
		if (!wrapper.isMerge()) {
			// A failure here is logged and swallowed, leaving wrapper.siteOidTable as it was.
			try {

				// Filled by getObjectIDs with object id as key and record id as value.
				NSMutableDictionary siteObjIds = new NSMutableDictionary();
				// wrapper.tagOidTable stays the wrapper's own map of original to new tag object id roots.
				getObjectIDs("SITE", siteObjIds);
				wrapper.siteOidTable = siteObjIds;

			} catch (SQLException e) {
				logger.error(e, e);
			}
		}
	}

	
	/**
	 * for determining if a primary key error code occured during an insert.
	 */
	public int primaryKeyErrorCode() {
		// Gives the vendor error code for a duplicate key: 1 for database type 1, 2627 for type 3
		// and -1 for any other type, to be compared with SQLException.getErrorCode().
		int result = -1;

		switch (DataBaseTypes.getDbType()) {
			case 1:
				result = 1;
			break;
			case 3:
				result = 2627;
			break;
		}

		return result;
	}

	public String getSql() {
		return sql.toString();
	}

	public NSArray getSqlArray() {
		return sqlArray;
	}

	/**
	 * Only printed in getRecords' debug output.
	 */
	public NSMutableDictionary localeGuidReplace = new NSMutableDictionary();

	/**
	 * Reads export.data chunk by chunk, runs recordPattern over each chunk and appends every
	 * matched record to the file named after its table. Any exception is logged and rethrown as an
	 * IOException naming the bean being built at the time.
	 */
	public void getRecords() throws IOException {
		ExportFileInputStream ef = null;
		try {
			FileInputStream fis = new FileInputStream(exportDataFile);
			ef = new ExportFileInputStream(fis);
			String xmldata = "";
			Matcher matcher = null;
			TableRecordBean trb = null;
			int counter = 0;
			// readNextChunk returns null at end of stream, which ends the loop.
			while ((xmldata = ef.readNextChunk()) != null) {
				matcher = recordPattern.matcher(xmldata);
				if (matcher != null) {
					while (matcher.find()) {
						// groupCount is a property of the pattern, so this only fails if
						// setRecordPattern installed a pattern with a different number of groups.
						if (matcher.groupCount() == 3) {
							// An invalid name throws a SQLException here, which the catch below
							// turns into an IOException; the checked name is both the table and
							// the file name.
							table = checkIdentifier(matcher.group(1).toUpperCase());

							trb = this.buildTRB(matcher);

							// Omitted tables are still parsed by buildTRB before being dropped.
							if (!entitiesToOmit.containsObject(table)) {

								// For a TAG record the bean lands in a file called TAG next to
								// export.data.
								writeToTableFile(new File(exportDataFile.getParentFile(), table).getPath(), trb);
								counter++;
							}
							trb = null;

						} else {
							if (isdebug)
								logger
										.debug("---- ilegal number of attributes for this record ---"
												+ matcher.groupCount());
						}

					}
					matcher = null;
					xmldata = null;
				}
			}
			// Copied before closing so getCount reports how many records the stream read.
			this.count = ef.total;
			ef.close();
			if (isdebug)
				logger.debug("Here is my locale dictionary - "+ localeGuidReplace);
		} catch (Exception e) {

			logger.error("WRITING TRB " + currTRB, e);
			throw new IOException("WRITING TRB " + currTRB, e);
		}
		finally {
			if (ef != null)
				ef.close();
			try {
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * Holds each per-table file path once, in the order it was first written.
	 */
	public ArrayList getFilenames() {
		return filenames;
	}

	ArrayList filenames = new ArrayList();

	/**
	 * Opens the file in append mode for each bean. ObjectOutputStream writes a stream header when
	 * created, so it is used only while the file is missing or empty and AppendObjectOutputStream
	 * for every later bean.
	 */
	public void writeToTableFile(String filename, TableRecordBean trb)
			throws IOException {
		ObjectOutputStream oos = null;

		try {
			File f = new File(filename);
			// A file that exists but is empty still counts as new and gets the header.
			boolean streamChoice = f.exists() && f.length() > 0;
			FileOutputStream fos = new FileOutputStream(f.toString(), true);

			BufferedOutputStream bos = new BufferedOutputStream(fos);

			if (streamChoice) {
				oos = new AppendObjectOutputStream(bos);
			} else {
				oos = new ObjectOutputStream(bos);
			}

			oos.writeObject(trb);

			oos.flush();

			// Linear search; each path is added only on its first write.
			if (!filenames.contains(filename))
				filenames.add(filename);
		} catch (IOException e) {
			logger.error("Exception writing " + trb + " to file " + filename, e);
			throw e;
		} finally {
			// Closing the object stream also closes the buffered and file streams under it and
			// flushes them; a failure here is logged and rethrown.
			try {
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				logger.error("Failed closing " + filename, e);
				throw e;
			}

		}
	}

	/**
	 * Builds table record bean that will then be used to create sql statement.
	 * 
	 * @param m
	 */
	private TableRecordBean buildTRB(Matcher m) {

		// Stored in the field as well, so getRecords' error message can name the bean that failed.
		currTRB = new TableRecordBean();
		currTRB.setTableName(table.toUpperCase());

		// These tabnam checks read the bean right after setTableName.
		boolean contentchannel = (currTRB.tabnam == 63);
		boolean datalist = (currTRB.tabnam == 19);


		// Group 3 of recordPattern is the record body holding the SCEXPORTCOLUMN elements.
		String s = m.group(3);

		// now process each column
		Matcher matcher = columnPattern.matcher(s);
		while (matcher.find()) {
			if (matcher.groupCount() == 4) {
				// get the value of the columns
				String dater = this.getValue(matcher.group(4));

					// Marks a column to leave out of the bean.
					boolean prev=false;
				String n = matcher.group(2);

				/**
				 * this content channel column is stripped out of the import.
				 */
				if (contentchannel) {
					 // For table code 63 only this one column is dropped while parsing;
					 // handleRecord drops three more at insert time.
					 if (n.equals("NOTIFYAUTHORONREJECTED")) prev=true;

				} else if (datalist) {

					if (!dataids.contains(n))
						dataids.add(n);
				}

				// A column is a key when iskey, trimmed, equals "TRUE" in any case: " true "
				// counts, "yes" does not.
				String ki = matcher.group(3);

				// The value passed on may be null when the column body has no SCEXPORTVALUE
				// element.
				if (!prev) {
					currTRB.addColumn(n, dater ,matcher.group(1),((ki != null) && ki
							.trim().equalsIgnoreCase("TRUE")));
				}

			}
		}
		return currTRB;	
	}

	/**
	 * Clears the datalist id of a datalist attribute unless the datalist is
	 * part of the import or already exists on the system.
	 */
	private void datalistCheck()
	{
		// Only table code 83 beans are checked, using their DATALISTID column.
		if (currTRB.tabnam == 83) // it's the datalist attribute column
		{
			Column c = currTRB.getColumn("DATALISTID");

			// The id is kept if it is among the collected datalist ids, whether as its new value
			// or as its value before replacement.
			if ((dataids != null)
					&& (dataids.contains(c.getValue()) || dataids.contains(c.getExistingValue()))) {
				if (isdebug)
					logger.debug("Going to inport this data list "+ c.getValue());

			} else {
				//datalist does not exist in the incoming list
				//does it exist on the system?
				//if not clear it.
				NSSet nset = wrapper.systemDataListIds;
				// Otherwise it is kept only if the datalist already exists on the system,
				// according to the wrapper's id set.
				if ((nset != null) && (nset.containsObject(c.getValue())))
				{
					//datalist is existing on the repository so nothing to do
				}
				else {
					if (isdebug)
						logger.debug(" Cannot find this data list...do not import");
					// An empty value, which handleType binds as SQL NULL for a type 1 column.
					c.setValue("");
				}
			}
		}
	}

	/**
	 * Per-record working fields of handleRecord, reset at its start and cleared at its end.
	 */
	StringBuffer sb = null;
	HashMap recList = null;
	StringBuffer valuesBuffer = null;
	ArrayList values = null;
	ArrayList clobs = null;
	HashMap statements=new HashMap();
	
	/**
	 * The cached CLOB UPDATE statement, prepared again together with clobstatement whenever
	 * changedStmt is set.
	 */
	PreparedStatement stmt2 = null;

	/**
	 * Set whenever the INSERT is prepared for a new table, so the CLOB path rebuilds its SELECT
	 * and UPDATE for that table.
	 */
	boolean changedStmt = false;
	
	StringBuffer sqlSelectBuffer=null;
	StringBuffer updateSqlBuffer=null;
	
	PreparedStatement clobstatement =null;
	/**
	 * Set by handleType when an empty CLOB placeholder was bound, meaning the real text still has
	 * to be written.
	 */
	boolean procclob = false;
	
	
	/**
	 * Builds "INSERT INTO T ( c1, c2 ) values ( ?, ? )" from the bean's columns, replacing guids
	 * while cloning, then runs processWholeRecord on the same Column objects before binding. The
	 * prepared INSERT is reused while consecutive records share a table, so those records must
	 * produce the same columns in the same order.
	 */
	public void handleRecord(TableRecordBean trb) throws Exception {

		this.table = trb.getTableName();
		currTRB = trb;
		recList = new HashMap();
		sb = new StringBuffer();
		// The table name is checked because it is joined into the SQL text.
		sb.append("INSERT INTO ").append(checkIdentifier(table)).append(" ");

		values = new ArrayList();
		boolean addComma = false;
		valuesBuffer = new StringBuffer();

		// Must run before the column loop, because it sets the shouldReplace and dontInsert flags
		// that loop reads.
		if (clone) {
			prepareTRBForRepositoryClone();
		} else {
			prepareTRBForNonRepositoryCloneImport();
		}
		clobs = new ArrayList();

		String recordID = null;
		boolean skipInsert = false;

		boolean discboardlocale = (currTRB.tabnam == 1131);


		// Column names and placeholders are both built in this one pass, so the list order matches
		// the parameter order.
		Iterator r = trb.getColumns().values().iterator();
		String name = "";
		String value = "";
		while (r.hasNext()) {
			Column c = (Column) r.next();
			value = c.getValue();
			name = c.getName();
			/**
			 * these content channel columns are not imported
			 */

			if ((trb.tabnam == 63)
					&& (name.equals("NOTIFYAUTHORONREJECTED")
							|| name.equals("NOTIFYGROUPONREJECTED")
							|| name.equals("NOTIFYGROUPONAPPROVAL") || name
							.equals("CHECKOUTRECORDLOCKING"))) {
				// These four table code 63 columns are left out of both the column list and the
				// placeholders.
				continue;
			}

			// Only non-empty values are considered for replacement; empty and null values still
			// become columns.
			if ((value != null) && (value.length() > 0)) {
				// RECORDID values of table code 19 records join dataids, each once.
				if (trb.tabnam == 19) {
					logger.debug("Getting datalist)");
					if (name.equalsIgnoreCase("RECORDID")
							&& !dataids.contains(value))
						dataids.add(value);
				}
				if (clone && c.shouldReplace) {
					/**
					 * i've got to case on value . this can be the value we want
					 * ie , the actual guid not a replacement
					 */
					if ((c.value == null) || c.value.equals("-1")
							|| c.value.equals("-5")) {
						/**
						 * We need the actual value, not a replacement.
						 */
						value = c.value;
					} else // continue as usual.
					{
						logger.debug("= value = " + value + " c.value "+ c.value);
						// The first time an old guid is seen a new key is generated and kept, so
						// every later reference gets the same key: A first yields new key K and
						// stores A→K, and a later A reuses K. If A is the source repository guid,
						// the wrapper also learns K as the new repository guid.
						String guidToUse = (String) guidsTable.get(value);
						if (guidToUse == null) {
							guidToUse = this.generatePrimaryKey();
							guidsTable.put(value, guidToUse);
							if (value.equals(wrapper.getSourceRepositoryGUID())) {
								wrapper.setNewRepositoryGUID(guidToUse);
							}
						}
						guidChangedBuffer.append("Generating new guid: ")
								.append(value).append(" --> ").append(guidToUse)
								.append("\n");
						logger.debug("Generating new guid: "
								+ value + " --> " + guidToUse + "\n");
						// The old guid is kept on the column because processWholeRecord looks up
						// channels and copy paths by it.
						c.setExistingValue(value);
						c.setValue(guidToUse);
						value = guidToUse;
					}

				}
			}
			/**
			 * TAGID is renamed to LOCALEID here.
			 */
			if ((currTRB.tabnam == 1131) && name.equalsIgnoreCase("TAGID")) {
				// Renamed before recList and the SQL text see the column, so both use LOCALEID.
				c.setName("LOCALEID");
				name = "LOCALEID";
			}

			// A bean marked dontInsert yields no SQL at all, although any guid replaced for its
			// first column above is already stored in guidsTable.
			if (trb.dontInsert) {
				skipInsert = true;
				break;
			}

			// The first column opens the list; later ones add a comma to both the names and the
			// placeholders.
			if (!addComma) {
				addComma = true;
				sb.append("( ");
			} else {
				sb.append(", ");
				valuesBuffer.append(", ");
			}
			// recList and values hold the same Column objects, so changes made through recList in
			// processWholeRecord reach the bound values.
			recList.put(name, c);

			// getting the name
			sb.append(checkIdentifier(name));
			// Type 4 columns are gathered for the Oracle CLOB follow-up.
			if (c.ctype == 4) clobs.add(c);

			if (name.equals("RECORDID")) {
				// This value is already the replaced guid when cloning and serves as the key of
				// the CLOB update.
				recordID = value;
			}

			values.add(c);

			valuesBuffer.append("?");
			c=null;
		}
		if (!skipInsert) {
			// Runs after all columns are gathered and before binding, so its per-table changes are
			// what gets inserted.
			processWholeRecord();

			sb.append(" ) values ( ");
			sb.append(valuesBuffer);
			sb.append(" )");

			if (isdebug)
				logger.debug("STATEMNT = " + sb.toString());
			// The statement is prepared again only when the table changes from the previous
			// record.
			if (stmt == null || !table.equals(lasttable)) {
				if (stmt != null) 	stmt.close();
				stmt = conn.prepareStatement(sb.toString());
				lasttable=table;
				changedStmt= true;
			
			} 
			Iterator it = values.iterator();
			
			boolean skip =false;
			procclob = false;
			int ii=0;
			while (it.hasNext()) {

				Column c = (Column) it.next();

				// JDBC parameters start at 1, hence ii+1.
				handleType(c, ii+1);

				// A table code 46 VALUE longer than 595 characters in a bean with CONTENTTEXTPUBID
				// queues that id, once, for recreation and skips the insert: 600 characters skip
				// it, 595 do not.
				if (( this.currTRB.tabnam == 46)
							&& c.getName().equalsIgnoreCase("VALUE")) {

						if ((c.getValue() != null) && c.getValue().length() > 595) 
						{

							Column val2 = this.currTRB.getColumn("CONTENTTEXTPUBID");
							if (val2 != null) 
							{
								if (isdebug)
									logger.debug("Adding this to the contentValue to be created array "+ val2);
								if (!this.recIDsOfContentTextPubsNeedingContentValuesRecreated.containsObject (val2.getValue()))
											recIDsOfContentTextPubsNeedingContentValuesRecreated.addObject(val2.getValue());

									// since this is a large content value, let
									// the
									// recreation statement handle the inserting.
								skip = true;

							}
						}
				}			

				ii++;
			}	
			try {
				// Parameters are cleared only after a run, so the next record binds every index
				// anew.
				if (!skip) 
				{
					stmt.executeUpdate();
					stmt.clearParameters();
					if (isdebug)	logger.debug(" Executed "+table);
				}
				else
				if (isdebug)	logger.debug(" Skipped "+table);
			}
			catch (SQLException sqlException) {
				throw sqlException;
			}
				
						// The follow-up needs an executed insert, an empty CLOB placeholder bound
						// for this record, Oracle and at least one type 4 column. For columns BODY
						// and NOTES it builds "SELECT BODY, NOTES FROM T WHERE RECORDID=? FOR
						// UPDATE NOWAIT" and "UPDATE T SET BODY=? , NOTES=?  WHERE RECORDID=?",
						// covering every type 4 column, large or not.
						if (!skip && procclob && oracle && clobs.size() > 0) 
							{
								// just execute the one at the end of the build.
							procclob = false;
							// Without a table change the SELECT and UPDATE prepared for that table
							// are reused.
							if(changedStmt)
							{
								updateSqlBuffer= new StringBuffer();
								sqlSelectBuffer = new StringBuffer();
								sqlSelectBuffer.append( "SELECT ");
								updateSqlBuffer.append( "UPDATE ").append(table).append(" SET ");
								Iterator e = clobs.iterator();		
								while (e.hasNext())
								{
									Column val= (Column)e.next();
									sqlSelectBuffer.append(val.getName());
									updateSqlBuffer.append(val.getName()).append("=? ");
									if (e.hasNext()) 
									{
										sqlSelectBuffer.append(", ");
										updateSqlBuffer.append(", ");
									}
								}
								sqlSelectBuffer.append(" FROM ").append(table).append(" WHERE RECORDID=? FOR UPDATE NOWAIT");
								updateSqlBuffer.append(" WHERE RECORDID=").append("?");
								if (clobstatement != null) clobstatement.close();
								clobstatement= conn.prepareStatement(sqlSelectBuffer.toString());
							}
							
							// Selects and locks the row just inserted; NOWAIT makes the query fail
							// rather than wait for another lock.
							clobstatement.setString(1,recordID) ;


							ResultSet rs =clobstatement.executeQuery();
							if(changedStmt)
							{
								if (stmt2 != null) stmt2.close();
								stmt2 = conn.prepareStatement(updateSqlBuffer.toString());
								changedStmt=false;
							}	
									 
							if (isdebug)
							{
								logger.debug("sqlSelectBuffer = "+sqlSelectBuffer);
								logger.debug("updateSqlBuffer = "+updateSqlBuffer);		
							}
							// Each returned locator is filled with its column's text and bound at
							// the same position, then RECORDID goes in last, at clobs.size()+1.
							while(rs.next())
							{
								int updateIndex= 1;
								Iterator iter= clobs.iterator();		
								while (iter.hasNext())
								{
									Column val= (Column)iter.next();
									Clob clob = rs.getClob(updateIndex);

									SQLHelper.setValueToClob(clob, val.getValue());	
									stmt2.setClob(updateIndex,clob);
									updateIndex++;
								}	
								stmt2.setString(updateIndex, recordID);
								
								
							}
							try
							{
								// procclobs counts only updates that succeeded.
								stmt2.executeUpdate();
								procclobs++;
							}
							catch (SQLException sqlException) {
								throw sqlException;
							} 
							finally {
								// Parameters and the result set are released whether or not the
								// update succeeded.
								stmt2.clearParameters();
								rs.close();
								clobstatement.clearParameters();
								rs=null;
							}
						}
		}

		// Dropped so the next record starts from fresh buffers.
		clobs = null;
		values = null;
		sb = null;
		valuesBuffer = null;
	}

	
	/**
	 * Accepts only names matching identifierPattern and throws for null or anything else; table
	 * and column names are joined into SQL text, so only this check keeps them to plain
	 * identifiers.
	 */
	private static String checkIdentifier(String name) throws SQLException {
		if (name == null || !identifierPattern.matcher(name).matches()) {
			throw new SQLException("Invalid table or column name: " + name);
		}
		return name;
	}

	/**
	 * Returns the text of the first SCEXPORTVALUE element, or null when there is none:
	 * "<SCEXPORTVALUE n='1'>abc</SCEXPORTVALUE>" gives "abc".
	 */
	public String getValue(String data) {
		
		String result = null;
		Matcher matcher = valuePattern.matcher(data);
		if (matcher.find())
			if (matcher.groupCount() == 1)
					result = matcher.group(1);
		
		return result;
	}

	/**
	 * @param c
	 * @param index
	 * @throws SQLException
	 * @throws IOException 
	 */
	final public void handleType(Column c, int index) throws SQLException, IOException {
		String value = c.getValue();
		if ((c != null) && (value != null)&& (stmt != null)) {
			
			int type = c.ctype;
			logger.debug("ctype "+type);

			// Type 1 is text, with the empty string bound as SQL NULL.
			if (type == 1) {
				if (value.length() < 1) {
					if (isdebug)
						logger.debug("set #" + (index) + " " + c.getName()
								+ " to N U L L ");
					stmt.setString(index, null);
				} else {
					if (isdebug)
						logger.debug("set #" + (index) + " " + c.getName()
								+ " to " + value);
					stmt.setString(index, value);
				}

			} else if (type == 4) {

				// On Oracle the limit is counted in UTF-8 bytes, not characters: 1500 three-byte
				// characters make 4500 bytes and take the CLOB path, while 4000 ASCII characters
				// still go as a stream.
				if (DataBaseTypes.isOracle())
				{
					if (value.getBytes("UTF-8") != null && value.getBytes("UTF-8").length > 4000)
					{
						logger.debug("CLOB- SIZE " + value.getBytes("UTF-8").length);
						// Only an empty CLOB goes into the INSERT; handleRecord writes the text
						// afterwards through the locked row.
						stmt.setClob(index, SQLHelper.getEmptyClob());
						 procclob = true;
					}
					else
					{
						 // The stream length is given in characters.
						 stmt.setCharacterStream(index, new CharArrayReader(value.toCharArray()), value.length());
					}
				}
				else
					stmt.setString(index, value);
			} else if (type == 5)
			{
				// Type 5 is bound as a plain string, with no empty-to-NULL mapping.
				stmt.setString(index, value);
				if (isdebug) 	logger.debug("set #" + (index) + " " + c.getName() + " to " + value);
			} else if (type == 2) {
				// A dot picks double, otherwise long: "12.50" binds 12.5 and "42" binds 42, while
				// "1e5" fails Long.parseLong and is rethrown as a SQLException naming the column.
				if ((value != null) && value.length() > 0) {

					try {
						if (value.indexOf(".") > -1) {
							stmt.setDouble(index, Double.parseDouble(value));
						} else {
							stmt.setLong(index, Long.parseLong(value));
						}
						if (isdebug)
							logger.debug("set #" + (index) + " "+ c.getName() + " to " + value);
					} catch (Exception e) {
						logger.error(e, e);
						throw new SQLException("Invalid numeric value for " + c.getName() + ": " + value, e);
					}
				} else {
					// An empty numeric value becomes a typed NULL.
					stmt.setNull(index,java.sql.Types.NUMERIC);
				}

			} else if (type == 3) {
				// The value is epoch milliseconds; "0" (1970) is kept, while "-3000000000000"
				// (around 1874) is raised to ear. Non-numeric text throws NumberFormatException
				// unwrapped.
				if (value.trim().length() > 0) {
					NSTimestamp date = new NSTimestamp(Long.parseLong(value));
					if (date.before(ear))
						date = ear;

					stmt.setTimestamp(index, date);
					if (isdebug)	logger.debug("set #" + (index) + " " + c.getName() + " to "	+ date);
				} else {
					stmt.setNull(index,java.sql.Types.TIMESTAMP);
				}

			} else {
				if (isdebug)
					logger.debug("DATA TYPE NOT FOUND: " + type);
				// Unknown type codes fall back to setObject with the string.
				stmt.setObject(index, value);

			}

		} else {
			if (isdebug)
		
				logger.debug("VALUE IS NULL");
		}

		
	}

	/**
	 * Filled with record ids of table code 9 records whose channel has files; table code 42
	 * records are checked against it by their CONTENTID.
	 */
	NSMutableSet contentWithFiles = new NSMutableSet();

	/**
	 * Record ids of table code 29 records owned by the source repository; only table code 83
	 * records whose SCHEMAID is in this set get their xpath fixed.
	 */
	NSMutableSet repositorySchemas = new NSMutableSet();

	/**
	 * Maps a non-empty column value first through replaceMap and then through guidsTable. With
	 * replaceMap {U1→U2} and guidsTable {U2→U9}, U1 becomes U2 and then U9. A value in neither
	 * gets a new key when cloning (stored for reuse) and is otherwise left alone; a failed key
	 * generation is logged and leaves the value unchanged.
	 */
	private void guidReplacement(String colname)
	{
		Column val = (Column) recList.get(colname);
		if ((val != null) && (val.getValue() != null)
				&& (val.getValue().length() != 0)) {

                            if ((replaceMap != null )&&( replaceMap.containsKey(val.getValue()))) {
				if (isdebug)
					logger.debug("Contains " + this.table);
				String valcheck = val.getValue();
				val.setValue((String) replaceMap.get(valcheck));
				if (!valcheck.equalsIgnoreCase(val.getValue())) {
					String check = (String) guidsTable.get(val.getValue());
					if (isdebug)
						logger.debug("check = " + check);
					if (check != null) {
						val.setValue(check);
					}
				}

			} else {
				{
					String check = (String) guidsTable.get(val.getValue());
					if (check != null) {
						val.setValue(check);
					}
					else
					if (clone)
					{
						try 
						{
							String dat = this.generatePrimaryKey();
							guidsTable.put(val.getValue(), dat);
							val.setValue(dat);
						} 
						catch (CVIOException e)
						{
							logger.error(e, e);
						}
					}
				}
			}
			
			recList.put(colname, val);

			if (isdebug)
				logger.debug(" Replaced with " + val.getValue());
		}
	}
	/**
	 * Applies the per-table changes after the INSERT column list is built; negative table codes
	 * get none. Several branches read entries that earlier records put into resourceReplaceDict or
	 * repositorySchemas, so the import order of tables matters.
	 */
	private void processWholeRecord() throws Exception {

		if (currTRB.tabnam >= 0) 
		{
			if (currTRB.tabnam ==9)
			{
				Column c = (Column) recList.get("CONTENTCHANNELID");
				// if this is a clone operation this attribute is iteresting
				if (this.clone
						&& wrapper.doesChannelHasFiles(c.getExistingValue())) 
				{
					c = (Column) recList.get("RECORDID");
					this.contentWithFiles.addObject(c.getValue());
					this.copyResourceFile.append("cp -r ").append(
							sourceLivePath).append(c.getExistingValue())
							.append(" ").append(destinationLivePath).append(c.getValue())
							.append("\n");
				}	
				// Applied to table code 9 records whether cloning or not.
				guidReplacement("USERID");
			}
			else if (this.currTRB.tabnam == 42)
			{

				// if this is a clone operation this attribute is iteresting
				Column c = (Column) recList.get("CONTENTID");
				// A matching table code 42 record adds a staging copy line built the same way from
				// its old and new RECORDID.
				if (this.clone
						&& this.contentWithFiles.containsObject(c
								.getExistingValue())) {
					c = (Column) recList.get("RECORDID");
					copyResourceFile.append("cp -r ").append(
							sourceStagingPath).append(c.getExistingValue())
							.append(" ").append(destinationStagingPath).append(
									c.getValue()).append("\n");

				}	
				guidReplacement("CHECKEDOUTBYID");
				guidReplacement("USERID");
				guidReplacement("OWNERID");
			}
			else if (this.currTRB.tabnam == 8
						|| this.currTRB.tabnam == 60
						|| this.currTRB.tabnam == 1016
						|| this.currTRB.tabnam == 1054
						|| this.currTRB.tabnam == 1020
						|| this.currTRB.tabnam == 1094
						) 
			{
				// These six table codes only get their USERID mapped.
				guidReplacement("USERID");
			} 
			else if (this.currTRB.tabnam == 24) 
			{
				Column val = (Column) recList.get("ISACTIVE");
				if (val != null)
				{
					// Table code 24 records are always inserted inactive.
					val.setValue("F");
					recList.put("ISACTIVE", val);
				}
				if (this.clone)
				{
					val = (Column) recList.get("GROUPNAME");
					if (val != null) 
					{

						String ts = wrapper.getNewRepositoryRefKey();
						// The group name is replaced only when the wrapper has a non-empty new
						// repository reference key.
						if (ts != null && ts.length() > 0) 
						{
							val.setValue(wrapper.getNewRepositoryRefKey());
							recList.put("GROUPNAME", val);
						}
					}
				}
			}

			Column c = null;
			// Codes 1 and 0 take the object id branch at the end; all others go through the
			// per-table renames below.
			if ((this.currTRB.tabnam != 1) && (this.currTRB.tabnam != 0)) 
			{
				if (this.exprepos && currTRB.tabnam == 51) 
				{
					Column attid = (Column) recList.get("SITEID");
					// resourceReplaceDict maps record ids to new reference keys or names, so this
					// only works once the site record that set the entry has already been handled.
					String newResource = (String) resourceReplaceDict.objectForKey(attid.getValue());
					if (newResource != null) 
					{
						c = (Column) recList.get("NAME");
						c.setValue(newResource);					
					}
				}
				else if (this.exprepos && (currTRB.tabnam == 50 || currTRB.tabnam == 55)) 
				{
					//replace the root node value on the xml in the xmlcontent attribute
					String ts = wrapper.getNewRepositoryRefKey();
					if ( ts != null)
					{
						Column xml = (Column) recList.get("XMLCONTENT");
						if (xml != null && xml.getValue() != null && xml.getValue().length() > 0) 
						{
							logger.debug("wrapper.getNewRepositoryRefKey() " + wrapper.getNewRepositoryRefKey());
							logger.debug("wrapper.getNewRepositoryRefKey() " + wrapper.getCurrentName());
							// The root element of the stored XML is renamed to the new reference
							// key, and the document is written back without an XML declaration.
							Document doc = DOMHelper.replaceRootNodeName(xml.getValue(), wrapper.getNewRepositoryRefKey());	
							xml.setValue(DOMHelper.printOmitXMLDeclaration(doc));
						}
					}
				}
				else 
				if ( currTRB.tabnam == 83)
				{
					//fix xpath
					if (this.exprepos)
					{
						// In a repository export only attributes of schemas recorded from table
						// code 29 records are fixed, so those records must come first.
						Column schemaid = (Column) recList.get("SCHEMAID");
						if (schemaid != null && repositorySchemas.containsObject(schemaid.getValue())) 
						{
							fixSchemaAttributeXpath(recList);
						}
					}
					else 
					if (!this.exprepos && wrapper.getChannelRefKeyReplaceDict() != null)
					{
						//If you are getting info from the channel, you have to fix all the xpaths
						// on attributes from refkey from the old repository
							fixSchemaAttributeXpath(recList);
					}
				}
				else 
				if (currTRB.tabnam == 144)
				{
					Column attid = (Column) recList.get("ATTRIBUTEID");
					// Filled by fixSchemaAttributeXpath, which records top-level attribute record
					// ids.
					String newResource = (String) resourceReplaceDict.objectForKey(attid.getValue());
					if (newResource != null) 
					{
						Column val = (Column) recList.get("NAME");
						val
								.setValue(newResource);
					}
				} 
				else 
				if (!this.exprepos && (currTRB.tabnam == 63))
				{
						//replace channel reference key with the one obtained from dict..
						if (this.wrapper.getChannelRefKeyReplaceDict() != null) 
						{
							Column val = (Column) recList.get("REFERENCEKEY");
							// On a hit, the channel's RECORDID is mapped to its new reference key
							// for the table code 134 records that follow.
							String replacedValue = (String) wrapper.getChannelRefKeyReplaceDict().objectForKey(val.getValue());
							if (replacedValue != null)
							{
								 val.setValue(replacedValue);
								Column recid = (Column) recList.get("RECORDID");
								resourceReplaceDict.setObjectForKey(val.getValue(), recid.getValue());
							}
						}
				} 
			
				else 
				if (!this.exprepos && (currTRB.tabnam == 134))
				{
					//replace the name with the one recorded for the channel
					Column attid = (Column) recList.get("CONTENTCHANNELID");
					String newResource = (String) resourceReplaceDict.objectForKey(attid.getValue());
					if (newResource != null) 
					{
						Column val = (Column) recList.get("NAME");
						val.setValue(newResource);
					}
				} 
				else 
				if (this.currTRB.tabnam == 29 && this.exprepos) 
				{
					Column ownerid = (Column) recList.get("OWNERID");
					Column recid = (Column) recList.get("RECORDID");
					// Ownership is judged by the owner id before replacement, compared
					// case-insensitively with the source repository guid.
					if (ownerid != null && ownerid.getValue() != null
								&& ownerid.getValue().trim().length() > 0
								&& ownerid.getExistingValue() != null
								&& ownerid.getExistingValue()
										.equalsIgnoreCase(
												wrapper
														.getSourceRepositoryGUID())) 
					{
							this.repositorySchemas
									.addObject(recid.getValue());
					}
				}
			} 
			else 
			{

				// Site and tag records get new object ids from the wrapper, and their non-blank
				// parent object id is pointed at the current site or tag root, so the imported
				// tree hangs under this repository.
				boolean isSite = table.equalsIgnoreCase("SITE");

				c = (Column) recList.get("OBJECTID");
				String newOid = handleObjectID(c.getValue());
				guidChangedBuffer.append("Generating new objectID: ").append(
						c.getValue()).append(" --> ").append(newOid).append(
						"\n");
				if (isdebug)
					logger.debug("Generating new objectID: " + c.getValue()
								+ "-->" + newOid);
				c.setValue(newOid);

				c = (Column) recList.get("PARENTOBJECTID");

				if ((c.getValue() != null) && c.getValue().trim().length() > 0) {
					if (isSite) {
						c.setValue(String.valueOf(wrapper
								.getCurrentSiteObjectID()));
					} else {
						c.setValue(String.valueOf(wrapper
								.getCurrentTagObjectID()));
					}
				}

				// if the repository to be exported is a site, we need to set the
				// ref key of the site
				if (this.clone && this.exprepos && isSite) {
					// Only a top-level site, with an empty PARENTID, takes the new reference key;
					// the key is recorded for its RECORDID so later name lookups find it.
					c = (Column) recList.get("PARENTID");
					if ((c.getValue() == null || c.getValue().length() == 0)
								&& (wrapper.getNewRepositoryRefKey() != null)) {
						// formulate new refkey
						c = (Column) recList.get("REFERENCEKEY");
						c.setValue(wrapper.getNewRepositoryRefKey());
						Column recid = (Column) recList.get("RECORDID");
						resourceReplaceDict.setObjectForKey(c.getValue(), recid
								.getValue());
					}
				}

			}
		}
	}

	/**
	 * Handles the XPATH in schemaattribute. The xpath is split on "/", its
	 * third segment holds the refkey of the schema and is replaced by the new
	 * refkey. The system value of a top level attribute is replaced as well.
	 * 
	 * @param rec
	 */
	private void fixSchemaAttributeXpath(HashMap rec) {
		Column xpathVal = (Column) rec.get("XPATH");
		Column systemVal = (Column) rec.get("SYSTEMVALUE");
		Column parentIdVal=(Column)rec.get("PARENTID");
		// The leading "/" makes index 0 empty: "/a/OLD/b" splits into "", "a", "OLD", "b" and
		// becomes "/a/NEW/b". The xpath must have at least three segments, and split drops
		// trailing empty strings, so a trailing "/" is not restored.
		String [] decomposedXpath= xpathVal.getValue().split("/");
		String root = decomposedXpath[2];
		String rootToReplace = null;
		String systemValueReplace = null;
		// A repository export uses the new repository key for both; otherwise the channel
		// dictionary is consulted separately for the segment and for the system value.
		if (exprepos)
		{
			rootToReplace = this.wrapper.getNewRepositoryRefKey();
			systemValueReplace=this.wrapper.getNewRepositoryRefKey();
		}
		else
		{
			rootToReplace = (String)wrapper.getChannelRefKeyReplaceDict().objectForKey(root);
			systemValueReplace=(String)wrapper.getChannelRefKeyReplaceDict().objectForKey(systemVal.getValue());
		}
		if (rootToReplace != null)
		{
			decomposedXpath[2] = rootToReplace;
			StringBuffer sb = new StringBuffer();
			Enumeration e = (new NSArray(decomposedXpath)).objectEnumerator();
			while (e.hasMoreElements())
			{
				sb.append(e.nextElement());
				if (e.hasMoreElements())
				{
					sb.append("/");
				}
			}
			if (isdebug) logger.debug("REPLACING xpath value: "+xpathVal.getValue()+ "-->"+sb.toString());
			xpathVal.value=sb.toString();
		}
		
		
		// Only a top-level attribute, with an empty PARENTID, has its system value replaced, and
		// its record id is then mapped to the new value for table code 144 name lookups.
		if ((parentIdVal.value==null||parentIdVal.value.length()==0)&&(systemValueReplace!=null))
		{
		
			if (isdebug)logger.debug("REPLACING system value: "+ systemVal.getValue() +"-->"+systemValueReplace);
			systemVal.value=systemValueReplace;
			resourceReplaceDict.setObjectForKey(systemVal.getValue(),((Column)rec.get("RECORDID")).value);
		}
	}

	/**
	 * Each call takes a fresh key from DatabaseContextDelegate.
	 */
	public String generatePrimaryKey() throws CVIOException {
		return DatabaseContextDelegate.newPrimaryKey();
	}

	/**
	 * Fills objs with object id as key and record id as value, skipping rows whose OBJECTID is
	 * null. tablename must be "SITE" (every site, in object id order) or "TAG" (only tags whose
	 * OWNERSITEID is the current repository guid, bound as a parameter).
	 */
	public void getObjectIDs(String tablename, NSMutableDictionary objs)
			throws SQLException {

		ResultSet rs = null;
		Statement stmt = null;

		try {
			if (tablename.equals("SITE")) {

				stmt = conn.createStatement();
				rs = stmt
						.executeQuery("SELECT RECORDID, OBJECTID FROM "
								+ tablename + " ORDER BY OBJECTID ASC");
			} else if (tablename.equals("TAG")) {

				PreparedStatement ps = conn
						.prepareStatement("SELECT RECORDID, OBJECTID FROM "
								+ tablename + " WHERE OWNERSITEID = ?");
				stmt = ps;
				ps.setString(1, wrapper.getCurrentRepositoryGUID());
				rs = ps.executeQuery();
			}

			while (rs.next()) {

				String recid = rs.getString("RECORDID");
				String objid = rs.getString("OBJECTID");

				if (objid != null) {
					objs.setObjectForKey(recid, objid);
				}

			}
		} catch (SQLException e) {
			logger.error("table " + tablename + " ids = " + objs, e);
			throw e;
		} finally {
			try {
				if (rs != null) rs.close();
				if (stmt != null) stmt.close();
			} catch (SQLException e) {
				logger.error(e, e);
			}
		}

	}

	/**
	 * Code 1 goes to the wrapper's site handler and 0 to its tag handler; any other code throws.
	 */
	private String handleObjectID(String currentID) throws Exception {
		String result = null;

		if (currTRB.tabnam == 1) {
			result = wrapper.handleSiteObjectID(currentID);
		} else if (currTRB.tabnam == 0) {
			result = wrapper.handleTagObjectID(currentID);
		} else {
			throw new Exception("Table not specified for objects id");
		}
		return result;
	}

	/**
	 * Strips the leading "*" from the replacement values of the map; for the
	 * other values a new guid is recorded when cloning.
	 */

	public HashMap adjustHashMapForExistingUsers(HashMap hmap) {
		// Values starting with "*" lose that prefix; the others stay the same in the map but, when
		// cloning, get a guidsTable entry. {a→"*U1", b→"U2"} becomes {a→"U1", b→"U2"}, plus U2→new
		// key in guidsTable. The map is changed in place; re-putting existing keys during the key
		// iteration is allowed because it does not change the map's structure.
		try {
			if (hmap != null && hmap.keySet() != null) {
				Iterator it;
				String str, val;
				Set set = hmap.keySet();
				it = set.iterator();
				while (it.hasNext()) {
					if (isdebug)logger.debug("next");
					str = (String) it.next();
					val = (String) hmap.get(str);
					if (val.startsWith("*")) {
						val = val.substring(1);
						if (isdebug)logger.debug("val " + val);
					} else {

						String guidToUse = (String) guidsTable.get(val);
						if (clone && guidToUse == null) {
							guidToUse = this.generatePrimaryKey();
							guidsTable.put(val, guidToUse);
						}
						// Outside a clone an unmapped guid is logged with a null target.
						if (isdebug) logger.debug("Replacing de guid  old=" + val + " guidtouse "+ guidToUse);
						guidChangedBuffer.append("Generating new guid: ")
								.append(val).append(" --> ").append(guidToUse)
								.append("\n");
					}
					hmap.put(str, val);
				}

			}
		} catch (Exception e) {
			logger.error(e, e);
		}
		if (isdebug)logger.debug("Returning hmap " + hmap);
		return hmap;
	}
	
	/**
	 * When cloning, clears shouldReplace on the listed columns of each table, so those ids keep
	 * their source values; EVENT's LOOKUPCODEID is instead marked for replacement and
	 * REPUTATIONMODEL records are not inserted. Matching is by case-insensitive table name, one
	 * branch per record.
	 */
	private void prepareTRBForRepositoryClone()  {
		 Column c=null;
		
		if (table.equalsIgnoreCase("CONTENTCHANNELPRIVILEGE")) {
			
			 c = currTRB.getColumn("PRIVILEGEID");
			if (c != null)
				c.shouldReplace= false;
		}
		else 
		if (table.equalsIgnoreCase("CONTENTTEXT")) {
			 c = currTRB.getColumn("PRIORITYID");
			if (c != null)	  c.shouldReplace= false;

			 c = currTRB.getColumn("CHECKEDOUTBYID");
			if (c != null)		c.shouldReplace= false;
			
			 c = currTRB.getColumn("USERID");
			if (c != null) 			 c.shouldReplace= false;
			
			 c = currTRB.getColumn("USERNAME");
			if (c != null)   	 c.shouldReplace= false;
			
			 c = currTRB.getColumn("OWNERID");
			if (c != null)   c.shouldReplace= false;
			
			 c = currTRB.getColumn("OWNERNAME");
			if (c != null)  c.shouldReplace= false;
			
			 c = currTRB.getColumn("PRIORITYID");
			if (c != null)		 c.shouldReplace= false;
			}
		else 
		if (table.equalsIgnoreCase("CONTENTTEXTPUB")) {
			c = currTRB.getColumn("PRIORITYID");
			 if (c != null)	c.shouldReplace= false;
	
			 c = currTRB.getColumn("USERID");
			if (c != null)	 c.shouldReplace= false;
			
			 c = currTRB.getColumn("USERNAME");
			if (c != null)  	 c.shouldReplace= false;
			}
		else 
		if (table.equalsIgnoreCase("EVENT")) {
			//remap the lookuplevel code id to the 
			//newly mapped GUID.
			 c = currTRB.getColumn("LOOKUPCODEID");
			if (c != null)			c.shouldReplace= true;
		}
		else 
		if (table.equalsIgnoreCase("SURVEYPRIVILEGE")) {		
			 c = currTRB.getColumn("PRIVILEGEID");
			if (c != null)			 c.shouldReplace= false;
		}
		else 
		if (table.equalsIgnoreCase("XMLSCHEMA")){		
			c = currTRB.getColumn("LOOKUPCODEID");
			if (c != null)			 c.shouldReplace= false;
		}
		else 
		if (table.equalsIgnoreCase("REPUTATIONMODEL")) {
			currTRB.dontInsert= true;
		}
		else 
			if (table.equalsIgnoreCase("SURVEYQUESTION")) {
				 c = currTRB.getColumn("QUESTIONTYPEID");
				if (c != null)			 c.shouldReplace= false;
			}
			else  if (table.equalsIgnoreCase("SECURITYROLEACTIVITY")) {
				c = currTRB.getColumn("ACTIVITYID");
				if (c != null)		 c.shouldReplace= false;
			}
			else if (table.equalsIgnoreCase("SECURITYROLE")) {
				c = currTRB.getColumn("LOOKUPCODEID");
				if (c != null)		 c.shouldReplace= false;
							}
		else
			
		if(table.equalsIgnoreCase("SURVEY")||
			table.equalsIgnoreCase("SURVEYRESULTS")||
			table.equalsIgnoreCase("TAGUSER")||
			table.equalsIgnoreCase("USERROLE")||
			table.equalsIgnoreCase("USERSURVEYEMAILS")||
			table.equalsIgnoreCase("USERCATEGORY")
			)
		
		 {
			 //the userid is not replaced
			 c = currTRB.getColumn("USERID");
			if (c != null)		 c.shouldReplace= false;
			
			if (table.equalsIgnoreCase("SURVEY")) 
			{
				c = currTRB.getColumn("SURVEYTYPEID");
					 if (c != null)	
				  c.shouldReplace= false;
			}
		}
		else
		{
		  if (table.equalsIgnoreCase("CONTENT")) 
		  {
				c = currTRB.getColumn("USERID");
				  if (c != null)
					c.shouldReplace= false;
					
				c = currTRB.getColumn("USERNAME");
				if (c != null)
					c.shouldReplace= false;
				
				// If this is a system channel do not replace channel id
				 c = currTRB.getColumn("CONTENTCHANNELID");
				if (c != null)
				{
					String recordid=c.getValue();
					// A CONTENT record in a system channel keeps its channel id.
					if (wrapper.getSystemChannelIDs() != null
									&& wrapper.getSystemChannelIDs().contains(recordid)) 
					{
										c.shouldReplace= false;
									}
				}
		}
		else if (table.equalsIgnoreCase("CONTENTHISTORY")) 
		{
			c = currTRB.getColumn("USERINFORMATIONID");
			if (c != null)
				c.shouldReplace= false;
				
			c = currTRB.getColumn("USERNAME");
				if (c != null)   	c.shouldReplace= false;
				
			c = currTRB.getColumn("DESCLOOKUPCODEID");
			if (c != null)
				c.shouldReplace= false;
		}	
		else if ((table
				.equalsIgnoreCase("WFCONDCATEGORIES"))
				|| (table
						.equalsIgnoreCase("WFCONDUSERGROUPS"))) {

			c = currTRB.getColumn("TAGID");
			if (c != null)		 c.shouldReplace= false;
	}
	else if (table.equalsIgnoreCase("CONTENTCHANNEL")) {
		c = currTRB.getColumn("LOOKUPCODEID");
		if (c != null)		 c.shouldReplace= false;

		c = currTRB.getColumn("DESCLOOKUPCODEID");
		if (c != null)	 c.shouldReplace= false;	
	}
	else if (table.equalsIgnoreCase("DATALIST")) {
		c = currTRB.getColumn("LISTTYPEID");
		if (c != null)		 c.shouldReplace= false;
	}
	else if(table.equalsIgnoreCase("QUERY")) {
		c = currTRB.getColumn("MATCHTYPEID");
		if (c != null)		 c.shouldReplace= false;
			
		c = currTRB.getColumn("QUERYTYPEID");
		if (c != null)		 c.shouldReplace= false;
	}		
	else if(table.equalsIgnoreCase("SCHEMAATTRIBUTE")) {
		c = currTRB.getColumn("FLOOKUPCODEID");
		if (c != null)	  c.shouldReplace= false;
			
		c = currTRB.getColumn("LOOKUPCODEID");
		if (c != null)	  c.shouldReplace= false;
			
		c = currTRB.getColumn("SUBTYPEID");
		if (c != null)	  c.shouldReplace= false;
	}
	else if (table.equalsIgnoreCase("SECUREDACTIVITY")) {
			c = currTRB.getColumn("CATEGORY");
			if (c != null)		 c.shouldReplace= false;
			
			c = currTRB.getColumn("CONTEXT");
			if (c != null)		 c.shouldReplace= false;
	}
	else if (table.equalsIgnoreCase("STYLESHEET")) {
			c = currTRB.getColumn("LOOKUPCODEID");
			if (c != null)		 c.shouldReplace= false;
								
			c = currTRB.getColumn("SUPERTYPECODEID");
			if (c != null)		 c.shouldReplace= false;
	}
	else if ((table .equalsIgnoreCase("TAG"))  ) {
			c = currTRB.getColumn("LOOKUPCODEID");
			if (c != null)		 c.shouldReplace= false;
	}
	else	if(table.equalsIgnoreCase("USERINFORMATION")) {
			c = currTRB.getColumn("LOOKUPCODEID");
			if (c != null)		 c.shouldReplace= false;
	}
	else	if(table.equalsIgnoreCase("LOCALE")) {
			c = currTRB.getColumn("RECORDID");
			if (c != null)		 c.shouldReplace= false;
	}
	}
	// the locale id is never replaced
	 c = currTRB.getColumn("LOCALEID");
	 // Applied after the table branches, so this holds for every table.
	 if (c != null) 	  c.shouldReplace= false;
	}

	/**
	 * Outside a clone, table code 63 records lose their SURVEYID and table code -12 records are
	 * not inserted.
	 */
	private void prepareTRBForNonRepositoryCloneImport() {
		Column c = null;
		if (currTRB.tabnam == 63) {
			c = currTRB.getColumn("SURVEYID");
			if (c != null)		 c.setValue("");
		} else if (currTRB.tabnam == -12) {
			currTRB.dontInsert = true;
		}
	}

	public static String getSourceLivePath()
	{
		return
			 PreparedDataImport.sourceLivePath;
	}

	public static void setSourceLivePath(String sourceLivePath)
	{
		// Static, so it affects copy lines built afterwards by every instance.
		PreparedDataImport.sourceLivePath = sourceLivePath;
	}

	public static String getSourceStagingPath()
	{
		return
			 PreparedDataImport.sourceStagingPath;
	}

	public static void setSourceStagingPath(String sourceStagingPath)
	{
		PreparedDataImport.sourceStagingPath = sourceStagingPath;
	}

	public static Logger getLogger()
	{
		return
			 logger;
	}

	
	public static void setLogger(Logger logger)
	{
		PreparedDataImport.logger = logger;
	}

	public static String getDestinationLivePath()
	{
		return
			 PreparedDataImport.destinationLivePath;
	}

	
	public static void setDestinationLivePath(String destinationLivePath)
	{
		PreparedDataImport.destinationLivePath = destinationLivePath;
	}

	
	public static String getDestinationStagingPath()
	{
		return
			 PreparedDataImport.destinationStagingPath;
	}

	
	
	public static void setDestinationStagingPath(String destinationStagingPath)
	{
		PreparedDataImport.destinationStagingPath = destinationStagingPath;
	}

	public static String getCopyCommand()
	{
		return
			PreparedDataImport.copyCommand;
	}


	public static void setCopyCommand(String copyCommand)
	{
		PreparedDataImport.copyCommand = copyCommand;
	}

	public boolean isClone()
	{
		return
			 clone;
	}

	public void setClone(boolean clone)
	{
		// Changing this after construction changes the handleRecord path, but not the guid
		// mappings the constructor already made.
		this.clone = clone;
	}

	public Pattern getColumnPattern()
	{
		return
			 PreparedDataImport.columnPattern;
	}

	public void setColumnPattern(Pattern columnPattern)
	{
		// Lasts only until the next constructor recompiles the pattern.
		PreparedDataImport.columnPattern = columnPattern;
	}

	public Connection getConn()
	{
		return
			 conn;
	}

	public void setConn(Connection conn)
	{
		// The INSERT and CLOB statements already prepared on the previous connection are kept
		// until the table changes.
		this.conn = conn;
	}

	public NSMutableSet getContentWithFiles()
	{
		return
			 contentWithFiles;
	}

	public void setContentWithFiles(NSMutableSet contentWithFiles)
	{
		this.contentWithFiles = contentWithFiles;
	}

	
	
	
	public  StringBuffer getCopyResourceFile()
	{
		return
			 copyResourceFile;
	}

	public  void setCopyResourceFile(StringBuffer copyResourceFile)
	{
		this.copyResourceFile = copyResourceFile;
	}


	public long getCount()
	{
		return
			 count;
	}


	public  void setCount(long count)
	{
		this.count = count;
	}


	public  NSTimestamp getEar()
	{
		return
			 ear;
	}


	public  void setEar(NSTimestamp ear)
	{
		// Changes the earliest date handleType lets through.
		this.ear = ear;
	}


	public  NSMutableSet getEntitiesToOmit()
	{
		return
			 entitiesToOmit;
	}


	public  void setEntitiesToOmit(NSMutableSet entitiesToOmit)
	{
		this.entitiesToOmit = entitiesToOmit;
	}


	public  StringBuffer getGuidChangedBuffer()
	{
		return
			 guidChangedBuffer;
	}


	public  void setGuidChangedBuffer(StringBuffer guidChangedBuffer)
	{
		this.guidChangedBuffer = guidChangedBuffer;
	}


	
	public   Hashtable getGuidsTable()
	{
		return
			 guidsTable;
	}

	 
	public  void setGuidsTable(Hashtable guidsTable)
	{
		this.guidsTable = guidsTable;
	}

	public Pattern getInfoPattern()
	{
		return
			 PreparedDataImport.infoPattern;
	}


	public void setInfoPattern(Pattern infoPattern)
	{
		PreparedDataImport.infoPattern = infoPattern;
	}


	public  StringBuffer getOidChangedBuffer()
	{
		return
			 oidChangedBuffer;
	}


	public void setOidChangedBuffer( StringBuffer oidChangedBuffer)
	{
		this.oidChangedBuffer = oidChangedBuffer;
	}


	public  String getQuoteident()
	{
		return
			 quoteident;
	}


	public void setQuoteident(String quoteident)
	{
		this.quoteident = quoteident;
	}


	public  NSMutableArray getRecIDsOfContentTextPubsNeedingContentValuesRecreated()
	{
		return
			 recIDsOfContentTextPubsNeedingContentValuesRecreated;
	}


	public void setRecIDsOfContentTextPubsNeedingContentValuesRecreated( NSMutableArray recIDsOfContentTextPubsNeedingContentValuesRecreated)
	{
		this.recIDsOfContentTextPubsNeedingContentValuesRecreated = recIDsOfContentTextPubsNeedingContentValuesRecreated;
	}


	public   Pattern getRecordPattern()
	{
		return
			 recordPattern;
	}


	
	public    void setRecordPattern(Pattern recordPattern)
	{
		// Like the other pattern setters, this is overwritten by the next constructor.
		PreparedDataImport.recordPattern = recordPattern;
	}


	public  NSMutableSet getRepositorySchemas()
	{
		return
			 repositorySchemas;
	}


	public void setRepositorySchemas(NSMutableSet repositorySchemas)
	{
		this.repositorySchemas = repositorySchemas;
	}


	public  NSMutableDictionary getResourceReplaceDict()
	{
		return
			 resourceReplaceDict;
	}


	public void setResourceReplaceDict(NSMutableDictionary resourceReplaceDict)
	{
		this.resourceReplaceDict = resourceReplaceDict;
	}


	
	public  Pattern getValuePattern()
	{
		return
			 valuePattern;
	}


	
	public   void setValuePattern(Pattern valuePattern)
	{
		PreparedDataImport.valuePattern = valuePattern;
	}


	public  ImportDataWrapper getWrapper()
	{
		return
			 wrapper;
	}


	public  void setWrapper(ImportDataWrapper wrapper)
	{
		this.wrapper = wrapper;
	}


	public  void setSql(StringBuffer sql)
	{
		this.sql = sql;
	}


	
	public   void setSqlArray(NSMutableArray sqlArray)
	{
		this.sqlArray = sqlArray;
	}

	public  NSArray getDataListReplaceList() {
		
		return datalistReplaceList;
	}
	public  void setLocaleList(NSSet list) {
		// Null becomes an empty set, as in the constructor.
		existingLocales = list;
		if (existingLocales == null)
			existingLocales = new NSSet();
	}


	public  NSMutableArray getNewLocales() {
		return newLocales;
	}


	public  String getOutfilename() {
		return outfilename;
	}


	public   void setOutfilename(String outfilename) {
		this.outfilename = outfilename;
	}


	public  int getSuff() {
		return suff;
	}


	public   void setSuff(int suff) {
		this.suff = suff;
	}

}
