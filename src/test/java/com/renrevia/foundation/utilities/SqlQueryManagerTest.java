/*
 * Checks that SqlQueryManager, reached once the test application has started, returns named SQL as
 * stored and fills its tokens from a parameter map.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import com.renrevia.foundation.database.DataBaseTypes;

import java.util.Map;

import org.junit.Test;

public class SqlQueryManagerTest {

    @Test
    public void namedQueriesWithTheirTokensReplaced() throws Exception {
        TestApplications.start(null);
        SqlQueryManager queries = SqlQueryManager.getInstance();
        assertEquals("SELECT RECORDID FROM CONTENT WHERE CONTENTCHANNELID = ?", queries.getSql("contentOfChannel"));

        Map<String, String> params = SqlQueryManager.newNullFreeMap();
        params.put("table", "TAG");
        // The value holds $ and a backslash; the expected SQL shows they come through literally,
        // not read as regex replacement characters.
        params.put("column", "N$1\\AME");
        // 'descending' under the ASC/DESC token becomes the keyword DESC.
        params.put(SqlQueryManager._SQL_ASCDESC_, "descending");
        assertEquals("SELECT RECORDID, NAME FROM TAG WHERE OWNERSITEID = ? AND DATEMODIFIED < " + DataBaseTypes.sqlDate()
                + " ORDER BY N$1\\AME DESC", queries.getSql("tagsOfSiteModifiedBeforeNow", params));
    }
}
