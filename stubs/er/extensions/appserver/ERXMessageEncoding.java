// Stand-in for the Project Wonder class of this name, written from this project's callers.
package er.extensions.appserver;

public class ERXMessageEncoding {
    private static String defaultEncoding = "UTF-8";
    private static String defaultEncodingForAllLanguages = "UTF-8";

    public static void setDefaultEncoding(String encoding) {
        defaultEncoding = encoding;
    }

    public static void setDefaultEncodingForAllLanguages(String encoding) {
        defaultEncodingForAllLanguages = encoding;
    }
}
