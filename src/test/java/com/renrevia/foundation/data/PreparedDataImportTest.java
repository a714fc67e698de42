/*
 * Hands records to PreparedDataImport one at a time against fresh in-memory databases given their
 * schema by MSSqlTables, then reads the stored rows back with plain SQL. The tests cover
 * repository cloning with id renumbering and GUID replacement, splitting an old-style export file
 * into per-table files, rewriting channel reference keys in schema attributes, and numbers beyond
 * int range. Every test builds its ImportDataWrapper through wrapper, so the current repository is
 * CUR and the source SRC, and sets only the flags it needs.
 */
package com.renrevia.foundation.data;

import static org.junit.Assert.*;

import com.renrevia.foundation.database.DataBaseTypes;
import com.renrevia.foundation.database.MSSqlTables;
import com.renrevia.foundation.utilities.TableRecordBeanInputStream;
import com.webobjects.foundation.NSMutableDictionary;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Imports on the SQL Server stand-in; the test plays the import job's part of driving the records.
 */
public class PreparedDataImportTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Sets the SQL Server dialect once for the class and loads the driver class so
		// DriverManager can open the mem URLs.
		DataBaseTypes.setDataBase(DataBaseTypes.MSSQLSERVER_NAME);
		Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
	}

	/**
	 * Each name gives a separate database with the full schema; the extra statements seed rows
	 * before the test uses it.
	 */
	private static Connection database(String name, String... sql) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:sqlserver:mem:" + name + ";DB_CLOSE_DELAY=-1");
		MSSqlTables.create(conn);
		try (Statement st = conn.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
		return conn;
	}

	/** A record of "NAME=value" columns, "*NAME=value" for a key column. */
	private static TableRecordBean rec(String table, String... cols) {
		TableRecordBean trb = new TableRecordBean();
		trb.setTableName(table);
		for (String col : cols) {
			// The -1 limit keeps a trailing empty part, so PARENTOBJECTID= splits into a name and
			// an empty value instead of a one-element array whose p[1] would throw.
			String[] p = col.split("=", -1);
			String name = p[0].replace("*", "");
			// The column type follows from the name: PARENTOBJECTID is NUMBER, ISACTIVE is CHAR
			// and every other column TEXT.
			trb.addColumn(name, p[1], name.equals("PARENTOBJECTID") ? "NUMBER" : name.equals("ISACTIVE") ? "CHAR" : "TEXT", p[0].startsWith("*"));
		}
		return trb;
	}

	private static String value(Connection conn, String sql) throws Exception {
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// Answers the first column of the first row, or null when the query returns no rows.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static ImportDataWrapper wrapper() {
		ImportDataWrapper w = new ImportDataWrapper("", false, "", "", "");
		w.setCurrentRepositoryGUID("CUR");
		w.setSourceRepositoryGUID("SRC");
		return w;
	}

	@Test
	public void repositoryCloneRenumbersAndReplacesGuids() throws Throwable {
		Connection conn = database("import1", "INSERT INTO SITE (RECORDID, OBJECTID) VALUES ('CUR', '0')",
				"INSERT INTO TAG (RECORDID, OBJECTID, OWNERSITEID) VALUES ('T0', '5', 'CUR')");
		ImportDataWrapper w = wrapper();
		w.setClone(true);
		w.setExportRepository(true);
		w.setNewRepositoryRefKey("NEWREPO");
		w.setCurrentSiteObjectID(0); // the import job numbers new ids after the highest ones in use
		w.setCurrentTagObjectID(5);
		PreparedDataImport imp = new PreparedDataImport(conn, null, w);
		// The source SITE record becomes the new repository: it gets a fresh GUID, the next site
		// id after 0 and NEWREPO in place of the reference key OLD.
		imp.handleRecord(rec("SITE", "*RECORDID=SRC", "OBJECTID=3", "PARENTOBJECTID=", "PARENTID=", "REFERENCEKEY=OLD"));
		imp.handleRecord(rec("TAG", "*RECORDID=TA", "OBJECTID=7", "PARENTOBJECTID=", "*OWNERSITEID=SRC"));
		imp.handleRecord(rec("TAG", "*RECORDID=TB", "OBJECTID=5", "PARENTOBJECTID=", "*OWNERSITEID=SRC"));
		// A cloned batch job is stored inactive, its ISACTIVE T becoming F, and its GROUPNAME
		// takes the new reference key.
		imp.handleRecord(rec("BATCHJOBS", "*RECORDID=B1", "GROUPNAME=OLD", "ISACTIVE=T"));

		String site = w.getNewRepositoryGUID();
		// getGuidsTable maps each source RECORDID to the GUID it was stored under.
		assertEquals(site, imp.getGuidsTable().get("SRC"));
		assertEquals("1 NEWREPO", value(conn, "SELECT OBJECTID + ' ' + REFERENCEKEY FROM SITE WHERE RECORDID = '" + site + "'"));
		// Tag ids follow arrival order after the highest in use: TA came first and gets 6 though
		// its source id was 7, and TB gets 7 though its source id 5 clashes with T0.
		assertEquals("6", value(conn, "SELECT OBJECTID FROM TAG WHERE OWNERSITEID = '" + site + "' AND RECORDID = '" + imp.getGuidsTable().get("TA") + "'"));
		assertEquals("7", value(conn, "SELECT OBJECTID FROM TAG WHERE OWNERSITEID = '" + site + "' AND RECORDID = '" + imp.getGuidsTable().get("TB") + "'"));
		assertEquals("F NEWREPO", value(conn, "SELECT ISACTIVE + ' ' + GROUPNAME FROM BATCHJOBS WHERE RECORDID = '" + imp.getGuidsTable().get("B1") + "'"));
		// No source GUID is kept, and the tag already present keeps its object id.
		assertEquals("0", value(conn, "SELECT COUNT(*) FROM TAG WHERE RECORDID IN ('TA', 'TB')"));
		assertEquals("5", value(conn, "SELECT OBJECTID FROM TAG WHERE RECORDID = 'T0'"));
	}

	@Test
	public void oldStyleExportSplitUnderImportDirectory() throws Throwable {
		Connection conn = database("import2");
		File dir = Files.createTempDirectory("import").toFile();
		StringBuilder data = new StringBuilder("<SCEXPORTINFO><VERSION>1</VERSION></SCEXPORTINFO>\n");
		for (String id : new String[] { "L1", "L2" }) {
			// The table is named in lower case, yet the split file below is named LOCALE.
			data.append("<SCEXPORTRECORD table='locale' key='RECORDID'>")
					.append("<SCEXPORTCOLUMN type='TEXT' name='RECORDID' iskey='true'><SCEXPORTVALUE>").append(id).append("</SCEXPORTVALUE></SCEXPORTCOLUMN>")
					.append("<SCEXPORTCOLUMN type='TEXT' name='NAME' iskey='false'><SCEXPORTVALUE>n").append(id).append("</SCEXPORTVALUE></SCEXPORTCOLUMN>")
					.append("</SCEXPORTRECORD>\n");
		}
		Files.write(new File(dir, "export.data").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		ImportDataWrapper w = wrapper();
		// The flag must be set before construction, because the constructor already splits
		// export.data in the import directory into per-table files.
		w.isOldStyleExport = true;
		PreparedDataImport imp = new PreparedDataImport(conn, dir, w);

		// getCount is the number of records found, and the first file name is the upper-cased
		// table under the import directory.
		assertEquals(2, imp.getCount());
		assertEquals(new File(dir, "LOCALE").getPath(), imp.getFilenames().get(0));
		for (Object f : imp.getFilenames()) {
			try (TableRecordBeanInputStream in = new TableRecordBeanInputStream(new FileInputStream((String) f))) {
				// readRecord gives null at end of file; every record read is handed to
				// handleRecord.
				for (TableRecordBean trb; (trb = in.readRecord()) != null;) {
					imp.handleRecord(trb);
				}
			}
		}
		assertEquals("nL1 nL2", value(conn, "SELECT MIN(NAME) + ' ' + MAX(NAME) FROM LOCALE"));
	}

	@Test
	public void schemaAttributeXpathRewritten() throws Throwable {
		Connection conn = database("import3");
		ImportDataWrapper w = wrapper();
		NSMutableDictionary refKeys = new NSMutableDictionary();
		// setObjectForKey takes the value first, so OLDCH is to be replaced by NEWCH.
		refKeys.setObjectForKey("NEWCH", "OLDCH");
		w.setChannelRefKeyReplaceDict(refKeys);
		PreparedDataImport imp = new PreparedDataImport(conn, null, w);
		// OLDCH appears inside the XPATH and as SYSTEMVALUE, and both are rewritten.
		imp.handleRecord(rec("SCHEMAATTRIBUTE", "*RECORDID=A1", "XPATH=/ROOT/OLDCH/TITLE", "SYSTEMVALUE=OLDCH", "PARENTID="));

		assertEquals("/ROOT/NEWCH/TITLE NEWCH", value(conn, "SELECT XPATH + ' ' + SYSTEMVALUE FROM SCHEMAATTRIBUTE WHERE RECORDID = 'A1'"));
		// The replacement is also recorded under the attribute's RECORDID.
		assertEquals("NEWCH", imp.getResourceReplaceDict().objectForKey("A1"));
	}

	@Test
	public void numberBeyondIntRangeImported() throws Throwable {
		Connection conn = database("import4");
		PreparedDataImport imp = new PreparedDataImport(conn, null, wrapper());
		TableRecordBean task = rec("TASKS", "*RECORDID=K1", "OWNERSITEID=CUR");
		// 3000000000 is beyond Integer.MAX_VALUE, 2147483647, so it only reads back unchanged if
		// the NUMBER value is never narrowed to int.
		task.addColumn("TASKNUMBERID", "3000000000", "NUMBER", false);
		imp.handleRecord(task);

		assertEquals("3000000000", value(conn, "SELECT TASKNUMBERID FROM TASKS"));
	}
}
