/*
 * Exercises PropertyUtils file round trips and its parsing of system properties. Also checks
 * PropertyTemplateCreator's template of one entry per public field.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readWriteParseAndTemplate() throws Exception {
        Properties p = new Properties();
        p.setProperty("a.key", "x = y");
        File f = new File(tmp.getRoot(), "p.properties");
        // The value holds '=' and spaces, so equality after reading back shows such text survives
        // the write and read.
        PropertyUtils.writeToFile(p, f);
        assertEquals(p, PropertyUtils.readFromFile(f));
        try {
            PropertyUtils.writeToFile(null, f);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // These system properties stay set for the whole JVM until the clearProperty calls below.
        System.setProperty("i14.int", "42");
        System.setProperty("i14.bool", " Yes ");
        assertEquals(42, PropertyUtils.getPropertyAsInt("i14.int", 7));
        // ' Yes ' fails int parsing, so the default 7 comes back, while getPropertyAsBoolean reads
        // the same value as true.
        assertEquals(7, PropertyUtils.getPropertyAsInt("i14.bool", 7));
        assertTrue(PropertyUtils.getPropertyAsBoolean("i14.bool"));
        assertFalse(PropertyUtils.getPropertyAsBoolean("i14.int"));
        // parseBoolean returns the default for null, but a non-null 'yes' yields false even with a
        // default of true. parseInt instead falls back to its default 1 on the unparsable 'x'.
        assertTrue(PropertyUtils.parseBoolean(null, true));
        assertFalse(PropertyUtils.parseBoolean("yes", true));
        assertEquals(5, PropertyUtils.parseInt("5", 1));
        assertEquals(1, PropertyUtils.parseInt("x", 1));
        System.clearProperty("i14.int");
        System.clearProperty("i14.bool");

        // The template has one entry per public field of CVConfigParameterTemplate, and
        // MAXIMUM_FAILED_LOGIN_ATTEMPTS maps to '10;3'.
        Properties template = PropertyTemplateCreator.createTemplateData(CVConfigParameterTemplate.class);
        assertEquals(CVConfigParameterTemplate.class.getFields().length, template.size());
        assertEquals("10;3", template.getProperty("MAXIMUM_FAILED_LOGIN_ATTEMPTS"));
    }
}
