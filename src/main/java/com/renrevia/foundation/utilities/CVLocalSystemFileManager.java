package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVFTPException;
import com.renrevia.foundation.interfaces.IFileManager;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p> <code>CVLocalSystemFileManager</code> accesses files on the current local system as an IFileManager. It ignores the use of specific hosts, ports,
 * usernames, PASV, etc. inherent in FTP protocols, but offers access to files in a similar manner.</p>
 *
 * <p> This IFileManager is based on the IO Package.<br> The value for rootString and currentPath, if any,
 * both have the '\' or '/' character replaced to be the correct separator char/String depending on the separator used by the root path.</p>
 *
 * <p>NOTE: file.separator and file.separator.char are not used to compute this value, as such paths will always be correct for multiple
 * operating systems, even when the file system is automounted with Samba or other mount technology of paths created on a different OS.</p>
 *
 */
public class CVLocalSystemFileManager extends CVAbstractFileManager
{


	/**
	 * Both separators are fixed characters rather than File.separator, so paths follow the style
	 * of the mount point string, not the style of the running JVM.
	 */
	private static final char FORWARD_SLASH = '/';
	private static final char BACK_SLASH = '\\';

	/**
	 * Stays '/' unless setSeparatorToUse finds only backslashes in the root. Every path this
	 * instance builds or returns is normalized to this one character.
	 */
	private char separatorToUse = FORWARD_SLASH;

	/**
	 * <p> This is primarily the same constructor as the IFileManager, but it uses a local file system for manipulation of files instead of an FTP interface.</p>
	 * 
	 * @param root - path to mount point
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 * 
	 */
	public CVLocalSystemFileManager(String root) throws CVFTPException
	{
		// With no instance path, a null or blank root is accepted as is and no existence check is
		// made.
		super();
		rootString = root;

		if ((rootString != null) && !rootString.trim().equals(""))
		{

			// The separator must be chosen before the trailing-separator check, since that check
			// compares against it. For example, "C:\data" becomes "C:\data\" and "/mnt/data"
			// becomes "/mnt/data/".
			setSeparatorToUse(rootString);
			if (rootString.charAt(rootString.length() - 1) != separatorToUse)
			{
				rootString = rootString + separatorToUse;
			}

			File file = new File(rootString);
			if (!file.exists())
			{
				CVFTPException e = new CVFTPException("MOUNT_POINT_DOES_NOT_EXIST");
				e.appendLogInfo("CVLocalSystemFileManager -- Unable to find the Content Resource Mounting Point because it does not exist");
				throw e;
			}
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("Instantiated CVLocalSystemFileManager with working directory: \"" + rootString + "\"");
		}
	}

	/**
	 * <p> This is primarily the same constructor as the CVFileManager, but it uses a local file system for manipulation of files instead of an FTP interface.</p>
	 * 
	 * @param path - instance path, relative to <code>root</code>
	 * @param root - path to mount point
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 * 
	 */
	public CVLocalSystemFileManager(String path, String root) throws CVFTPException
	{
		super(path);
		rootString = root;

		// Unlike the single-argument constructor, this one requires a non-blank root, because the
		// instance path is resolved beneath it.
		if ((rootString == null) || rootString.trim().equals(""))
		{
			CVFTPException e = new CVFTPException();
			e.appendLogInfo("CVLocalSystemFileManager -- Unable to find the Content Resource Mounting Point");
			throw e;
		}
		else
		{
			setSeparatorToUse(rootString);
			if (rootString.charAt(rootString.length() - 1) != separatorToUse)
			{
				rootString = rootString + separatorToUse;
			}

			// The mount point must already exist. Only the instance path under it is created on
			// demand.
			File file = new File(rootString);
			if (!file.exists())
			{
				CVFTPException e = new CVFTPException("Mount Point does not exist");
				e.appendLogInfo("CVLocalSystemFileManager -- Unable to find the Content Resource Mounting Point because it does not exist");
				throw e;
			}

			// if the path doesn't already exist, attempt to create it
			file = new File(file, targetPath);
			if (!file.exists())
			{
				// mkdirs also creates missing intermediate directories. Existence was checked just
				// before, so false here means creation failed.
				boolean isCreated = file.mkdirs();

				if (!isCreated)
				{
					throw new CVFTPException("Unable to create file manager with root=\"" + rootString + "\" because path=\"" + targetPath + "\" does not exist and can not be created.");
				}

			}

			if (logger.isDebugEnabled())
			{
				logger.debug("Instantiated CVLocalSystemFileManager with working directory: \"" + rootString + targetPath + "\"");
			}
		}
	}

