// Stand-in for the WebObjects class of this name, written from this project's callers; hands on to dd-plist.
package com.webobjects.foundation;

import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import java.nio.charset.StandardCharsets;

public class NSPropertyListSerialization {
    /** Reads a property list: arrays become NSMutableArray, dictionaries NSMutableDictionary, leaves Java values. */
    public static Object propertyListFromString(String text) {
        try {
            return fromPlist(PropertyListParser.parse(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a property list: " + e.getMessage(), e);
        }
    }

    /** The ASCII property list form of an array or dictionary. */
    public static String stringFromPropertyList(Object plist) {
        NSObject object = NSObject.fromJavaObject(plist);
        if (object instanceof com.dd.plist.NSArray) {
            return ((com.dd.plist.NSArray) object).toASCIIPropertyList();
        }
        return ((com.dd.plist.NSDictionary) object).toASCIIPropertyList();
    }

    private static Object fromPlist(NSObject object) {
        if (object instanceof com.dd.plist.NSArray) {
            NSMutableArray<Object> array = new NSMutableArray<Object>();
            for (NSObject element : ((com.dd.plist.NSArray) object).getArray()) {
                array.addObject(fromPlist(element));
            }
            return array;
        }
        if (object instanceof com.dd.plist.NSDictionary) {
            NSMutableDictionary<String, Object> dictionary = new NSMutableDictionary<String, Object>();
            for (java.util.Map.Entry<String, NSObject> entry : ((com.dd.plist.NSDictionary) object).entrySet()) {
                dictionary.setObjectForKey(fromPlist(entry.getValue()), entry.getKey());
            }
            return dictionary;
        }
        return object.toJavaObject();
    }
}
