/*
 * Checks that CVAbstractLocalizedProperties loads a ListResourceBundle by class name, keeps one
 * Properties per locale, and reads the bundle again only on reload or reset. Texts.text is a
 * static that the test changes between steps, so a cached value can be told apart from a fresh
 * one.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.util.ListResourceBundle;

import org.junit.Test;

public class CVAbstractLocalizedPropertiesTest {

    /** The bundle: its entries are taken from {@link #text} when the JVM loads it. */
    public static class Texts extends ListResourceBundle {
        static volatile String text = "Hello";

        protected Object[][] getContents() {
            // The padded $NULL$ value is read back as an empty string.
            return new Object[][] {{"greeting", text}, {"blank", " $NULL$ "}};
        }
    }

    static class Labels extends CVAbstractLocalizedProperties {
        Labels() {
            super(Texts.class.getName(), "properties", null);
        }
    }

    @Test
    public void valuesComeFromTheBundleAndAreReadAgainOnReload() throws Exception {
        Labels labels = new Labels();
        Texts.text = "Hello";
        assertEquals("Hello", labels.valueForKey("greeting", "en_US"));
        assertEquals("", labels.valueForKey("blank", "en_US"));
        // Repeated lookups for one locale return the same Properties object.
        assertSame(labels.resourcesForLocale("en_US"), labels.resourcesForLocale("en_US"));

        Texts.text = "Howdy";
        // Still the old text: the cached Properties stay until reloadResourcesForlocale runs for
        // that locale.
        assertEquals("Hello", labels.valueForKey("greeting", "en_US"));
        assertEquals("Howdy", labels.reloadResourcesForlocale("en_US").getProperty("greeting"));
        assertEquals("Howdy", labels.valueForKey("greeting", "en_US"));

        Texts.text = "Hi";
        labels.resetAllProperties();
        // fr had not been read before; after resetAllProperties it gets the latest text.
        assertEquals("Hi", labels.valueForKey("greeting", "fr"));
    }
}
