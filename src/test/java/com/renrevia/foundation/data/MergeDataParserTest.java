package com.renrevia.foundation.data;

import static org.junit.Assert.*;

import com.renrevia.foundation.database.MSSqlTables;
import com.renrevia.foundation.interfaces.IProgressStatus;
import com.renrevia.foundation.utilities.DeltaObjectInputStream;
import com.renrevia.foundation.utilities.TableRecordBeanInputStream;
import com.renrevia.foundation.utilities.TestApplications;
import com.webobjects.foundation.NSMutableArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Merges on the SQL Server stand-in: the target database holds the current repository S1, whose
 * export is compared with an incoming export written from a second database.
 */
public class MergeDataParserTest {

	private static final String UG = "3E068A13-F472-4843-999B-33D9529803BE";
	private static Connection target;
	private static File current;

	@BeforeClass
	public static void setUp() throws Exception {
		TestApplications.start(null);
		target = database("mergetarget", "('T1','1','one','CAT'),('T2','2','two','CAT'),('U1','3','group','" + UG + "')",
				"INSERT INTO TASKS (RECORDID, TASKNUMBERID, OWNERSITEID) VALUES ('K1', 7, 'S1')");
		current = export(target);
	}

	/** A database holding site S1 and the given tags (RECORDID, OBJECTID, NAME, LOOKUPCODEID). */
	private static Connection database(String name, String tags, String... more) throws Exception {
		Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
		Connection conn = DriverManager.getConnection("jdbc:sqlserver:mem:" + name + ";DB_CLOSE_DELAY=-1");
		MSSqlTables.create(conn);
		try (Statement st = conn.createStatement()) {
			st.execute("INSERT INTO SITE (RECORDID, OBJECTID, TASKIDCOUNTER) VALUES ('S1', '1', 40)");
			st.execute("INSERT INTO TAG (RECORDID, OBJECTID, NAME, LOOKUPCODEID) VALUES " + tags);
			st.execute("UPDATE TAG SET OWNERSITEID = 'S1'");
			for (String sql : more) {
				st.execute(sql);
			}
		}
		return conn;
	}

	/** Exports TAG and TASKS the way the export job does, into a new directory. */
	private static File export(Connection conn) throws Exception {
		File dir = Files.createTempDirectory("export").toFile();
		ExportStreamHandler esh = new ExportStreamHandler("", dir);
		IProgressStatus status = (IProgressStatus) Proxy.newProxyInstance(IProgressStatus.class.getClassLoader(),
				new Class[] { IProgressStatus.class }, (p, m, a) -> null);
		SQLGenerator.generateXMLForResultSet("SELECT * FROM TAG ORDER BY RECORDID", conn, status, esh);
		SQLGenerator.generateXMLForResultSet("SELECT * FROM TASKS ORDER BY RECORDID", conn, status, esh);
		return dir;
	}

	private static MergeDataParser merge(File incoming, String refKey) throws Exception {
		ImportDataWrapper idw = new ImportDataWrapper("", false, "", "", "");
		idw.setImportDir(incoming);
		idw.setCurrentRepositoryGUID("S1");
		idw.setNewRepositoryRefKey(refKey);
		idw.setCurrentTagObjectID(3); // the highest tag object id in use, as the caller sets it
		return new MergeDataParser(target, current, idw);
	}

	@Test
	public void identicalExportsHaveNothingToMerge() throws Exception {
		MergeDataParser parser = merge(export(target), "same");
		assertTrue(parser.createMergeDirectory("L1").isDirectory());
		assertFalse(parser.anythingToMerge());
	}

	/**
	 * Incoming: T1 changed, T3 new (its object id clashes with T1's and is renumbered after the
	 * wrapper's highest, 3), T2 missing; no TASKS file at all, so K1 is missing too.
	 */
	@Test
	public void newChangedAndMissingRecordsEachOnceInTheirStream() throws Exception {
		Connection in = database("mergeincoming", "('T1','1','one changed','CAT'),('T3','1','three','CAT'),('U1','3','group','" + UG + "')");
		MergeDataParser parser = merge(export(in), "diff");
		File dir = parser.createMergeDirectory("L1");
		assertTrue(parser.anythingToMerge());

		StringBuilder counts = new StringBuilder();
		StringBuilder deltas = new StringBuilder();
		try (ObjectInputStream stop = new ObjectInputStream(new FileInputStream(dir.listFiles((d, n) -> n.startsWith("mergestop_diff~"))[0]))) {
			for (int i = 0; i < 21; i++) {
				String[] name = ((String) stop.readObject()).trim().split("=");
				File stream = new File(dir, name[0] + name[1] + MergeDataParser.FILE_EXT);
				try (DeltaObjectInputStream ois = stream.exists() ? new DeltaObjectInputStream(new FileInputStream(stream)) : null) {
					for (DeltaHolder dh; ois != null && (dh = ois.readRecord()) != null;) {
						deltas.append(name[0]).append(dh.isNewDelta() ? ":new" : dh.isChangedDelta() ? ":changed" : dh.isDeletedDelta() ? ":deleted" : ":-");
						records(dh.getRecords(), deltas.append(' ')).append("| ");
					}
				}
			}
			for (int i = 0; i < 11; i++) {
				CountHolder ch = (CountHolder) stop.readObject();
				counts.append(ch.getNeww()).append('/').append(ch.getChanged()).append('/').append(ch.getDeleted()).append(' ');
			}
		}
		// categories, user groups, forums, workflows, users, channels, roles, views, tasks, data forms, content
		assertEquals("1/1/1 0/0/0 0/0/0 0/0/0 0/0/0 0/0/0 0/0/0 0/0/0 0/0/1 0/0/0 0/0/0 ", counts.toString());
		assertEquals("cat:changed T1(1) | cat:new T3(4) | catdel:deleted T2(2)deleted | ug:- U1(3) | taskdel:deleted K1(7)deleted | ", deltas.toString());

		// the final record stream: every record once
		File last = dir.listFiles((d, n) -> n.matches("\\d+\\" + MergeDataParser.FILE_EXT))[0];
		try (TableRecordBeanInputStream tis = new TableRecordBeanInputStream(new FileInputStream(last))) {
			NSMutableArray<TableRecordBean> all = new NSMutableArray<TableRecordBean>();
			while (!tis.isFinished()) {
				all.addAll(tis.readNextChunk());
			}
			assertEquals("T1(1) T3(4) U1(3) T2(2)deleted ", records(all, new StringBuilder()).toString());
		}
	}

	private static StringBuilder records(List<?> records, StringBuilder sb) {
		for (Object o : records) {
			TableRecordBean t = (TableRecordBean) o;
			sb.append(t.getColumnValue("RECORDID")).append('(').append(t.getColumnValue("OBJECTID"))
					.append(t.getColumnValue("TASKNUMBERID")).append(t.isDeleted() ? ")deleted " : ") ");
		}
		return sb;
	}
}