	/**
	 * Sets the separator to use based on the instance path
	 * 
	 * @param value
	 */
	private void setSeparatorToUse(String value)
	{
		// A forward slash wins when both kinds appear. If neither appears, the current separator
		// is kept, so "C:/data\x" selects '/' and "data" keeps '/'.
		if (value.indexOf(FORWARD_SLASH) >= 0)
		{
			separatorToUse = FORWARD_SLASH;
		}
		else if (value.indexOf(BACK_SLASH) >= 0)
		{
			separatorToUse = BACK_SLASH;
		}
	}

	/**
	 * Replace the separator char with the correct file separator char for the target operating system.
	 * 
	 * @param value - the value to fix
	 * 
	 * @return the value having the correct separator char
	 * 
	 */
	private String fixPath(String value)
	{
		// Null maps to "" so the result can be appended to rootString without producing "null".
		String result = null;
		if (value != null)
		{
			// Only the separator that was not chosen is rewritten: with '/', "a\b/c" becomes
			// "a/b/c".
			if (separatorToUse == FORWARD_SLASH)
			{
				result = value.replace(BACK_SLASH, FORWARD_SLASH);
			}
			else if (separatorToUse == BACK_SLASH)
			{
				result = value.replace(FORWARD_SLASH, BACK_SLASH);
			}
		}
		else
		{
			result = "";
		}

		return result;
	}

	/**
	 * Checks that the given file resolves to a location inside the mount point.
	 * 
	 * @param file - the file to check
	 * 
	 * @return true if there is no mount point or the file lies inside it, otherwise false
	 */
	private boolean isInsideRoot(File file)
	{
		// With no mount point there is nothing to confine paths to, so every path is accepted.
		if ((rootString == null) || (rootString.trim().length() == 0))
		{
			return true;
		}
		try
		{
			// Canonical paths resolve "." and ".." segments and symbolic links, so "sub/../../x"
			// is judged by where it really points.
			String base = new File(rootString).getCanonicalPath();
			String target = file.getCanonicalPath();
			// The trailing separator stops sibling names from matching. For base "/mnt/data",
			// "/mnt/database/f" is rejected and "/mnt/data/f" is accepted. File.separator is used
			// because canonical paths use the platform separator, not separatorToUse.
			String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(basePrefix);
		}
		catch (IOException e)
		{
			// A path that cannot be canonicalized is treated as outside the root.
			return false;
		}
	}

	// //////////////////////////
	// Define ftp functionality//
	// //////////////////////////

