package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVFTPException;
import com.renrevia.foundation.interfaces.IFileManager;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This is the base IFileManager class.  It should be
 * used as an abstract and should contain interfaces
 * which are absolute across all IFileManager implementations.
 *
 */
@SuppressWarnings("unchecked")
public abstract class CVAbstractFileManager implements IFileManager
{
	public static Logger logger = Logger.getLogger(CVAbstractFileManager.class);

	/**
	 * This property is for a temp file to reside in during uploades.
	 *
	 */
	public static final String FILE_UPLOAD_TEMP_DIR = "tmpfiles";

	/**
	 * Common method to keep track of when a subclass has had
	 * to create a directory to be able to copy to/from the file
	 * system.
	 * Calling the IFileManager.disconnect() method
	 * will allow implementations to know they will have
	 * to delete any directories that were created to invoke
	 * the copying operations.
	 *
	 */
	protected boolean _createdDirectoryForCopy = false;

	/**
	 * This method should never be called by default.  It subclasses must override this if they
	 * want to use their own protocols for paths.
	 */
	public CVAbstractFileManager()
	{
		// do nothing.
	}

	/**
	 * This method should be the primary constructor which allow implementers
	 * to be able to define their default target path.
	 * @param defaultPath the path at which all changes to the filesystem
	 * should be relative to
	 */
	public CVAbstractFileManager(String defaultPath)
	{
		// A null defaultPath fails here. The trailing slash is added at most once, so "/data" and
		// "/data/" both give "/data/", and relative names can be appended directly.
		targetPath = defaultPath;

		if (!targetPath.endsWith("/"))
		{
			targetPath = targetPath + "/";
		}
	}

	/**
	 * Should close any connections to the FTP.
	 * This should anyone wishing to make use of the FileManager concept
	 * to clean up and connections the subclass might have created.
	 */
	public abstract boolean disconnect() throws CVFTPException;
	/**
	 * The name of the file that will be placed in the current filesystem for the current path.
	 * @param remoteFilePath the file name to create
	 * @param localInputStream the java.io.InputStream that contains the content for this new remote file
	 * @return true if the file was successfully put in the current location.
	 */
	public abstract boolean putFile(String remoteFilePath, InputStream localInputStream) throws CVFTPException;

	/**
	 * Put the supplied file into the remote file system
	 * @param sourceLocalFile
	 * @return true if the file now exists on the remote filesystem.
	 */
	public abstract boolean putFile(File sourceLocalFile) throws CVFTPException;

	/**
	 * Copy the file from the remote file system to the local file system
	 * @param remoteFilePath
	 * @return temporary file copy of the file
	 */
	public abstract File getFile(String remoteFilePath) throws CVFTPException;

	/**
	 * Get a file as an input stream from the file system
	 * @param remoteFilePath the name of the file to file
	 * @return the file as an InputStream or null
	 */
	public abstract java.io.InputStream getFileAsInputStream(String remoteFilePath) throws CVFTPException;

	/**
	 * Remove the file from the remote file system
	 * @param remoteFilePath
	 * @return true if file is removed on the remote filesystem
	 */
	public abstract boolean deleteFile(String remoteFilePath) throws CVFTPException;

	/**
	 * Returns a list of file names in the current location
	 * @return NSArray containing the file names (String objects)
	 */
	public abstract NSArray<String> fileList() throws CVFTPException;

	/**
	 * Change the current remote working directory to the destPath
	 * @param destPath the remote path (using index for FTP and path for
	 * file system)
	 * @return true if the path exists in the remote file system
	 */
	public abstract boolean cdPath(String destPath) throws CVFTPException;

	/**
	 * Change the current directory
	 * @param destFolder the remote folder to change to
	 * @param createIfNeeded true if the folder should be created if not present
	 * in the remote file system
	 * @return true if a cd could be performed from the current location to the destFolder location
	 */
	public abstract boolean cd(String destFolder, boolean createIfNeeded) throws CVFTPException;

	/**
	* Change the local directory one level up
	* @return true if the directory was changed, false if the current
	* working directory was the root or if there is some error.
	*/
	public abstract boolean changeToParentDirectory() throws CVFTPException;

	/**
	* Change current directory to the absolute root directory.
	* @return true the operation was succesful.
	*/
	public abstract boolean changeToRootDirectory() throws CVFTPException;

