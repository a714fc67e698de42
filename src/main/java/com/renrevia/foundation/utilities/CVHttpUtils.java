/*
 * Fetches the body of a URL as text, joining its lines with newlines, and turns every failure into
 * a CVSystemException whose log info names the URL.
 */
package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVSystemException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class CVHttpUtils {

	public CVHttpUtils() {
		super();
	}

	public static String resolveTextForUrl(String urlToUse) throws CVSystemException {
		String aUrlText = "";
		BufferedReader in = null;
		try {
			URL url = new URL(urlToUse);
			// The InputStreamReader gets no charset, so the platform default decodes the body.
			URLConnection ruc = url.openConnection();

            in = new BufferedReader(new InputStreamReader(ruc.getInputStream()));

            String line = "";
            String separator = "";
            // The separator is empty only for the first line, so lines "a" and "b" give "a\nb";
            // readLine drops line endings, so an empty body returns "" and a final newline is
            // lost.
            while ((line = in.readLine()) != null) {
            	aUrlText += separator + line;
            	separator = "\n";
            }
        } catch (MalformedURLException e) {
        	CVSystemException sysException = new CVSystemException(e);
        	sysException.appendLogInfo("CVHttpUtils.resolveTextForUrl() -- Attempt to resolve contents of url for a malformed url: " + urlToUse);
        	throw sysException;
        } catch (IOException e) {
        	CVSystemException sysException = new CVSystemException(e);
        	sysException.appendLogInfo("CVHttpUtils.resolveTextForUrl() -- IOException has occured for url: " + urlToUse);
        	throw sysException;
        } catch (Throwable e) {
        	CVSystemException sysException = new CVSystemException(e);
        	sysException.appendLogInfo("CVHttpUtils.resolveTextForUrl() -- An exception has occurred while trying to parse url: " + urlToUse);
        	throw sysException;
        } finally {
        	if (in != null) {
        		try {
        			in.close();
        		} catch (IOException ioe) {
        			CVSystemException sysException = new CVSystemException(ioe);
    	        	sysException.appendLogInfo("CVHttpUtils.resolveTextForUrl() -- An exception has occurred while trying to close BufferdReader for url: " + urlToUse);
    	        	// Thrown from finally, this replaces any exception already leaving the try
    	        	// block and discards a body that was read successfully.
    	        	throw sysException;
        		}
        	}
        }
        return aUrlText;
    }

}