	/**
	 * No disconnect is necessary for a local system.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean disconnect() throws CVFTPException
	{
		// No disconnect is necessary for a local system
		return true;
	}

	/**
	 * <p> puts file from InputStream into the current directory. The input stream is closed once it has been written.</p>
	 * 
	 * @param filename - the remote file
	 * @param is - the InputStream source
	 * 
	 * @return true if successful, false otherwise.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean putFile(String filename, InputStream is) throws CVFTPException
	{

		// Stays false for a null stream: nothing is written and no exception is thrown.
		boolean result = false;

		if (is != null)
		{
			OutputStream out = null;
			// filename may contain separators or "..". It is resolved against the working
			// directory and then checked below.
			File destFile = new File(printWorkingDirectory(), filename);
			try
			{
				// The check runs before the output stream is opened, so a rejected name never
				// creates or truncates a file. The input stream is still closed in the finally
				// block.
				if (!isInsideRoot(destFile))
				{
					throw new CVFTPException("Unable to put file outside of the mount point: " + filename);
				}

				// Replaces any existing file of that name.
				out = new FileOutputStream(destFile);
				byte[] buf = new byte[1024];
				int len;
				// Copies in 1024-byte chunks until read reports end of stream.
				while ((len = is.read(buf)) > 0)
				{
					out.write(buf, 0, len);
				}
				// Set only after the whole stream has been copied. A failure part way through
				// throws instead of returning false.
				result = true;
			}
			catch (FileNotFoundException e)
			{
				CVFTPException ftpException = new CVFTPException(e);
				ftpException.appendLogInfo(" CVLocalSystemFileManager.putFile() failed; Values:\n" + "attempting put file: " + filename);
				throw ftpException;

			}
			catch (IOException e)
			{
				CVFTPException ftpException = new CVFTPException(e);
				ftpException.appendLogInfo(" CVLocalSystemFileManager.putFile() failed; Values:\n" + "attempting put file: " + filename);
				throw ftpException;

			}
			finally
			{

				// both the input and the output stream are closed here
				if (is != null)
				{
					try
					{
						// Closed on every path, including rejection and copy failure, so the
						// caller must not reuse the stream.
						is.close();
					}
					catch (IOException ioe)
					{
						logger.error("Exception trying to close stream", ioe);
					}
				}

				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException ioe)
					{
						logger.error("Exception trying to close stream", ioe);
					}
				}

			}
		}
		return result;
	}

	/**
	 * <p> puts a file uploaded from a web client, or the like.</p>
	 * 
	 * @param theFile - the file to put into the current directory
	 * 
	 * @return true if successful, false otherwise.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean putFile(File theFile) throws CVFTPException
	{
		// A missing source file returns false rather than throwing.
		boolean result = false;
		if (theFile.exists())
		{
			try
			{
				File newFile = new File(printWorkingDirectory(), theFile.getName());
				// Copying a file onto itself is skipped, and the call still reports success.
				// Comparing canonical paths catches the same file reached through different
				// spellings.
				if (!theFile.getCanonicalPath().equals(newFile.getCanonicalPath()))
				{
					// Only the source's name is kept. The file lands in the current directory and
					// replaces any file with that name.
					org.apache.commons.io.FileUtils.copyFile(theFile, newFile);
				}
				result = true;
			}
			catch (FileNotFoundException e)
			{
				CVFTPException ftpException = new CVFTPException(e);
				ftpException.appendLogInfo(" CVLocalSystemFileManager.putFile() failed; Values:\n" + "attempting put file: " + theFile.getPath());
				throw ftpException;
			}
			catch (IOException e)
			{
				CVFTPException ftpException = new CVFTPException(e);
				ftpException.appendLogInfo(" CVLocalSystemFileManager.putFile() failed; Values:\n" + "attempting put file: " + theFile.getPath());
				throw ftpException;
			}
		}
		return result;
	}

	/**
	 * <p> Returns an InputStream to the user. The caller must <b>*** CLOSE THE STREAM ***</b> when reading is finished.</p>
	 * 
	 * @param filename the name of the file in the current directory
	 * 
	 * @return the InputStream - the caller must <b>*** CLOSE THE STREAM ***</b> when reading is finished
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public InputStream getFileAsInputStream(String filename) throws CVFTPException
	{
		InputStream returnStream = null;
		try
		{
			File wanted = new File(printWorkingDirectory(), filename);
			// A missing file, a directory, or a path resolving outside the root yields null rather
			// than an exception.
			if (wanted.exists() && wanted.isFile() && isInsideRoot(wanted))
			{
				returnStream = new FileInputStream(wanted);
			}
		}
		catch (FileNotFoundException e)
		{
			logger.error(e, e);
			CVFTPException ftpException = new CVFTPException(e);
			ftpException.appendLogInfo(" CVLocalSystemFileManager.getFileAsInputStream() failed; Values:\n" + "attempting get file: " + filename);
			throw ftpException;
		}

		return returnStream;
	}

	/**
	 * <p> retrieves a file from the local file system. The actual file path is relative to the current directory <code>printWorkingDirectory()</code>. If the file
	 * doesn't exist, null is returned.</p>
	 * 
	 * @param fileName - the file name. The caller has the responsibility and is reponsible for checking the file post retrieval for reading/caching/ or
	 *            whatever to be done.
	 * 
	 * @return the File or null if it doesn't exist
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public File getFile(String fileName) throws CVFTPException
	{
		File returnFile = null;
		if (logger.isDebugEnabled())
		{
			logger.debug("getFile('" + printWorkingDirectory() + fileName + "')");
		}
		// As in getFileAsInputStream, the name must resolve to a regular file inside the root,
		// otherwise null is returned.
		File temp = new File(printWorkingDirectory(), fileName);

		if (temp.exists() && temp.isFile() && isInsideRoot(temp))
		{
			returnFile = temp;
		}

		return returnFile;
	}

	/**
	 * <p> Deletes an individual file from the current directory.</p>
	 * 
	 * @param fileName - the file to delete
	 * 
	 * @return true if successful, false otherwise.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean deleteFile(String fileName) throws CVFTPException
	{
		boolean success = false;
		try
		{
			File file = new File(printWorkingDirectory(), fileName);
			// Missing or outside-root paths return false. File.delete also returns false for a
			// non-empty directory.
			if (file.exists() && isInsideRoot(file))
			{
				success = file.delete();
			}
		}
		catch (Exception e)
		{
			CVFTPException ftpException = new CVFTPException(e);
			ftpException.appendLogInfo(" CVLocalSystemFileManager.deleteFile() failed; Values:\n" + "attempting delete file: " + fileName);
			throw ftpException;
		}
		return success;
	}

	/**
	 * Copy the visible contents of this directory into a target directory
	 * 
	 * @param targetLocation
	 * @return True if the directory was copied successfully.
	 * @throws CVFTPException if either directory doesn't exist or an IOException occurs
	 */
	@Override
	public boolean copyDirectory(IFileManager targetLocation) throws CVFTPException
	{
		boolean result = false;

		// Both directories must already exist; otherwise an exception is thrown rather than false
		// returned. The tree is merged into the existing target.
		File sourceDirectory = new File(this.printWorkingDirectory());
		if (sourceDirectory.isDirectory())
		{
			// Only the target's printWorkingDirectory string is used, so the target must name a
			// local directory.
			File destDirectory = new File(targetLocation.printWorkingDirectory());
			if (destDirectory.isDirectory())
			{
				try
				{
					org.apache.commons.io.FileUtils.copyDirectory(sourceDirectory, destDirectory);
					result = true;
				}
				catch (IOException ioe)
				{
					throw new CVFTPException(ioe);
				}
			}
			else
			{
				throw new CVFTPException("The target location IFileManager is not a directory or does not exists.");
			}

		}
		else
		{
			throw new CVFTPException("The current location of this IFileManager is not a directory or does not exists.");
		}

		return result;
	}

