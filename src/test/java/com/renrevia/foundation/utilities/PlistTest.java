/*
 * Checks that Plist reads dictionary and array text, takes changes, and keeps them through a save
 * and a fresh parse. The private reopen helper does the save-and-reparse step for every round
 * trip. Each Plist is opened before it is read. New instances are switched to a mode before they
 * are filled.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlistTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Saves into the test's temporary folder and parses that file with a new Plist, so assertions
     * on the result see only what the saved text carries, not the in-memory state of the original.
     */
    private Plist reopen(Plist plist, String name) throws Exception {
        String path = new File(tmp.getRoot(), name).getPath();
        plist.saveAs(path);
        Plist again = new Plist(new FileInputStream(path));
        again.open();
        return again;
    }

    @Test
    public void dictionaryAndArrayAreReadChangedAndSaved() throws Exception {
        // Nested braces form a section: db is a section whose host key is read through
        // objectForSectionAndKey. Setting port in that same section adds a key beside host, and
        // the saved copy still shows both.
        Plist dict = new Plist(CVIOUtils.toInputStream("{\n  name = \"a b\";\n  db = { host = localhost; };\n}\n"));
        dict.open();
        assertEquals("a b", dict.objectForKey("name"));
        assertEquals("localhost", dict.objectForSectionAndKey("db", "host"));
        dict.setObjectForKey("c", "name");
        dict.setObjectForSectionAndKey("1521", "db", "port");
        Plist saved = reopen(dict, "dict.plist");
        assertEquals("c", saved.objectForKey("name"));
        assertEquals("localhost", saved.objectForSectionAndKey("db", "host"));
        assertEquals("1521", saved.objectForSectionAndKey("db", "port"));

        // A line starting with // is skipped, and a quoted value may span a line break, which is
        // kept in the value.
        Plist commented = new Plist(CVIOUtils.toInputStream("{\n// a note\nname = \"a\nb\";\n}\n"));
        commented.open();
        assertEquals("a\nb", commented.objectForKey("name"));

        // Parentheses give an array; bare and quoted items are both accepted, so adding one item
        // makes a count of 3 with the new one at index 2.
        Plist array = new Plist(CVIOUtils.toInputStream("(one, \"two\")"));
        array.open();
        array.addObject("three");
        saved = reopen(array, "array.plist");
        assertEquals(3, saved.count());
        assertEquals("three", saved.objectAtIndex(2));
    }

    @Test
    public void newPlistToggledToAModeIsFilled() throws Exception {
        // A Plist built without input is toggled to a mode before any set or add.
        Plist dict = new Plist();
        dict.toggleToDictionaryMode();
        dict.setObjectForSectionAndKey("v", "s", "k");
        assertEquals("v", reopen(dict, "new.plist").objectForSectionAndKey("s", "k"));

        Plist array = new Plist();
        array.toggleToArrayMode();
        array.addObject("x");
        assertEquals("x", reopen(array, "new-array.plist").objectAtIndex(0));
    }
}
