// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map from keys to values; the plist form of its contents is its text. */
public class NSDictionary<K, V> extends LinkedHashMap<K, V> implements NSKeyValueCoding {
    private static final long serialVersionUID = 1L;

    public NSDictionary() {
    }

    public NSDictionary(Map<? extends K, ? extends V> map) {
        super(map);
    }

    public NSDictionary(V object, K key) {
        // A null key or object is stored here, whereas the WebObjects NSDictionary rejects both.
        put(key, object);
    }

    public NSDictionary(NSArray<V> objects, NSArray<K> keys) {
        for (int i = 0; i < keys.size(); i++) {
            put(keys.get(i), objects.get(i));
        }
    }

    public int count() {
        return size();
    }

    public V objectForKey(Object key) {
        return get(key);
    }

    public NSArray<K> allKeys() {
        return new NSArray<K>(keySet());
    }

    public NSArray<V> allValues() {
        return new NSArray<V>(values());
    }

    public NSArray<K> allKeysForObject(Object object) {
        NSMutableArray<K> keys = new NSMutableArray<K>();
        for (Map.Entry<K, V> entry : entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(object)) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    public Enumeration<K> keyEnumerator() {
        return Collections.enumeration(keySet());
    }

    public Enumeration<V> objectEnumerator() {
        return Collections.enumeration(values());
    }

    public Object valueForKey(String key) {
        return get(key);
    }

    @SuppressWarnings("unchecked")
    public void takeValueForKey(Object value, String key) {
        // This stub stores the value in place. An immutable WebObjects NSDictionary refuses to
        // take a value for a key.
        put((K) key, (V) value);
    }

    @Override
    public String toString() {
        try {
            return NSPropertyListSerialization.stringFromPropertyList(this);
        } catch (RuntimeException notAPropertyList) {
            return super.toString();
        }
    }
}
