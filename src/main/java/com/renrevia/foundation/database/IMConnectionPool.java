/*
 * Builds one process-wide DBCP connection pool from application properties and hands out
 * connections from it through DriverManager. getConnection calls initializePool under the class
 * lock the first time, and keeps retrying on later calls while poolInitialized is false.
 * initializePool reads every setting first. It then chooses either an abandoned-connection-aware
 * pool or a plain GenericObjectPool and attaches a PoolableConnectionFactory to it. Next it opens
 * the minimum number of connections and applies each limit that parses. Last, it registers the
 * pool with a PoolingDriver under POOL_NAME, which is the name that DB_URL points at.
 */
package com.renrevia.foundation.database;

import com.renrevia.foundation.utilities.Application;
import com.renrevia.foundation.utilities.StringUtils;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.dbcp.AbandonedConfig;
import org.apache.commons.dbcp.AbandonedObjectPool;
import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

public class IMConnectionPool {

    /**
     * Receives the parse fallbacks at info, the pool choice at debug and setup failures at error.
     */
    public static Logger logger = Logger.getLogger (IMConnectionPool.class);

    // Configuration constants
	private static final String JDBC_URL       = "JDBCURL";
	/**
	 * These are property keys passed to Application.getProperty, not the values themselves.
	 */
	private static final String JDBC_DRIVER    = "JDBCDriver";
	private static final String JDBC_USERID    = "JDBCUserid";
    /**
     * Used when MINDBConnections is set but is not a valid integer.
     */
    private static final int    MINCONNECTIONS_DEFAULT = 2;

	// Connection object variables
	private static final String POOL_NAME = "impool";
	/**
	 * Static and rewritten on each initializePool run. A missing MINDBConnections keeps the
	 * current value, while an unparsable one resets it to the default.
	 */
	private static int minConnections = MINCONNECTIONS_DEFAULT;

	// Global name for connection pool manager
	private static final String DB_URL = "jdbc:apache:commons:dbcp:" + POOL_NAME;

	/**
	 * Set once initializePool has registered the pool.
	 */
	private static boolean poolInitialized = false;

	/**
	 * Create a connection pool manager and set up the pool.
	 */

