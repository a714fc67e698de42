package com.renrevia.foundation.data;

import com.renrevia.foundation.exceptions.CVSystemException;

/** 
 * OracleDataMappings maps Oracle data types to
 *  their corresponding CAS data types.
 * 
 */
public class OracleDataMappings extends CVAbstractDataMappings {

    /**
     *  The Oracle database types.
     */
    private static final String[] databaseTypes = new String[] { "VARCHAR2", "CHAR", "CLOB", "NUMBER", "TIMESTAMP" };

    /**
     * Created on the first getInstance call and reused afterwards. casTypeForKey is not overridden
     * here, so TIMESTAMP goes through the base mapping, unlike the DATETIME special case for SQL
     * Server.
     */
    private static OracleDataMappings instance = null;

    private OracleDataMappings() throws CVSystemException {

    }

    /**
     * Gets the shared instance of OracleDataMappings, creating it on first use.
     * 
     * @return the instance of OracleDataMappings
     * @throws CVSystemException upon error
     */
    public static OracleDataMappings getInstance() throws CVSystemException {

        if (instance == null) {

            instance = new OracleDataMappings();

        }

        return instance;
    }

    /**
     * Returns the Oracle database types.
     * 
     * @return the Oracle database types 
     */
    @Override
    protected String[] getDataBaseTypes() {

        return databaseTypes;
    }
}
