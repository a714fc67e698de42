// Stand-in for the WebObjects class JDBCAdaptorException, written from this project's callers.
package com.webobjects.jdbcadaptor;

import com.webobjects.eoaccess.EOGeneralAdaptorException;

import java.sql.SQLException;

/**
 * Keeps only its message and the SQLException it was given.
 */
public class JDBCAdaptorException extends EOGeneralAdaptorException {

    private static final long serialVersionUID = 1L;

    private final SQLException sqlException;

    public JDBCAdaptorException(String message, SQLException sqlException) {
        super(message);
        this.sqlException = sqlException;
    }

    public SQLException sqlException() {
        return sqlException;
    }
}