	public static synchronized void initializePool() {

	    System.out.println ("Initializing Database Connection Pool");

        // Every exception below is logged and swallowed. If one is thrown before registerPool, no
        // pool exists under POOL_NAME and the next getConnection tries again.
        try {
	        // Everything is read up front and any value may be null. Each optional setting is
	        // applied only when StringUtils.isNotNull accepts it.
	        String url = Application.getProperty (JDBC_URL);
	        String pwd = Application.getDatabasePassword();
		    String uid = Application.getProperty (JDBC_USERID);
		    String driver = Application.getProperty (JDBC_DRIVER);

		    String min = Application.getProperty ("MINDBConnections");
		    String max = Application.getProperty ("MAXDBConnections");
		    String maxIdle = Application.getProperty ("maxIdle");
		    String minIdle = Application.getProperty ("minIdle");
		    String maxActive = Application.getProperty ("maxActive");
		    String maxWait = Application.getProperty ("maxWait");
		    String timeBetweenEvictionRunsMillis = Application.getProperty ("timeBetweenEvictionRunsMillis");
		    String numTestsPerEvictionRun = Application.getProperty ("numTestsPerEvictionRun");
		    String minEvictableIdleTimeMillis = Application.getProperty ("minEvictableIdleTimeMillis");
		    String testOnBorrow = Application.getProperty ("testOnBorrow");
		    String testOnReturn = Application.getProperty ("testOnReturn");
		    String testWhileIdle = Application.getProperty ("testWhileIdle");
		    String removeAbandoned = Application.getProperty ("removeAbandoned");
		    String removeAbandonedTimeout = Application.getProperty ("removeAbandonedTimeout");
		    String logAbandoned = Application.getProperty ("logAbandoned");
		    String validationQuery = Application.getProperty ("validationQuery");

		    // An empty validationQuery becomes null, so the factory receives no query rather than
		    // an empty one.
		    if (StringUtils.isNotNull(validationQuery)) {
		        if ( StringUtils.isEmpty(validationQuery) ) {
		            validationQuery = null;
		        }
		    }

            // Loads the driver class so it can register with DriverManager before the URL is used.
            // A missing class goes to the ClassNotFoundException handler, and no pool is
            // registered.
            Class.forName (driver); //ensure the jdbc driver is loaded

            GenericObjectPool connectionPool = null;
            AbandonedConfig abandonedConfig = null;

            // use an AbandonedObjectPool when abandoned connections should be removed

            if ( StringUtils.isValueTrue(removeAbandoned) ) {
                // Set up the configuration
                abandonedConfig = new AbandonedConfig();
                // Reached only when StringUtils.isValueTrue accepts removeAbandoned. Otherwise the
                // timeout and logAbandoned settings are not read at all.
                abandonedConfig.setRemoveAbandoned(true);
                if ( StringUtils.isNotNull(removeAbandonedTimeout) ) {
                    try {
                        // If the timeout does not parse, AbandonedConfig keeps its own default.
                        abandonedConfig.setRemoveAbandonedTimeout(Integer.parseInt(removeAbandonedTimeout));
                    } catch ( NumberFormatException nfe ) {
                        logger.info("CAN'T PARSE removeAbandonedTimeout (val = " + removeAbandonedTimeout +
                                ")."+" removeAbandonedTimeout will be set to '300'.");
                    }
                }
                if ( StringUtils.isNotNull(logAbandoned) ) {
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so a
                        // value such as "yes" turns logging off.
                        abandonedConfig.setLogAbandoned(Boolean.parseBoolean(logAbandoned));
                        PrintWriter pw = new PrintWriter(System.out, true);
                        try {
                            // Swaps the default-charset writer for a UTF-8 one. If UTF-8 is
                            // refused, the first writer stays; both writers flush automatically.
                            pw = new PrintWriter(new OutputStreamWriter(System.out,"UTF-8"),true);
                        } catch (UnsupportedEncodingException e) {
                            // ignore
                        }
                        abandonedConfig.setLogWriter(pw);
                    } catch ( Exception e ) {
                        logger.info("CAN'T PARSE logAbandoned (val = " + logAbandoned +")."+
                                " logAbandoned will be set to 'false'.");
                    }
                }
                if(logger.isDebugEnabled()) logger.debug("removeAbandoned is enabled. Using AbandonedObjectPool.");
                // The pool starts with a null factory. The PoolableConnectionFactory built below
                // supplies it, so until then the pool cannot create objects.
                connectionPool = new AbandonedObjectPool(null, abandonedConfig);
            } else {
                if(logger.isDebugEnabled()) logger.debug("removeAbandoned is disabled. Using GenericObjectPool.");
                connectionPool = new GenericObjectPool(null);
            }

	        // Raw connections come from DriverManager using the configured URL, user and password.
	        // The wrapping factory gets no statement pool, the validation query, read-only off and
	        // auto-commit on. It must exist before addObject below, because creating objects needs
	        // a factory.
	        ConnectionFactory connectionFactory =
	            new DriverManagerConnectionFactory (url, uid, pwd);

	        // the poolable factory attaches itself to the pool
	        PoolableConnectionFactory
	            poolableConnectionFactory = new PoolableConnectionFactory
	            (connectionFactory, connectionPool,
		          null, validationQuery, false, true, abandonedConfig);

            //set the min Connections
            if (StringUtils.isNotNull(min)) {
                try {
                    // For example, "5" opens five connections below, while "five" falls back to 2.
                    minConnections = Integer.parseInt(min);
                } catch (Exception e) {
                    minConnections = MINCONNECTIONS_DEFAULT;
                    logger.info("CAN'T PARSE MIN NUMBER. val = " + min);
                }
            }

            //add initial Connections
            try {
            // Connections are opened eagerly, before any of the limits below are set. If one
            // fails, the partial pool is closed and the exception is rethrown to the outer
            // handlers, so nothing is registered and poolInitialized stays false.
            for ( int i=0; i<minConnections; i++ ) {
                connectionPool.addObject();
            }
            } catch (Exception e) {
                try {
                    connectionPool.close();
                } catch (Exception closeException) {
                    logger.error(closeException, closeException);
                }
                throw e;
            }

            if (StringUtils.isNotNull(max)) {
                try {
                    // Both MAXDBConnections and maxActive set maxActive. When both parse,
                    // maxActive wins because it is applied later.
                    connectionPool.setMaxActive (Integer.parseInt (max));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE MAX NUMBER. val = " + max);
                }
            }

            // Each remaining setting follows one pattern: a value that fails to parse is logged at
            // info, and the pool's existing value stays.
            if (StringUtils.isNotNull(maxIdle)) {
                try {
                    connectionPool.setMaxIdle (Integer.parseInt (maxIdle));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE MAX IDLE. val = " + maxIdle);
                }
            }

            if (StringUtils.isNotNull(minIdle)) {
                try {
                    connectionPool.setMinIdle (Integer.parseInt (minIdle));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE MIN IDLE. val = " + minIdle);
                }
            }

            if (StringUtils.isNotNull(maxActive)) {
                try {
                    connectionPool.setMaxActive (Integer.parseInt (maxActive));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE MAX ACTIVE. val = " + maxActive);
                }
            }

            if (StringUtils.isNotNull(maxWait)) {
                try {
                    connectionPool.setMaxWait (Long.parseLong (maxWait));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE MAX WAIT. val = " + maxWait);
                }
            }

            if (StringUtils.isNotNull(timeBetweenEvictionRunsMillis)) {
                try {
                    connectionPool.setTimeBetweenEvictionRunsMillis (Long.parseLong (timeBetweenEvictionRunsMillis));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE TIME BETWEEN EVICTION RUNS. val = " + timeBetweenEvictionRunsMillis);
                }
            }

            if (StringUtils.isNotNull(numTestsPerEvictionRun)) {
                try {
                    connectionPool.setNumTestsPerEvictionRun (Integer.parseInt (numTestsPerEvictionRun));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE NUMBER OF TESTS PER EVICTION RUN. val = " + numTestsPerEvictionRun);
                }
            }

            if (StringUtils.isNotNull(minEvictableIdleTimeMillis)) {
                try {
                    connectionPool.setMinEvictableIdleTimeMillis (Long.parseLong (minEvictableIdleTimeMillis));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE MINIMUM EVICTABLE IDLE TIME. val = " + minEvictableIdleTimeMillis);
                }
            }

            if (StringUtils.isNotNull(testOnBorrow)) {
                try {
                    // parseBoolean rejects no input, so any text other than "true" sets the flag
                    // to false.
                    connectionPool.setTestOnBorrow (Boolean.parseBoolean (testOnBorrow));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE TEST ON BORROW. val = " + testOnBorrow);
                }
            }

            if (StringUtils.isNotNull(testOnReturn)) {
                try {
                    connectionPool.setTestOnReturn (Boolean.parseBoolean (testOnReturn));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE TEST ON RETURN. val = " + testOnReturn);
                }
            }

            if (StringUtils.isNotNull(testWhileIdle)) {
                try {
                    connectionPool.setTestWhileIdle (Boolean.parseBoolean (testWhileIdle));
                } catch (Exception e) {
                   logger.info("CAN'T PARSE TEST WHILE IDLE. val = " + testWhileIdle);
                }
            }

            PoolingDriver
                poolingDriver = new PoolingDriver();
                // Registration makes the pool reachable through DB_URL. The flag is set only after
                // it, so any earlier failure leaves getConnection free to retry.
                poolingDriver.registerPool(POOL_NAME, connectionPool);
                poolInitialized = true;

        } catch (SQLException e) {
		    logger.error(e,e);
        } catch (ClassNotFoundException e) {
		    logger.error(e,e);
        } catch (Exception e) {
		    logger.error(e,e);
        }


	}

	/**
	 * Get a connection from the connection pool manager
	 * for the specified connection pool.
	 *
	 * @return java.sql.Connection the database connection
	 * @throws SQLException database exception
	 */

	public static Connection getConnection () throws SQLException {

		// This goes through DriverManager to the PoolingDriver pool named in DB_URL, set up on the
		// first call. Closing the returned connection hands it back to that pool.
		synchronized (IMConnectionPool.class) {
			// Checking the flag under the class lock stops two first callers from each building a
			// pool. The borrow itself runs outside the lock.
			if (!poolInitialized) {
				initializePool();
			}
		}
		// The jdbc:apache:commons:dbcp: prefix routes the request to the PoolingDriver, which
		// borrows from the pool named after the prefix.
		Connection conn = DriverManager.getConnection (DB_URL);
		return conn;
	}

}
