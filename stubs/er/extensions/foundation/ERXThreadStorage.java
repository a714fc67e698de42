// Stand-in for the Project Wonder class of this name, written from this project's callers: values kept per thread.
package er.extensions.foundation;

import java.util.HashMap;
import java.util.Map;

public class ERXThreadStorage {
    private static final ThreadLocal<Map<String, Object>> storage = ThreadLocal.withInitial(HashMap::new);

    public static Object valueForKey(String key) {
        return storage.get().get(key);
    }

    public static void takeValueForKey(Object value, String key) {
        storage.get().put(key, value);
    }

    public static Object removeValueForKey(String key) {
        return storage.get().remove(key);
    }
}
