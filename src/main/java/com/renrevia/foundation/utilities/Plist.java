package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVIOException;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSPropertyListSerialization;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

	/**
	 * Class implements a light wrapper on to the the classes NSArray or NSDictionary to provide some additional api
	 * 
	 *		Interacts with the WebObjects Foundation library. With the usage of the NSMutableDictionary class
	 *		functionality of setting objects and keys and the like can be more 
	 *		effectively controlled. Reminder if seralization is to be done the stored objects
	 *		must obey this classes serialization rules or no go_
	 *
	 *		A plist may be multi-sectioned (ie a property file composed
	 *		of sections that themselves are composed of dictionaries). 
	 * 
	 * @see NSMutableDictionary
	 * @see NSArray
	 */
public class Plist {
	private boolean _isADictionaryFile = false;
	private boolean _isAnArrayFile = false;
	private InputStream _input;
	private String _fileName;
	private NSMutableArray _storedArray;
	private NSMutableDictionary _storedDictionary;

	/**
	 * 	Constructor method
	 */
	
	public Plist() {
	}
	
	/**
	 * 	Alternate constructor method that allows to preset the input stream
	 *			to be used. Same methodology rules should be used as when the construct
	 *			doesn't preset it. 
	 *
	 *	@param input is a preset input stream that the contents of which the plist instantiates
	 */
	
	public Plist(InputStream input) {
		setInputStream(input);
	}
	
	/**
	 * 	Used to set the storage mode of the plist to a dictionary 
	 */
	
	public void toggleToDictionaryMode() {
		this._isADictionaryFile = true;
		this._isAnArrayFile = false;
		if(_storedDictionary == null) _storedDictionary = new NSMutableDictionary();
	}
	
	/**
	 * 	Used to set the storage mode to an array 
	 */

	public void toggleToArrayMode() {
		this._isADictionaryFile = false;
		this._isAnArrayFile = true;
		if(_storedArray == null) _storedArray = new NSMutableArray();
	}
	
	/**
	 * 	Used to read the input stream that has previously been set. The method automatically figures
	 *			out if the content is an array or dictionary and retrieves the
	 *			appropriate storage objects automatically.
	 *
	 * 	@throws an IOException of needed
	 */

