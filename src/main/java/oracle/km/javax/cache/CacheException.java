package oracle.km.javax.cache;

/**
 * Unchecked, so cache operations may throw it without declaring it.
 */
public class CacheException extends RuntimeException {

    public CacheException(String message) {
        super(message);
    }
}
