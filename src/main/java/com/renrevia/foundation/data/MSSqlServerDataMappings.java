package com.renrevia.foundation.data;

import com.renrevia.foundation.exceptions.CVSystemException;

/** 
 * MSSqlServerDataMappings maps Microsoft Sql Server data types to
 *  their corresponding CAS data types.
 * 
 */
public class MSSqlServerDataMappings extends CVAbstractDataMappings {

    /**
     * The MS Sql Server database types.
     */
    private static final String[] databaseTypes = { "NVARCHAR", "NCHAR", "NTEXT", "NUMERIC", "DATETIME" };

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MSSqlServerDataMappings instance = null;

    private MSSqlServerDataMappings() throws CVSystemException {

    }

    /**
     * Returns the shared instance of MSSqlServerDataMappings, creating it on first use.
     * 
     * @return the instance of MSSqlServerDataMappings
     * @throws CVSystemException upon error
     */
    public static MSSqlServerDataMappings getInstance() throws CVSystemException {

        if (instance == null) {

            instance = new MSSqlServerDataMappings();

        }

        return instance;
    }

    /**
     * Returns the MSSqlServer database types. 
     */
    @Override
    protected String[] getDataBaseTypes() {

        return databaseTypes;
    }

    /**
     * Returns the corresponding CAS data type
     * for the key passed in based on the default
     * database type mappings
     * 
     * @param key the database type key
     * @return The CAS data type 
     */
    @Override
    public String casTypeForKey(String key) {

        // DATETIME is matched in any letter case and always yields DATE. Every other key goes to
        // the base mapping exactly as passed. A null key throws NullPointerException from
        // toUpperCase.
        String ret = "";

        //if DATETIME then we want to store this as DATE and not DATETIME 
        if (key.toUpperCase().equals("DATETIME")) {

            ret = "DATE";

        } else {

            ret = (String) this.databaseToCas().objectForKey(key);
        }

        return ret;
    }

}
