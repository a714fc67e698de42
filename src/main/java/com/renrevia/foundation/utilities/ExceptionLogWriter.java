/*
 * Routes exceptions and remarks to a log4j logger, and appends missing-resource notes to a
 * per-domain file. The public logException overloads and logSeriousException all pass into
 * logTheException, which picks the message form by exception type. The editing-context overload
 * first puts counts of inserted, updated and deleted objects after the remarks.
 */
package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVException;
import com.webobjects.appserver.WOContext;
import com.webobjects.eoaccess.EOGeneralAdaptorException;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public class ExceptionLogWriter {
	
	static Logger logger = Logger.getLogger(ExceptionLogWriter.class);
	
	  /**
	   * Passes empty remarks, so only the throwable and its stack trace reach the log.
	   */
	  public static void logSeriousException( Throwable e, WOContext context) {
	 	  logTheException(e, "");
	  }
	  
	  
	 
	/*
	 *Logs an error message with the message String included. Generally for logging
	 *appending data
	 * Appends this type of message to the domain's missing resource log file
	 */
	public static void logMissingResource(String missingResourceString) {
		// The stream is opened in append mode and closed in finally; any failure is only logged,
		// never thrown to the caller.
		FileOutputStream fos = null;
		try {
			StringBuilder logBuffer = new StringBuilder();
			Application app = Application.appInstance();
			logBuffer.append("\nMISSING_RESOURCE:\n\t");
			logBuffer.append(missingResourceString);
			// The name is the lower-cased domain name plus "_missingresource.log", e.g. domain
			// "Shop" gives shop_missingresource.log.
			File missingResourceLog = new File(Application.appInstance().logsDirectory(), app.domainName.toLowerCase() + "_missingresource.log");
			fos = new FileOutputStream(missingResourceLog, true);
			fos.write(logBuffer.toString().getBytes());
		} catch (Throwable t) {
			logger.error(t,t);
		} finally {
			if (fos!=null){
				try {
					fos.close();
				} catch(IOException ex) {
					logger.error(ex,ex);
				}
			}
		}
	}
	
		/**
		 * Produces plain text: the comments, then the counts of inserted, updated and deleted
		 * objects in ec; ec must not be null.
		 */
		private static String commentsAndEditingContextAsXML(String comments, EOEditingContext ec){
		StringBuffer ecErrorBuffer = new StringBuffer();
		ecErrorBuffer.append("\n\n\tCOMMENTS:\n\t");
		ecErrorBuffer.append(comments);
		ecErrorBuffer.append("\n\n\tEDITING_CONTEXT:");
		ecErrorBuffer.append("\n\n\tINSERTED_OBJECTS: ");
		ecErrorBuffer.append(ec.insertedObjects().count() + " objects inserted");
		ecErrorBuffer.append("\n\t***********\n\n\tUPDATED_OBJECTS: ");
		ecErrorBuffer.append(ec.updatedObjects().count() + " objects updated");
		ecErrorBuffer.append("\n***********\n\n\tDELETED_OBJECTS: ");
		ecErrorBuffer.append(ec.deletedObjects().count() + " objects deleted");
		ecErrorBuffer.append("\n\t***********\n");
		return ecErrorBuffer.toString();
	}
		
  /**
   * A null throwable falls to the last branch of logTheException, which logs the comments alone.
   */
  public static void logException ( String comments ) {  
    logTheException( null, comments );
  }
  
  public static void logException ( Throwable e, String comments ) {
    logTheException(e, comments);
  }
  
  public static void logException ( Throwable e, String comments, EOEditingContext ec ) {  
    logException(e, commentsAndEditingContextAsXML(comments, ec));
  }
 
  
 
   /**
    * CVException is logged with itself as message and trace, and UnknownKeyException as a summary
    * naming the missing key with no trace. Any other throwable is logged as the remarks with the
    * trace. Remarks are dropped in the first two cases.
    */
   private static void logTheException ( Throwable e, String remarks ) {
    if(e instanceof CVException) {
      logger.error(e, e);
    } else if(e instanceof NSKeyValueCoding.UnknownKeyException) {
      StringBuffer sb = new StringBuffer();
      sb.append("NSKeyValueCoding.UnknownKeyException occurred!!");
      sb.append("\nmissing key: "+ ((NSKeyValueCoding.UnknownKeyException) e).key());
      sb.append( "\nexception message: " + e.getMessage() );
      logger.error( sb.toString() );
    } else {
      logger.error(remarks, e);
    }
    // Adaptor exceptions also get a dump of userInfo; null and string values are printed, other
    // values only by class, then the exception is logged once more.
    if( e instanceof EOGeneralAdaptorException ) {
      logger.error ( " Additional info: " );
      NSDictionary myinfo = ( ( EOGeneralAdaptorException ) e ).userInfo();
      if (myinfo != null) {
        // Keys and values are paired by index.
        NSArray keys = myinfo.allKeys();
        NSArray values = myinfo.allValues();
        for(int i=0; i<keys.count(); i++) {
          if (values.objectAtIndex(i) == null 
        		  || values.objectAtIndex(i) instanceof String) {
				logger.error("\n" + keys.objectAtIndex(i) + " = " + values.objectAtIndex(i));
			} else {
				logger.error("\n" + keys.objectAtIndex(i) + " = "
						+ values.objectAtIndex(i).getClass());
			}
          }
        }
        logger.error(e, e);
      }
  }
  
  }
