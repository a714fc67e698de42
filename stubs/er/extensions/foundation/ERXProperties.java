// Stand-in for the Project Wonder class of this name, written from this project's callers: reads system properties.
package er.extensions.foundation;

public class ERXProperties {
    public static String stringForKey(String key) {
        return System.getProperty(key);
    }

    public static int intForKey(String key) {
        String value = stringForKey(key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }
}
