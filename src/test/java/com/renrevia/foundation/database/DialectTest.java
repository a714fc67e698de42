/*
 * Checks the SQL fragments DataBaseTypes and SQLHelper produce and the prototype type tables per
 * database. Each expectation is written for both SQL Server and Oracle and chosen by
 * isMsSqlServer, since the database selected first in the JVM is the one in effect.
 */
package com.renrevia.foundation.database;

import static org.junit.Assert.*;

import com.webobjects.foundation.NSTimestamp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class DialectTest {

    @BeforeClass
    public static void sqlServer() {
        // the first database set in this JVM stays: the expectations follow the one in use
        DataBaseTypes.setDataBase(DataBaseTypes.MSSQLSERVER_NAME);
    }

    @Test
    public void dataBaseTypesAndSqlHelper() {
        // One of the two dialects must be active, or the test fails here.
        boolean ms = DataBaseTypes.isMsSqlServer();
        assertTrue(ms || DataBaseTypes.isOracle());
        assertEquals(ms ? " getdate() " : " (SELECT SYSDATE FROM DUAL) ", DataBaseTypes.sqlDate());
        assertEquals(ms ? " + " : " || ", DataBaseTypes.concatenationCharacter());
        assertEquals(ms ? " LEN(NAME)" : " LENGTH(NAME)", DataBaseTypes.strLengthFunction("NAME"));
        assertEquals(ms ? "'1900-01-01'" : "TO_TIMESTAMP('01-Jan-1900', 'DD-MON-YYYY')", DataBaseTypes.defaultStartDateString());
        assertEquals(ms ? "'9999-12-31'" : "TO_TIMESTAMP('31-Dec-9999', 'DD-MON-YYYY')", DataBaseTypes.defaultEndDateString());

        // SimpleDateFormat uses the JVM's default time zone and locale, so epoch 0 is expected as
        // local time, written with a 12-hour clock and AM or PM.
        String text = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(new Date(0));
        String literal = ms ? "CONVERT(DATETIME,'" + text + "')" : "to_date('" + text + "','MM/DD/YY HH:MI:SS AM')";
        assertEquals(literal, DataBaseTypes.sqlDate(new Date(0)));
        assertEquals(literal, SQLHelper.formatDate(new NSTimestamp(0)));
        SQLHelper helper = new SQLHelper();
        // A DATE value given as text is read as epoch milliseconds, so 0 yields the same literal.
        assertEquals(literal, helper.formatValue(SQLHelper.DATE, "0"));
        // Single quotes inside text are doubled and the whole value is quoted.
        assertEquals("'O''Neil'", helper.formatValue(SQLHelper.TEXT, "O'Neil"));
        // Scientific notation is expanded to a plain integer: 1E+3 becomes 1000.
        assertEquals("1000", helper.formatValue(SQLHelper.NUMBER, "1E+3"));
        // A blank CHAR value becomes SQL NULL, as does a null date.
        assertEquals("NULL", helper.formatValue(SQLHelper.CHAR, " "));
        assertEquals("NULL", SQLHelper.formatDate(null));
    }

    @Test
    public void prototypesOfTheDatabaseAskedAbout() {
        // The name passed need not match the one given to setDataBase: " MSSQLServer", leading
        // space included, still selects the SQL Server table.
        assertEquals("VARCHAR2", ProtoypeFactory.getExternalTypesForDB("oracle").objectForKey("prototype_varchar255"));
        assertEquals("ntext", ProtoypeFactory.getExternalTypesForDB(" MSSQLServer").objectForKey("prototype_text"));
    }
}
