package com.renrevia.foundation.database;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Test helper: creates the tables of sql/mssql_tables.sql on a connection, e.g. one of the SQL Server stand-in
 * driver (jdbc:sqlserver:mem:NAME;DB_CLOSE_DELAY=-1).
 */
public class MSSqlTables {

	public static void create(Connection conn) throws SQLException, IOException {
		String script;
		try (InputStream in = MSSqlTables.class.getResourceAsStream("/sql/mssql_tables.sql")) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
		}
		try (Statement stmt = conn.createStatement()) {
			for (String sql : script.split(";")) {
				if (!sql.isBlank()) {
					stmt.execute(sql);
				}
			}
		}
	}
}
