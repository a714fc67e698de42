// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.util.Map;

public class NSMutableDictionary<K, V> extends NSDictionary<K, V> {
    private static final long serialVersionUID = 1L;

    public NSMutableDictionary() {
    }

    public NSMutableDictionary(Map<? extends K, ? extends V> map) {
        super(map);
    }

    public void setObjectForKey(V object, K key) {
        put(key, object);
    }

    public V removeObjectForKey(Object key) {
        return remove(key);
    }

    public void removeAllObjects() {
        clear();
    }
}
