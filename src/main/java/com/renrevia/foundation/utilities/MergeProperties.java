package com.renrevia.foundation.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * This is responsible for the merging between the two configuration files
 * 
 */
public class MergeProperties extends Task {

	public static Logger logger = Logger.getLogger(MergeProperties.class);

	private File oriConfig;
	private File overConfig;
	private File destConfig;


	public void setOriConfig(File oriConfig) {
		this.oriConfig = oriConfig;	
	}



	public File getOriConfig() {
		return oriConfig;
	}

	public void setOverConfig(File overConfig) {
		this.overConfig = overConfig;
	}


	public File getOverConfig() {
		return overConfig;
	}

	public void setDestConfig(File destConfig) {
		this.destConfig = destConfig;
	}

	public File getDestConfig() {
		return destConfig;
	}

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.Task#execute()
	 */
	public void execute() throws BuildException {
		logger.info("Start the merging...");
		boolean loadProperties = false;
		boolean mergeSuccess = false;

		ArrayList<Property> properties = new ArrayList<Property>();

		// Both files must be non-null, because validateFile calls canRead on them directly.
		if( validateFile( oriConfig)) {
			logger.info("Start loading oriConfig from " + getOriConfig());
			loadProperties = loadFile(oriConfig,properties);
		}
		
		if (validateFile(overConfig)) {
			logger.info("Start loading overConfig from " + getOverConfig());
			// loadProperties holds the result of the last file loaded. If overConfig fails while
			// being read, nothing is written even though oriConfig loaded. If overConfig is
			// unreadable, oriConfig's result decides.
			loadProperties = loadFile(overConfig,properties);
		}
		
		
		if (loadProperties) {
			mergeSuccess = writeDesitinationFile(properties);
		}
		
		if (!mergeSuccess) {
			logger.warn("Warning: There are exceptions in this merging. Give up this merging process.");
		}
		
		properties = null;
		
		logger.info("End the merge");
		
	}
	
	
	/**
	 * @param propertiesFile the file to check
	 * @return true if the file can be read
	 */
	private boolean validateFile(File propertiesFile){
		
		if(!propertiesFile.canRead()) {
			String message = "Unable to read from " + propertiesFile + ".";
			logger.warn("Warning: " + message );
			return false;
		} 
		return true;
	}
	
	
	/**
	 * This is used for load values from the properties files into a collection
	 * 
	 * @param file the properties file to read
	 * @param properties the collection to add to; existing keys get the new value
	 * @return true if the file was read without errors
	 */
	private boolean loadFile(File file, ArrayList<Property> properties){

		boolean success = true;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			String currentLine;
			StringBuilder comment = new StringBuilder();
			while ( (currentLine = in.readLine()) != null) {
				currentLine = currentLine.trim();
				// Comment lines build up and attach to the next property. Lines without a usable
				// '=' do not reset them, and comments after the last property are dropped.
				if (currentLine.startsWith("#")) {
					comment.append(currentLine);
					comment.append("\r\n");
				} else if( currentLine.indexOf("=") > 0 ){
					// Limit 2 keeps later '=' in the value: "a=b=c" gives name "a" and value
					// "b=c". Spaces around '=' are kept, so "a =1" has the key "a ".
					String[] parts = currentLine.split("=",2);
					
					Property property = new Property(comment.toString(), parts[0], parts[1]);
					comment.setLength(0);
					
					// indexOf uses Property.equals, which compares names only.
					int propertyIndex = properties.indexOf(property);
					if(propertyIndex>-1){
						Property existingProperty = properties.get(propertyIndex);
						String oldValue = existingProperty.value;
						// Only the value is replaced. The existing entry keeps its original
						// comment and position, and the new comment is discarded.
						existingProperty.value = property.value;
						
						logger.info("Override config key:" +property.name+ ". Replace old value=" + oldValue + " with new value=" + property.value );
					} else {
						properties.add(property);
						
						logger.info("Append new config key:"+property.name+ "with new value=" + property.value);
					}
				}
			}
		} catch(IOException ioe){
			logger.warn("Warning: Could not read file:" + file, ioe );
			success = false;
		} finally {
			if(in!=null) {
				try {
					in.close();
				} catch ( IOException ioe) {
					logger.error("Exception trying to close file", ioe );
				}
			}
		}


		return success;
	}

	
	/**
	 * This is responsible for the write back to the merging file.
	 * 
	 * @param properties the merged properties to write
	 * @return true if the file was written without errors
	 */
	private boolean writeDesitinationFile(ArrayList<Property> properties){
		boolean writeSuccess = true;
		PrintWriter pw = null;
		try {
			// Overwrites destConfig. Keys are written in first-seen order, with no escaping.
			pw = new PrintWriter(new FileWriter(destConfig));

			for (Property property : properties) {

				if(property.comment!=null && property.comment.length()>0){
					pw.write(property.comment);
				}
				pw.println(property.name+'='+property.value);
			}
	
		} catch(IOException ioe){
			logger.warn("Warning: Could not write file: " + destConfig + ioe.getMessage() );
			writeSuccess = false;
		} finally {
			if(pw !=null) {
				pw.close();
				if (pw.checkError()) {
					logger.warn("Warning: Could not write file: " + destConfig);
					writeSuccess = false;
				}
			}
		}
		return writeSuccess;
	}
	
	/**
	 * Holds one entry of a properties file with its preceding comment lines; equality is by name
	 */
	private static class Property {
		private String comment;
		private String name;
		private String value;
		
		public Property(String comment, String name, String value) {
			this.comment = comment;
			this.name = name;
			this.value = value;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Property) {
				Property property = (Property) obj;
				if(property.name.equals(this.name))
					return true;
			}
			
			return false;
		}
		
	}	
	
	
	// Debugging Main
	public static void main(String args[]) {
		if ( args.length !=3) {
			System.out.println( " the args are wrong "); 
			// Exactly three paths are required: original, override and destination.
			System.exit(-1);
		}
		System.out.println( " in the processing"); 
		MergeProperties mp = new MergeProperties();
		mp.setOriConfig( new File( args[0]));
		mp.setOverConfig( new File( args[1]));
		mp.setDestConfig( new File( args[2]));
		mp.execute();
		System.out.println( " over the processing"); 
	}
	
	
}
