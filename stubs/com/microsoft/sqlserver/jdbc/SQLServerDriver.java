// Stand-in for the SQL Server JDBC driver, written from this project's callers: it hands the work to H2 in its
// MSSQLServer mode and reports what the project reads from a SQL Server, the product name and the column type names.
package com.microsoft.sqlserver.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Accepts jdbc:sqlserver:REST and opens jdbc:h2:REST;MODE=MSSQLServer, e.g. jdbc:sqlserver:mem:im;DB_CLOSE_DELAY=-1.
 */
public class SQLServerDriver implements Driver {

    private static final String PREFIX = "jdbc:sqlserver:";
    private static final List<Class<?>> WRAPPED = List.of(Connection.class, Statement.class, PreparedStatement.class,
            CallableStatement.class, ResultSet.class, DatabaseMetaData.class, ResultSetMetaData.class);

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Opens an in-process H2 database in MSSQLServer mode, where the real driver opens a
        // network connection to a SQL Server.
        String h2 = "jdbc:h2:" + url.substring(PREFIX.length()) + ";MODE=MSSQLServer";
        return (Connection) wrap(new org.h2.Driver().connect(h2, info), Connection.class);
    }

    /** Wraps a JDBC object so that the objects it hands out are wrapped too. */
    private static Object wrap(Object target, Class<?> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            switch (method.getName()) {
            case "getDatabaseProductName":
                return "Microsoft SQL Server";
            case "getColumnTypeName":
                return typeName((ResultSetMetaData) target, (Integer) args[0]);
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
            }
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            Class<?> returned = method.getReturnType();
            return result != null && WRAPPED.contains(returned) ? wrap(result, returned) : result;
        };
        return Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class<?>[] { type }, handler);
    }

    /** The SQL Server name of H2's type: nvarchar, nchar, ntext (character over 4000), numeric, datetime. */
    private static String typeName(ResultSetMetaData md, int column) throws SQLException {
        String h2 = md.getColumnTypeName(column);
        switch (h2) {
        case "CHARACTER VARYING":
            return md.getPrecision(column) > 4000 ? "ntext" : "nvarchar";
        case "CHARACTER":
            return "nchar";
        case "NUMERIC":
        case "DECIMAL":
            return "numeric";
        case "TIMESTAMP":
            return "datetime";
        default:
            return h2.toLowerCase();
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // Lists no properties, where the real driver describes its connection properties.
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        // Reports a fixed 1.0 rather than the real driver's release numbers.
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Throws, where the real driver returns its parent logger.
        throw new SQLFeatureNotSupportedException();
    }
}
