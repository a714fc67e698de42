/*
 * Exercises several small collection helpers in one pass. It covers array content comparison,
 * dictionary sort order by key, typed reads from a dictionary, and a single-use array iterator
 * sorted by string length.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSTimestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CollectionUtilsTest {

    @Test
    public void arraysSortsDictionariesIteratorAndLengthOrder() throws Exception {
        assertTrue(ArrayUtility.hasSameContents(new NSArray(), new NSArray()));
        // Contents compare as multisets, so order is ignored but counts matter: two a and one b
        // differ from one a and two b.
        assertTrue(ArrayUtility.hasSameContents(new NSArray(new String[] {"a", "b", "a"}), new NSArray(new String[] {"a", "a", "b"})));
        assertFalse(ArrayUtility.hasSameContents(new NSArray(new String[] {"a", "a", "b"}), new NSArray(new String[] {"a", "b", "b"})));
        // A null second array counts as different even when the first one is empty.
        assertFalse(ArrayUtility.hasSameContents(new NSArray(), null));
        assertTrue(ArrayUtility.isEmpty(new NSArray()));

        NSMutableDictionary dict = new NSMutableDictionary();
        dict.setObjectForKey("one", "b");
        dict.setObjectForKey("two", "A");
        dict.setObjectForKey("three", "c");
        // Values come back in key order: A sorts before b and b before c, so the values are two,
        // one, three; the descending sort reverses it.
        assertEquals(Arrays.asList("two", "one", "three"), SortUtils.sortAscendingDictionaryKeyObjects(dict));
        assertEquals(Arrays.asList("three", "one", "two"), SortUtils.sortDescendingDictionaryKeyObjects(dict));

        NSTimestamp when = new NSTimestamp(5000L);
        NSMutableDictionary values = new NSMutableDictionary();
        values.setObjectForKey("s", "str");
        values.setObjectForKey(7L, "num");
        values.setObjectForKey(when, "time");
        // The key-value null marker reads as a null string and as 0 for an int, not as an error.
        values.setObjectForKey(NSKeyValueCoding.NullValue, "none");
        assertEquals("s", DictUtils.getStringValueFromDict(values, "str"));
        assertNull(DictUtils.getStringValueFromDict(values, "none"));
        assertEquals(7, DictUtils.getIntValueFromDict(values, "num"));
        assertEquals(0, DictUtils.getIntValueFromDict(values, "none"));
        assertSame(when, DictUtils.getTimestampValueFromDict(values, "time"));

        // The array holds a null element, and it must come through the iteration and the sort.
        ArrayIterator<String> it = new ArrayIterator<String>(new String[] {"bb", null, "ccc", "a"});
        List<String> seen = new ArrayList<String>();
        for (String s : it) {
            seen.add(s);
        }
        assertFalse(it.hasNext());
        seen.sort(new StringLengthComparator());
        // Strings sort longest first, with null after every string.
        assertEquals(Arrays.asList("ccc", "bb", "a", null), seen);
        // The iterator hands itself out only once; the for-each loop above used that one call, so
        // a second call throws IllegalStateException.
        try {
            it.iterator();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
