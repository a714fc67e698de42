package com.renrevia.foundation.utilities;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.tika.Tika;

/**
 * This util class is responsible for validating Multipurpose Internet Mail 
 * Extensions (MIME) types. 
 */
public class MIMETypeUtil {

	public static final Logger logger = Logger.getLogger(MIMETypeUtil.class);

	/**
	 * Private constructor.
	 */
	private MIMETypeUtil() {}

	/**
	 * This method is responsible for validating MIME types.
	 * 
	 * @param file The file whose mime type is to be validated
	 * @return true if the mime type is valid; false otherwise
	 */
	public static boolean validate(File file) {
		boolean returnValue =false;
		
		// Null or a directory gives false without calling Tika.
		if (file == null || file.isDirectory()){
			return returnValue;
		}
		
		try {
			Tika tika = new Tika();
			
			//Use the FileName
			String mimeTypeByFilename = tika.detect(file.getName());
			//Use content of the file
			String mimeTypeByContent = tika.detect(file);
			
			// Valid only when detection by name and detection from the file give exactly the same
			// type string. Any exception, such as an unreadable file, logs and gives false.
			if(mimeTypeByFilename.equals(mimeTypeByContent)){
				returnValue = true;
			}
		} catch (Exception e) {
			logger.error(String.format("MIME validation failed for file due to Exception : %s", file.getName()), e);
		}
		return returnValue;
	}
}
