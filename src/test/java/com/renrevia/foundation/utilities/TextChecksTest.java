/*
 * Checks SecurityTextCheck's judgement of markup, and CVHttpUtils reading text from a file URL.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextChecksTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scriptsFormsAndEventHandlersAreNotOk() {
        // Plain formatting tags and an '=' outside any tag pass, and null counts as ok.
        assertTrue(SecurityTextCheck.isStringOk("a <b>bold</b> plan, on = time"));
        assertTrue(SecurityTextCheck.isStringOk(null));
        // Upper case, extra attributes or a space before '>' do not hide a script; forms and
        // on-event attributes fail too.
        assertFalse(SecurityTextCheck.isStringOk("x<SCRIPT type='t'>alert(1)</script >"));
        assertFalse(SecurityTextCheck.isStringOk("<form action='/x'><input></form>"));
        assertFalse(SecurityTextCheck.isStringOk("<img src=x onerror=\"go()\">"));
    }

    @Test
    public void fileUrlTextKeepsItsLineBreaks() throws Exception {
        File f = tmp.newFile("page.txt");
        Files.write(f.toPath(), "first\nsecond\n".getBytes("UTF-8"));
        // The inner line break is kept but the trailing newline is not; a missing file throws
        // CVSystemException.
        assertEquals("first\nsecond", CVHttpUtils.resolveTextForUrl(f.toURI().toString()));
        try {
            CVHttpUtils.resolveTextForUrl(new File(tmp.getRoot(), "none").toURI().toString());
            fail();
        } catch (com.renrevia.foundation.exceptions.CVSystemException expected) {
        }
    }
}
