// Stand-in for the WebObjects interface of this name, written from this project's callers.
package com.webobjects.foundation;

import java.io.Serializable;

public interface NSKeyValueCoding {
    /** Stands for null where a collection can't hold null. */
    Object NullValue = new Serializable() {
        private static final long serialVersionUID = 1L;

        @Override
        public String toString() {
            return "<null>";
        }
    };

    Object valueForKey(String key);

    void takeValueForKey(Object value, String key);

    class UnknownKeyException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        private final String key;

        public UnknownKeyException(String message, String key) {
            super(message);
            this.key = key;
        }

        public String key() {
            return key;
        }
    }
}
