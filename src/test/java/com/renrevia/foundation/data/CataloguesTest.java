/*
 * Checks the built-in foreign key, locale and batch job catalogues against the values they ship
 * with, so editing any of those tables means updating these expectations.
 */
package com.renrevia.foundation.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class CataloguesTest {

    @Test
    public void foreignKeyLookups() {
        ForeignKeyFactory keys = new ForeignKeyFactory();
        // Name lookup accepts lower case, and an unknown name gives null rather than an exception.
        assertEquals("CASELINK", keys.keyForName("caselink_site_fk").getSrctable());
        assertNull(keys.keyForName("NO_SUCH_FK"));
        // The destination table matches even when given in lower case.
        assertEquals("ALIASID", keys.sourceFieldForSourceTableDestTableAndDestField("CONTENT", "content", "RECORDID"));
        assertEquals("OWNERSITEID", keys.sourceFieldForSourceTableDestTableAndDestField("TASKS", "SITE", "RECORDID"));
        // Three foreign keys point at WORKTEAM.RECORDID.
        assertEquals(3, keys.foreignKeysForDestTableAndField("WORKTEAM", "RECORDID").count());
        // CONTENT_ALIAS_FK is skipped during merges while CONTENT_PARENT_FK is not.
        assertTrue(keys.ignoreKeyDuringMerge(keys.keyForName("CONTENT_ALIAS_FK")));
        assertFalse(keys.ignoreKeyDuringMerge(keys.keyForName("CONTENT_PARENT_FK")));
    }

    @Test
    public void localesAndJobs() {
        // Counts locales flagged Y and picks en_US by code; if en_US were absent, us would stay
        // null and the later asserts would throw.
        int active = 0;
        LocaleHolder us = null;
        for (LocaleHolder locale : LocaleFactory.getLocales()) {
            active += "Y".equals(locale.getActive()) ? 1 : 0;
            us = "en_US".equals(locale.getLocalecode()) ? locale : us;
        }
        assertEquals(4, active);
        assertEquals("%m/%d/%Y", us.getDateformat());
        assertEquals("1033", us.getLocalevalue());

        assertEquals(1, JobItemFactory.getHyrbidJobs().size());
        // The sixth immutable job is the status trim job, and its class name is recognised as
        // immutable while the first mutable job's is not.
        String trim = JobItemFactory.getImmutableJobs().get(5).getClassName();
        assertEquals("com.renrevia.services.batchjobs.TrimBatchStatusJob", trim);
        assertTrue(JobItemFactory.isImmutableJob(trim));
        assertFalse(JobItemFactory.isImmutableJob(JobItemFactory.getMutableJobs().get(0).getClassName()));
    }
}
