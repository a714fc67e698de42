/*
 * Checks that CVDataMappings swaps its type tables on setDataBase, mapping the selected database's
 * column types to CAS types and CAS types to database types.
 */
package com.renrevia.foundation.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class DataMappingsTest {

    @Test
    public void eachDatabaseMapsItsOwnTypes() throws Exception {
        // Both lower-case and upper-case type names resolve.
        CVDataMappings.setDataBase("oracle");
        assertEquals("TEXT", CVDataMappings.casTypeForKey("varchar2"));
        assertEquals("DATE", CVDataMappings.casTypeForKey("TIMESTAMP"));
        assertEquals("CLOB", CVDataMappings.databaseTypeForKey("CLOB"));
        // A SQL Server type is unknown while Oracle is selected, so the lookup gives null.
        assertNull(CVDataMappings.casTypeForKey("NVARCHAR"));

        // After the switch the same calls resolve SQL Server names, and NUMBER and CHAR map to
        // different database types than under Oracle.
        CVDataMappings.setDataBase("Microsoft SQL Server");
        assertEquals("TEXT", CVDataMappings.casTypeForKey("nvarchar"));
        assertEquals("CLOB", CVDataMappings.casTypeForKey("ntext"));
        assertEquals("DATE", CVDataMappings.casTypeForKey("datetime"));
        assertEquals("NUMERIC", CVDataMappings.databaseTypeForKey("NUMBER"));
        assertEquals("NCHAR", CVDataMappings.databaseTypeForKey("CHAR"));
    }
}
