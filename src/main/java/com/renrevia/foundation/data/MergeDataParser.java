/*
 * Builds a merge package by comparing the table files of an import's export with the current
 * repository's export and with the target database. createMergeDirectory runs the steps in a fixed
 * order: checkMD5s picks the tables whose checksums differ, checkSites compares each imported
 * record with the database and writes temp files, lookForDeletedRecs records current rows the
 * import lacks, and parseAllChanges groups records into DeltaHolder objects per kind and counts
 * new, changed and deleted ones. Each step reads and advances shared file name fields, so the
 * order matters. outputToMergeDirectory then moves the final files and writes a mergestop index,
 * and the temp directory is deleted.
 */
package com.renrevia.foundation.data;

import com.renrevia.foundation.exceptions.CVSystemException;
import com.renrevia.foundation.utilities.AppendObjectOutputStream;
import com.renrevia.foundation.utilities.Application;
import com.renrevia.foundation.utilities.DeltaObjectInputStream;
import com.renrevia.foundation.utilities.FileUtils;
import com.renrevia.foundation.utilities.TableRecordBeanInputStream;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSSet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class MergeDataParser extends TableData {
	public static Logger logger = Logger.getLogger(MergeDataParser.class);
	/**
	 * Target database connection for the lookups in checkTable, checkIntermediateTable,
	 * getObjectIDs and getTaskIds; it is transient, so Java serialization skips it, and the
	 * one-argument constructor leaves it null.
	 */
	private transient Connection conn;
	
	/**
	 * One CountHolder per kind of object. getDeletedCounts, checkChanged2 and
	 * addDeletedRecsToDelta2 raise the counts, anythingToMerge reads them, and
	 * outputToMergeDirectory serializes eleven of them into the mergestop file after the file
	 * names.
	 */
	private CountHolder categoriesCnt = new CountHolder();
	private CountHolder userGroupsCnt = new CountHolder();
	private CountHolder viewsCnt = new CountHolder();
	private CountHolder workflowsCnt = new CountHolder();
	private CountHolder channelsCnt = new CountHolder();
	private CountHolder forumsCnt = new CountHolder();
	private CountHolder dataFormsCnt = new CountHolder();
	private CountHolder rolesCnt = new CountHolder();
	private CountHolder usersCnt = new CountHolder();
	private CountHolder tasksCnt = new CountHolder();
	private CountHolder shoppingCnt = new CountHolder();
	private CountHolder newsletterCnt = new CountHolder();
	private CountHolder contentCnt = new CountHolder();
	private CountHolder miscCnt = new CountHolder();

	/**
	 * Records of the delta being built for the current root. searchForDelta clears it at the start
	 * of a pass and after writing each DeltaHolder, and recurseRecsInMemory appends each newly
	 * linked record, so at write time it holds the root clone first and then the linked records in
	 * the order they were found.
	 */
	private NSMutableArray recurseArr = new NSMutableArray();
	/**
	 * Uncloned records whose clones went into recurseArr. recurseRecsInMemory compares candidates
	 * against both lists by unique value, so a record already placed in the current delta, as
	 * itself or as a clone, is not linked again.
	 */
	private NSMutableArray scrapArr = new NSMutableArray();

	/**
	 * Both object id maps are keyed by OBJECTID and hold the owning RECORDID, because getObjectIDs
	 * passes the record id as the value and the object id as the key. taskIds is keyed by
	 * TASKNUMBERID in the same way.
	 */
	private NSMutableDictionary tagObjIds = new NSMutableDictionary();
	private NSMutableDictionary siteObjIds = new NSMutableDictionary();
	private NSMutableDictionary taskIds = new NSMutableDictionary();
	/**
	 * Import settings shared with the caller: the import directory, the new repository refkey, the
	 * current repository guid, the system data list ids, the guid replacement map, the site refkey
	 * and guid replacements, and the object id reassignment of tags and sites.
	 */
	private ImportDataWrapper idw = null;

	/**
	 * Free heap bytes at construction time, only reported through getFreemem.
	 */
	private long freemem = 0;

	/**
	 * Set only by the one-argument constructor and returned by getMergeDirectory;
	 * createMergeDirectory builds its own directory in a local variable of the same name.
	 */
	private File mergeDirectory = null;
	// this is for temp serialization files
	private File tempDir = null;
	/**
	 * Directory holding the import's export, one file per table named by the bare table name;
	 * checkMD5s hashes its files and checkSites reads them.
	 */
	private File repositoryExportToMergeDir = null;
	/**
	 * Directory holding the current repository's export in the same layout; checkMD5s hashes it
	 * and lookForDeletedRecs reads its table files.
	 */
	private File currentRepositoryExportDir = null;

	/**
	 * Base name, without extension, of the combined record file in tempDir. checkSites writes it,
	 * and each first grouping step replaces it with the name of the file that step wrote, so every
	 * pass reads the output of the pass before.
	 */
	private String serializedFileName = null;
	/**
	 * Base name of the deleted-record file; lookForDeletedRecs writes del<name>.txt, and each
	 * deleted grouping step moves the name on in the same way serializedFileName moves.
	 */
	private String deleteSerializedFileName = null;
	/**
	 * Number of deltas setChannelNames has written; while it stays 0 the content file name is not
	 * advanced.
	 */
	private int numContents = 0;
	
	private Random randomNumberGenerator = new Random();
	/**
	 * One random non-negative number shared by all per-kind file names below and by the per-table
	 * files of checkSites, so their names differ only by prefix. Math.abs leaves Long.MIN_VALUE
	 * negative, in which case the names start with a minus sign; incrementFilename still parses
	 * them.
	 */
	private String uniqueLong = String.valueOf(Math.abs(randomNumberGenerator.nextLong()));
	/**
	 * The non-deleted names are replaced as checkChanged2 and addDeletedRecsToDelta2 rewrite
	 * files; the del names are not reassigned by the passes and keep the value of uniqueLong.
	 */
	private String categoriesFileName = uniqueLong;
	private String delcategoriesFileName = uniqueLong;

	private String usergroupsFileName = uniqueLong;
	private String delusergroupsFileName = uniqueLong;

	private String forumsFileName = uniqueLong;
	private String delforumsFileName = uniqueLong;

	private String workflowsFileName = uniqueLong;
	private String delworkflowsFileName = uniqueLong;

	private String usersFileName = uniqueLong;
	private String delusersFileName = uniqueLong;

	private String channelsFileName = uniqueLong;
	private String delchannelsFileName = uniqueLong;

	private String rolesFileName = uniqueLong;
	private String delrolesFileName = uniqueLong;

	private String viewsFileName = uniqueLong;
	private String delviewsFileName = uniqueLong;

	private String tasksFileName = uniqueLong;
	private String deltasksFileName = uniqueLong;

	private String dataformsFileName = uniqueLong;
	private String deldataformsFileName = uniqueLong;

	private String contentsFileName = uniqueLong;
	
	/**
	 * Next task number for handleTaskID. getTaskIds sets it to the site's TASKIDCOUNTER plus one
	 * and handleTaskID pre-increments before use, so a counter of 41 gives 42 here and the first
	 * renumbered task gets 43.
	 */
	private int nextTaskId = 0;
	// data list ids that are kept as they are on import
	private NSMutableArray datalistReplaceList = new NSMutableArray();

	// key: tablenumber value: md5 checksum.
	// Compares the source and destination export directories; only the tables
	//    whose md5 checksums differ end up in here and are parsed.
	private HashMap<String, String> differences = new HashMap<String, String>();
	
	// use the md5 to determine if we need to parse
	private boolean checkCategories = false;
	private boolean checkUserGroups = false;
	private boolean checkForums = false;
	private boolean checkWorkflows = false;
	private boolean checkUsers = false;
	private boolean checkChannels = false;
	private boolean checkRoles = false;
	private boolean checkViews = false;
	private boolean checkTasks = false;
	private boolean checkDataForms = false;
	private boolean checkContents = false;
	
	/**
	 * Table numbers as strings, without duplicates, whose files checkSites and lookForDeletedRecs
	 * read; buildTableListToCheck fills it from the include lists that show a checksum difference.
	 */
	private NSMutableArray<String> fullTableListToCheck = new NSMutableArray();
	/**
	 * Helper that pureBean uses to clone records.
	 */
	private TableRecordBeanWorker twork = new TableRecordBeanWorker();
	/**
	 * Table numbers 22, 63 and 87 as Integer objects; in searchForDelta a deleted record of any
	 * other included table joins the recursion pool without further conditions, while these three
	 * need one of the other filter conditions.
	 */
	private NSMutableArray mainTables = new NSMutableArray();
	
	public static final String FILE_EXT = ".txt";
	
	/**
	 * Prepares a parser for createMergeDirectory: a fresh temp directory, the two export
	 * directories, and separate random base names for the combined and deleted record files.
	 */
	public MergeDataParser(Connection conn, File currentRepositoryExportDir, ImportDataWrapper idw) throws IOException {
		this.conn = conn;
		this.tempDir = Application.appInstance().createUniqueDirectoryInAppInstanceTempDirectory();
		this.currentRepositoryExportDir = currentRepositoryExportDir;
		this.repositoryExportToMergeDir = idw.getImportDir();
		this.idw = idw;
		this.serializedFileName = createUniqueFilename();
		this.deleteSerializedFileName = createUniqueFilename();
		this.freemem = Runtime.getRuntime().freeMemory();

		// Added as autoboxed Integer values, which is what mainTables.contains is tested against
		// when given an int table number.
		this.mainTables.addObject(22);
		this.mainTables.addObject(63);
		this.mainTables.addObject(87);
	}

	/**
	 * Only records an existing merge directory; connection, wrapper and temp directory stay null,
	 * so createMergeDirectory needs an instance from the other constructor.
	 */
	public MergeDataParser(File mergeDirectory) {
		// Accepts only a non-null path that is an existing directory; the exception message
		// carries the path or the word null.
		if (mergeDirectory == null || !mergeDirectory.isDirectory()) {
			throw new IllegalArgumentException("mergeDirectory: " + (mergeDirectory == null ? "null" : mergeDirectory.getAbsolutePath()));
		}
		this.mergeDirectory = mergeDirectory;
	}

	/**
	 * Decimal text of a non-negative random long from the shared generator, usable as a base name
	 * that incrementFilename can move on.
	 */
	private String createUniqueFilename() {
		return String.valueOf(nextRandomNumber());
	}

	private long nextRandomNumber() {
		return Math.abs(randomNumberGenerator.nextLong());
	}

	/**
	 * Null unless the one-argument constructor was used.
	 */
	public File getMergeDirectory() {
		return this.mergeDirectory;
	}

	/**
	 * Empty means the changed, deleted and new counts are all below one; the counts are logged
	 * first at debug level.
	 */
	private boolean isCountHolderEmpty(CountHolder ch) {
		boolean ret = false;
		if (logger.isDebugEnabled()) {
			logger.debug(ch.getChanged() + " " + ch.getDeleted() + "  " + ch.getNeww());
		}
		if (ch.getChanged() < 1 && ch.getDeleted() < 1 && ch.getNeww() < 1) {
			ret = true;
		}
		return ret;
	}

	/**
	 * True once any of the ten holders tested with isCountHolderEmpty has a count, or content has
	 * at least one new delta; content changes and deletions alone do not count, and the shopping,
	 * newsletter and misc holders are not consulted.
	 */
	public boolean anythingToMerge() {
		return !isCountHolderEmpty(categoriesCnt)
			|| !isCountHolderEmpty(userGroupsCnt)
			|| !isCountHolderEmpty(viewsCnt)
			|| !isCountHolderEmpty(workflowsCnt)
			|| !isCountHolderEmpty(channelsCnt)
			|| !isCountHolderEmpty(forumsCnt)
			|| !isCountHolderEmpty(dataFormsCnt)
			|| !isCountHolderEmpty(rolesCnt)
			|| !isCountHolderEmpty(usersCnt)
			|| !isCountHolderEmpty(tasksCnt) || contentCnt.getNeww() > 0;
	}

	/**
	 * Finds records of the current export that the import no longer has. For each table in
	 * fullTableListToCheck it streams the current table file and, for each record, rereads from
	 * the start the per-table file checkSites wrote for the import. Tables below 1000 match on
	 * RECORDID, the others on all column values. Unmatched records are flagged deleted and
	 * appended to the del file, and base-table ones also raise a deleted count. Only unmatched
	 * intermediate records are returned.
	 */
	private NSMutableArray<TableRecordBean> lookForDeletedRecs() throws IOException, ClassNotFoundException {
		NSMutableArray<TableRecordBean> ret = new NSMutableArray<TableRecordBean>();
		TableRecordBean forlog = null;

		File currentRepositoryTableFile = null;

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;

		// del<deleteSerializedFileName>.txt in tempDir; the first grouping step of each pass reads
		// it for deleted records and the first deleted step reads it as its input.
		File outputDeletedRecordsFile = new File(tempDir, "del" + deleteSerializedFileName + FILE_EXT);
		try {
			fos = new FileOutputStream(outputDeletedRecordsFile, true);
			bos = new BufferedOutputStream(fos);
			oos = new ObjectOutputStream(bos);

			FileInputStream fis = null;
			BufferedInputStream bis = null;
			TableRecordBeanInputStream tis = null;

			for (String table: fullTableListToCheck) {
				// Current export files are named by the bare table name, with no extension.
				currentRepositoryTableFile = new File(currentRepositoryExportDir, TableRecordBeanWorker.getTableName(Integer.parseInt(table)));
				try {
					fis = new FileInputStream(currentRepositoryTableFile);
					bis = new BufferedInputStream(fis);
					tis = new TableRecordBeanInputStream(bis);

					// read the beans from the $table file
					while (!tis.isFinished()) {
						// for each trb that was in the export folder
						NSMutableArray<TableRecordBean> inrecs = tis.readNextChunk();
						FileInputStream fis2 = null;
						BufferedInputStream bis2 = null;
						TableRecordBeanInputStream tis2 = null;

						if (logger.isDebugEnabled()) {
							logger.debug("Not finished " + tis.getRecordNumber());
						}
						
						for (TableRecordBean currentRepositoryTableRecordBean: inrecs) {
							forlog = currentRepositoryTableRecordBean;
							
							// Import records of the same table, written by checkSites as
							// <tableName><uniqueLong>.txt; the file is reopened for every current
							// record, so each search starts at the first import record.
							File mergeTableFile = new File(tempDir, currentRepositoryTableRecordBean.getTableName() + uniqueLong + FILE_EXT);
							try {
								fis2 = new FileInputStream(mergeTableFile);
								bis2 = new BufferedInputStream(fis2);
								tis2 = new TableRecordBeanInputStream(bis2);
								boolean found = false;

								// Numbers below 1000 take the RECORDID match; 1000 and above take
								// the all-columns match used for intermediate tables.
								if (currentRepositoryTableRecordBean.tabnam < 1000) {
									// read the beans from the $mergetableFile file
									MERGETABLE:
									while (!tis2.isFinished() && !found) {
										try {
											NSMutableArray<TableRecordBean> rcs = tis2.readNextChunk();
											
											for (TableRecordBean mergeTableRecordBean: rcs) {
												if (mergeTableRecordBean.tabnam == 0 && mergeTableRecordBean.getColumn("RECORDID") != null && mergeTableRecordBean.getColumnValue("RECORDID").equalsIgnoreCase("108936ad229a0114966f25ab007fe7")) {
												}
												// A match needs a non-null import RECORDID equal,
												// with case, to the current one. The break only
												// leaves the chunk loop; the while condition then
												// stops on found.
												if (mergeTableRecordBean.getColumnValue("RECORDID") != null
													&& mergeTableRecordBean.getColumnValue("RECORDID").equals(currentRepositoryTableRecordBean.getColumnValue("RECORDID"))) {
													found = true;
													break;
												}	
												mergeTableRecordBean = null;
											}
											
										} catch (Exception e) {
											// A read failure ends the search with found still
											// false, so the current record is then treated as
											// deleted.
											logger.error("IOException reading mergeTableFile " + mergeTableFile.getAbsolutePath(), e);
											if (e.getCause() != null) {
												logger.error("Cause - ", e.getCause());
											}
											break MERGETABLE;
										}
									}
									// END READ MERGE TABLE LOOP $mergetablefile.txt
									
									// not present in the merge data, so it was deleted
									if (!found) {
										// Deleted tags get record type 2 for the fixed
										// LOOKUPCODEID value and 0 otherwise, the same rule
										// checkSites applies, so the user group and category
										// deleted steps each find their own tags as roots.
										if (currentRepositoryTableRecordBean.tabnam == 0) {
											if (currentRepositoryTableRecordBean.getColumnValue("LOOKUPCODEID").equalsIgnoreCase("3E068A13-F472-4843-999B-33D9529803BE")) {
												currentRepositoryTableRecordBean.setRecordType(2);
											} else {
												currentRepositoryTableRecordBean.setRecordType(0);
											}
										}
										// Counted under its kind before being flagged; tables
										// outside the switch of getDeletedCounts are written but
										// not counted.
										this.getDeletedCounts(currentRepositoryTableRecordBean);

										currentRepositoryTableRecordBean.setDeleted(true);
										currentRepositoryTableRecordBean.getDisplayString();
										// Base-table deletions go to the del file only and are not
										// added to the returned list.
										oos.writeObject(currentRepositoryTableRecordBean);
										if (logger.isDebugEnabled())
											logger.debug("Adding this record to the deleteds set deleted counts" + currentRepositoryTableRecordBean);

									}
									
								} else {
									// Intermediate table lookup
									currentRepositoryTableRecordBean.setIntermediateTable(true);
									MERGETABLE2:
									while (!tis2.isFinished() && !found) {
										// Unlike the base-table branch, a read failure here is not
										// caught inside the loop; it reaches the per-record catch,
										// which logs it and skips the record without writing it as
										// deleted.
										NSMutableArray<TableRecordBean> rcs = tis2.readNextChunk();
										for (TableRecordBean mergeTableRecordBean: rcs) {
											// Only records of the same table are compared. Every
											// column the import record carries must be non-null
											// and equal, ignoring case, to the current record's
											// value, so extra columns on the current record are
											// not checked; an import record without a column map
											// counts as a match.
											if (mergeTableRecordBean.tabnam == currentRepositoryTableRecordBean.tabnam) {
												boolean allcolsMatch = true;
												if (mergeTableRecordBean.getColumns() != null) {
													for (Column column: (Collection<Column>)mergeTableRecordBean.getColumns().values()) {
														String cs = column.getName();
														if (mergeTableRecordBean.getColumnValue(cs) == null
															|| !mergeTableRecordBean.getColumnValue(cs).equalsIgnoreCase(currentRepositoryTableRecordBean.getColumnValue(cs))) {
															allcolsMatch = false;
															break;
														}
													}
												}
												if (allcolsMatch) {
													found = true;
													break MERGETABLE2;
												}
											}	
											mergeTableRecordBean = null;
										}
									}
									
									if (!found) {
										currentRepositoryTableRecordBean.setDeleted(true);
										// Unmatched intermediate records are returned as well as
										// written; no deleted count changes for them.
										ret.addObject(currentRepositoryTableRecordBean);
										currentRepositoryTableRecordBean.getDisplayString();
										oos.writeObject(currentRepositoryTableRecordBean);
										if (logger.isDebugEnabled())
											logger.debug("Adding this record to the deleteds - not set counts" + currentRepositoryTableRecordBean);
									}
								}
							} catch (FileNotFoundException fe) {
								// checkSites writes a per-table file, empty when the import has
								// none, for every table of the list.
								if (logger.isDebugEnabled()) {
									logger.debug("Current record doesn't exist in import file");
								}
							} catch (Exception e1) {
								// Any other failure for this record is logged with the file path,
								// and the record is skipped, neither matched nor written.
								logger.error(e1.getMessage() + ":" + mergeTableFile.getAbsolutePath() + " " + e1.getCause(), e1);
							} finally {
								if (tis2 != null) {
									try {
										tis2.close();
									} catch (IOException ioe) {
										logger.error("Exception closing input stream on file " + mergeTableFile.getAbsolutePath());
									}
								}
							}
						}
					}
				} catch (FileNotFoundException e) {
					if (logger.isDebugEnabled()) {
						logger.debug("For the current repository, couldn't find " 
								+ currentRepositoryTableFile.getAbsolutePath() + " or "
								+ outputDeletedRecordsFile.getAbsolutePath() 
								+ ". This means there was no data in the repository for this table.", e);
					}
				} finally {
					if (tis != null) {
						try { tis.close(); } 
						catch (IOException ioe) {
							logger.warn("IOException trying to close stream on file: "
									+ currentRepositoryTableFile.getAbsolutePath());
						}
					}
				}
			}
		} catch (IOException e) {
			// I/O failures outside the per-record handling, such as opening the del file, are
			// logged and rethrown, which ends createMergeDirectory after its temp directory
			// cleanup.
			logger.error("IOException with " 
					+ (currentRepositoryTableFile != null ? (currentRepositoryTableFile.getAbsolutePath() + " or ") : "") 
					+ outputDeletedRecordsFile.getAbsolutePath(), e);
			throw e;
		} catch (ClassNotFoundException e) {
			logger.error("Object not TableRecordBean " + forlog, e);
			throw e;
		} finally {
			// TODO Replace with Apache Commons IO
			if (oos != null) {
				try { oos.close(); } 
				catch (IOException ioe) {
					logger.warn("IOException closing stream on file: " + outputDeletedRecordsFile.getAbsolutePath(), ioe);
				}
			}
		}
		return ret;
	}

	/** 
	 * Will open, append and close supplied file before returning
	 */
	private void writeToTableFile(File tableFile, TableRecordBean trb) throws Exception {
		if (tableFile == null) {
			throw new IllegalArgumentException("tableFile can not be null");
		}

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			// The first write to a new or empty file uses a plain ObjectOutputStream, which writes
			// the stream header; once the file has bytes, AppendObjectOutputStream is used
			// instead, the choice resting only on the file's current length.
			boolean streamChoice = tableFile.exists() && tableFile.length() > 0L;
			fos = new FileOutputStream(tableFile, true); // append
			bos = new BufferedOutputStream(fos);
			oos = (streamChoice) ? new AppendObjectOutputStream(bos) : new ObjectOutputStream(bos);
			// Each call writes a single record and closes the file, so checkSites opens and closes
			// the per-table file once per record.
			oos.writeObject(trb);
			oos.flush();
		} catch (IOException ioe) {
			logger.error("Exception writing " + trb + " to file " + tableFile.getAbsolutePath(), ioe);
			throw ioe;
		} finally {
			if (oos != null) {
				try { oos.close(); } 
				catch (IOException e) {
					logger.error("IOException closing stream on file: " + tableFile.getAbsolutePath(), e);
				}
			}
		}
	}

	/**
	 * Turns checksum differences into work. For each kind whose include list has a table in
	 * differences it sets the kind's check flag and adds the list's tables to
	 * fullTableListToCheck. The tag list sets both the category and the user group flag, since
	 * both passes share it.
	 */
	private void buildTableListToCheck() {
		NSMutableArray<String> temp = null;

		temp = getChangedTagsInclude(true);
		if (anyDiffs(temp)) {
			checkCategories = true;
			checkUserGroups = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding categories, user groups");
			}
		}
		
		temp = getChangedForumsInclude(true);
		if (anyDiffs(temp)) {
			checkForums = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding forums");
			}
		}

		temp = getChangedWorkflowsInclude(true);
		if (anyDiffs(temp)) {
			checkWorkflows = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding workflows");
			}
		}

		temp = getChangedUsersInclude(true);
		if (anyDiffs(temp)) {
			checkUsers = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding users");
			}
		}

		// Taken with look4deleted true, so this list also holds the content tables: a difference
		// only in table 9 sets checkChannels as well as checkContents.
		temp = getChangedChannelsInclude(true);
		if (anyDiffs(temp)) {
			checkChannels = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding channels");
			}
		}

		temp = getChangedRolesInclude(true);
		if (anyDiffs(temp)) {
			checkRoles = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding roles");
			}
		}

		temp = getChangedViewsInclude(true);
		if (anyDiffs(temp)) {
			checkViews = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding views");
			}
		}

		temp = getChangedTasksInclude(true);
		if (anyDiffs(temp)) {
			checkTasks = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding tasks");
			}
		}

		temp = getChangedDataFormsInclude(true);
		if (anyDiffs(temp)) {
			checkDataForms = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding data forms");
			}
		}

		temp = getContentsInclude(true);
		if (anyDiffs(temp)) {
			checkContents = true;
			addToTableListToCheck(temp);
			if (logger.isDebugEnabled()) {
				logger.debug("Adding contents");
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("the full table list to check is " + this.fullTableListToCheck);
		}
	}
	
	/**
	 * Appends each table not yet present, keeping first-seen order and the list free of
	 * duplicates.
	 */
	private void addToTableListToCheck(NSMutableArray<String> tables) {
		for (String table: tables) {
			if (!fullTableListToCheck.containsObject(table)) {
				fullTableListToCheck.addObject(table);
			}
		}
	}

	/**
	 * Runs the flagged passes in a fixed order, each with look4deleted false so it also runs its
	 * own deleted step. Order matters because each pass reads the combined and deleted files named
	 * by serializedFileName and deleteSerializedFileName and replaces those names with the files
	 * it wrote. guid is the locale id used only to pick content channel names.
	 */
	private void parseAllChanges(String guid) throws Exception {
		if (checkCategories) {
			this.getChangedCategories(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed categories");
			}
		}
		if (checkUserGroups) {
			this.getChangedUserGroups(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed user groups");
			}
		}

		if (checkForums) {
			this.getChangedForums(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed forums");
			}
		}
		
		if (checkWorkflows) {
			this.getChangedWorkflows(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed workflow");
			}
		}

		if (checkUsers) {
			this.getChangedUsers(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed users");
			}
		}

		if (checkChannels) {
			this.getChangedChannels(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed channels");
			}
		}

		if (checkRoles) {
			this.getChangedRoles(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed roles");
			}
		}

		if (checkViews) {
			this.getChangedViews(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed views");
			}
		}

		if (checkTasks) {
			this.getChangedTasks(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed tasks");
			}
		}

		if (checkDataForms) {
			this.getChangedDataForms(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed data forms");
			}
		}

		if (checkContents) {
			this.getContents(false);
			if (logger.isDebugEnabled()) {
				logger.debug("Got changed contents");
			}
			// Needs the content deltas getContents has just written, and reads channel resources
			// from the combined file as that pass left it.
			this.setChannelNames(guid);
			if (logger.isDebugEnabled()) {
				logger.debug("Got channel names");
			}
		}
	}
	
	/**
	 * Maps a table file name to its number by reading the public static int field of that exact
	 * name on TableRecordBean through reflection; a name with no such field throws
	 * NoSuchFieldException, which checkMD5s logs before skipping the file. For a static field the
	 * object passed to getInt is ignored.
	 */
	private int tableValue(String tab) throws NoSuchFieldException, IllegalAccessException {
		Class c = TableRecordBean.class;
		Field ff = c.getField(tab);
		return ff.getInt(c);
	}
	
	private void checkMD5s() {
		// Remember the checksum of every exported table file of the import,
		// then drop each table whose file in the current repository export has the same checksum.
		for (File srcFile: FileUtils.getFilesInDirectory(repositoryExportToMergeDir)) {
			// Only names without a dot are taken as table files.
			if (srcFile.getName().indexOf('.') == -1) {
				try {
					String md5 = this.getMD5Checksum(srcFile);
					if (logger.isDebugEnabled()) {
						logger.debug("srcfile " + srcFile.getAbsolutePath() + " md5 chksum= " + md5);
					}
					// Keyed by the table number as text, the form the include lists and anyDiffs
					// use.
					this.differences.put(String.valueOf(this.tableValue(srcFile.getName())), md5);
				} catch (Exception e) {
					logger.warn("Failed to get md5 for " + srcFile.getAbsolutePath(), e);
				}
			}
		}
		
		for (File destFile: FileUtils.getFilesInDirectory(currentRepositoryExportDir)) {
			if (destFile.getName().indexOf('.') == -1) {
				try {
					String md5 = this.getMD5Checksum(destFile);
					String tableNumber = String.valueOf(this.tableValue(destFile.getName()));
					if (logger.isDebugEnabled()) {
						logger.debug("destfile " + destFile.getAbsolutePath() + " md5 chksum= " + md5);
					}
										
					// compare md5s
					String check = differences.get(tableNumber);
					// A table in both exports with equal checksums is dropped, and one found only
					// in the current export is added with its own checksum, so a table present on
					// one side only still counts as a difference. Example: table 22 only in the
					// import stays, table 56 only in the current export is added, and table 63
					// with equal sums is removed.
					if (check != null) {
						if (check.equals(md5)) {
							differences.remove(tableNumber);
						}
					} else {
						differences.put(tableNumber, md5);
					}
					
				} catch (Exception e) {
					logger.warn("Failed to get md5 " + destFile.getAbsolutePath(), e);
				}
			}
		}
		
		// Now that we know which tables need to be checked, build the list of tables to parse
		buildTableListToCheck();
	}

	/**
	 * Streams every import table in fullTableListToCheck, compares each record with the target
	 * database and writes it twice: appended to its per-table file <tableName><uniqueLong>.txt for
	 * lookForDeletedRecs, and to the combined file the first grouping step reads. The id maps and
	 * task counter are loaded first because the object id and task number handling in checkTable
	 * reads them.
	 */
	private void checkSites() throws Exception {
		//ObjectIDs
		// idw.tagOidTable stays the wrapper's own map of original to new tag object id roots.
		getObjectIDs("TAG", tagObjIds);
		getObjectIDs("SITE", siteObjIds);
		// The wrapper gets this same map instance.
		idw.siteOidTable = siteObjIds;

		// Also seeds nextTaskId from the site's counter.
		getTaskIds("TASKS", taskIds);
		
		File outputRecordsFile = new File(tempDir, serializedFileName + FILE_EXT);
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		BufferedOutputStream bos = null;
		
		Object forlog = null;
		File importTableFile = null;
		
		try {
			// Created anew, replacing any earlier file of that name.
			fos = new FileOutputStream(outputRecordsFile);
			bos = new BufferedOutputStream(fos);
			oos = new ObjectOutputStream(bos);
			
			for (String table: fullTableListToCheck) {
				importTableFile = new File(repositoryExportToMergeDir, TableRecordBeanWorker.getTableName(Integer.parseInt(table)));
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				TableRecordBeanInputStream tis = null;
				try {
					fis = new FileInputStream(importTableFile);
					bis = new BufferedInputStream(fis);
					tis = new TableRecordBeanInputStream(bis);
					
					while (!tis.isFinished()) {
						NSMutableArray tabs = tis.readNextChunk();
						for (int i = 0; i < tabs.count(); i++) {
							forlog = tabs.objectAtIndex(i);
							TableRecordBean tb = (TableRecordBean) forlog;
							
							// Records of tables above 1000 are flagged intermediate and looked up
							// by all their column values; one not found in the target is marked
							// newer.
							if (tb.tabnam > 1000) {
								tb.setIntermediateTable(true);
								this.oldLocaleCheck(tb);
								this.checkIntermediateTable(tb);
								if (!tb.isExists()) {
									tb.setIsnewer(true);
								}
								tb.getDisplayString();
							}
							
							// Tables below 1000 are looked up by RECORDID. Here the data list
							// check runs after the lookup, so checkResultSet compares the import's
							// DATALISTID as given and the cleared value is what gets written.
							// Table 1000 itself matches neither test and is written without a
							// lookup.
							if (tb.tabnam < 1000) {
								// Tags get record type 2 or 0 as lookForDeletedRecs gives deleted tags, so the
								// user group and the category pass each take their own tags as roots.
								if (tb.tabnam == 0) {
									tb.setRecordType(tb.getColumnValue("LOOKUPCODEID").equalsIgnoreCase("3E068A13-F472-4843-999B-33D9529803BE") ? 2 : 0);
								}
								this.checkTable(tb);
								this.oldLocaleCheck(tb);
								if (!tb.isExists()) {
									tb.setIsnewer(true);
								}
								tb.getDisplayString();
							}
							// writeToTableFile reopens and closes this file for every record.
							File outputRecordFile = new File(tempDir, tb.getTableName() + uniqueLong + FILE_EXT);
							writeToTableFile(outputRecordFile, tb);
							// The combined stream gets the same checked record after the per-table
							// write.
							oos.writeObject(tb);
						}
					}
					
				} catch (FileNotFoundException e) {
					logger.warn("Couldn't find " + importTableFile.getAbsolutePath() + " or "
								+ outputRecordsFile.getAbsolutePath());
					// An empty per-table file, so lookForDeletedRecs reports the table's current records as deleted.
					new ObjectOutputStream(new FileOutputStream(new File(tempDir, TableRecordBeanWorker.getTableName(Integer.parseInt(table)) + uniqueLong + FILE_EXT))).close();
				} finally {
					// TODO Replace with Apache Commons IO and maybe use a delegate
					if (tis != null) {
						try { tis.close(); }
						catch (IOException ioe) {
							logger.error("Couldn't close InputStream ", ioe);
						}
					}
				}
			}
		} catch (IOException e) {
			// Failures outside the per-table handling, such as creating the combined file, are
			// logged and rethrown after the combined stream is closed in the finally block.
			logger.error("IOException with " 
					+ (importTableFile != null ? importTableFile.getAbsolutePath() + " or " : "") 
					+ outputRecordsFile.getAbsolutePath(), e);
			throw e;
		} catch (ClassNotFoundException e) {
			logger.error(" Object\t read = " + forlog
				+ " not a TableRecordBean " 
				+ (importTableFile != null ? importTableFile.getAbsolutePath() + " or " : ""), e);
			throw e;
		} finally {
			if (oos != null) {
				try { oos.close(); }
				catch (IOException ioe) {
					logger.error("Couldn't close OutputStream on file: "
							+ outputRecordsFile.getAbsolutePath(), ioe);
				}
			}
		} 
	}
	
	// Clears data list references that are neither imported nor system data lists
	@SuppressWarnings("unchecked")
	private void oldLocaleCheck(TableRecordBean trb) {
		if (trb.getColumns() != null) {
			for (Column column: (Collection<Column>)trb.getColumns().values()) {
				// Only the DATALISTID column of table 83 is examined. An empty value is left
				// alone; a value in datalistReplaceList or in the wrapper's system data list ids
				// is kept; any other value becomes the empty string.
				if (trb.tabnam == 83 && column.getName().equalsIgnoreCase("DATALISTID")) {
					if (logger.isDebugEnabled()) {
						logger.debug("data = " 
								+ column.getValue() 
								+ " column = " + column + "\n\n");
					}
					if (column.getValue() != null 
						&& !column.getValue().equals("")) {
						NSArray nsa = datalistReplaceList;
						if (nsa != null 
							&& nsa.containsObject(column.getValue())) {
							if (logger.isDebugEnabled()) {
								logger.debug("Going to inport this data list "
									+ column.getValue()
								);
							}
						} else {
							// A null system id set also leads to the value being cleared.
							NSSet nset = idw.systemDataListIds;
							if (logger.isDebugEnabled()) {
								logger.debug("nsset = " + nset);
							}
							if (nset != null 
								&& nset.containsObject(column.getValue())) {
								if (logger.isDebugEnabled()) {
									logger.debug(" System datalist... do not change guid "
										+ column.getValue()
									);
								}
								// do nothing
							} else {
								if (logger.isDebugEnabled()) {
									logger.debug(" Cannot find this data list... so sad, do not import");
								}
								column.setValue("");
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Depth-first walk that adds to recurseArr every pool record linked to tb, directly or through
	 * other added records. A link is a key column of one record equal to the RECORDID column of
	 * the other, with a table 1 REFERENCEKEY taking a key's place, or a table 24 GROUPNAME equal
	 * to tb's REFERENCEKEY. Only included tables are followed, records already in recurseArr,
	 * scrapArr or recsToCheck are skipped, and tables on the current path in prevTbs are not
	 * entered. Returns the last recursive result, an empty string or "over 75".
	 */
	private String recurseRecsInMemory(NSMutableArray searchRecs, TableRecordBean tb,
			String pre, int depth, NSMutableArray include, NSMutableArray prevTbs)
			throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		// include: String table numbers
		String ret = "";
		if (include.containsObject(tb.tabnam + "")) {
			// Tables 0 and 1 are taken out of the shared include list once a walk enters, so
			// linked tag and site records are not followed; searchForDelta adds the search table
			// back after each root, which lets the next root of a tag or table 1 pass in again.
			if (include.containsObject("0")) {
				include.removeObject("0");
			}
			if (include.containsObject("1")) {
				include.removeObject("1");
			}

			if (prevTbs == null) {
				prevTbs = new NSMutableArray();
			}

			NSMutableDictionary recsToCheck = new NSMutableDictionary();
			// Past call depth 75 the record is already in recurseArr, added by its caller, but its
			// own links are not followed; since a root's walk starts at 1, records reached at
			// depth 75 or more stay unexpanded.
			if (depth > 75) {
				if (logger.isDebugEnabled()) {
					logger.debug("DEPTH OVER 75!");
				}
				return "over 75";
			}

			TableRecordBean trbFromAllRecs = null;
			Object forlog = null;
			try {
				NSMutableArray allRecs = searchRecs;
				for (int t = 0; t < allRecs.count(); t++) {
					forlog = allRecs.objectAtIndex(t);
					if (forlog instanceof TableRecordBean) {
						trbFromAllRecs = (TableRecordBean) forlog;

						// A candidate must be in an included table, have a unique value other than
						// tb's, and belong to a table not on the current path.
						if (include.containsObject(trbFromAllRecs.tabnam + "")) {
							// not adding an item that is ALREADY in
							// the recurse, or scrapLists; ONLY compare keys!
							if (!tb.getUniqueValue().equals(trbFromAllRecs.getUniqueValue())
									&& !prevTbs.containsObject(trbFromAllRecs.tabnam + "")) {
								boolean shouldBreak = false;

								Iterator trbColumns = tb.getColumns().values().iterator();
								while (trbColumns.hasNext()) {
									Column ccc = (Column) trbColumns.next();
									if (shouldBreak) {
										break;
									}
									// Key columns of tb, plus REFERENCEKEY when tb is from table
									// 1, are the only columns of tb that can link.
									if (ccc.isKey() || (tb.tabnam == 1 && ccc.getName().equalsIgnoreCase("REFERENCEKEY"))) {
										Iterator trbColumnsFromAllRecs = trbFromAllRecs.getColumns().values().iterator();

										while (trbColumnsFromAllRecs.hasNext()) {
											Column cl = (Column) trbColumnsFromAllRecs.next();
											if (((cl.isKey() && ccc.getName().equalsIgnoreCase("RECORDID")) || (ccc.isKey() && cl
													.getName().equalsIgnoreCase("RECORDID")))
													|| (trbFromAllRecs.tabnam == 24 && cl.getName().equalsIgnoreCase(
															"GROUPNAME") && ccc.getName().equalsIgnoreCase("REFERENCEKEY"))) {
												// Column values are compared exactly, with case.
												if (cl.getValue().equals(ccc.getValue())) {
													// a correlation between the two records
													cl.setLinked(true);
													ccc.setLinked(true);

													if (trbFromAllRecs != null) {
														boolean contains = false;
														// A record counts as already placed when its unique
														// value matches one in recurseArr, then scrapArr,
														// then recsToCheck.
														for (int e = 0; e < recurseArr.count(); e++) {
															TableRecordBean ar = (TableRecordBean) recurseArr.objectAtIndex(e);
															if (ar.getUniqueValue().equals(
																	trbFromAllRecs.getUniqueValue())) {
																if (logger.isDebugEnabled()) {
																	logger.debug("Unique values equal recursearr \n\n"
																			+ ar.tabnam + "\n\n  " + trbFromAllRecs.tabnam + " "
																			+ trbFromAllRecs.getColumnValue("RECORDID")
																			+ " \n\n " + recurseArr.containsObject(trbFromAllRecs));
																}
																contains = true;
																break;
															}
														}
														if (!contains) {
															for (int e = 0; e < scrapArr.count(); e++) {
																TableRecordBean ar = (TableRecordBean) scrapArr.objectAtIndex(e);
																if (ar.getUniqueValue().equals(
																		trbFromAllRecs.getUniqueValue())) {
																	if (logger.isDebugEnabled()) {
																		logger.debug("Unique values equal scrap arr\n\n"
																				+ ar.tabnam + "\n\n " + trbFromAllRecs.tabnam + " "
																				+ trbFromAllRecs.getColumnValue("RECORDID") + " \n\n " + recurseArr
																					.containsObject(trbFromAllRecs));
																	}
																	contains = true;
																	break;
																}
															}
														}
														if (!contains) {
															NSArray allkeys = recsToCheck.allKeys();
															for (int w = 0; w < allkeys.count(); w++) {
																TableRecordBean check = (TableRecordBean) recsToCheck
																		.objectForKey(allkeys.objectAtIndex(w));
																if (trbFromAllRecs.getUniqueValue().equals(check.getUniqueValue())) {
																	if (logger.isDebugEnabled()) {
																		logger.debug("Has already been added to the recsToCheck dictionary");
																	}
																	contains = true;
																	break;
																}
															}
														}

														// not found anywhere yet, so recurse into it
														if (!contains) {
															// need way to avoid loops globally i.e. A-->B
															if (!prevTbs.containsObject(tb.tabnam + "")
																	&& tb.tabnam != trbFromAllRecs.tabnam && tb.tabnam != -12) {
																prevTbs.addObject(tb.tabnam + "");
															}
															TableRecordBean top = trbFromAllRecs;
															// A record an earlier delta already used is cloned
															// by pureBean so this delta gets its own copy; when
															// the hash codes differ the uncloned record goes to
															// scrapArr.
															if (trbFromAllRecs.isAlreadyadded()) {
																try {
																	top = this.pureBean(trbFromAllRecs);
																} catch (CloneNotSupportedException e1) {
																	throw e1;
																}
															}
															top.setDepth(depth);
															top.setParent(tb);
															recurseArr.addObject(top);
															// Marks the record so that any later delta linking
															// it takes a clone instead.
															top.setAlreadyadded(true);
															if (top.hashCode() != trbFromAllRecs.hashCode()) {
																scrapArr.addObject(trbFromAllRecs);
															}

															if (logger.isDebugEnabled()) {
																logger.debug("Recursing + " + depth);
															}
															trbFromAllRecs = top;
															// Recurses one level deeper with the same pool and
															// include list; after the child returns, shouldBreak
															// stops the scan of tb's columns for this candidate,
															// so each candidate is descended into at most once
															// per tb.
															ret = this.recurseRecsInMemory(searchRecs, trbFromAllRecs, pre, depth + 1,
																	include, prevTbs);
															shouldBreak = true;
															break;
														}
													}
												}
											}
										}// end while trbcolumnsfromallrecs.next
									}// end if key column
								}// end while tb.getcolumns.next
							} // end if not the same record
						} // end if included table
					} // end if TableRecordBean
				} // end forloop allRecs
			} catch (ClassNotFoundException e) {
				logger.error("Class not TableRecordBean " + forlog, e);
				throw e;
			}

			// before leaving this level of the table
			// drop it from the tables in progress
			prevTbs.removeObject(tb.tabnam + "");
		}
		return ret;
	}
	
	/**
	 * True when any listed table, other than those numbered SECURITYROLEACTIVITY and
	 * REPUTATIONMODEL, has an entry in differences; a difference only in those two tables starts
	 * no pass. Example: a list of 48 and 1122 where only 1122 differs returns true.
	 */
	private boolean anyDiffs(NSMutableArray<String> include) {
		boolean anydiffs = false;
		for (String table: include) {
			// the table is actually present in differences and it's not in the tables I know I'm going to break on
			if (!table.equals(String.valueOf(SECURITYROLEACTIVITY)) && !table.equals(String.valueOf(REPUTATIONMODEL))) {
				String check = this.differences.get(table);
				if (check != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Difference in file " + check);
					}
					anydiffs = true;
				}
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("No Difference: " + table);
				}
			}
		}
		return anydiffs;
	}
	
	/**
	 * Table numbers whose records are grouped into channel deltas rooted at table 63. Repeated
	 * numbers, including those shared with the content list, do not change what anyDiffs or
	 * containsObject return.
	 */
	private NSMutableArray<String> getChangedChannelsInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject(String.valueOf(63));
		include.addObject(String.valueOf(29));
		include.addObject(String.valueOf(83));
		include.addObject(String.valueOf(144));
		include.addObject(String.valueOf(106));
		include.addObject(String.valueOf(50));
		include.addObject(String.valueOf(35));
		include.addObject(String.valueOf(55));
		include.addObject(String.valueOf(1099));
		include.addObject(String.valueOf(153));
		include.addObject(String.valueOf(1149));
		include.addObject(String.valueOf(1150));
		include.addObject(String.valueOf(141));
		include.addObject(String.valueOf(134));
		include.addObject(String.valueOf(1100));
		include.addObject(String.valueOf(101));
		include.addObject(String.valueOf(19));
		include.addObject(String.valueOf(67));
		include.addObject(String.valueOf(3));
		include.addObject(String.valueOf(59));
		include.addObject(String.valueOf(1114));
		include.addObject(String.valueOf(47));
		include.addObject(String.valueOf(88));
		include.addObject(String.valueOf(121));
		include.addObject(String.valueOf(1132));
		include.addObject(String.valueOf(133));
		include.addObject(String.valueOf(1154));
		include.addObject(String.valueOf(1161));
		include.addObject(String.valueOf(52));
		include.addObject(String.valueOf(170));
		include.addObject(String.valueOf(101));
		
		// With look4deleted true the content tables are added, so the deleted channel step and
		// buildTableListToCheck take them into account while the first channel step does not.
		if (look4deleted) {
			include.addAll(this.getContentsInclude(true));
		}
		
		return include;
	}
	
	/**
	 * Channel pass. With look4deleted false it groups the combined file into channel deltas in
	 * chan<channelsFileName>.txt, lets checkChanged2 mark and count new and changed deltas, then
	 * calls itself with true; that call groups the deleted file into chandel deltas, and
	 * addDeletedRecsToDelta2 copies their deleted records into the matching changed deltas.
	 * Example: with uniqueLong 500 the steps write chan500.txt, chan501.txt and chan502.txt, and
	 * 502 is the name moved at the end. Always returns 0.
	 */
	public int getChangedChannels(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedChannelsInclude(look4deleted);
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the Channels dependants ");
		}	
		// Rechecked per step: if only table 9 differs, checkChannels is set but this first step's
		// list shows no difference and nothing runs.
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(deleteSerializedFileName, 63, include,
						look4deleted, delchannelsFileName, "chan", -1);
				channelsFileName = this.addDeletedRecsToDelta2(channelsFileName, delchannelsFileName, "chan", channelsCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName, 63, include, look4deleted,
						channelsFileName, "chan", -1);
				channelsFileName = this.checkChanged2(channelsFileName, "chan", channelsCnt);
				ret += this.getChangedChannels(true);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Returning from getting channels counts " 
					+ channelsCnt.changed + " " + channelsCnt.neww 
					+ " " + channelsCnt.deleted);
		}
		return ret;
	}
	
	/**
	 * Table numbers grouped into user deltas rooted at table 87.
	 */
	private NSMutableArray<String> getChangedUsersInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject(String.valueOf(87));
		include.addObject(String.valueOf(1020));
		include.addObject(String.valueOf(1021));
		include.addObject(String.valueOf(1038));
		include.addObject(String.valueOf(55));
		include.addObject(String.valueOf(1028));
		include.addObject(String.valueOf(1094));
		include.addObject(String.valueOf(1016));
		include.addObject(String.valueOf(1054));
		include.addObject(String.valueOf(163));
		return include;
	}

	/**
	 * Same two steps as getChangedChannels, rooted at table 87 with the prefix user; always
	 * returns 0.
	 */
	public int getChangedUsers(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;

		NSMutableArray<String> include = getChangedUsersInclude(look4deleted);

		if (logger.isDebugEnabled()) {
			logger.debug("Checking the Users dependants ");
		}
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(
						deleteSerializedFileName, 87, include, look4deleted,
						delusersFileName, "user", -1);

				usersFileName = this.addDeletedRecsToDelta2(usersFileName, delusersFileName,
						"user", usersCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName,
						87, include, look4deleted, usersFileName, "user",
						-1);

				usersFileName = this.checkChanged2(usersFileName, "user",
						usersCnt);
				ret += this.getChangedUsers(true);
			}
		}
		return ret;
	}
	
	/**
	 * Table numbers grouped into task deltas rooted at table 4.
	 */
	private NSMutableArray<String> getChangedTasksInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject(String.valueOf(4));
		include.addObject(String.valueOf(61));
		include.addObject(String.valueOf(37));
		include.addObject(String.valueOf(17));
		return include;
	}
	
	/**
	 * Same two steps as getChangedChannels, rooted at table 4 with the prefix task; always returns
	 * 0.
	 */
	public int getChangedTasks(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedTasksInclude(look4deleted);
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the Task dependants ");
		}
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(deleteSerializedFileName, 4, include,
						look4deleted, deltasksFileName, "task", -1);

				tasksFileName = this.addDeletedRecsToDelta2(tasksFileName, deltasksFileName, "task", tasksCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName, 4, include, look4deleted,
						tasksFileName, "task", -1);

				tasksFileName = this.checkChanged2(tasksFileName, "task", tasksCnt);
				ret += this.getChangedTasks(true);
			}
		}
		return ret;
	}
	
	/**
	 * Table numbers grouped into data form deltas rooted at table 8.
	 */
	private NSMutableArray<String> getChangedDataFormsInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject(String.valueOf(8));
		include.addObject(String.valueOf(1036));
		include.addObject(String.valueOf(53));
		include.addObject(String.valueOf(127));
		include.addObject(String.valueOf(86));
		include.addObject(String.valueOf(76));
		include.addObject(String.valueOf(139));
		include.addObject(String.valueOf(77));
		include.addObject(String.valueOf(60));
		include.addObject(String.valueOf(128));
		include.addObject(String.valueOf(1148));
		include.addObject(String.valueOf(1090));
		include.addObject(String.valueOf(1156));
		include.addObject(String.valueOf(1094));
		return include;
	}
	
	/**
	 * Same two steps as getChangedChannels, rooted at table 8 with the prefix data; always returns
	 * 0.
	 */
	public int getChangedDataForms(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedDataFormsInclude(look4deleted);
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the survey dependants ");
		}
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(
						deleteSerializedFileName, 8, include, look4deleted,
						deldataformsFileName, "data", -1);

				dataformsFileName = this.addDeletedRecsToDelta2(dataformsFileName, deldataformsFileName, "data", dataFormsCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName, 8, include, look4deleted,
						dataformsFileName, "data", -1);

				dataformsFileName = this.checkChanged2(dataformsFileName, "data", dataFormsCnt);
				ret += this.getChangedDataForms(true);
			}
		}
		return ret;
	}
	
	/**
	 * Table numbers grouped into forum deltas rooted at table 81.
	 */
	private NSMutableArray<String> getChangedForumsInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		// Forums
		include.addObject(String.valueOf(81));
		include.addObject(String.valueOf(52));
		include.addObject(String.valueOf(1085));
		include.addObject(String.valueOf(142));
		include.addObject(String.valueOf(1110));
		include.addObject(String.valueOf(1117));
		include.addObject(String.valueOf(10));
		include.addObject(String.valueOf(11));
		include.addObject(String.valueOf(80));
		include.addObject(String.valueOf(25));
		include.addObject(String.valueOf(174));
		include.addObject(String.valueOf(68));
		include.addObject(String.valueOf(43));
		include.addObject(String.valueOf(89));
		include.addObject(String.valueOf(1155));
		include.addObject(String.valueOf(26));
		include.addObject(String.valueOf(69));
		include.addObject(String.valueOf(12));
		include.addObject(String.valueOf(173));
		include.addObject(String.valueOf(1131));
		include.addObject(String.valueOf(158));
		include.addObject(String.valueOf(159));
		include.addObject(String.valueOf(160));
		include.addObject(String.valueOf(179));
		include.addObject(String.valueOf(166));
		include.addObject(String.valueOf(1169));
		include.addObject(String.valueOf(60));
		include.addObject(String.valueOf(128));
		include.addObject(String.valueOf(1148));
		return include;
	}

	/**
	 * Same two steps as getChangedChannels, rooted at table 81 with the prefix forum; since 27 and
	 * 102 are not in this list, searchForDelta lets every deleted record of an included table into
	 * the pool for this pass. Always returns 0.
	 */
	public int getChangedForums(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedForumsInclude(look4deleted);
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the forums dependants ");
		}
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(
						deleteSerializedFileName, 81, include, look4deleted,
						delforumsFileName, "forum", -1);

				forumsFileName = this.addDeletedRecsToDelta2(forumsFileName, delforumsFileName, "forum", forumsCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName, 81, include, look4deleted,
						forumsFileName, "forum", -1);

				forumsFileName = this.checkChanged2(forumsFileName, "forum", forumsCnt);
				ret += this.getChangedForums(true);
			}
		}
		return ret;
	}
	
	/**
	 * Merges deletions into the changed deltas. For each delta of <prefix><filename>.txt it
	 * rereads the whole deleted-delta file <prefix>del<delfilename>.txt, and every deleted record
	 * of a deleted delta whose primary guid matches, ignoring case, is appended to the delta,
	 * which is flagged changed and counted through addChanged once per record. Every input delta
	 * is written to <prefix><filename+1>.txt, whose name is returned; deleted deltas with no
	 * matching guid are not carried over.
	 */
	private String addDeletedRecsToDelta2(String filename,
			String delfilename, String prefix, CountHolder ch) throws FileNotFoundException, IOException, ClassNotFoundException {

		String newfilename = this.incrementFilename(filename);
		File inputFile = new File(tempDir, prefix + filename + FILE_EXT);
		File outputFile = new File(tempDir, prefix + newfilename + FILE_EXT);

		// The deleted step of searchForDelta wrote this file as prefix, then del, then the name,
		// the same path rebuilt here.
		File deletedInputFile = new File(tempDir, prefix + "del" + delfilename + FILE_EXT);

		// Open an input stream to the delta file
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DeltaObjectInputStream ois = null;
		// Open an stream to a new delta file
		// TODO Replace with Apache Commons IO
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		
		try {
			if (logger.isDebugEnabled()) {
				logger.debug(" addDeletedRecsToDelta2 " + inputFile.getAbsolutePath() + " opening ");
				logger.debug(" writing to new file " + outputFile.getAbsolutePath());
				logger.debug(" reading deleted recs from " + deletedInputFile.getAbsolutePath());
			}
			
			fis = new FileInputStream(inputFile);
			bis = new BufferedInputStream(fis);
			ois = new DeltaObjectInputStream(bis);
			
			fos = new FileOutputStream(outputFile);
			bos = new BufferedOutputStream(fos);
			oos = new ObjectOutputStream(bos);
			
			if (logger.isDebugEnabled()) {
				logger.debug(" available = " + ois.available());
			}
			while (!ois.isFinished()) {
				if (logger.isDebugEnabled()) {
					logger.debug("Not finished ");
				}
				DeltaHolder dh = ois.readRecord();
				if (dh != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("DH NOT NULL ");
					}
					String gui = dh.getPrimaryGuid();
										
					FileInputStream fis2 = null;
					BufferedInputStream bis2 = null;
					DeltaObjectInputStream ois2 = null;
					try {
						// Reopened for every input delta, so each search starts at the first
						// deleted delta.
						fis2 = new FileInputStream(deletedInputFile);
						bis2 = new BufferedInputStream(fis2);
						ois2 = new DeltaObjectInputStream(bis2);
						
						while (!ois2.isFinished()) {
							DeltaHolder dh2 = ois2.readRecord();
							// A null guid on the input delta matches nothing, since
							// equalsIgnoreCase returns false for null.
							if (dh2 != null && dh2.getPrimaryGuid().equalsIgnoreCase(gui)) {
								NSArray arr = dh2.getRecords();
								for (int p = 0; p < arr.count(); p++) {
									TableRecordBean trb = (TableRecordBean) arr.objectAtIndex(p);

									// Only records flagged deleted are copied, so live records
									// linked into the deleted delta stay out.
									if (trb.isDeleted()) {
										dh.getRecords().addObject(trb);
										ch.addChanged(gui);
										dh.setChangedDelta(true);
									}
								}
							}
						}
					} finally {
						if (ois2 != null) {
							try { ois2.close(); }
							catch (IOException e) {
								logger.error("Problem closing  " + deletedInputFile.getAbsolutePath());
								throw e;
							}
						}
					}
					if (logger.isDebugEnabled()) {
						logger.debug("After available  " + ch.getNeww());
					}
					// Written whether or not any deletion was added.
					oos.writeObject(dh);
				}
			}
		} catch (FileNotFoundException e) {
			logger.error("Couldn't find file " + deletedInputFile.getAbsolutePath() 
					+ " or " + outputFile.getAbsolutePath(), e);
			throw e;
		} catch (EOFException e) {
			if (logger.isDebugEnabled()) {
				logger.debug(" One of the two files were emtpy.");
			}
			throw e;
		} catch (IOException e) {
			logger.error("IOException with file " + deletedInputFile.getAbsolutePath()
					+ " or " + outputFile.getAbsolutePath(), e);
			throw e;
		} catch (ClassNotFoundException e) {
			logger.error("ClassNotFound with file " + deletedInputFile.getAbsolutePath()
					+ " or " + outputFile.getAbsolutePath(), e);
			throw e;
		} finally {
			if (ois != null) {
				try { ois.close(); }
				catch (IOException e) {
					logger.error("Couldn't close InputStream 2 ", e);
					throw e;
				}
			}
			if (oos != null) {
				try { oos.close(); }
				catch (IOException e) {
					logger.error("Couldn't close OutputStream ", e);
					throw e;
				}
			}
		}
		return newfilename;
	}
	
	/**
	 * Table numbers grouped into workflow deltas rooted at table 22.
	 */
	private NSMutableArray<String> getChangedWorkflowsInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		//workflows
		include.addObject(String.valueOf(22));
		include.addObject(String.valueOf(56));
		include.addObject(String.valueOf(97));
		include.addObject(String.valueOf(105));
		include.addObject(String.valueOf(129));
		include.addObject(String.valueOf(1095));
		include.addObject(String.valueOf(1062));
		include.addObject(String.valueOf(1096));
		include.addObject(String.valueOf(1140));
		include.addObject(String.valueOf(1124));
		include.addObject(String.valueOf(1164));
		include.addObject(String.valueOf(1165));
		return include;
	}

	/**
	 * Same two steps as getChangedChannels, rooted at table 22 with the prefix wf; always returns
	 * 0.
	 */
	public int getChangedWorkflows(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedWorkflowsInclude(look4deleted);
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the Workflows dependants ");
		}	
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(
						deleteSerializedFileName, 22, include, look4deleted,
						delworkflowsFileName, "wf", -1);
				
				workflowsFileName = this.addDeletedRecsToDelta2(workflowsFileName, delworkflowsFileName, "wf", workflowsCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName, 22, include, look4deleted,
						workflowsFileName, "wf", -1);
				
				workflowsFileName = this.checkChanged2(workflowsFileName, "wf", workflowsCnt);
				ret += this.getChangedWorkflows(true);
			}
		}
		return ret;
	}
	
	/**
	 * Table numbers grouped into role deltas rooted at table 48.
	 */
	private NSMutableArray<String> getChangedRolesInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject(String.valueOf(48));
		include.addObject(String.valueOf(1122));
		include.addObject(String.valueOf(1132));
		include.addObject(String.valueOf(1118));
		include.addObject(String.valueOf(123));
		include.addObject(String.valueOf(1015));
		return include;
	}

	/**
	 * Same two steps as getChangedChannels, rooted at table 48 with the prefix ro; always returns
	 * 0.
	 */
	public int getChangedRoles(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedRolesInclude(look4deleted);
		
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the Security roles dependants ");
		}						
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(deleteSerializedFileName,
						48, include, look4deleted, delrolesFileName,
						"ro", -1);
				
				rolesFileName = this.addDeletedRecsToDelta2(rolesFileName, delrolesFileName, "ro", rolesCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName,
						48, include, look4deleted, rolesFileName,
						"ro", -1);
				
				rolesFileName = this.checkChanged2(rolesFileName, "ro", rolesCnt);
				ret += this.getChangedRoles(true);
			}
		}
		return ret;
	}
	
	/**
	 * Table numbers grouped into view deltas rooted at table 1.
	 */
	private NSMutableArray<String> getChangedViewsInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject(String.valueOf(1));
		include.addObject(String.valueOf(18));
		include.addObject(String.valueOf(29));
		include.addObject(String.valueOf(106));
		include.addObject(String.valueOf(83));
		include.addObject(String.valueOf(144));
		include.addObject(String.valueOf(2));
		include.addObject(String.valueOf(57));
		include.addObject(String.valueOf(33));
		include.addObject(String.valueOf(1072));
		include.addObject(String.valueOf(3));
		include.addObject(String.valueOf(59));
		include.addObject(String.valueOf(1034));
		include.addObject(String.valueOf(50));
		include.addObject(String.valueOf(51));
		include.addObject(String.valueOf(1014));
		include.addObject(String.valueOf(1168));
		include.addObject(String.valueOf(35));
		include.addObject(String.valueOf(115));
		include.addObject(String.valueOf(103));
		include.addObject(String.valueOf(167));
		include.addObject(String.valueOf(24));
		include.addObject(String.valueOf(39));
		include.addObject(String.valueOf(40));
		include.addObject(String.valueOf(133));
		include.addObject(String.valueOf(23));
		include.addObject(String.valueOf(98));
		include.addObject(String.valueOf(1028));
		include.addObject(String.valueOf(19));
		include.addObject(String.valueOf(88));
		include.addObject(String.valueOf(47));
		include.addObject(String.valueOf(121));
		include.addObject(String.valueOf(67));
		include.addObject(String.valueOf(91));

		return include;
	}
	
	/**
	 * Same two steps as getChangedChannels, rooted at table 1 with the prefix vi; searchForDelta
	 * also names deleted records of tables 83, 144, 29, 106, 133, 23 and 98 explicitly for this
	 * search table. Always returns 0.
	 */
	public int getChangedViews(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedViewsInclude(look4deleted);

		if (logger.isDebugEnabled()) {
			logger.debug("Checking the View dependants ");
		}
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(deleteSerializedFileName, 1, include, look4deleted,
						delviewsFileName, "vi", -1);

				viewsFileName = this.addDeletedRecsToDelta2(viewsFileName, delviewsFileName, "vi", viewsCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName, 1, include, look4deleted, viewsFileName, "vi", -1);

				viewsFileName = this.checkChanged2(viewsFileName, "vi", viewsCnt);
				ret += this.getChangedViews(true);
			}
		}
		return ret;
	}
	
	/**
	 * Grouping step of every pass. It splits the records of <pre><filename>.txt into roots and the
	 * rest, gathers around each root, through recurseRecsInMemory, the linked records of the
	 * included tables, and writes one DeltaHolder per root to <prefix><pre><outfilename>.txt.
	 * Roots are records of searchtable whose record type is neither 0 nor 2, tags of the requested
	 * type when type is 0 or 2, or table 9 records with an empty PARENTCONTENTID. Returns the base
	 * name of the record file the next pass should read.
	 */
	private String searchForDelta(String filename, int searchtable,
			NSMutableArray include, boolean look4deleted, String outfilename, String prefix, int type)
			throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		// with the current file, look for this table make this the new one
		String ret = filename;

		String pre = (look4deleted) ? "del" : "";
		Object forlog = null;

		NSMutableArray recursingArr = new NSMutableArray();

		// top level records
		NSMutableArray holdme = new NSMutableArray();
		// Resets the shared lists so nothing from the previous pass counts as already placed.
		recurseArr.removeAllObjects();
		scrapArr.removeAllObjects();

		File inputFile = new File(tempDir, pre + filename + FILE_EXT);

		// Names are derived from the input name: with input 700, 701 is the aside file, 702 is
		// only a step, and 703 is the rewritten remainder when roots exist. In the deleted step
		// every one of these names is prefixed with del.
		String filenameToHold = this.incrementFilename(filename);
		String filenameToRecurse = this.incrementFilename(filenameToHold);

		File tempOutputFile = new File(tempDir, pre + filenameToHold + FILE_EXT);
		File outputFile = new File(tempDir, prefix + pre + outfilename + FILE_EXT);
		// Fixed at the name current on entry; in a first step it is the file lookForDeletedRecs or
		// the previous deleted step left.
		File deletedInputFile = new File(tempDir, "del" + deleteSerializedFileName + FILE_EXT);

		FileInputStream fis = null;
		BufferedInputStream bis = null;
		TableRecordBeanInputStream tis = null;

		FileOutputStream fosAside = null;
		BufferedOutputStream bosAside = null;
		ObjectOutputStream oosAside = null;
		
		try {
			fis = new FileInputStream(inputFile);
			bis = new BufferedInputStream(fis);
			tis = new TableRecordBeanInputStream(bis);
			
			// TODO Replace with Apache Commons IO
			fosAside = new FileOutputStream(tempOutputFile);
			bosAside = new BufferedOutputStream(fosAside);
			oosAside = new ObjectOutputStream(bosAside);
			
			while (!tis.isFinished()) {
				NSMutableArray tabs = tis.readNextChunk();
				if (tabs != null) {
					for (int i = 0; i < tabs.count(); i++) {
						forlog = tabs.objectAtIndex(i);
						if (forlog instanceof TableRecordBean) {
							TableRecordBean trb = (TableRecordBean) forlog;
							// get the parent here
							boolean parentcontent = false;
							// For the content pass (table 9), a content record with a null or
							// empty PARENTCONTENTID is also a root.
							if (trb.tabnam == searchtable && trb.tabnam == 9
									&& (trb.getColumnValue("PARENTCONTENTID") == null || trb.getColumnValue("PARENTCONTENTID")
											.equals(""))) {
								parentcontent = true;
							}

							// this is rather ugly logic
							int trbType = trb.getRecordType();
							// Precedence makes four alternatives: a searchtable record whose type
							// is neither 0 nor 2, a tag of type 0 when type is 0, a tag of type 2
							// when type is 2, or a parentless content record. Example: in the
							// category pass (type 0) a tag of type 2 is no root; table 0 is
							// included, so it goes to the pool and to the aside file.
							if (trb.tabnam == searchtable
									&& trbType != 0 && trbType != 2
									|| type == 0 && trbType == 0 && trb.tabnam == 0
									|| type == 2 && trbType == 2
											&& trb.tabnam == 0 || parentcontent) {
								if (logger.isDebugEnabled()) {
									logger.debug("Found top level rec for " + searchtable + " and it is " + trb);
								}
								holdme.addObject(trb);
								recursingArr.addObject(trb);
							} else {
								// records of an included table also take part in the recursion
								if (include.containsObject(trb.tabnam + "")) {
									recursingArr.addObject(trb);
									oosAside.writeObject(trb);
								} else {
									// Records of tables outside include only go aside and cannot
									// be linked into a delta in this pass.
									oosAside.writeObject(trb);
								}
							}
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug("Not a TRB-" + forlog);
							}
						}
					}
				}
			}
		} catch (FileNotFoundException fnfe) {
			logger.error("Trying to open " + inputFile.getAbsolutePath() 
					+ " or " + tempOutputFile.getAbsolutePath(), fnfe);
			throw fnfe;
		} catch (IOException ioe) {
			logger.error("IOException with " + inputFile.getAbsolutePath()
					+ " or " + tempOutputFile.getAbsolutePath(), ioe);
			throw ioe;
		} catch (ClassNotFoundException e) {
			logger.error("Class was not found " + forlog, e);
			throw e;
		} finally {
			if (oosAside != null) {
				try { oosAside.close(); }
				catch (IOException ioe) {
					logger.error("Couldn't close OutputStream on file:  " 
							+ tempOutputFile.getAbsolutePath(), ioe);
				}
			}
			if (tis != null) {
				try { tis.close(); }
				catch (IOException ioe) {
					logger.error("Couldn't close InputStream on file: "
							+ inputFile.getAbsolutePath(), ioe);
				}
			}
		}
		// on the first pass, also pull in the matching deleted records
		if (!look4deleted) {
			if (searchtable == 63 && logger.isDebugEnabled()) {
				logger.debug("And here is a contentchannel");
			}

			FileInputStream fisdel = null;
			BufferedInputStream bisdel = null;
			TableRecordBeanInputStream tisdel = null;
			
			try {
				fisdel = new FileInputStream(deletedInputFile);
				bisdel = new BufferedInputStream(fisdel);
				tisdel = new TableRecordBeanInputStream(bisdel);

				boolean couldhaveschema = searchtable == 87 
					|| searchtable == 1
					|| searchtable == 63;
				
				while (!tisdel.isFinished()) {
					NSArray n1 = tisdel.readNextChunk();
					if (n1 != null) {
						for (int y = 0; y < n1.count(); y++) {
							TableRecordBean del = (TableRecordBean) n1.objectAtIndex(y);
							if (include.contains(del.tabnam + "")) {
								// A deleted record of an included table joins the pool, flagged
								// deleted, if it is intermediate, or the search table is 81 and
								// its table is not 27 or 102, or one of the listed search-table
								// rules matches, or its table is not 22, 63 or 87. Example: in the
								// user pass a deleted table 87 record meets none of these and
								// stays out, so it is linked into no user delta.
								if (del.isIntermediateTable()
										|| (searchtable == 81 
											&& del.tabnam != 27 
											&& del.tabnam != 102)
										|| (couldhaveschema && 
											(del.tabnam == 83
											|| del.tabnam == 144
											|| del.tabnam == 29
											|| del.tabnam == 106 
											|| del.tabnam == 133))
										|| (searchtable == 1 
											&& (del.tabnam == 23 
												|| del.tabnam == 98))
										|| !mainTables.contains(del.tabnam) 
								) {

									del.setDeleted(true);

									recursingArr.addObject(del);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure while reading the deleted file, including its absence, is only
				// logged; the pass goes on without deleted records.
				logger.warn(e, e);
			} finally {
				if (tisdel != null) {
					try { tisdel.close(); }
					catch (IOException ioe) {
						logger.warn("Unable to close input stream on file: " + deletedInputFile.getAbsolutePath(), ioe);
					}
				}
			}
		}

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			//TODO Replace with Apache Commons IO
			fos = new FileOutputStream(outputFile);
			bos = new BufferedOutputStream(fos);
			oos = new ObjectOutputStream(bos);

			if (logger.isDebugEnabled()) {
				logger.debug("Finsished searching for " + searchtable + " the count of count holder = " + holdme.count());
			}

			if (holdme.count() > 0) {
				// it is ok to write 'new' counts
				// here because this isn't where
				// the increments occur, they occur
				// in checkchanged2
				ret = filenameToRecurse;

				for (int i = 0; i < holdme.count(); i++) {
					TableRecordBean trb = (TableRecordBean) holdme.objectAtIndex(i);
					
					// add the clone to the recurse arr
					TableRecordBean trb2 = this.pureBean(trb);
					trb2.setDepth(0);
					
					recurseArr.addObject(trb2);
					if (trb.hashCode() != trb2.hashCode()) {
						scrapArr.addObject(trb);
					}

					if (searchtable == 0 
							&& logger.isDebugEnabled()) {
						logger.debug("RECURRING ARRAY FOR TAG " + recurseArr);
					}
					
					// The walk starts at depth 1 with an empty path; its return value is replaced
					// further down, so only its additions to recurseArr matter.
					ret = this.recurseRecsInMemory(recursingArr, trb2, pre, 1, include, new NSMutableArray());

					// recurseRecsInMemory may have removed table 0 or 1 from include; putting the
					// search table back lets the next root of that table pass the include test.
					if (!include.containsObject(searchtable + "")) {
						include.addObject(String.valueOf(searchtable));
					}

					if (searchtable == 0 
							&& logger.isDebugEnabled()) {
						logger.debug("RECURRING ARRAY FOR TAG AFTER RECURSION " + recurseArr + " LOOK FOR DELETED " + look4deleted);
					}
					DeltaHolder dh = new DeltaHolder();
					// A shallow copy is stored because recurseArr is cleared right after the
					// write; the root clone is its first element.
					dh.setRecords((NSMutableArray) recurseArr.clone());
					// The key that addDeletedRecsToDelta2 later matches, ignoring case, between
					// changed and deleted deltas.
					dh.setPrimaryGuid(trb2.getColumnValue("RECORDID"));
					// Only the deleted step flags a delta as deleted, taken from the uncloned
					// root's flag.
					if (look4deleted && trb.isDeleted()) {
						dh.setDeletedDelta(true);
					}

					// write the delta(array of tablerecords)
					oos.writeObject(dh);
					recurseArr.removeAllObjects();
				}
				// now we're ready to take the remainder of the objects
				// and throw them in another file
				filename = this.incrementFilename(filenameToRecurse);

				File someotherFile = new File(tempDir, pre + filename + FILE_EXT);

				FileInputStream fisAside = null;
				BufferedInputStream bisAside = null;
				TableRecordBeanInputStream tisAside = null;

				FileOutputStream fosFinal = null;
				BufferedOutputStream bosFinal = null;
				ObjectOutputStream oosFinal = null;

				// Unique values of the pool; each pool record is written once, and the remainder
				// leaves out the aside copies of pool records.
				HashSet<String> pooled = new HashSet<String>();
				for (Object o : recursingArr) {
					pooled.add(((TableRecordBean) o).getUniqueValue());
				}
				try {
					fisAside = new FileInputStream(tempOutputFile);
					bisAside = new BufferedInputStream(fisAside);
					tisAside = new TableRecordBeanInputStream(bisAside);

					fosFinal = new FileOutputStream(someotherFile);
					bosFinal = new BufferedOutputStream(fosFinal);
					oosFinal = new ObjectOutputStream(bosFinal);

					while (!tisAside.isFinished()) {
						NSMutableArray tabs = tisAside.readNextChunk();
						if (tabs != null) {
							for (int i = 0; i < tabs.count(); i++) {
								forlog = tabs.objectAtIndex(i);
								if (forlog instanceof TableRecordBean) {
									TableRecordBean trb = (TableRecordBean) forlog;
									// Skips pool records here, since they are written in the loop
									// below.
									if (!pooled.contains(trb.getUniqueValue())) {
										oosFinal.writeObject(trb);
									}
								}
							}
						}
					}
					// now let's finish by putting all our objects in the
					// 'recursingArr'
					for (int y = 0; y < recursingArr.count(); y++) {
						forlog = recursingArr.objectAtIndex(y);
						if (forlog instanceof TableRecordBean) {
							TableRecordBean trb = (TableRecordBean) forlog;
							// remove succeeds only the first time a unique value is seen, so pool
							// records sharing a unique value are written once, the first in pool
							// order: roots and included records in input order, then deleted ones.
							if (pooled.remove(trb.getUniqueValue())) {
								oosFinal.writeObject(trb);
							}
						}
					}
				} finally {
					if (tisAside != null) {
						try { tisAside.close(); }
						catch (IOException e) {
							logger.error("Couldn't close InputStream ", e);
							throw e;
						}
					}
					if (oosFinal != null) {
						try { oosFinal.close(); }
						catch (IOException e) {
							logger.error("Couldn't close OutputStream ", e);
							throw e;
						}
					}
				}
				ret = filename;
			} else {
				// With no roots every input record went aside, so the aside file is already
				// complete and its name is returned without rewriting.
				ret = filenameToHold;
			}
		} catch (FileNotFoundException fnfe) {
			logger.error(fnfe, fnfe);
			throw fnfe;
		} catch (IOException ioe) {
			logger.error(ioe, ioe);
			throw ioe;
		} catch (ClassNotFoundException cnfe) {
			logger.error("Class was not found " + forlog, cnfe);
			throw cnfe;
		} catch (CloneNotSupportedException cnse) {
			logger.error(cnse, cnse);
			throw cnse;
		} finally {
			if (oos != null) {
				try { oos.close(); }
				catch (IOException e) {
					logger.error("Couldn't close OutputStream ", e);
					throw e;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns a clone of trb that keeps its unique value and whose clonesource points at the first
	 * bean of the clone chain; both beans are flagged as cloned. A bean with negative depth comes
	 * back unchanged.
	 */
	private TableRecordBean pureBean(TableRecordBean trb) throws CloneNotSupportedException {
		TableRecordBean trb2 = null;
		try {
			if (trb.getDepth() > -1) {
				TableRecordBean rt = trb;
				trb2 = (TableRecordBean) this.twork.clone(trb);
				trb2.setUniqueValue(rt.getUniqueValue());
				trb2.setCloned(true);
				trb.setCloned(true);
				// Follows clonesource to its end: cloning B, itself a clone of A, gives a clone
				// whose clonesource is A.
				while (rt.clonesource != null) {
					rt = rt.clonesource;
				}
				trb2.setClonesource(rt);
			}
		} catch (CloneNotSupportedException e) {
			logger.error("Not able to clone " + trb, e);
			throw e;
		}
		if (trb2 == null) {
			trb2 = trb;
		}
		return trb2;
	}
	
	/**
	 * Tag table 0 with table 45; both tag passes use this list and differ only in the tag record
	 * type they take as roots, 0 for categories and 2 for user groups.
	 */
	private NSMutableArray<String> getChangedTagsInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject(String.valueOf(0));
		include.addObject(String.valueOf(45));
		return include;
	}

	/**
	 * Same two steps as getChangedChannels on tag roots of record type 2 with the prefix ug;
	 * always returns 0.
	 */
	private int getChangedUserGroups(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedTagsInclude(look4deleted);
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the user groups dependants ");
		}
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(deleteSerializedFileName, 0, include, look4deleted,
						delusergroupsFileName, "ug", 2);

				usergroupsFileName = this.addDeletedRecsToDelta2(usergroupsFileName, delusergroupsFileName, "ug", userGroupsCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName, 0, include, look4deleted,
						usergroupsFileName, "ug", 2);

				usergroupsFileName = this.checkChanged2(usergroupsFileName, "ug", userGroupsCnt);
				ret += this.getChangedUserGroups(true);
			}
		}
		return ret;
	}

	/**
	 * Same two steps as getChangedChannels on tag roots of record type 0 with the prefix cat;
	 * always returns 0.
	 */
	private int getChangedCategories(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getChangedTagsInclude(look4deleted);
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the category dependants ");
		}
		if (this.anyDiffs(include)) {
			if (look4deleted) {
				deleteSerializedFileName = this.searchForDelta(deleteSerializedFileName, 0, include, look4deleted,
						delcategoriesFileName, "cat", 0);

				categoriesFileName = this.addDeletedRecsToDelta2(categoriesFileName, delcategoriesFileName, "cat", categoriesCnt);
			} else {
				serializedFileName = this.searchForDelta(serializedFileName, 0, include, look4deleted,
						categoriesFileName, "cat", 0);

				categoriesFileName = this.checkChanged2(categoriesFileName, "cat", categoriesCnt);
				ret += this.getChangedCategories(true);
			}
		}
		return ret;
	}
	
	/**
	 * Table numbers grouped into content deltas rooted at table 9; getChangedChannelsInclude
	 * appends this list when asked for deleted records.
	 */
	private NSMutableArray<String> getContentsInclude(boolean look4deleted) {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject(String.valueOf(9));
		include.addObject(String.valueOf(41));
		include.addObject(String.valueOf(64));
		include.addObject(String.valueOf(120));
		include.addObject(String.valueOf(30));
		include.addObject(String.valueOf(79));
		include.addObject(String.valueOf(65));
		include.addObject(String.valueOf(130));
		include.addObject(String.valueOf(1151));
		include.addObject(String.valueOf(1005));
		include.addObject(String.valueOf(1109));
		include.addObject(String.valueOf(1031));
		include.addObject(String.valueOf(42));
		include.addObject(String.valueOf(66));
		include.addObject(String.valueOf(46));
		include.addObject(String.valueOf(1107));
		include.addObject(String.valueOf(78));
		include.addObject(String.valueOf(18));
		include.addObject(String.valueOf(1007));
		include.addObject(String.valueOf(1013));
		include.addObject(String.valueOf(1074));
		include.addObject(String.valueOf(1044));
		include.addObject(String.valueOf(3));
		include.addObject(String.valueOf(59));
		include.addObject(String.valueOf(60));
		include.addObject(String.valueOf(128));
		include.addObject(String.valueOf(1148));
		include.addObject(String.valueOf(52));
		include.addObject(String.valueOf(1085));
		include.addObject(String.valueOf(162));
		include.addObject(String.valueOf(170));
		include.addObject(String.valueOf(171));
		include.addObject(String.valueOf(172));
		return include;
	}

	/**
	 * Content has a single grouping step, with no deleted step and no merge of deleted deltas;
	 * parseAllChanges calls it with false, so the combined file is read and deleted records still
	 * join the pool. Always returns 0.
	 */
	private int getContents(boolean look4deleted) throws FileNotFoundException, IOException, ClassNotFoundException, CloneNotSupportedException {
		int ret = 0;
		NSMutableArray<String> include = getContentsInclude(look4deleted);
		if (logger.isDebugEnabled()) {
			logger.debug("Checking the content dependants ");
		}
		if (this.anyDiffs(include)) {
			serializedFileName = this.searchForDelta(serializedFileName, 9, include, look4deleted,
					contentsFileName, "cont", -1);
			contentsFileName = this.checkChanged2(contentsFileName, "cont", contentCnt);
		}
		return ret;
	}

	/**
	 * Adds one deletion to the kind whose counter owns a base table: 63 channels, 9 content, 87
	 * users, 1 views, 48 roles, 22 workflows, 81 forums, 4 tasks, 8 data forms, and tags split by
	 * the fixed LOOKUPCODEID value between user groups and categories. Other tables are not
	 * counted.
	 */
	private void getDeletedCounts(TableRecordBean trb) {
		switch (trb.tabnam) {
			case 63:
				channelsCnt.addDeleted();
				break;
			case 9:
				contentCnt.addDeleted();
				break;
			case 87:
				usersCnt.addDeleted();
				break;
			case 0:
				if (trb.getColumnValue("LOOKUPCODEID").equalsIgnoreCase("3E068A13-F472-4843-999B-33D9529803BE")) {
					userGroupsCnt.addDeleted();
				} else {
					categoriesCnt.addDeleted();
				}
				break;
			case 1:
				viewsCnt.addDeleted();
				break;
			case 48:
				rolesCnt.addDeleted();
				break;
			case 22:
				workflowsCnt.addDeleted();
				break;
			case 81:
				forumsCnt.addDeleted();
				break;
			case 4:
				tasksCnt.addDeleted();
				break;
			case 8:
				dataFormsCnt.addDeleted();
				break;
			default:
				break;
		}
	}

	/**
	 * A missing file is skipped and a failed move is only logged, so outputToMergeDirectory
	 * carries on with the remaining files.
	 */
	private void moveFile(File file, File directory) {
		if (file.exists()) {
			try {
				FileUtils.moveFileToDirectory(file, directory, true);
			} catch (IOException e) {
				logger.error("Couldn't move file " + file + " to directory " + directory, e);
			}
		}
	}
	
	public File createMergeDirectory(String localeIDForContentNames) throws Exception {
		// merge~<new repository refkey>~<timestamp> in the shared temp directory
		File mergeDirectory = new File(Application.appInstance().sharedTempDirectory(), "merge~" + idw.getNewRepositoryRefKey() + '~' + new java.util.Date().getTime());
		// An existing directory of that name is reused; only a failed mkdir on a new one throws.
		if (!mergeDirectory.exists() && !mergeDirectory.mkdir()) {
			throw new IOException("Unable to make merge directory: " + mergeDirectory.getAbsolutePath());
		}
		
		// Each step reads files or fields the previous one wrote: checkSites needs
		// fullTableListToCheck from checkMD5s, lookForDeletedRecs needs the per-table files of
		// checkSites, and parseAllChanges needs the combined and deleted files.
		try {
			this.checkMD5s();
			this.checkSites();
			this.lookForDeletedRecs();
			this.parseAllChanges(localeIDForContentNames);
			this.outputToMergeDirectory(mergeDirectory);
		} finally {
			try {
				// Runs whether the steps succeeded or threw; a failure to delete is only logged,
				// and the merge directory is kept either way.
				FileUtils.deleteDirectory(tempDir);
			} catch (IOException ioe) {
				logger.error("Exception while deleting temp directory: " + tempDir.getAbsolutePath(), ioe);
			}
		}
		return mergeDirectory;
	}
	
	/**
	 * Moves into mergeDirectory each kind's final delta file and deleted-delta file, the content
	 * file and the last combined and deleted record files, then writes the mergestop file:
	 * twenty-one name=value strings followed by eleven CountHolder objects, an order a reader has
	 * to follow. A kind whose pass did not run keeps its starting name; moveFile skips its absent
	 * file, but the name is still listed.
	 */
	private void outputToMergeDirectory(File mergeDirectory) throws IOException {
		// categories
        this.moveFile(new File(tempDir, "cat" + this.getCategoriesFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "catdel" + this.getDelcategoriesFileName() + FILE_EXT), mergeDirectory);
        // usergroups
        this.moveFile(new File(tempDir, "ug" + this.getUsergroupsFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "ugdel" + this.getDelusergroupsFileName() + FILE_EXT), mergeDirectory);
        // forums
        this.moveFile(new File(tempDir, "forum" + this.getForumsFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "forumdel" + this.getDelforumsFileName() + FILE_EXT), mergeDirectory);
        // workflows
        this.moveFile(new File(tempDir, "wf" + this.getWorkflowsFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "wfdel" + this.getDelworkflowsFileName() + FILE_EXT), mergeDirectory);
        // users
        this.moveFile(new File(tempDir, "user" + this.getUsersFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "userdel" + this.getDelusersFileName() + FILE_EXT), mergeDirectory);
        // channels
        this.moveFile(new File(tempDir, "chan" + this.getChannelsFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "chandel" + this.getDelchannelsFileName() + FILE_EXT), mergeDirectory);
        // roles
        this.moveFile(new File(tempDir, "ro" + this.getRolesFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "rodel" + this.getDelrolesFileName() + FILE_EXT), mergeDirectory);
        // views
        this.moveFile(new File(tempDir, "vi" + this.getViewsFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "videl" + this.getDelviewsFileName() + FILE_EXT), mergeDirectory);
        // tasks
        this.moveFile(new File(tempDir, "task" + this.getTasksFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "taskdel" + this.getDeltasksFileName() + FILE_EXT), mergeDirectory);
        // dataforms
        this.moveFile(new File(tempDir, "data" + this.getDataformsFileName() + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "datadel" + this.getDeldataformsFileName() + FILE_EXT), mergeDirectory);
        // content
        this.moveFile(new File(tempDir, "cont" + this.getContentsFileName() + FILE_EXT), mergeDirectory);

        // The last combined and deleted record files, moved under their current names; the
        // mergestop file does not list them.
        this.moveFile(new File(tempDir, serializedFileName + FILE_EXT), mergeDirectory);
        this.moveFile(new File(tempDir, "del" + deleteSerializedFileName + FILE_EXT), mergeDirectory);
        
		// Named mergestop_<refkey>~<random> with no extension, inside the merge directory.
		StringBuilder mergeStopFileName = new StringBuilder("mergestop").append('_');
		mergeStopFileName.append(idw.getNewRepositoryRefKey());
		mergeStopFileName.append('~');
		mergeStopFileName.append(nextRandomNumber());
		File mergestopFile = new File(mergeDirectory, mergeStopFileName.toString());

		String newLine = "\n";
		
		// the mergestop file lists the delta file names followed by the counts
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(mergestopFile);
			bos = new BufferedOutputStream(fos);
			oos = new ObjectOutputStream(bos);
			// Each entry is a serialized String ending in a newline and holding the base name
			// without prefix or extension, e.g. cat=502 followed by the newline.
			oos.writeObject("cat=" + this.getCategoriesFileName() + newLine);
			oos.writeObject("catdel=" + this.getDelcategoriesFileName() + newLine);
			oos.writeObject("ug=" + this.getUsergroupsFileName() + newLine);
			oos.writeObject("ugdel=" + this.getDelusergroupsFileName() + newLine);
			oos.writeObject("forum=" + this.getForumsFileName() + newLine);
			oos.writeObject("forumdel=" + this.getDelforumsFileName() + newLine);
			oos.writeObject("wf=" + this.getWorkflowsFileName() + newLine);
			oos.writeObject("wfdel=" + this.getDelworkflowsFileName() + newLine);
			oos.writeObject("user=" + this.getUsersFileName() + newLine);
			oos.writeObject("userdel=" + this.getDelusersFileName() + newLine);
			oos.writeObject("chan=" + this.getChannelsFileName() + newLine);
			oos.writeObject("chandel=" + this.getDelchannelsFileName() + newLine);
			oos.writeObject("ro=" + this.getRolesFileName() + newLine);
			oos.writeObject("rodel=" + this.getDelrolesFileName() + newLine);
			oos.writeObject("vi=" + this.getViewsFileName() + newLine);
			oos.writeObject("videl=" + this.getDelviewsFileName() + newLine);
			oos.writeObject("task=" + this.getTasksFileName() + newLine);
			oos.writeObject("taskdel=" + this.getDeltasksFileName() + newLine);
			oos.writeObject("data=" + this.getDataformsFileName() + newLine);
			oos.writeObject("datadel=" + this.getDeldataformsFileName() + newLine);
			oos.writeObject("cont=" + this.getContentsFileName() + newLine);

			// Count holders follow in the same kind order as the names, content last.
			oos.writeObject(this.getCategoriesCnt());
			oos.writeObject(this.getUserGroupsCnt());
			oos.writeObject(this.getForumsCnt());
			oos.writeObject(this.getWorkflowsCnt());
			oos.writeObject(this.getUsersCnt());
			oos.writeObject(this.getChannelsCnt());
			oos.writeObject(this.getRolesCnt());
			oos.writeObject(this.getViewsCnt());
			oos.writeObject(this.getTasksCnt());
			oos.writeObject(this.getDataFormsCnt());
			oos.writeObject(this.getContentCnt());

		} catch (IOException e) {
			logger.error("IOException with " + mergestopFile.getAbsolutePath(), e);
			throw e;
		} finally {
			// TODO Replace with Apache Commons IO
			if (oos != null) { oos.close(); }
		}
	}
	
	/**
	 * Marks and counts each delta of <prefix><filename>.txt and writes every delta, flagged or
	 * not, to <prefix><filename+1>.txt, returning the new name. Records are scanned in delta order
	 * and the first rule that fires ends the scan. Example: a channel delta whose root exists but
	 * whose third record is absent from the target counts once as changed under the root's
	 * RECORDID; had the root been absent, the delta would count as new.
	 */
	private String checkChanged2(String filename, String prefix, CountHolder chold)
			throws FileNotFoundException, IOException, ClassNotFoundException {
		String newfilename = this.incrementFilename(filename);
		File inputFile = new File(tempDir, prefix + filename + FILE_EXT);
		File outputFile = new File(tempDir, prefix + newfilename + FILE_EXT);

		// Open an input stream to the delta file
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DeltaObjectInputStream ois = null;
		
		// Open an stream to a new delta file
		// TODO Replace with Apache Commons IO
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("in checkchanged2 = opening " + inputFile.getAbsolutePath());
				logger.debug("Writing to " + outputFile.getAbsolutePath());
			}
			fis = new FileInputStream(inputFile);
			bis = new BufferedInputStream(fis);
			ois = new DeltaObjectInputStream(bis);
			
			fos = new FileOutputStream(outputFile);
			bos = new BufferedOutputStream(fos);
			oos = new ObjectOutputStream(bos);

			if (logger.isDebugEnabled()) {
				logger.debug("available = " + ois.available());
			}
			while (!ois.isFinished()) {
				DeltaHolder delta = ois.readRecord();
				if (delta != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Reding delta");
					}
					NSArray na = delta.getRecords();

					for (int y = 0; y < na.count(); y++) {
						TableRecordBean tb = (TableRecordBean) na.objectAtIndex(y);
						if (logger.isDebugEnabled()) {
							logger.debug("y = " + y + " tb.exists() "
									+ tb.isExists());
						}
						// Only the first record, the root clone, makes a whole delta new; outside
						// content an absent linked record counts as a change instead.
						if (y == 0 && !tb.isExists()) {
							delta.setNewDelta(true);
							chold.addNew();
						    break;
						}
						// For content, an absent record is also new when its PARENTCONTENTID or
						// CONTENTID equals the delta's guid, ignoring case.
						if (!tb.isExists() && prefix.equalsIgnoreCase("cont")
								&& (tb.getColumnValue("PARENTCONTENTID").equalsIgnoreCase(delta.getPrimaryGuid())
								|| tb.getColumnValue("CONTENTID").equalsIgnoreCase(delta.getPrimaryGuid()))) {
							delta.setNewDelta(true);
							chold.addNew();
						    break;
						}
						// Outside content, a record that is absent from or differs from the target
						// marks the delta changed; in every pass a deleted record does too,
						// subject to the tag and site rule below.
						if ((!tb.isIdentical() || !tb.isExists()) && !prefix.equalsIgnoreCase("cont")
								|| tb.isDeleted()) {
							// for sites and tags, only a changed column other than
							// the object ids counts as a change
							boolean ok = true;
							// A tag or site record counts only when checkResultSet stored a
							// non-empty target value for a column other than OBJECTID and
							// PARENTOBJECTID.
							if (tb.tabnam == 1 || tb.tabnam == 0)  {
								Iterator ii = tb.columns.keySet().iterator();
								ok = false;
								while (ii.hasNext()) {
									Column col = tb.getColumn((String)ii.next());
									if (!col.name.equals("OBJECTID")
											&& !col.name.equals("PARENTOBJECTID")
											&& col.existingValue != null && !col.existingValue.equals("")
									) {
										ok = true;
										break;
									}
								}
							}
							if (ok) {
								delta.setChangedDelta(true);
								if (logger.isDebugEnabled()) {
									logger.debug(tb.isIdentical()
											+ " " + tb.isExists()
											+ " -- delta changed " + tb);
								}
								// Counted under the root's RECORDID, once per delta, since the
								// scan stops here.
								chold.addChanged(((TableRecordBean) na.objectAtIndex(0))
											.getColumnValue("RECORDID"));
								break;
							}
						}
					}
					oos.writeObject(delta);
				} else {
					if (logger.isDebugEnabled()) {
						logger.debug("Delta was null! ");
					}
				}
			}
		} catch (FileNotFoundException e) {
			logger.error("No such file ", e);
			throw e;
		} catch (IOException e) {
			logger.error(e, e);
			throw e;
		} catch (ClassNotFoundException e) {
			throw e;
		} finally {
			if (ois != null) {
				try { ois.close(); }
				catch (IOException e) {
					logger.error("Couldn't close ", e);
					throw e;
				}
			}
			if (oos != null) {
				try { oos.flush(); oos.close(); }
				catch (IOException e) {
					logger.error("Couldn't close ", e);
					throw e;
				}
			}
		}
		return newfilename;
	}
	
	/**
	 * Collects the table 134 records of the current combined file; setChannelNames calls it after
	 * the content pass, so it reads the file that pass left.
	 */
	private NSMutableArray<TableRecordBean> getContentChannelResources() throws FileNotFoundException, IOException, ClassNotFoundException {
		NSMutableArray<TableRecordBean> ret = new NSMutableArray<TableRecordBean>();

		File currentSerializedFile = new File(tempDir, serializedFileName + FILE_EXT);
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		TableRecordBeanInputStream tis = null;
		try {
			fis = new FileInputStream(currentSerializedFile);
			bis = new BufferedInputStream(fis);
			tis = new TableRecordBeanInputStream(bis);
			
			while (!tis.isFinished()) {
				NSArray nas = tis.readNextChunk();
				for (int i = 0; i < nas.count(); i++) {
					TableRecordBean trb = (TableRecordBean) nas.objectAtIndex(i);
					if (trb.tabnam == 134) {
						ret.addObject(trb);
					}
				}
			}
		} catch (FileNotFoundException e) {
			logger.error("Not found - " + currentSerializedFile.getAbsolutePath(), e);
			throw e;
		} catch (IOException e) {
			logger.error("IOException  with " + currentSerializedFile.getAbsolutePath(), e);
			throw e;
		} catch (ClassNotFoundException e) {
			logger.error("ClassNotFound in " + currentSerializedFile.getAbsolutePath(), e);
			throw e;
		} finally {
			if (tis != null) { 
				try { tis.close(); }
				catch (IOException e) {
					logger.error("Couldn't close " + currentSerializedFile.getAbsolutePath(), e);
					throw e;
				}
			}
		}
		return ret;
	}

	/**
	 * Rewrites the content deltas to the next file name with a content channel name on each. For
	 * every table 9 record in a delta it scans the table 134 records with the same
	 * CONTENTCHANNELID: one in localeGuid sets the name and ends the scan, any other sets it and
	 * the scan goes on. Deltas flagged ignoreThis are dropped. Example: resources in L1 then L2
	 * with L2 requested set L1's name, then L2's, and stop.
	 */
	private void setChannelNames(String localeGuid) throws Exception {
		int ret = 0;
		NSArray<TableRecordBean> alls = getContentChannelResources();
		String newfilename = this.incrementFilename(contentsFileName);
		File inputFile = new File(tempDir, "cont" + contentsFileName + FILE_EXT);
		File outputFile = new File(tempDir, "cont" + newfilename + FILE_EXT);

		// Open an stream to a new delta file
		// TODO Replace with Apache Commons IO
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		
		// TODO Replace with Apache Commons IO
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DeltaObjectInputStream ois = null;
		
		try {
			// Open the output streams
			fos = new FileOutputStream(outputFile);
			bos = new BufferedOutputStream(fos);
			oos = new ObjectOutputStream(bos);

			// Open the input streams
			fis = new FileInputStream(inputFile);
			bis = new BufferedInputStream(fis);
			ois = new DeltaObjectInputStream(bis);

			while (!ois.isFinished()) {
				DeltaHolder delta = ois.readRecord();
				// find the content channel of the content and set its
				// name on the delta, preferring the requested locale
				if (delta != null && !delta.isIgnoreThis()) {
					NSArray na = delta.getRecords();

					for (int y = 0; y < na.count(); y++) {
						TableRecordBean tb = (TableRecordBean) na.objectAtIndex(y);
						if (tb.tabnam == 9) {
							String cguid = tb.getColumnValue("CONTENTCHANNELID");
							for (int p = 0; p < alls.count(); p++) {
								TableRecordBean resource = (TableRecordBean) alls.objectAtIndex(p);
								if (resource.getColumnValue("CONTENTCHANNELID").equals(cguid)) {
									if (resource.getColumnValue("LOCALEID").equals(localeGuid)) {										
										delta.setContentChannelName(resource.getColumnValue("NAME"));
										break;
									} else {
										delta.setContentChannelName(resource.getColumnValue("NAME"));
									}
								}
							}
						}
					}
					if (logger.isDebugEnabled()) {
						logger.debug("=- The delta's content channel name = " + delta.getContentChannelName());
					}
					oos.writeObject(delta);
					this.incNumContent();
				}
			}

		} catch (FileNotFoundException e) {
			// A missing content file is only logged; no delta is written and numContents stays as
			// it was.
			logger.error(e, e);
		} catch (IOException e) {
			logger.error("IOException ", e);
			throw e;
		} catch (ClassNotFoundException e) {
			logger.error("ClassNotFound ", e);
			throw e;
		} finally {
			if (oos != null) { 
				try { oos.close(); }
				catch (IOException e) {
					logger.error("Exception closing oos", e);
					throw e;
				}
			}
			if (ois != null) { 
				try { ois.close(); }
				catch (IOException e) {
					logger.error("Exception closing ois ", e);
					throw e;
				}
			}
		}
		// The name advances only if at least one delta has been written; otherwise the
		// checkChanged2 file stays current, ignoreThis deltas included.
		if (numContents > 0) {
			contentsFileName = newfilename;
		}
	}
	
	/**
	 * Compares the first row of rs with tb's values and sets tb's exists and identical flags, plus
	 * the newer flag for later dates; differing values store the target's value as the column's
	 * existing value, apart from the site refkey and locale cases below. Types 1 and 5 compare as
	 * strings ignoring case, 3 as timestamps, 2 as numbers, 4 as clobs; other types are only
	 * logged. Differences confined to DATEMODIFIED and DATEADDED leave the record identical.
	 */
	private void checkResultSet(ResultSet rs, TableRecordBean tb) throws Exception {
		boolean isidentical = true;
		boolean ignoreSite = false;
		if (rs.next()) {
			// exists, but is it the same?
			tb.setExists(true);
			ResultSetMetaData rma = rs.getMetaData();
			// we need this flag
			boolean onlyDateModifiedChanged = true;
			for (int x = 1; x < rma.getColumnCount() + 1; x++) {
				String colname = rma.getColumnName(x);

				Column c = tb.getColumn(colname);
				// Only columns the query returned that tb carries with a non-empty value are
				// compared, so a value emptied in the import never shows up as a difference.
				if (c != null && !c.getValue().equals("")) {
					if (c.ctype == 1 || c.ctype == 5) {
						String colval = rs.getString(colname);

						if (tb.tabnam == 1 && logger.isDebugEnabled()) {
							logger.debug("Replace ref = " + idw.replaceSiteRefkeyInImport + " thisval = " + colval);
						}

						// check if there's a refkey issue
						if (tb.tabnam == 1 && colname.equalsIgnoreCase("REFERENCEKEY")
								&& colval.equalsIgnoreCase(idw.replaceSiteRefkeyInImport)) {

							if (logger.isDebugEnabled()) {
								logger.debug("CHANGING " + c.getValue() + " to " + colval);
							}
							// For a site whose target REFERENCEKEY equals the wrapper's
							// replacement refkey, that value replaces the import's and no
							// difference is recorded.
							c.setValue(idw.replaceSiteRefkeyInImport);

						} else if (tb.tabnam == 1 && colname.equalsIgnoreCase("LOCALEID")
								&& tb.getColumnValue("RECORDID").equalsIgnoreCase(idw.replaceSiteGuidInImport)) {

							// keep local
							logger.debug("CHANGING " + c.getValue() + " to " + colval
									+ " not changing the default locale ");
							// For the site whose RECORDID is the wrapper's replacement guid, the
							// target LOCALEID replaces the import's, so the locale is not reported
							// as changed.
							c.setValue(colval);
						} else {
							// this is a string compare
							if (!c.getValue().equalsIgnoreCase(colval)
									&& !(tb.tabnam == 1 && colname.equalsIgnoreCase("TASKPREFIX"))) {
								// The target value is kept as the column's existing value; a
								// differing TASKPREFIX on a site is ignored by the test above.
								c.setExistingValue(colval);
								// An OBJECTID clash on a tag or site goes to handleTagObjectID and
								// does not make the record different.
								if (colname.equals("OBJECTID") && (tb.tabnam == 0 || tb.tabnam == 1)) {
									this.handleTagObjectID(tb);

								} else {
									onlyDateModifiedChanged = false;
									isidentical = false;
									logger.debug(" Not equal text - " + colval + " " + c.getValue());
								}
							}
						}
					} else if (c.ctype == 3) {
						// Import dates are epoch milliseconds held in the column value. A null
						// target timestamp or any other millisecond value is a difference, though
						// it does not last for DATEMODIFIED and DATEADDED.
						Timestamp colval = rs.getTimestamp(colname);
						Date newdate = new Date(Long.parseLong(c.getValue()));
						SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss SSSS");
						if (colval == null || newdate.compareTo(colval) != 0) {
							if (!c.getName().equals("DATEMODIFIED") && !c.getName().equals("DATEADDED")) {
								onlyDateModifiedChanged = false;
								logger.debug("found a date other than a datemod or dateadd");
							} else if (colval != null && newdate.compareTo(colval) > 0) {
								tb.setIsnewer(true);
							}
							if (logger.isDebugEnabled() && colval != null) {
								logger.debug(tb + "The dates do not match"
										+ sdf.format(newdate)
										+ " + " 
										+ sdf.format(colval)
										+ " + " 
										+ newdate.compareTo(colval));
							}
							isidentical = false;
							// Null when the target has no date.
							c.setExistingValue(colval != null ? colval.getTime() + "" : null);
						}
					} else if (c.ctype == 2) {
						// A decimal point in the import value decides between a double and a long
						// comparison.
						if (c.getValue().indexOf(".") > -1) {
							// Example: an import value of 2.50 equals a target 2.5 in this double
							// comparison.
							double colval = rs.getDouble(colname);
							double newval = Double.parseDouble(c.getValue());
							if (colval != newval) {
								onlyDateModifiedChanged = false;
								isidentical = false;
								logger.debug("Float does not match - : " + c.getValue() + " colval " + colval);
								c.setExistingValue(colval + "");
							}
						} else {
							// JDBC getLong and getDouble give 0 for SQL NULL, so an import value
							// of 0 matches a null target.
							long colval = rs.getLong(colname);
							long newval = Long.parseLong(c.getValue());
							if (colval != newval) {
								onlyDateModifiedChanged = false;
								isidentical = false;
								c.setExistingValue(colval + "");
								if (logger.isDebugEnabled()) {
									logger.debug(" Number does not match "
											+ colval
											+ " c " 
											+ c.getValue());
								}
							}
						}
					} else if (c.ctype == 4) {
						// The whole clob is read into an array of clob.length() characters and
						// compared with case, unlike the string types.
						Clob clob = rs.getClob(colname);
						Reader r = clob.getCharacterStream();
						char[] tmp = new char[(int) clob.length()];
						try {
							IOUtils.read(r, tmp);
						} catch (IOException e) {
							logger.error("Could not read clob. Colname ="
									+ colname 
									+ " length " 
									+ clob.length()
									+ " in table " + tb + " recordid " 
									+ tb.getColumnValue("RECORDID"), e);
							throw e;
						}
						String cstr = new String(tmp);

						if (!c.getValue().equals(cstr)) {
							if (logger.isDebugEnabled()) {
								logger.debug(" Clob changed??  tb " + tb.tabnam + " " + c.getName() + " "
										+ c.getValue() + " " + cstr);
							}
							onlyDateModifiedChanged = false;
							isidentical = false;
							c.setExistingValue(cstr);
						}
					} else {
						if (logger.isDebugEnabled()) {
							logger.debug("Column Not Found with type " + c.getType() + " in table " + tb);
						}
					}
				}
			}
			
			// Example: if only DATEMODIFIED differed, isidentical was set false but this flag
			// stayed true, so the record is stored as identical.
			if (onlyDateModifiedChanged) {
				isidentical = true;
			}
			tb.setIdentical(isidentical);
		} else {
			// No row means the record is absent from the target; the identical flag is left as it
			// was.
			tb.setExists(false);
		}
	}
	
	/* Resolves OBJECTID clashes of tags and sites with the ids
	 * already used in the target system.
	 */
	private void handleTagObjectID(TableRecordBean trb) throws CVSystemException {
		
		// Chooses a new OBJECTID for a tag (table 0) or site (table 1) when its id is used by
		// another RECORDID in the target or by no target record at all; when the id belongs to
		// this very record it is left alone. The lookup reads tagObjIds for table 0 and siteObjIds
		// for any other table. The replacement comes from the wrapper, and a CVSystemException
		// from it is logged and rethrown.
		String oid = trb.getColumnValue("OBJECTID");
		Object recid = (trb.tabnam == 0) ? tagObjIds.objectForKey(oid) : siteObjIds.objectForKey(oid);
		if (logger.isDebugEnabled()) {
			logger.debug("looked up objectid for recordid: " + recid + " objectid: " + oid + " + ");
		}

		// means an existing record already has the same objectid
		if (recid != null) {
			if (logger.isDebugEnabled()) {
				logger.debug(" found a recordid for the objectid");
			}
			// also means an existing record is already using this object id
			if (!trb.getColumnValue("RECORDID").equals(recid)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Recordid's do not match. This means an existing record is already using this objectid in target system. Must correct.");
				}
				// if recid's do not match we need to reassign this one
				if (trb.tabnam == 1) {
					try {
						String newoid = idw.handleSiteObjectID(oid);
						if (logger.isDebugEnabled()) {
							logger.debug("Setting new oid of Site " + newoid);
						}
						trb.getColumn("OBJECTID").setValue(newoid);
					} catch (CVSystemException e) {
						logger.error("trb " + trb, e);
						throw e;
					}
				} else if (trb.tabnam == 0) {
					try {
						String newoid = idw.handleTagObjectID(oid);
						if (logger.isDebugEnabled()) {
							logger.debug("Setting new oid of Tag  " + newoid + "    " + trb);
						}
						trb.getColumn("OBJECTID").setValue(newoid);
					} catch (CVSystemException e) {
						logger.error("trb " + trb, e);
						throw e;
					}
				}
			}
		} else {
			// maybe we assigned it to another within our import
			if (logger.isDebugEnabled()) {
				logger.debug("Could not find a recordid for the given objectid. Checking to see if it is related to another imported record");
			}

			// Even an id unused in the target is passed through the wrapper, whose answer replaces
			// the column value.
			if (trb.tabnam == 1) {
				try {
					String newoid = idw.handleSiteObjectID(oid);
					if (logger.isDebugEnabled()) {
						logger.debug("Setting new objectid Site " + newoid);
					}
					trb.getColumn("OBJECTID").setValue(newoid);
				} catch (CVSystemException e) {
					logger.error("trb = " + trb, e);
					throw e;
				}
			} else if (trb.tabnam == 0) {
				try {
					String newoid = idw.handleTagObjectID(oid);
					if (logger.isDebugEnabled()) {
						logger.debug("Setting new oid objectid Tag  " + newoid + "    " + trb);
					}
					trb.getColumn("OBJECTID").setValue(newoid);
				} catch (CVSystemException e) {
					logger.error("trb = " + trb, e);
					throw e;
				}
			}
		}
	}
	
	/* Gives a task a new task number when its number is already
	 * used by another record in the target system.
	 */
	private void handleTaskID(TableRecordBean trb) throws Exception {

		// Renumbers a task (table 4) whose TASKNUMBERID belongs to another RECORDID in the target;
		// an unused number or one owned by this record is kept.
		String tid = trb.getColumnValue("TASKNUMBERID");
		// taskIds maps TASKNUMBERID to the RECORDID holding it in the target.
		Object recid = taskIds.objectForKey(tid);
		if (logger.isDebugEnabled()) {
			logger.debug("looked up taskid for recordid: " + recid + " taskid: " + tid + " + ");
		}

		// means an existing record already has the same task id
		if (recid != null) {
			if (logger.isDebugEnabled()) {
				logger.debug(" found a recordid for the taskid");
			}
			if (!trb.getColumnValue("RECORDID").equals(recid)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Recordid's do not match. This means an existing record is already using this objectid in target system. Must correct.");
				}
				if (trb.tabnam == 4) {
					try {
						// Takes the next counter value and marks the task as absent, overriding
						// what checkResultSet found, so checkChanged2 treats it like a task the
						// target does not have.
						trb.getColumn("TASKNUMBERID").setValue(++nextTaskId + "");
						trb.setExists(false);
					} catch (Exception e) {
						logger.error("trb " + trb, e);
						throw e;
					}
				}
			}
		}
	}
	
	/**
	 * Looks an intermediate record up by every column it carries, each bound as a string
	 * parameter, runs checkResultSet on the result, then swaps USERID through the wrapper's guid
	 * replacement map.
	 */
	private void checkIntermediateTable(TableRecordBean tb) throws Exception {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			String tablename = TableRecordBeanWorker.getTableName(tb.tabnam);
			// One equality condition per column in the order of the column map; two columns A and
			// B give WHERE A = ? AND B = ?.
			String query = "SELECT * FROM " + tablename + "  WHERE ";
			Iterator co = tb.getColumns().values().iterator();
			int i = 0;
			while (co.hasNext()) {
				Column cc = (Column) co.next();
				if (i > 0) {
					query += " AND ";
				}
				i++;
				query += cc.getName().toUpperCase() + " = ?";
			}
			if (logger.isDebugEnabled()) {
				logger.debug("INTERMEDIATE QUERY " + query);
			}
			// Use a prepared statement parameterized for the column values
			stmt = conn.prepareStatement(query);
			// The same values() order binds the parameters, so each value lands on its own
			// condition as long as the map is not changed in between.
			co = tb.getColumns().values().iterator();
			int p = 1;
			while (co.hasNext()) {
				stmt.setString(p++, ((Column) co.next()).getValue());
			}
			rs = stmt.executeQuery();
			this.checkResultSet(rs, tb);

			// Here is where we handle the guids in the imported set
			if (!idw.getGuidReplacementMap().isEmpty() 
				&& tb.getColumn("USERID") != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("userid: " + tb.getColumn("USERID").getValue());
				}
				// Applied after the lookup, so the target was searched with the import's USERID
				// while the record carries the replaced one from here on.
				if (idw.getGuidReplacementMap().containsKey(tb.getColumnValue("USERID"))) {
					tb.getColumn("USERID").setValue((String) idw.getGuidReplacementMap().get(tb.getColumnValue("USERID")));
				}
			}
		} catch (Exception e) {
			logger.error(e, e);
			throw e;
		} finally {
			// TODO Replace with Apache Commons IO
			try { if (rs != null) { rs.close(); } }
			catch (SQLException e) {
				logger.error(e, e);
			}
			try { if (stmt != null) { stmt.close(); } }
			catch (SQLException e) {
				logger.error(e, e);
			}
		}
	}
	
	/**
	 * Looks a base record up by RECORDID and lets checkResultSet set its flags, then applies table
	 * rules: tasks go through handleTaskID, tags and sites absent from the target through
	 * handleTagObjectID, and an absent site with an empty PARENTID is marked existing and
	 * identical so it is not reported as new.
	 */
	private void checkTable(TableRecordBean tb) throws Exception {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			String tablename = TableRecordBeanWorker.getTableName(tb.tabnam).toUpperCase();

			logger.debug("SELECT * FROM " + tablename + "  WHERE RECORDID = '" + tb.getColumnValue("RECORDID") + "' ");
			stmt = conn.prepareStatement("SELECT * FROM " + tablename + "  WHERE RECORDID = ? ");
			stmt.setString(1, tb.getColumnValue("RECORDID"));
			rs = stmt.executeQuery();

			// always check the result set!
			this.checkResultSet(rs, tb);

			// Runs for every task, present in the target or not.
			if (tb.tabnam == 4) {
				this.handleTaskID(tb);
			}
			if (!tb.isExists()) {
				if (tb.tabnam == 0 || tb.tabnam == 1) {
					if (logger.isDebugEnabled()) {
						logger.debug("Doesn't exist, checking objectid validity for " + tb.tabnam);
					}
					this.handleTagObjectID(tb);
				}

				if (tb.tabnam == 1) {
					if (tb.getColumnValue("PARENTID") == null || tb.getColumnValue("PARENTID").equals("")) {
						tb.setExists(true);
						tb.setIdentical(true);
					}
				}
			} else {
				if (tb.tabnam == 1 && logger.isDebugEnabled()) {
					logger.debug("It's a Site. " + tb.getColumnValue("RECORDID"));
					logger.debug(" Is it identical ?? " + tb.isIdentical());
				}
			}

			// Here is where we handle the guids in the imported set
			if (!idw.getGuidReplacementMap().isEmpty() 
				&& tb.getColumn("USERID") != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("userid: " + tb.getColumn("USERID").getValue());
				}
				// As in checkIntermediateTable, the USERID swap comes after the lookup and the
				// checks.
				if (idw.getGuidReplacementMap().containsKey(tb.getColumnValue("USERID"))) {
					tb.getColumn("USERID").setValue((String) idw.getGuidReplacementMap().get(tb.getColumnValue("USERID")));
				}
			}
		} catch (Exception e) {
			logger.error(e, e);
			throw e;
		} finally {
			// TODO Replace with Apache Commons IO
			try { if (rs != null) { rs.close(); } if (stmt != null) { stmt.close(); } }
			catch (SQLException e) { 
				logger.error(e, e);
			}
		}
	}
	
	/**
	 * Loads OBJECTID to RECORDID pairs from the target into objs: every site ordered by OBJECTID,
	 * or only the tags owned by the current repository. Rows with a null OBJECTID are skipped, and
	 * a repeated OBJECTID keeps the RECORDID of the last row read.
	 */
	private void getObjectIDs(String tablename, NSMutableDictionary objs)
			throws Exception {
		ResultSet rs = null;
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			if (tablename.equals("SITE")) {
				rs = stmt.executeQuery("SELECT RECORDID, OBJECTID FROM " + tablename
						+ " ORDER BY OBJECTID ASC ");
			} else if (tablename.equals("TAG")) {
				rs = stmt.executeQuery("SELECT RECORDID, OBJECTID FROM " + tablename
						+ " WHERE OWNERSITEID = '"
						+ idw.getCurrentRepositoryGUID() 
						+ "' ");
			}

			while (rs.next()) {
				String recid = rs.getString("RECORDID");
				String objid = rs.getString("OBJECTID");
				if (objid != null) {
					objs.setObjectForKey(recid, objid);
				}
			}
		} catch (Exception e) {
			logger.error("table " + tablename + " ids = " + objs, e);
			throw e;
		} finally {
			// TODO Replace with Apache Commons IO
			try { if (rs != null) { rs.close(); } if (stmt != null) { stmt.close(); } }
			catch (SQLException e) { 
				logger.error(e, e);
			}
		}
	}
	
	/**
	 * Loads TASKNUMBERID to RECORDID pairs for the current repository's tasks, skipping null
	 * numbers, then seeds nextTaskId from the site's TASKIDCOUNTER.
	 */
	private void getTaskIds(String tablename, NSMutableDictionary objs) throws Exception {
		ResultSet rs = null;
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT RECORDID, TASKNUMBERID FROM " + tablename.toUpperCase()
								+ " WHERE OWNERSITEID = '"
								+ idw.getCurrentRepositoryGUID() 
								+ "'");
			while (rs.next()) {
				String recid = rs.getString("RECORDID");
				String taskid = rs.getString("TASKNUMBERID");
				if (taskid != null) {
					objs.setObjectForKey(recid, taskid);
				}
			}

			// Running a second query on the same Statement closes the first ResultSet under JDBC
			// rules, after the loop above has read it.
			rs = stmt.executeQuery("SELECT TASKIDCOUNTER FROM SITE WHERE RECORDID = '"
								+ idw.getCurrentRepositoryGUID() 
								+ "'");
			while (rs.next()) {
				String recid = rs.getString("TASKIDCOUNTER");
				if (logger.isDebugEnabled()) {
					logger.debug("The next task id counter available is "
							+ recid);
				}
				if (recid != null) {
					// A null counter leaves nextTaskId at 0, so the first renumbered task then
					// gets 1; with several rows the last non-null one wins.
					nextTaskId = Integer.parseInt(recid) + 1;
				}
			}
		} catch (Exception e) {
			logger.error("table " + tablename + " ids = " + objs, e);
			throw e;
		} finally {
			// TODO Replace with Apache Commons IO
			try { 
				if (rs != null) rs.close(); 
			} catch (SQLException e) {
				logger.error(e, e);
			}
			try { 
				if (stmt != null) stmt.close(); 
			} catch (SQLException e) {
				logger.error(e, e);
			}
		}
	}

	/**
	 * Streams the file through an MD5 digest in 1024-byte reads and returns the 16-byte digest.
	 */
	private static byte[] createChecksum(File fileToHash) throws Exception {
		InputStream fis = null; 
		MessageDigest complete = null;
		
		try {
			fis = new FileInputStream(fileToHash);
			byte[] buffer = new byte[1024];
			complete = MessageDigest.getInstance("MD5");
			int bytes;
			while ((bytes = fis.read(buffer)) != -1) {
				if (bytes > 0) {
					complete.update(buffer, 0, bytes);
				}
			}
		} finally {
			// TODO Replace with Apache Commons IO
			if (fis != null) {
				try { fis.close(); }			
				catch (IOException ioe) {
					logger.warn("Unable to close input stream on file: "
							+ fileToHash, ioe);
				}
			}
		}
		return complete.digest();
	}

	private static String getMD5Checksum(File theFile) throws Exception {
	        byte[] b = createChecksum(theFile);
	        String result = "";

	        for (int i=0; i < b.length; i++) {
	            // Two lowercase hex digits per byte: adding 0x100 forces three digits and
	            // substring(1) drops the leading 1, so byte 0x0A gives "10a" and then "0a"; 16
	            // bytes give 32 characters.
	            result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
	        }
	        return result;
	}

	/**
	 * Returns the live holder, not a copy, so changes made through it show up in anythingToMerge
	 * and the mergestop counts.
	 */
	public CountHolder getCategoriesCnt() {
		return categoriesCnt;
	}

	public void setCategoriesCnt(CountHolder categoriesCnt) {
		this.categoriesCnt = categoriesCnt;
	}

	public CountHolder getChannelsCnt() {
		return channelsCnt;
	}

	public void setChannelsCnt(CountHolder channelsCnt) {
		this.channelsCnt = channelsCnt;
	}

	public CountHolder getContentCnt() {
		return contentCnt;
	}

	public void setContentCnt(CountHolder contentCnt) {
		this.contentCnt = contentCnt;
	}

	public CountHolder getDataFormsCnt() {
		return dataFormsCnt;
	}

	public void setDataFormsCnt(CountHolder dataFormsCnt) {
		this.dataFormsCnt = dataFormsCnt;
	}

	public CountHolder getForumsCnt() {
		return forumsCnt;
	}

	public void setForumsCnt(CountHolder forumsCnt) {
		this.forumsCnt = forumsCnt;
	}

	public CountHolder getMiscCnt() {
		return miscCnt;
	}

	public void setMiscCnt(CountHolder miscCnt) {
		this.miscCnt = miscCnt;
	}

	public CountHolder getNewsletterCnt() {
		return newsletterCnt;
	}

	public void setNewsletterCnt(CountHolder newsletterCnt) {
		this.newsletterCnt = newsletterCnt;
	}

	public CountHolder getRolesCnt() {
		return rolesCnt;
	}

	public void setRolesCnt(CountHolder rolesCnt) {
		this.rolesCnt = rolesCnt;
	}

	public CountHolder getShoppingCnt() {
		return shoppingCnt;
	}

	public void setShoppingCnt(CountHolder shoppingCnt) {
		this.shoppingCnt = shoppingCnt;
	}

	public CountHolder getTasksCnt() {
		return tasksCnt;
	}

	public void setTasksCnt(CountHolder tasksCnt) {
		this.tasksCnt = tasksCnt;
	}

	public CountHolder getUserGroupsCnt() {
		return userGroupsCnt;
	}

	public void setUserGroupsCnt(CountHolder userGroupsCnt) {
		this.userGroupsCnt = userGroupsCnt;
	}

	public CountHolder getUsersCnt() {
		return usersCnt;
	}

	public void setUsersCnt(CountHolder usersCnt) {
		this.usersCnt = usersCnt;
	}

	public CountHolder getViewsCnt() {
		return viewsCnt;
	}

	public void setViewsCnt(CountHolder viewsCnt) {
		this.viewsCnt = viewsCnt;
	}

	public CountHolder getWorkflowsCnt() {
		return workflowsCnt;
	}

	public long getFreemem() {
		return freemem;
	}

	/**
	 * Called by setChannelNames once for each delta it writes.
	 */
	public void incNumContent() {
		numContents++;
	}

	public void setWorkflowsCnt(CountHolder workflowsCnt) {
		this.workflowsCnt = workflowsCnt;
	}

	/**
	 * Adds one to a numeric name, e.g. 700 becomes 701, with long arithmetic wrapping past
	 * Long.MAX_VALUE; a name that does not parse is logged and prefixed with 1, e.g. abc becomes
	 * 1abc.
	 */
	private String incrementFilename(String filename) {
		String ret = filename;
		try {
			long x = Long.parseLong(filename);
			ret = (x + 1) + "";
		} catch (NumberFormatException e) {
			logger.error("Couldn't increment the filename of  " + filename, e);
			ret = "1" + filename;
		}
		return ret;
	}

	public String getCategoriesFileName() {
		return categoriesFileName;
	}

	public void setCategoriesFileName(String categoriesFileName) {
		this.categoriesFileName = categoriesFileName;
	}

	public String getChannelsFileName() {
		return channelsFileName;
	}

	public void setChannelsFileName(String channelsFileName) {
		this.channelsFileName = channelsFileName;
	}

	public String getContentsFileName() {
		return contentsFileName;
	}

	public void setContentsFileName(String contentsFileName) {
		this.contentsFileName = contentsFileName;
	}

	public String getDataformsFileName() {
		return dataformsFileName;
	}

	public void setDataformsFileName(String dataformsFileName) {
		this.dataformsFileName = dataformsFileName;
	}

	public String getDelcategoriesFileName() {
		return delcategoriesFileName;
	}

	public void setDelcategoriesFileName(String delcategoriesFileName) {
		this.delcategoriesFileName = delcategoriesFileName;
	}

	public String getDelchannelsFileName() {
		return delchannelsFileName;
	}

	public void setDelchannelsFileName(String delchannelsFileName) {
		this.delchannelsFileName = delchannelsFileName;
	}

	public String getDeldataformsFileName() {
		return deldataformsFileName;
	}

	public void setDeldataformsFileName(String deldataformsFileName) {
		this.deldataformsFileName = deldataformsFileName;
	}

	public String getDelforumsFileName() {
		return delforumsFileName;
	}

	public void setDelforumsFileName(String delforumsFileName) {
		this.delforumsFileName = delforumsFileName;
	}

	public String getDelrolesFileName() {
		return delrolesFileName;
	}

	public void setDelrolesFileName(String delrolesFileName) {
		this.delrolesFileName = delrolesFileName;
	}

	public String getDeltasksFileName() {
		return deltasksFileName;
	}

	public void setDeltasksFileName(String deltasksFileName) {
		this.deltasksFileName = deltasksFileName;
	}

	public String getDelusergroupsFileName() {
		return delusergroupsFileName;
	}

	public void setDelusergroupsFileName(String delusergroupsFileName) {
		this.delusergroupsFileName = delusergroupsFileName;
	}

	public String getDelusersFileName() {
		return delusersFileName;
	}

	public void setDelusersFileName(String delusersFileName) {
		this.delusersFileName = delusersFileName;
	}

	public String getDelviewsFileName() {
		return delviewsFileName;
	}

	public void setDelviewsFileName(String delviewsFileName) {
		this.delviewsFileName = delviewsFileName;
	}

	public String getDelworkflowsFileName() {
		return delworkflowsFileName;
	}

	public void setDelworkflowsFileName(String delworkflowsFileName) {
		this.delworkflowsFileName = delworkflowsFileName;
	}

	public String getForumsFileName() {
		return forumsFileName;
	}

	public void setForumsFileName(String forumsFileName) {
		this.forumsFileName = forumsFileName;
	}

	public String getRolesFileName() {
		return rolesFileName;
	}

	public void setRolesFileName(String rolesFileName) {
		this.rolesFileName = rolesFileName;
	}

	public String getTasksFileName() {
		return tasksFileName;
	}

	public void setTasksFileName(String tasksFileName) {
		this.tasksFileName = tasksFileName;
	}

	public String getUsergroupsFileName() {
		return usergroupsFileName;
	}

	public void setUsergroupsFileName(String usergroupsFileName) {
		this.usergroupsFileName = usergroupsFileName;
	}

	public String getUsersFileName() {
		return usersFileName;
	}

	public void setUsersFileName(String usersFileName) {
		this.usersFileName = usersFileName;
	}

	public String getViewsFileName() {
		return viewsFileName;
	}

	public void setViewsFileName(String viewsFileName) {
		this.viewsFileName = viewsFileName;
	}

	public String getWorkflowsFileName() {
		return workflowsFileName;
	}

	public void setWorkflowsFileName(String workflowsFileName) {
		this.workflowsFileName = workflowsFileName;
	}
	
	/**
	 * Each of these static lists builds a new mutable array of table names per call, so a caller
	 * can change the result without affecting later calls.
	 */
	public static NSArray<String> getOptionalRelationsToCategories() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("CONTENTMETRICS");
		include.addObject("DBFORUM");
		return include;
	}

	/**
	 * Thirteen table names in insertion order.
	 */
	public static NSArray<String> getMandatoryRelationsToCategories() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("TAGRESOURCE");

		include.addObject("CONTENTCHANNELTAG");
		include.addObject("SITETAG");
		include.addObject("CONTENTCHANNELMETRICSTAG");
		include.addObject("CONTENTTEXTCATEGORY");

		include.addObject("DISCUSSIONBOARDTAG");

		include.addObject("PUBTAG");
		include.addObject("TAGROLE");
		include.addObject("TAGUSER");

		include.addObject("WFCONDCATEGORIES");
		include.addObject("USERCATEGORY");
		include.addObject("SUBSCRIPTIONTAG");
		include.addObject("CONTENTCHANNELREQUIREDTAG");
		return include;
	}

	/**
	 * Names in insertion order; CONTENTPREVIEWURL is added twice, so the array has eighteen
	 * entries.
	 */
	public static NSArray<String> getMandatoryRelationsToChannel() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		// Channels
		include.addObject("CHANNELUSERGROUPS");
		include.addObject("CONTENTCHANNELASSOCIATION");
		include.addObject("CONTENTCHANNELMETRICSTAG");
		include.addObject("CONTENTCHANNELNEWSLETTER");
		include.addObject("CONTENTCHANNELPRIVILEGE");
		include.addObject("CONTENTCHANNELRESOURCE");
		include.addObject("CONTENTCHANNELTAG");
		include.addObject("CONTENTCHANNELREQUIREDTAG");
		include.addObject("CONTENTPREVIEWURL");
		include.addObject("SITECONTENTCHANNEL");
		include.addObject("TRANSALTIONREQUESTLOCALES");

		include.addObject("CONTENT");
		include.addObject("SUBSCRIPTION");
		include.addObject("CONTENTBATCHREQUEST");
		include.addObject("CONTENTPREVIEWURL");
		include.addObject("XMLSCHEMA");
		include.addObject("DATALIST");
		include.addObject("QUERY");
		return include;
	}
	
	/**
	 * Two table names.
	 */
	public static NSArray<String> getOptionalRelationsToDataForms() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("CONTENTCHANNEL");
		include.addObject("DISCUSSIONBOARD");
		return include;
	}

	/**
	 * Seven table names in insertion order.
	 */
	public static NSArray<String> getMandatoryRelationsToDataForms() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		// Survey
		include.addObject("SURVEYSITE");
		include.addObject("SURVEYPRIVILEGE");

		include.addObject("SURVEYQUESTION");
		include.addObject("SURVEYRESOURCE");

		include.addObject("SURVEYRESULTS");

		include.addObject("NEWSLETTERSURVEY");
		include.addObject("USERSURVEYEMAILS");
		return include;
	}
	
	/**
	 * Fourteen table names in insertion order.
	 */
	public static NSArray<String> getMandatoryRelationsToForums() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("SUBSCRIPTION");
		include.addObject("DISCUSSIONBOARDRESOURCE");

		include.addObject("DISCUSSIONBOARDTAG");
		include.addObject("DISCUSSIONBOARDSITE");
		
		include.addObject("DBABUSE");
		include.addObject("DBFORUM");
		include.addObject("DBMESSAGE");
		include.addObject("DBPRIVILEGE");
		include.addObject("DBMETRICS");
		include.addObject("DBTOPIC");
		include.addObject("DISCUSSIONBOARDLOCALE");
		include.addObject("DBUSERVISIT");
		include.addObject("DBVIEWCOUNT");
		include.addObject("DBUSERGROUPS");
		
		return include;
	}
	
	/**
	 * Eight table names in insertion order.
	 */
	public static NSArray<String> getMandatoryRelationsToRoles() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("SECURITYROLEACTIVITY");
		include.addObject("SECURITYROLEPRIVILEGE");
		include.addObject("SECURITYROLESUBSITE");
		include.addObject("SECURITYROLERESOURCE");
		include.addObject("TAGROLE");
		include.addObject("USERROLE");
		include.addObject("SECURITYROLESURVEYPRIVILEGES");
		include.addObject("SECURITYROLEWORKFLOW");
		return include;
	}

	/**
	 * Three table names.
	 */
	public static NSArray<String> getMandatoryRelationsToTasks() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("TASKPARAMETER"); 
		include.addObject("TASKSTATUS"); 
		include.addObject("TASKLOG");
		return include;
	}
	
	// Users
	public static NSArray<String> getOptionalRelationsToUserGroups() { 
		// A single table name.
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("CONTENTMETRICS");
		return include;
	}
	
	/**
	 * Fourteen table names in insertion order.
	 */
	public static NSArray<String> getMandatoryRelationsToUserGroups() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("TAGRESOURCE");
		include.addObject("CHANNELUSERGROUPS");
		include.addObject("CONTENTCHANNELMETRICSTAG");
		include.addObject("CONTENTTEXTUSERGROUP");

		include.addObject("DISCUSSIONBOARDTAG");
		include.addObject("PUBSECURITYTAG");
		include.addObject("TAGROLE");
		include.addObject("TAGUSER");
		
		include.addObject("WFCONDUSERGROUPS");
		include.addObject("XMLATTRIBUTEUSERGROUP");
		include.addObject("DBPRIVILEGEVALUEUSERGROUPS");
		
		include.addObject("CONTENTCHANNELREQUIREDTAG");
		include.addObject("SITEUSERGROUPS");
		include.addObject("DBUSERGROUPS");
		return include;
	}
	
	// Views
	public static NSArray<String> getOptionalRelationsToViews() {
		// A single table name.
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("USERINFORMATION");
		return include;
	}

	/**
	 * Twelve table names in insertion order.
	 */
	public static NSArray<String> getMandatoryRelationsToViews() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("SITERESOURCE");
		include.addObject("SITETAG");
		include.addObject("SITEUSERGROUPS");
		include.addObject("USERSITE");
		include.addObject("CRSITE");
		include.addObject("CONTENTTEXTVIEW");
		include.addObject("PUBSITE");
		include.addObject("SURVEYSITE");
		include.addObject("DISCUSSIONBOARDSITE");
		include.addObject("WFCONDSITES");
		include.addObject("SITEPROPERTY");
		include.addObject("SECURITYROLESUBSITE");
		return include;
	} 
	
	// Workflows
	public static NSArray<String> getOptionalRelationsToWorkflow() {
		// Three table names.
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("CONTENTCHANNEL");
		include.addObject("CONTENTTEXT");
		include.addObject("GSRDOCDETAIL");
		return include;
	}

	/**
	 * Three table names.
	 */
	public static NSArray<String> getMandatoryRelationsToWorkflow() {
		NSMutableArray<String> include = new NSMutableArray<String>();
		include.addObject("WORKFLOWSTEP");
		
		include.addObject("WORKFLOWRESOURCE");
		include.addObject("TASKS");
		return include;
	}
}