	/**
	 * <p> list files in the current directory</p>
	 * 
	 * @return <code>NSArray</code> of <code>String</code> objects
	 * 
	 */
	@Override
	public NSArray<String> fileList() throws CVFTPException
	{
		// Returns bare names, subdirectories included, in whatever order File.list gives.
		File dir = new File(printWorkingDirectory());
		NSMutableArray<String> files = new NSMutableArray();
		for (String filename : dir.list())
		{
			files.add(filename);
		}
		return files;
	}

	/**
	 * <p> change the directory relative to the CURRENT directory <code>printWorkingDirectory()</code>. If the path doesn't exist, it will be created. You
	 * can use .. to change to the parent directory for each level needed relative to the CURRENT DIRECTORY.</p>
	 * 
	 * @param pathString - The path relative to the CURRENT directory location
	 * 
	 * @return true if path exists or was created, otherwise false
	 * 
	 * @throws CVFTPException
	 */
	@Override
	public boolean cdPath(String pathString) throws CVFTPException
	{
		// cdPath always creates missing directories.
		return cd(pathString, true);
	}


	/**
	 * <p> The same as <code>cdPath()</code> except that if the path provded doesn't already exist, it is created only if the second arg is true.</p>
	 * 
	 * @param directory
	 * @param createMissingDirectories - whether or not to create missing directories
	 * 
	 * @return true if the resulting path is a directory, otherwise false
	 * 
	 * @throws CVFTPException
	 */
	@Override
	public boolean cd(String directory, boolean createMissingDirectories) throws CVFTPException
	{
		boolean result = false;

		if (logger.isDebugEnabled())
		{
			logger.debug("\ncd(\"" + directory + "\", " + createMissingDirectories + ") called with rootStr=\"" + rootString + "\" and currentPath=\"" + targetPath + "\"");
		}

		// if there is a real directory to attempt to cd into
		if ((directory != null) && (directory.length() > 0))
		{
			File destDirectory = null;

			// Separators are normalized first so the checks below compare against separatorToUse
			// only. With root "/mnt/data/" and targetPath "a/": cd("b") gives "a/b/", and cd("/x")
			// gives "x/", relative to the mount point. cd("//") strips to "", which is the mount
			// point itself.
			StringBuilder destPath = new StringBuilder(fixPath(directory));

			//if the directory doesn't end with the separator char, add it.
			if (destPath.charAt(destPath.length() - 1) != separatorToUse)
			{
				destPath.append(separatorToUse);
			}

			// if the cd path begins with a separator char, treat it as the current mount point
			if (destPath.charAt(0) == separatorToUse)
			{
				// remove the strings leading separator chars
				while ((destPath.length() > 0) && (destPath.charAt(0) == separatorToUse))
				{
					destPath.deleteCharAt(0);
				}

				// path is now relative to the target mount point of the manager instance
			}

			// else, it's relative to the manager instance's current path
			else if ((targetPath != null) && (targetPath.length() > 0))
			{
				// After a cd, targetPath ends with the separator, so prepending gives "a/" + "b/"
				// = "a/b/".
				destPath.insert(0, targetPath);
			}

			if ((rootString != null) && (rootString.length() > 0))
			{
				destDirectory = new File(rootString, destPath.toString());
			}
			else
			{
				destDirectory = new File(destPath.toString());
			}

			// Checked before mkdirs, so a path escaping the root, such as "../../x", is neither
			// created nor entered.
			if (isInsideRoot(destDirectory))
			{
				// create the directories
				if (createMissingDirectories)
				{
					destDirectory.mkdirs();
				}

				// The assignment inside the condition records whether the target is a directory.
				// targetPath changes only when it is; on failure the current directory stays
				// unchanged.
				if (result = destDirectory.isDirectory())
				{
					// Stored relative to the root with a trailing separator, for example "a/b/".
					targetPath = destPath.toString();
				}
			}
		}

		if (logger.isDebugEnabled())
		{
			if (result)
			{
				logger.debug("CD resulting targetPath = " + targetPath);
			}
			else
			{
				logger.debug("CVLocalSystem unable to change directory to path: " + directory);
			}

		}
		return result;
	}

