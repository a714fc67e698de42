/*
 * Exports table rows through SQLGenerator and ExportStreamHandler into a directory, then reads
 * them back with TableRecordBeanInputStream to check values, column types, row limits and progress
 * reporting. A second path feeds the older tagged-text export through ExportFileInputStream and
 * the CVIDataImport regular expressions, with and without its header. The database is in memory,
 * opened with the SQL Server driver class and URL scheme and given its schema by MSSqlTables.
 */
package com.renrevia.foundation.data;

import static org.junit.Assert.*;

import com.renrevia.foundation.database.MSSqlTables;
import com.renrevia.foundation.interfaces.IProgressStatus;
import com.renrevia.foundation.utilities.ExportFileInputStream;
import com.renrevia.foundation.utilities.TableRecordBeanInputStream;
import com.webobjects.foundation.NSArray;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ExportTest {

    @Test
    public void tableExportReadBack() throws Exception {
        Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
        Connection conn = DriverManager.getConnection("jdbc:sqlserver:mem:exporttest;DB_CLOSE_DELAY=-1");
        MSSqlTables.create(conn);
        try (Statement st = conn.createStatement()) {
            st.execute("ALTER TABLE TAG ADD SORTORDER INT"); // a type the SQL Server mappings don't know
            // NOTES is given a value with an embedded newline below, to show line breaks survive
            // the export.
            st.execute("ALTER TABLE TAG ADD NOTES CLOB");
            // Only r1 has a DATEADDED, so r2 and r3 export an empty date.
            st.execute("INSERT INTO TAG (RECORDID, NAME, PARENTOBJECTID, DATEADDED, SORTORDER) VALUES"
                    + " ('r1', 'one', 7, '1970-01-01 00:00:01', 4), ('r2', 'two', 8, NULL, 5), ('r3', 'three', 9, NULL, 6)");
            st.execute("UPDATE TAG SET NOTES = 'a' || CHAR(10) || 'b' WHERE RECORDID = 'r1'");
        }
        // getCount answers the row count as a string.
        assertEquals("3", SQLGenerator.getCount(conn, "SELECT * FROM TAG"));
        String[] count = new String[1];
        // The proxy keeps the argument of setCount and answers null to every other progress call,
        // so no progress implementation is needed.
        IProgressStatus status = (IProgressStatus) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IProgressStatus.class }, (p, m, a) -> m.getName().equals("setCount") ? count[0] = (String) a[0] : null);

        File dir = Files.createTempDirectory("export").toFile();
        // A limit of 0 exports every row; the result is the number of records written, the header
        // text goes to head.txt and each table to a file named after it.
        assertEquals(3, SQLGenerator.generateXMLForResultSet(conn, "SELECT * FROM TAG ORDER BY RECORDID", 0, status,
                new ExportStreamHandler("<info/>", dir)));
        assertEquals("3", count[0]);
        assertEquals("<info/>", Files.readString(new File(dir, "head.txt").toPath()));
        NSArray<TableRecordBean> recs = readTableFile(new File(dir, "TAG"));
        assertEquals(3, recs.count());
        TableRecordBean first = recs.objectAtIndex(0);
        assertEquals("a\nb", first.getColumnValue("NOTES"));
        assertEquals("TAG", first.getTableName());
        // Numbers come back without decimals and DATEADDED as epoch milliseconds, which
        // Timestamp.valueOf computes in the JVM's default time zone, matching how the row was
        // stored.
        assertEquals("r1 one 7 4 " + java.sql.Timestamp.valueOf("1970-01-01 00:00:01").getTime(), first.getColumnValue("RECORDID") + " " + first.getColumnValue("NAME") + " "
                + first.getColumnValue("PARENTOBJECTID") + " " + first.getColumnValue("SORTORDER") + " " + first.getColumnValue("DATEADDED"));
        // INT has no mapping and falls back to TEXT, while the timestamp column is tagged DATE.
        assertEquals("TEXT DATE TEXT", first.getColumn("NAME").getType() + " " + first.getColumn("DATEADDED").getType() + " "
                + first.getColumn("SORTORDER").getType());
        // The null DATEADDED of r2 reads back as an empty string, hence the double space.
        assertEquals("r2 two  r3 three 9", recs.objectAtIndex(1).getColumnValue("RECORDID") + " " + recs.objectAtIndex(1).getColumnValue("NAME")
                + " " + recs.objectAtIndex(1).getColumnValue("DATEADDED") + " " + recs.objectAtIndex(2).getColumnValue("RECORDID") + " "
                + recs.objectAtIndex(2).getColumnValue("NAME") + " " + recs.objectAtIndex(2).getColumnValue("PARENTOBJECTID"));

        File dir2 = Files.createTempDirectory("export").toFile();
        // A limit of 2 stops after two rows, and the result counts only those written.
        assertEquals(2, SQLGenerator.generateXMLForResultSet(conn, "SELECT * FROM TAG", 2, status, new ExportStreamHandler("", dir2)));
        assertEquals(2, readTableFile(new File(dir2, "TAG")).count());
        // A failing query propagates SQLException to the caller.
        assertThrows(java.sql.SQLException.class, () -> SQLGenerator.generateXMLForResultSet(conn, "SELECT * FROM NO_SUCH_TABLE", 0,
                status, new ExportStreamHandler("", dir2)));
        conn.close();
    }

    /**
     * Only the first chunk is read, which holds every record of these small files.
     */
    private static NSArray<TableRecordBean> readTableFile(File f) throws Exception {
        try (TableRecordBeanInputStream in = new TableRecordBeanInputStream(new FileInputStream(f))) {
            return in.readNextChunk();
        }
    }

    /** Reads an old-style text export through ExportFileInputStream; answers table:key=value per record. */
    private static String readTextExport(String text) {
        ExportFileInputStream ef = new ExportFileInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        StringBuilder found = new StringBuilder();
        String chunk;
        // readNextChunk gives null at end of input, and one chunk can hold several records.
        while ((chunk = ef.readNextChunk()) != null) {
            // RECORD_PATTERN captures the table in group 1, the key in group 2 and the column body
            // in group 3; COLUMN_PATTERN group 4 holds a column's inner text and VALUE_PATTERN
            // group 1 the value.
            Matcher record = Pattern.compile(CVIDataImport.RECORD_PATTERN).matcher(chunk);
            while (record.find()) {
                Matcher column = Pattern.compile(CVIDataImport.COLUMN_PATTERN).matcher(record.group(3));
                // Only the first column of each record is read, and a missing column or value
                // yields an empty value instead of an exception.
                Matcher value = Pattern.compile(CVIDataImport.VALUE_PATTERN).matcher(column.find() ? column.group(4) : "");
                found.append(record.group(1)).append(':').append(record.group(2)).append('=')
                        .append(value.find() ? value.group(1) : "").append(';');
            }
        }
        ef.close();
        return found.toString();
    }

    @Test
    public void textExportReadWithAndWithoutHeader() {
        String records = "<SCEXPORTRECORD table='TAG' key='1'><SCEXPORTCOLUMN type='TEXT' name='NAME' iskey='false'>"
                + "<SCEXPORTVALUE>first</SCEXPORTVALUE></SCEXPORTCOLUMN></SCEXPORTRECORD>\n"
                + "<SCEXPORTRECORD table='TAG' key='2'><SCEXPORTCOLUMN type='TEXT' name='NAME' iskey='false'>"
                + "<SCEXPORTVALUE>second</SCEXPORTVALUE></SCEXPORTCOLUMN></SCEXPORTRECORD>\n";
        String expected = "TAG:1=first;TAG:2=second;";
        // The SCEXPORTINFO header is optional: the same records read identically with and without
        // it.
        assertEquals(expected, readTextExport("<SCEXPORTINFO><VERSION>1</VERSION></SCEXPORTINFO>\n" + records));
        assertEquals(expected, readTextExport(records));
    }

    @Test
    public void textExportWithoutHeaderOrRecordsReadsNothing() {
        // Empty input or a lone newline yields no records.
        assertEquals("", readTextExport(""));
        assertEquals("", readTextExport("\n"));
    }
}
