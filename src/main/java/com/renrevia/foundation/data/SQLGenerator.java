/*
 * Runs a SELECT and passes each result row to an ExportStreamHandler as a TableRecordBean, writing
 * the running row count to an IProgressStatus. The main export method reads column names, JDBC
 * types, storage types from CVDataMappings and key flags from the handler's export helper once, on
 * the first row, and reuses them for every later row. CVDataMappings is given the database product
 * name before any type lookup. Smaller helpers collect primary-key columns, join a row's key
 * values, build a row-count query and take the table name from the query text.
 */
package com.renrevia.foundation.data;

import com.renrevia.foundation.exceptions.CVSystemException;
import com.renrevia.foundation.interfaces.IProgressStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class SQLGenerator {

	public static Logger logger = Logger.getLogger(SQLGenerator.class);
	public static final String RECORD_TAG_NAME = "SCEXPORTRECORD";
	public static final String COLUMN_TAG_NAME = "SCEXPORTCOLUMN";
	public static final String VALUE_TAG_NAME = "SCEXPORTVALUE";

	public static final int TEXT = 1;
	public static final int NUMBER = 2;
	public static final int DATE = 3;
	public static final int CLOB = 4;
	public static final int CHAR = 5;

	/**
	 * Passes -1 as the limit, which the main method treats as no limit because it only stops when
	 * maxrecords is above zero. Connection and query swap places between the two signatures.
	 */
	public static long generateXMLForResultSet(String query, Connection conn, IProgressStatus status,
			ExportStreamHandler esh) throws SQLException, IOException, CVSystemException {
		return generateXMLForResultSet(conn, query, -1, status, esh);
	}

	/**
	 * Null catalog and schema leave the lookup unnarrowed by either. Column names are trimmed and
	 * each is kept once. A table with no primary key gives an empty Vector, not null. A
	 * SQLException is logged and rethrown, and the result set is closed in every case.
	 */
	public static Vector getPrimaryKeys(DatabaseMetaData dbMetaData, String table) throws SQLException {

		ResultSet rs = null;
		Vector primaryKeys = null;
		try {
			rs = dbMetaData.getPrimaryKeys(null, null, table);
			primaryKeys = new Vector();
			String temp = null;
			while (rs.next()) {
				temp = rs.getString("COLUMN_NAME");
				if (temp != null && !primaryKeys.contains(temp.trim())) {
					primaryKeys.add(temp.trim());
				}
			}

		}
		catch (SQLException e) {
			logger.error(e, e);
			throw e;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e1) {
					logger.error(e1, e1);
				}
			}
		}
		return primaryKeys;
	}

	/**
	 * Joins the current row's key values with "+", so keys [ID, LOCALE] with values 7 and en give
	 * "7+en". A null key name adds only its separator, and a null column value appends the text
	 * "null".
	 */
	public static String getPrimaryKeyForRecord(Vector keys, ResultSet resultset) throws SQLException {
		if (keys != null) {
			StringBuffer sb = new StringBuffer();
			Iterator iterator = keys.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				if (key != null) {
					sb.append(resultset.getString(key));
				}
				if (iterator.hasNext()) {
					sb.append("+");
				}
			}
			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * Returns the count as text. It returns null when the query is blank or when the count query
	 * fails, and a failure is only logged.
	 */
	public static String getCount(Connection conn, String query) {
		Statement stmt = null;
		ResultSet resultset = null;
		String result = null;

		if (query != null && query.trim().length() > 0) {
			try {
				stmt = conn.createStatement();
				StringBuffer countQuery = new StringBuffer();
				countQuery.append("SELECT COUNT(*) ");
				// Keeps everything after the first "*", so "SELECT * FROM T WHERE X=1" becomes
				// "SELECT COUNT(*)  FROM T WHERE X=1".
				countQuery.append(query.substring(query.indexOf("*") + 1));
				resultset = stmt.executeQuery(countQuery.toString());

				while (resultset.next()) {
					int count = resultset.getInt(1);
					result = String.valueOf(count);
				}

			} catch (SQLException e) {
				logger.error(e, e);
			} finally {
				try {
					if (resultset != null) {
						resultset.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (SQLException ex) {
					logger.error(ex, ex);
				}
			}
		}
		return result;
	}

	/**
	 * Writes one record per result row to esh and returns how many were written; a maxrecords of
	 * zero or less means no limit. Any error, such as a failed query or write, is logged and
	 * rethrown, so a failed export is not taken for an empty one.
	 */
	public static long generateXMLForResultSet(Connection conn, String query, long maxrecords, IProgressStatus status,
			ExportStreamHandler esh) throws SQLException, IOException, CVSystemException {
		Statement stmt = null;
		ResultSet resultset = null;
		long recordsProcessed = 0;
		try {
			stmt = conn.createStatement();
			stmt.setFetchSize(100);
			stmt.setFetchDirection(ResultSet.FETCH_FORWARD);
			if (logger.isDebugEnabled())
				logger.debug("Executing query " + query);
			if (logger.isDebugEnabled())
				logger.debug("Free mem " + Runtime.getRuntime().freeMemory());
			System.gc();
			if (logger.isDebugEnabled())
				logger.debug("after gc " + Runtime.getRuntime().freeMemory());
			resultset = stmt.executeQuery(query);
			if (logger.isDebugEnabled())
				logger.debug("Executed " + resultset.getFetchSize());
			long count = 0;
			DatabaseMetaData dbMetaData = conn.getMetaData();
			String dbtype = dbMetaData.getDatabaseProductName();
			// Must precede the casTypeForKey lookups in the column loop below.
			CVDataMappings.setDataBase(dbtype);
			// This name is upper-cased for each record but passed to isColumnAKey as written. It
			// is "" when the query has no "from".
			String tablename = getTableName(query);
			status.setCount(new String("0"));
			ResultSetMetaData rsetMetaData = resultset.getMetaData();
			int[] types = null;
			String[] stortypes = null;
			String[] names = null;
			boolean[] keys = null;
			// The arrays are filled on the first row only. With no rows they stay null, the loop
			// body never runs and 0 is returned.
			boolean checkedmeta = false;
			if (logger.isDebugEnabled())
				logger.debug("QUERY" + "=" + query + " " + resultset.getFetchSize());
			while (resultset.next()) {
				TableRecordBean trb = new TableRecordBean();
				trb.setTableName(tablename.toUpperCase());
				if (!checkedmeta) {
					int cnt = rsetMetaData.getColumnCount();
					types = new int[cnt];
					stortypes = new String[cnt];
					names = new String[cnt];
					keys = new boolean[cnt];
					String ty;
					for (int i = 1; i <= cnt; i++) {
						names[i - 1] = rsetMetaData.getColumnName(i);
						ty = rsetMetaData.getColumnTypeName(i);
						stortypes[i - 1] = CVDataMappings.casTypeForKey(ty);
						// A type the mappings don't know is stored as TEXT, like the "" of an unknown type below.
						if (stortypes[i - 1] == null)
							stortypes[i - 1] = "TEXT";
						types[i - 1] = rsetMetaData.getColumnType(i);

						// On Oracle, every DATE, TIME or TIMESTAMP column is stored as DATE,
						// whatever casTypeForKey returned.
						if (dbtype.equalsIgnoreCase("ORACLE")
								&& (types[i - 1] == Types.TIMESTAMP || types[i - 1] == Types.TIME || types[i - 1] == Types.DATE)) {
							stortypes[i - 1] = "DATE";
						}
						keys[i - 1] = esh.getExportDataHelper().isColumnAKey(tablename, names[i - 1]);

					}
					checkedmeta = true;
				}
				for (int i = 0; i < types.length; i++) {
					// Leaves the UNIQUEPUBLISHED column out of records whose tabnam equals
					// TableData.CONTENTTEXT.
					if (!(trb.tabnam == TableData.CONTENTTEXT && (names[i]).equalsIgnoreCase("UNIQUEPUBLISHED"))) {
						String value = "";
						switch (types[i]) {
						case java.sql.Types.INTEGER:
						case java.sql.Types.BIGINT:
						case java.sql.Types.NUMERIC:
						case java.sql.Types.TINYINT:
						case java.sql.Types.DECIMAL:
						case java.sql.Types.SMALLINT:
							value = resultset.getString(i + 1);
							break;
						case java.sql.Types.VARCHAR:
						case java.sql.Types.LONGVARCHAR:
						case java.sql.Types.CHAR:
							value = resultset.getString(i + 1);
							break;
						case java.sql.Types.TIME:
						case java.sql.Types.DATE:
						case java.sql.Types.TIMESTAMP:
							// A timestamp one second after the epoch becomes "1000". A null value
							// stays "".
							Timestamp temp = resultset.getTimestamp(i + 1);
							if (temp != null) {
								value = temp.getTime() + "";
							}
							break;
						case Types.CLOB:
							Clob tempclob = resultset.getClob(i + 1);
							if (tempclob != null) {
								BufferedReader reader = new BufferedReader(tempclob.getCharacterStream());
								value = IOUtils.toString(reader);
								try {
									if (reader != null) {
										reader.close();
									}
								} catch (Exception e) {
									logger.error(e, e);
								}
							}
							break;
						// Any other JDBC type, such as BLOB, is logged and exported with an empty
						// value.
						default:
							logger.error("Unknown type=" + types[i]);
						}
						trb.addColumn(names[i], value == null ? "" : value, stortypes[i], keys[i]);
					}
				}
				esh.writeToTableFile(trb);
				count++;
				status.setCount(String.valueOf(count));
				// The limit is checked after the write, so a maxrecords of 5 writes exactly five
				// records and then stops.
				if (maxrecords > 0 && count >= maxrecords) {
					break;
				}
			}
			recordsProcessed = count;
			if (logger.isDebugEnabled())
				logger.debug("RECORDS PROCESSED = " + recordsProcessed);
		} catch (Exception e) {
			logger.error("Query: [" + query + "]: " + e, e);
			throw e;
		} finally {
			// Close failures are only logged, so they neither replace the exception being thrown
			// nor lose the count. The statement is closed before its result set.
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (resultset != null) {
					resultset.close();
				}
			} catch (SQLException ex) {
				logger.error(ex, ex);
			}
		}
		return recordsProcessed;
	}

	/**
	 * Builds "(A,B,C) " from the column names in order. If reading the metadata fails part-way,
	 * the partial text is returned.
	 */
	private static String getColumnList(ResultSetMetaData metaData) {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("(");
			for (int i = 1; i <= metaData.getColumnCount(); ++i) {
				sb.append(metaData.getColumnName(i));
				if (i != metaData.getColumnCount())
					sb.append(",");
			}
			sb.append(") ");
		} catch (Exception e) {
			logger.error(e, e);
		}
		return sb.toString();
	}

	/**
	 * Returns the token after the first "from" in any case, keeping that token's own case, so
	 * "select * FROM Users u" gives "Users". A null query, or one without "from", gives "". A
	 * query ending in "from" makes nextToken throw NoSuchElementException.
	 */
	private static String getTableName(String query) {
		String results = "";

		if (query != null) {
			StringTokenizer st = new StringTokenizer(query);
			String temp = "";
			do {
				if (st.hasMoreTokens()) {
					temp = (st.nextToken()).toLowerCase().trim();
					if (temp.equals("from")) {
						results = st.nextToken();
						break;
					}
				} else {
					break;
				}
			} while (true);

		}
		return results;
	}

}