	/**
	 * <p> change to the parent directory. It strips out the child resource name from the current directory.</p>
	 * 
	 * @return true if successful, otherwise false.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean changeToParentDirectory() throws CVFTPException
	{
		boolean result = false;
		try
		{
			// Works on the string alone; nothing on disk is checked.
			String separatorAsString = String.valueOf(separatorToUse);
			// convert to NSArray
			NSArray arrayPath = super.arrayFromPathAndSeparator(fixPath(targetPath), separatorAsString);

			// make mutable
			NSMutableArray mArray = new NSMutableArray(arrayPath);

			// remove last entry
			mArray.removeLastObject();

			// attempt to change again
			targetPath = super.pathFromArrayAndSeparator(mArray, separatorAsString);

			result = true;
		}
		catch (Exception e)
		{
			result = false;
			CVFTPException ftpException = new CVFTPException(e);
			ftpException.appendLogInfo(" CVLocalSystemFileManager.changeToParentDirectory() failed; current dir: " + targetPath);
			throw ftpException;
		}
		return result;
	}

	/**
	 * <p> change to root for this mount point</p>
	 * 
	 * @return true if successful, otherwise false.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean changeToRootDirectory() throws CVFTPException
	{
		boolean result = false;
		if (rootString != null)
		{
			// The empty relative path means the mount point itself. Only a null root reports
			// failure.
			targetPath = "";
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * Change to the parent directory, deletes all files in the current directory along with the current directory itself.
	 * 
	 * @return true
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean cleanAndRemoveCurrentDirectory() throws CVFTPException, IOException
	{
		// get the file path to the current directory
		File currentDir = new File(printWorkingDirectory());

		// change to parent
		this.changeToParentDirectory();

		// delete all files in the directory
		org.apache.commons.io.FileUtils.deleteDirectory(currentDir);

		// The path was captured before moving to the parent, so the old directory is the one
		// deleted while the manager points at its parent. Failures throw rather than return false.
		return true;
	}

	/**
	 * <p> Deletes all files in the current directory; the directory itself stays.</p>
	 * 
	 * @return true if successful, otherwise false.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean deleteAllFilesInCurrentDirectory() throws CVFTPException
	{
		// Empties the directory, subdirectories included. targetPath is left unchanged.
		boolean result = false;
		try
		{

			// get a file ref for current directory
			File dir = new File(printWorkingDirectory());

			// delete all files in the directory
			org.apache.commons.io.FileUtils.cleanDirectory(dir);
			result = true;
		}
		catch (IOException ioe)
		{
			result = false;
			CVFTPException ftpException = new CVFTPException(ioe);
			ftpException.appendLogInfo(" CVLocalSystemFileManager.deleteAllFilesInCurrentDirectory() failed; current dir: " + targetPath);
			throw ftpException;
		}
		return result;
	}

	/**
	 * <p> remove the directory <code>directoryName</code> from the current directory.</p>
	 * 
	 * @param directoryName - name of the directory to delete
	 * 
	 * @return true if removed successfully, otherwise false.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public boolean removeDirectory(String directoryName) throws CVFTPException
	{
		// The root check runs first, so a name outside the root is never deleted. File.delete
		// removes only a file or an empty directory and returns false otherwise.
		boolean result = false;
		try
		{
			// get the file ref
			File dir = new File(printWorkingDirectory(), directoryName);

			// delete the directory
			result = isInsideRoot(dir) && dir.delete();
		}
		catch (Exception e)
		{
			result = false;
			CVFTPException ftpException = new CVFTPException(e);
			ftpException.appendLogInfo("CVLocalSystemFileManager.removeDirectory(\"" + directoryName + "\") failed in current dir: " + targetPath);
			throw ftpException;
		}
		return result;
	}

	/**
	 * <p> The path does not include the root on the file system, therefore it needs to have the rootString added to the currentPath</p>
	 * 
	 * @return a Representation of the current working directory.
	 * 
	 * @throws CVFTPException - exception carries the array of args for logging purposes, as well as the originating exception
	 */
	@Override
	public String printWorkingDirectory() throws CVFTPException
	{
		// rootString ends with the separator and targetPath is relative, so "/mnt/data/" + "a/b/"
		// gives "/mnt/data/a/b/".
		String result = rootString + this.fixPath(targetPath);
		return result;
	}

	/**
	 * <p> This is used to get the current path on the file system. It does NOT contain the root string, which would be the mounting point on the file system.</p>
	 * 
	 * @return the file system path relative to the rootString
	 * 
	 */
	@Override
	public String targetPath()
	{
		// Relative to the mount point and never null, since fixPath maps null to "".
		return this.fixPath(targetPath);
	}
}
