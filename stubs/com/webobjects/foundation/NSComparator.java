// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

public abstract class NSComparator {
    public static final int OrderedAscending = -1;
    public static final int OrderedSame = 0;
    public static final int OrderedDescending = 1;

    public static final NSComparator AscendingCaseInsensitiveStringComparator = new NSComparator() {
        @Override
        public int compare(Object first, Object second) throws ComparisonException {
            return Integer.signum(text(first).compareToIgnoreCase(text(second)));
        }
    };

    public static final NSComparator DescendingCaseInsensitiveStringComparator = new NSComparator() {
        @Override
        public int compare(Object first, Object second) throws ComparisonException {
            return -Integer.signum(text(first).compareToIgnoreCase(text(second)));
        }
    };

    public abstract int compare(Object first, Object second) throws ComparisonException;

    private static String text(Object object) throws ComparisonException {
        if (!(object instanceof String)) {
            throw new ComparisonException("Not a string: " + object);
        }
        return (String) object;
    }

    /**
     * Not in WebObjects: wraps the checked ComparisonException so that it can leave List.sort, and
     * sortedArrayUsingComparator unwraps it and rethrows it.
     */
    int compareObjects(Object first, Object second) {
        try {
            return compare(first, second);
        } catch (ComparisonException e) {
            throw new ComparisonRuntimeException(e);
        }
    }

    public static class ComparisonException extends Exception {
        private static final long serialVersionUID = 1L;

        public ComparisonException(String message) {
            super(message);
        }
    }

    static class ComparisonRuntimeException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final ComparisonException cause;

        ComparisonRuntimeException(ComparisonException cause) {
            this.cause = cause;
        }
    }
}
