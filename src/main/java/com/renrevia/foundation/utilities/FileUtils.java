package com.renrevia.foundation.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.log4j.Logger;

/**
 * Extends the Commons IO class, so unqualified calls such as forceMkdir and readFileToString
 * resolve to the inherited versions.
 */
public class FileUtils extends org.apache.commons.io.FileUtils {
	
	private static Logger logger = Logger.getLogger(FileUtils.class); 
	/**
	 * Very lean method for creating a directory. You must supply the full path to where you
	 * want the new path constructed and append the new directory, e.g. passing 
	 * /opt/foo would create the /foo directory in /opt
	 */
	public static void makeDirectory ( String path ) throws IOException {
		File directoryToCreate = new File ( path );
        // forceMkdir also creates missing parents and does nothing if the directory already
        // exists. It throws if a plain file is already at that path.
        FileUtils.forceMkdir ( directoryToCreate );
	}
	
	/**
	 * Gets the entire contents of a file and returns a string.
	 * @param url The URL of a file that can be resolved by an object
	 * @return The string representation of the file.  NOTE: If the URL does 
	 * not resolve properly, we'll return <b>null</b>.
	 * @throws IOException 
	 */
	public static String fileToStringFromUrl ( URL url ) throws IOException {
		String fileAsString = null;
		
		if ( url != null ) {
			// toFile() yields null for URLs that are not file: URLs. In that case, as for a null
			// URL, this method returns null.
			File jspFile = FileUtils.toFile ( url );
			if ( jspFile != null ) {
				fileAsString = FileUtils.readFileToString ( jspFile );
			}
		}
		return fileAsString;
	}	
	
	/**
     * This takes the value of some file and retrieves the full siteMap tag from it.
     * This is used where you can't rely on parsing xml files since they may or may 
     * not be a valid xml file.
     * @param pathToResource
     * @return the string representation of the site map tag.
	 * @throws IOException 
     */
    public static String siteMapTagForUrlResource(String pathToResource) throws IOException {
    	String siteMapTag = null;

    	if (pathToResource == null) {
    		throw new IllegalArgumentException();
    	}
        String fileAsString = FileUtils.readFileToString(new File(pathToResource));
    	if (fileAsString != null && fileAsString.length() > 0) {
    		// Only a prefixed tag with at least one more character before ">" matches. "<w:siteMap
    		// xmlns:w=\"x\">" matches; "<sitemap>" and "<w:sitemap>" do not. Because [^>] also
    		// matches newlines, the tag may span lines. Only the first match is returned.
    		String siteMapRegEx = "<\\s*[a-z0-9]+:sitemap[^>]+>";
    		Pattern pat = Pattern.compile(siteMapRegEx, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    		Matcher siteMapMatcher = pat.matcher(fileAsString);
    		if (siteMapMatcher.find()) {
    			siteMapTag = fileAsString.substring(siteMapMatcher.start(), siteMapMatcher.end());
    		}
    	}
		return siteMapTag;
    }
    
    public static Collection<File> getFilesInDirectory(File directory) {
    	// A null directory filter means subdirectories are not searched.
    	return FileUtils.listFiles(directory, FileFilterUtils.trueFileFilter(), null);
    }
    
    public static Collection<File> getFilesInDirectoryUsingPattern(File directory, String pattern) {
    	// This variant recurses into every subdirectory, and the regex is tested against each
    	// file's name only.
    	return FileUtils.listFiles(directory, new RegexFileFilter(pattern), FileFilterUtils.directoryFileFilter());
    }

    
    public static List<String> readTrimmedLines (File file) throws IOException {
    	if (file == null) {
    		throw new IllegalArgumentException();
    	}
    	
    	
    	List<String> list = new ArrayList<String>();
    	
    	BufferedReader br = new BufferedReader(new FileReader(file));
    	
    	try {
    		String line = null;
    		while ((line = br.readLine()) != null) {
    			// Blank lines are kept as empty strings, so the list has one entry per line of the
    			// file.
    			list.add(line.trim());
    		}
    	}
    	finally {
    		if (br != null) {
	    		try {
					br.close();
				} catch (IOException e) {
					logger.error(e,e);
				}
    		}
    	}
    	
    	return list;
    	
    }
    
    
}
