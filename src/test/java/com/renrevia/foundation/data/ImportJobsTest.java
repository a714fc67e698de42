/*
 * Checks immutable-job matching by class name and how ImportDataWrapper renumbers tag and site
 * object ids during import.
 */
package com.renrevia.foundation.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class ImportJobsTest {

    @Test
    public void immutableJobsMatchedByClassName() {
        assertTrue(JobItemFactory.isImmutableJob("com.renrevia.services.batchjobs.BulkUpdateJob"));
        // Only the fully qualified name matches; a simple name, or a batch job class outside the
        // immutable list, does not.
        assertFalse(JobItemFactory.isImmutableJob("BulkUpdateJob"));
        assertFalse(JobItemFactory.isImmutableJob("com.renrevia.services.batchjobs.URLJob"));
    }

    @Test
    public void tagObjectIdsRenumbered() throws Exception {
        ImportDataWrapper w = new ImportDataWrapper("", false, "", "", "");
        // A dotted id keeps its fraction behind the current counter value, 0 here, while a plain
        // id advances the counter: 15 becomes 1 and the counter ends at 1.
        assertEquals("0.3", w.handleTagObjectID("12.3"));
        assertEquals("0.7", w.handleTagObjectID("12.7"));
        assertEquals("1", w.handleTagObjectID("15"));
        assertEquals(1, w.getCurrentTagObjectID());
    }

    @Test
    public void siteObjectIdsKeptApartPerRepository() throws Exception {
        ImportDataWrapper w = new ImportDataWrapper("", false, "", "", "");
        w.setSourceRepositoryGUID("REPO-A");
        // Site ids are tracked per source repository: REPO-A's dotted ids keep whole part 0 even
        // after REPO-B took 1, and REPO-C's plain id advances to 2.
        assertEquals("0.4", w.handleSiteObjectID("9.4"));
        w.setSourceRepositoryGUID("REPO-B");
        assertEquals("1", w.handleSiteObjectID("9"));
        w.setSourceRepositoryGUID("REPO-A");
        assertEquals("0.5", w.handleSiteObjectID("9.5"));
        w.setSourceRepositoryGUID("REPO-C");
        assertEquals("2", w.handleSiteObjectID("9"));
    }
}
