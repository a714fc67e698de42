package com.renrevia.foundation.utilities;

/**
 * This class holds the common extensions of files in the CVUtilities project. If you
 * need to use any new extension in the project, add it to this class first
 */

public class FileExtensions {
    
    /**
     * Each constant includes the leading dot, so append it directly to a base name.
     */
    public static final String PROPERTIES = ".properties";
    public static final String TXT = ".txt";
    public static final String XML = ".xml";

}
