/*
 * Static helpers for hand-built SQL. They format literals for Oracle or SQL Server, write Oracle
 * CLOBs, run raw SQL through an editing context's EOF adaptor channel, and pick sort selectors per
 * database. Database-specific branches follow DataBaseTypes.getDbType, using 1 for Oracle and 3
 * for SQL Server as the case comments state; any other value falls through to unformatted output.
 */
package com.renrevia.foundation.database;

import com.renrevia.foundation.utilities.DatabaseContextDelegate;
import com.webobjects.eoaccess.EOAdaptorChannel;
import com.webobjects.eoaccess.EODatabaseContext;
import com.webobjects.eoaccess.EOEntity;
import com.webobjects.eoaccess.EOSQLExpressionFactory;
import com.webobjects.eoaccess.EOUtilities;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSSelector;
import com.webobjects.foundation.NSTimestamp;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sql.CLOB;

import org.apache.log4j.Logger;

public class SQLHelper {

    public static Logger logger = Logger.getLogger (SQLHelper.class);

    /**
     * Quote placed around formatted date literals. It is public and mutable, so a change affects
     * every later call.
     */
    public static String quoteident = "'";

    public SQLHelper() {
        super();
    }

	public static final String TEXT = "TEXT";
	public static final String CLOB_2 = "CLOB";
	public static final String CHAR = "CHAR";
	public static final String NUMBER = "NUMBER";
	public static final String DATE = "DATE";

	public String createPrimaryKey() throws Exception {
	    return DatabaseContextDelegate.newPrimaryKey();
	}

	/**
	 * Returns a literal to splice into SQL text. Null or blank data yields the bare word NULL, and
	 * a type other than the five constants leaves the result null.
	 */
	public String formatValue(String type, String data) {

		String result = null;

		if (data != null && !data.trim().equals("")) {
			if (type.equals(TEXT)) {

				// Doubling quotes keeps the value inside the literal, so it's becomes 'it''s'.
				data = data.replace("'", "''");
				result = "'" + data + "'";
			} else if (type.equals(CLOB_2)) {
			    //the value is inlined into the SQL text rather than bound
			    data = data.replace("'", "''");
				result = "'" + data + "'";
			} else if (type.equals(CHAR)) {

				data = data.replace("'", "''");
				result = "'" + data + "'";

			} else if (type.equals(NUMBER)) {

				// The value is parsed and reprinted without an exponent, so " 1.5E3 " becomes
				// 1500. Non-numeric data throws NumberFormatException.
				result = new BigDecimal(data.trim()).toPlainString();

			} else if (type.equals(DATE)) {

				switch (DataBaseTypes.getDbType()){
				case 1: // Oracle
					// data must be epoch milliseconds. It is formatted in the JVM's default time
					// zone as month-first text with a 12-hour clock and an AM/PM marker, then
					// handed to to_date.
					Date date = new Date(Long.parseLong(data));
					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
					result = "to_date(" + quoteident + formatter.format(date) + quoteident + ",'MM/DD/YY HH:MI:SS AM')";
					break;
				case 3: // MS SQL Server
					date = new Date(Long.parseLong(data));
                    formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
					// SQL Server parses the same month-first text through CONVERT.
					result = "CONVERT(DATETIME," + quoteident + formatter.format(date) + quoteident + ")";
					break;
				default:
					result=data;
				}
			}
		} else {
			result = "NULL";
		}

		return result;
	}

	/**
	 * Renders dates the same way as the DATE case of formatValue, but takes a timestamp instead of
	 * a millisecond string.
	 */
	public static String formatDate(NSTimestamp data){

		String result = null;

		if (data == null) {
			result = "NULL";
		} else {
			switch (DataBaseTypes.getDbType()){
			case 1: // Oracle
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
				result = "to_date(" + quoteident + formatter.format(data) + quoteident + ",'MM/DD/YY HH:MI:SS AM')";
				break;
			case 3: // MS SQL Server
                formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
				result = "CONVERT(DATETIME," + quoteident + formatter.format(data) + quoteident + ")";
				break;
			default:
				result=data.toString();
			}
		}
		return result;
	}

	public static Clob getEmptyClob() throws SQLException, IOException {

		// Returns the Oracle driver's empty LOB.
		return CLOB.empty_lob();
	}

	public static void setValueToClob(Clob clob, String value) throws SQLException, IOException  {

		// A Clob that is not an Oracle CLOB fails here with ClassCastException.
		CLOB c = (CLOB)clob;

		Writer writer = c.getCharacterOutputStream ();
		StringReader reader = new StringReader (value);
		char[] buffer = new char[c.getChunkSize ()];
		int bytes;
		bytes = reader.read (buffer);
		// The loop only logs the value chunk by chunk, using the CLOB's chunk size. The content
		// itself is written by putString at position 1 after the writer is closed.
		while (bytes > -1) {
		    if(logger.isDebugEnabled()) logger.debug ("buffer " + new String (buffer));
			bytes = reader.read (buffer);
		}
		writer.close ();
		((CLOB)clob).putString (1, value);
	}

	public static void evaluateSQLWithEntityNamed(EOEditingContext ec, String entityName, String exp) {

		EOEntity entity = EOUtilities.entityNamed(ec, entityName);

		// Uses the database context already registered for the entity's model in this editing
		// context, so the SQL runs on that context's channel.
		EODatabaseContext theCtx = EODatabaseContext.registeredDatabaseContextForModel(entity.model(),ec);

		EOAdaptorChannel adaptchannel = theCtx.availableChannel().adaptorChannel();

		// The channel is opened when needed and left open afterwards. The expression is evaluated
		// without fetching any rows.
		if (!adaptchannel.isOpen()) adaptchannel.openChannel();

		EOSQLExpressionFactory theSqlFactory = adaptchannel.adaptorContext().adaptor()
				.expressionFactory();

		adaptchannel.evaluateExpression(theSqlFactory.expressionForString(exp));

	}

	public static NSSelector compareCaseInsensitiveAscending(){
		// SQL Server gets the plain case-sensitive selector; every other database gets the
		// case-insensitive one.
		return DataBaseTypes.isMsSqlServer() ? EOSortOrdering.CompareAscending : EOSortOrdering.CompareCaseInsensitiveAscending;
	}

	public static NSSelector compareCaseInsensitiveDescending(){
		return DataBaseTypes.isMsSqlServer() ? EOSortOrdering.CompareDescending : EOSortOrdering.CompareCaseInsensitiveDescending;
	}
}
