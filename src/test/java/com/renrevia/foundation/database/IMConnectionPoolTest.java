/*
 * Starts a test application with JDBC settings for an in-memory SQL Server URL, then initializes
 * IMConnectionPool and borrows one connection, checking the product name and user that the
 * driver's metadata reports. initializePool takes no arguments, so the properties can reach it
 * only through the application, which must be started first.
 */
package com.renrevia.foundation.database;

import static org.junit.Assert.*;

import com.renrevia.foundation.utilities.TestApplications;
import com.renrevia.infra.security.OKResourceEncryption;

import java.sql.Connection;
import java.util.Properties;

import org.junit.Test;

public class IMConnectionPoolTest {

    @Test
    public void poolConnectsWithTheApplicationProperties() throws Exception {
        Properties p = new Properties();
        p.setProperty("JDBCURL", "jdbc:sqlserver:mem:impool;DB_CLOSE_DELAY=-1");
        p.setProperty("JDBCDriver", "com.microsoft.sqlserver.jdbc.SQLServerDriver");
        // the sample's user and password: other tests read them from the same application
        p.setProperty("JDBCUserid", "sa");
        // The password goes in encrypted; the user name read back from the metadata shows the
        // connection was made with these credentials.
        p.setProperty("JDBCPassword", OKResourceEncryption.encryptResource("sa"));
        p.setProperty("MINDBConnections", "1");
        p.setProperty("maxActive", "2");
        p.setProperty("testOnBorrow", "true");
        p.setProperty("validationQuery", "SELECT 1");
        TestApplications.start(p);

        IMConnectionPool.initializePool();
        // try-with-resources closes the borrowed connection once the metadata checks end, even
        // when one fails.
        try (Connection conn = IMConnectionPool.getConnection()) {
            assertEquals("Microsoft SQL Server", conn.getMetaData().getDatabaseProductName());
            assertEquals("SA", conn.getMetaData().getUserName());
        }
    }
}