	public void open() throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(_input));
		String inputValue;
		StringBuffer sb = new StringBuffer();
		while((inputValue = br.readLine()) != null) {
			sb.append(inputValue).append('\n');
		}
		br.close();
		Object input = NSPropertyListSerialization.propertyListFromString(sb.toString());
		if(input instanceof NSArray) {
			_storedArray = (NSMutableArray)input;
			_isAnArrayFile = true;	
			_isADictionaryFile = false;
		} else if(input instanceof NSDictionary) {
			_storedDictionary = new NSMutableDictionary((NSDictionary)input);
			_isADictionaryFile = true;
			_isAnArrayFile = false;
		}	
	}

	/**
	 * 	The save functionality of the class. Writes the stored contents to the file set with setFileName()
	 *
	 *	@throws a CVIOException should a problem occur
	 */
	
	public void save() throws CVIOException {
		BufferedWriter br = null;
		try {
			br = new BufferedWriter(new FileWriter(_fileName));
			br.write(output());
			br.flush();
		} catch (IOException ex) {
			CVIOException exception = new CVIOException(ex);
			exception.appendLogInfo(" Plist.save(). Failed to write to the plist file : '"+this._fileName+"'");
			throw exception;
		} finally {
			try {
				if(br != null) {
					br.close();
				}
			} catch (IOException ex) {
				CVIOException exception = new CVIOException(ex);
				exception.appendLogInfo(" Plist.save(). Failed to close output stream to the file '"+this._fileName+
					"'. This is a real problem if this message shows up in the error log.");
				throw exception;
			}
		}
	}
		
	/**
	 * 	Helper method to get the plist objects contents into a printable string
	 * 
	 * 	@return a string representation of the underlying objects contents
	 */
	
	private String output() {
		String retValue = "";	
		if(_isADictionaryFile) {
			if(_storedDictionary != null) { 
				retValue = _storedDictionary.toString();
			}
		} else if(_isAnArrayFile) {
			if(_storedArray != null) {
				retValue = _storedArray.toString();
			}
		}
		return retValue;
	}
	
	/**
	 *		Method that combines setFileName() and save(). Used when a program has opened a plist file and 
	 *			want to save any changes in a new file. 
	 *
	 *	@param the new name of the file to be saved to
	 *	@throws CVIOException should a problem occur during the save operation
	 */
	
	public void saveAs(String fileName) throws CVIOException {
		setFileName(fileName);
		try {
			save();
		} catch (CVIOException ex) {
			ex.appendLogInfo(" Plist.saveAs(). Error occurred during save operation.");	
			throw ex;
		}		
	}
	
	/**
	 * 	Used to set the name of the plist file that save() writes to.
	 *
	 *	@param name of the file to save plist to 
	 */
	
	public void setFileName(String name) {
		this._fileName = name;
	}

	/**
	 * 	Allows you to set the input stream of the file or stream to be accessed. It is possible to call this
	 *			method multiple times basically changing the source of operation on the fly. Note however that you must
	 * 		make sure that you setFileName() as well to make sure any saves made affect the correct file
	 *
	 *	@param input stream to be used for any subsequent operations
	 */
	
	public void setInputStream(InputStream input) {
		this._input = input;
	}
	
	/**
	 * 	Retrieves the name of the file that is to be used for saving the plist incase that method
	 *			is used
	 *
	 *	@return String representing the file that is to be used for saving
	 */
	
	public String fileName() {
		return _fileName;
	}
	
	/**
	 * Retrieves an object out of the dictionary
	 *
	 *	@param is the key in the dictionary to retrieve
	 *	@return the object associated with the key
	 *	@throws Exception is there is a problem
	 */
	
	public Object objectForKey(String keyName) throws Exception {
		Object retValue = null;
		if(keyName != null) {
			if(_isADictionaryFile && _storedDictionary != null) {
				retValue = _storedDictionary.objectForKey(keyName);
			} else {
				throw new Exception();
			} 
		}
		return retValue;
	}
	
	/**
	 * 	Does the same as objectfForKey except this takes the sections name and automatically calls
	 *			objectForKey on the value returned to retrieval. This call should be used as a shortcut
	 *			when you are sure that the paramenters are correct.
	 *
	 * 	@return the object associated with lower level key within higher level key stored in the dictionary
	 * 	@throws an exception should an error occur
	 */
	
	public Object objectForSectionAndKey(String sectionName, String keyName) throws Exception {
		Object foundObject = null;
		foundObject = objectForKey(sectionName);
		if(foundObject != null && foundObject instanceof NSDictionary) {
			foundObject = ((NSDictionary)foundObject).objectForKey(keyName); 
		}
		return foundObject;
	}
	
	/**
	 * 	Used to set an object associated with a key in the dictionary
	 *
	 *	@param object to be associated with the key
	 * 	@param key to be set in the dictionary
	 * 	@throws an exception should the functionality not be used correctly
	 */
	
	public void setObjectForKey(Object object, String keyName) throws Exception {	
		if(_isADictionaryFile && _storedDictionary != null) {
			if(object != null && keyName != null) {
				_storedDictionary.setObjectForKey(object, keyName);
			}
		} else {
			throw new Exception();
		}
	}

	/**
	 *	Sets an object for a key within the section dictionary, creating the section if it does not exist
	 */
	
	public void setObjectForSectionAndKey(Object object, String sectionName, String keyName) throws Exception {
		if(_isADictionaryFile) {
			Object dictionary = objectForKey(sectionName);
			NSMutableDictionary md = null;
			if(dictionary == null) {
				md = new NSMutableDictionary();
			} else {
				md = (NSMutableDictionary)dictionary;
			}
			if(object != null && keyName != null) {
				md.setObjectForKey(object, keyName);
				setObjectForKey(md, sectionName); 
			}
		} else {
			throw new Exception();
		}
	}
	
	/**
	 *	Retrieves the information at a particular index for an array plist storage object.
	 *		For dictionary objects this method should not be used. 
	 *
	 * 	@param an int value used as the index to retrieve from the array functionality
	 * 	@return the object found at the index specified
	 * 	@throws an exception should there be any error 
	 */
		
	public Object objectAtIndex(int i) throws Exception {
		Object retValue = null;
		if(_isAnArrayFile && _storedArray != null) {
			retValue = _storedArray.objectAtIndex(i);
		} else {
			throw new Exception();
		}
		return retValue;
	}
	
	/**
	 *	Used as the counterpart to add functionality to mirror what is found in the original NSMutableArray API
	 * 	 Provided just for your information i didnt impelement the insert, removeAll... functions yet here
	 *
	 *	@param object is the object to be added
	 * 	@throws an exception if problem occurs
	 */
	
	public void addObject(Object object) throws Exception {
		if(_isAnArrayFile && _storedArray != null && object != null) {
			_storedArray.addObject(object);
		} else {
			throw new Exception();
		}
	}

	/**
	 *	Removes an object from an array
	 *
	 *	@param an object to be removed from the array
	 * 	@throws an exception should the functionality not be used correctly
	 */
	
	public void removeObject(Object object) throws Exception {
		if(_isAnArrayFile && _storedArray != null && object != null) {
			_storedArray.removeObject(object);
		} else {
			throw new Exception();
		}
	}
			
	/**
	 *	Gets the count for the object that is currently in store (whether a dictionary or an array)
	 *
	 *	@return an int value specifying the size of the stored plist. Should the initial storage object
	 * 			not have been initialised zero is returned
	 */
	
	public int count() {
		int retValue = 0;
		if(_isADictionaryFile) {
			if(_storedDictionary != null) {
				retValue = _storedDictionary.count();
			}
		} else if(_isAnArrayFile) {
			if(_storedArray != null) {
				retValue = _storedArray.count();
			}
		}
		return retValue;
	}
	
}// class