	/**
	 * Stop And delete all files in the current directory
	 * @return true if the current directory was successfully emptied
	 */
	public abstract boolean deleteAllFilesInCurrentDirectory() throws CVFTPException;

	/**
	 * Stop And delete a specific directory in the current directory
	 * @param dirName name of the directory to be removed
	 * @return true if the directory was successfully removed
	 */
	public abstract boolean removeDirectory(String dirName) throws CVFTPException;
	
	/**
	 * Delete all files in the current location and with the current directory
	 * @throws IOException
	 * @return true if the all the files and directory were cleared
	 */
	public abstract boolean cleanAndRemoveCurrentDirectory() throws IOException, CVFTPException;

	/**
	 * Get the current working directory for this File System.
	 * @return the path of the current working directory.  If no path
	 * exists, return null,
	 */
	public abstract String printWorkingDirectory() throws CVFTPException;

	/**
	 * Both path fields use "/" as the separator; targetPath stays null when the no-argument
	 * constructor is used.
	 */
	protected String rootString = "/";
	protected String targetPath = null;

	/**
	 * This method builds a path string by joining all the parts of the array by "/"
	 * @param pathArray the array of strings (path elements) which should not contain any path separators
	 * @return the string with all parts now connected.
	 */
	public String pathFromArray(String[] pathArray)
	{
		// Wraps the plain array so both overloads share one joining rule.
		return pathFromArray(new NSArray(pathArray));
	}

	/**
	 * This method builds a path string by joining all the parts of the NSArray by "/"
	 * @param pathArray the array of strings (path elements) which should not contain any path separators
	 * @return the string with all parts now connected.
	 */
	public String pathFromArray(NSArray pathArray)
	{
		return pathFromArrayAndSeparator(pathArray,"/");
	}

	/**
	 * Every element, the last one included, is followed by the separator: ["a", "b"] with "/"
	 * gives "a/b/". A null or empty array gives an empty string. Elements must be Strings or the
	 * cast fails.
	 */
	public String pathFromArrayAndSeparator(NSArray pathArray, String separator)
	{
		StringBuffer sb = new StringBuffer();

		if (pathArray != null && pathArray.count() > 0)
		{
			for (int i = 0; i < pathArray.count(); i++)
			{
				sb.append((String)pathArray.objectAtIndex(i)+separator);
			}
		}

		return sb.toString();
	}


	/**
	 * This method will turn a path String into an array by splitting
	 * on "/".
	 * @param path the string to break up into an array of strings by splitting on "/"
	 * @return the array with all the parts of the string now as separate array entries
	 */
	public NSArray arrayFromPath(String path)
	{
		return arrayFromPathAndSeparator(path, "/");
	}

	/**
	 * This method will turn a path String into an array by splitting
	 * on the given separator.
	 * @param path the string to break up into an array of strings by splitting on
	 * the separator
	 * @return the array with all the parts of the string now as separate array entries
	 */
	public NSArray arrayFromPathAndSeparator(String path, String separator)
	{
		NSMutableArray pathArray = new NSMutableArray();

		// StringTokenizer treats each character of separator as a delimiter and drops empty
		// tokens, so "/a//b/" gives ["a", "b"], and leading or trailing separators leave no trace.
		// Joining that result with pathFromArray gives "a/b/", not the original input.
		StringTokenizer st = new StringTokenizer(path, separator);
		while (st.hasMoreTokens())
		{
			pathArray.addObject(st.nextToken());
		}

		return pathArray;
	}
	
	/**
	 * Attepts to parse the file name from the given remote system
	 * @param remoteFilePath
	 * @return the file name or null if no file could be determined
	 */
	public static String fileNameFromPathAndFileName(String remoteFilePath)
	{
		// Stays null when remoteFilePath is null or holds only separators.
		String returnStr = null;
		
		if (remoteFilePath != null)
		{
			// Splits on either a forward slash or a backslash, so "dir\sub/file.txt" gives
			// "file.txt". split drops trailing empty parts, so "dir/sub/" gives "sub".
			String[] pathParts = remoteFilePath.split("[/\\\\]");
			if (pathParts.length > 0)
			{
				returnStr = pathParts[pathParts.length-1];
			}
		}
		
		return returnStr;
	}
}
