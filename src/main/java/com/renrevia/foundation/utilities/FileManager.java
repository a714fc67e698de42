package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVFTPException;
import com.renrevia.foundation.interfaces.IFileManager;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Implementation of {@link IFileManager } for abstracting local and remote file
 * manipulation.
 */
public class FileManager extends CVAbstractFileManager {
	/**
	 * The FTP host name; connect() reads it, and it is repeated in every failure log so a failing
	 * call can be traced to its server.
	 */
	private String hostname = null;
	private String username = null;
	private String password = null;
	/**
	 * Set by connect() to the directory the server reports right after login. This is not
	 * necessarily "/". changeToRootDirectory() climbs until the working directory equals this
	 * value.
	 */
	private String rootString = "/";
	/**
	 * Chosen once per connection. It is "/" when the login directory contains a forward slash,
	 * otherwise "\\". fixPath() and cd() split and rewrite paths with it.
	 */
	private String separatorToUse = "/";

	/**
	 * A per-instance local directory. getFile() writes its downloads here, and disconnect()
	 * deletes it with everything in it.
	 */
	private File tempDir = null;

	private FTPClient ftp = null;

	/**
	 * Constructor method that specifies only the root directory Constructor
	 * method establishes a connection and logs in with the specified
	 * credentials.
	 *
	 * @param hostname
	 *            - String - hostname or resolvable string representing host
	 * @param username
	 *            - String - login name to be used for the connection
	 * @param password
	 *            - String - password to be used for the connection
	 *
	 */
	public FileManager(String hostname, String username, String password)
			throws CVFTPException {
		init(hostname, username, password);
	}

	/**
	 * Constructor method that specifies a target path. Constructor method
	 * establishes a connection with host and logs in with the specified
	 * credentials.
	 *
	 * @param hostname
	 *            - String - hostname or resolvable string representing host
	 * @param username
	 *            - String - login name to be used for the connection
	 * @param password
	 *            - String - password to be used for the connection
	 * @param path
	 *            the target path to change to after connecting
	 */
	public FileManager(String hostname, String username, String password,
			String path) throws CVFTPException {
		super(path);
		// init() runs after super(path), so connect() can read targetPath and change into it as
		// part of connecting.
		init(hostname, username, password);
	}

	/**
	 * Stores the connection values, connects to the host and creates the temp
	 * directory used by this instance.
	 */
	private void init(String hostname, String username, String password)
			throws CVFTPException {
		// set the values that are needed by the connect method
		this.hostname = hostname;
		this.username = username;
		this.password = password;

		// The connection is made before the temp directory exists. A connect failure therefore
		// leaves nothing local to clean up.
		connect();

		// create the temp directory that will be used for this instances of
		// FileManager; without a running Application it stays null and getFile() uses
		// File.createTempFile's default temp directory
		try {
			tempDir = Application.appInstance() == null ? null : Application.appInstance()
					.createUniqueDirectoryInAppInstanceTempDirectory();
		} catch (IOException ioe) {
			try {
				// Closes the connection that connect() just opened so that a failed constructor
				// does not leave it open. tempDir is still null here, so disconnect() deletes
				// nothing.
				disconnect();
			} catch (CVFTPException cvftpe) {
				// just log the exception, if we cant disconnect this does not
				// imply we can't proceed any further.
				logger.warn("unable to disconnect FileManager for host: "
						+ hostname, cvftpe);
			}
			// A failed disconnect is only logged above, so this temp-directory error is what the
			// caller sees.
			throw new CVFTPException(
					"Unable to create temp directory in application instance temp directory");
		}
	}

	/**
	 * File utility method that returns an NSArray of String representations of
	 * the file names available to the user under their current virtual local
	 * file system root.
	 *
	 * @return An NSArray - containing file name entries of the files available
	 *         to the user under their current virtual local file system root or
	 *         null if no files are found.
	 */
	@Override
	public NSArray<String> fileList() throws CVFTPException {
		String[] listNames = null;
		NSMutableArray<String> cwdFiles = null;
		String serverReply = null;
		try {
			listNames = ftp.listNames();
			serverReply = ftp.getReplyString();
			// A null listing from the server is passed on as a null result, not an empty array.
			// Callers must check for null.
			if (listNames != null)
				cwdFiles = new NSMutableArray(listNames);
			return cwdFiles;
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.fileList() failed; Values: hostname:"
							+ hostname
							+ "\ntargetPath:"
							+ targetPath
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		}
	}

	/***************************************************************************
	 * File utility method that returns an NSArray of String representations
	 * of image files under the current virtual local file system root
	 *
	 * @return An NSArray - containing file name entries of the files available
	 *         to the user under their current virtual local file system root or
	 *         null if no files are found. This list has been filtered to only
	 *         include file names that reference graphic or image files on a
	 *         web-based file system Supported file types are .jpg, .gif, .jpeg,
	 *         .bmp and .png
	 */
	public NSArray imageFiles() throws CVFTPException {
		NSMutableArray imageFileList = null;
		NSArray allFiles = null;
		String nextFileName = null;
		try {
			allFiles = this.fileList();
			if (allFiles != null) {
				imageFileList = new NSMutableArray();
				// The list is walked from the end, so the images come back in the reverse of the
				// server's listing order. The result is null when fileList() is null and empty
				// when nothing matches.
				for (int i = allFiles.count(); i > 0;) {
					// check to see if it is an image file
					nextFileName = (String) allFiles.objectAtIndex(--i);
					if (this.isImageFileName(nextFileName)) {
						imageFileList.addObject(nextFileName);
					}
				}
			}
		} catch (CVFTPException ftpException) {
			ftpException
					.appendLogInfo("\n FileManager.imageFiles(). Failed to get file list.\n");
			throw ftpException;
		}
		return imageFileList;
	}

	/***************************************************************************
	 * Utility method that establishes a connection to the configured ftp host
	 * and attempts to login using the configured ftp username/password
	 * credentials.
	 *
	 * @return boolean - where return value is true if connection was
	 *         established and credentials were valid, false otherwise.
	 */
	private boolean connect() throws CVFTPException {
		boolean result = false;
		StringBuffer serverReplies = new StringBuffer();
		try {
			ftp = new FTPClient();
			// A "host:port" setting names a port other than FTP's default 21.
			String[] hostAndPort = hostname.split(":");
			if (hostAndPort.length == 2)
				ftp.connect(hostAndPort[0], Integer.parseInt(hostAndPort[1]));
			else
				ftp.connect(hostname);
			serverReplies.append(ftp.getReplyString());
			result = ftp.login(this.username, this.password);
			serverReplies.append(ftp.getReplyString());
			// A rejected login becomes a CVFTPException here, before the session goes on. Any
			// value that connect() returns is therefore true.
			if (!result) {
				ftp.disconnect();
				CVFTPException e = new CVFTPException("Invalid Credentials");
				throw e;
			}
			// The login directory is captured before any cd to targetPath. rootString and the
			// separator therefore describe where the session started, not the target.
			this.rootString = this.printWorkingDirectory();
			if (this.rootString == null)
				throw new CVFTPException("Unable to determine working directory");

			if (this.rootString.indexOf("/") > -1)
				this.separatorToUse = "/";
			else
				this.separatorToUse = "\\";

			// See if we can/should attempt to cd to the target directory
			if (this.targetPath != null && !this.cdPath(this.targetPath)
					&& this.arrayFromPath(this.targetPath).count() > 0)
				throw new CVFTPException("Unable to change to target path");
			// Binary mode is set on every connection so that images and other files are
			// transferred byte-for-byte.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			serverReplies.append(ftp.getReplyString());
		} catch (CVFTPException exception) {
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException ignore) {
				}
			}
			throw exception;
		}// Catch any problems with hostnames
		catch (UnknownHostException exception) {
			// disconnect from the server in case there was a last-second error
			// and we can disconnect
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException ignore) {
				}
			}
			CVFTPException ftpException = new CVFTPException(exception, 7001);
			ftpException
					.appendLogInfo(" FileManager.connect() failed; The host could not be found. Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\ntargetPath: "
							+ targetPath
							+ "\bftp reply string: " + serverReplies.toString());

			throw ftpException;
		}// Catch any problems with host routing/access
		catch (NoRouteToHostException exception) {
			// disconnect from the server in case there was a last-second error
			// and we can disconnect
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException ignore) {
				}
			}
			CVFTPException ftpException = new CVFTPException(exception, 7002);
			ftpException
					.appendLogInfo(" FileManager.connect() failed; A connection with the host could not be stablished. Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\ntargetPath: "
							+ targetPath
							+ "\bftp reply string: " + serverReplies.toString());
			throw ftpException;
		} catch (IOException e) {
			// disconnect from the server in case there was a last-second error
			// and we can disconnect
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException ignore) {
				}
			}
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.connect() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\ntargetPath: "
							+ targetPath
							+ "\bftp reply string: " + serverReplies.toString());
			throw ftpException;
		}

		return result;
	}

	/**
	 * Exposes the live client. Commands issued through it change the working directory that every
	 * other method here relies on.
	 */
	public FTPClient getFTPClient() {
		return this.ftp;
	}

	/***************************************************************************
	 * File utility method that disconnects from the configured ftp host.
	 *
	 * @return boolean - Where return value is true if connection was
	 *         disconnected successfully, false otherwise.
	 */
	@Override
	public boolean disconnect() throws CVFTPException {
		boolean result = false;
		String serverReply = null;
		try {
			ftp.disconnect();
			serverReply = ftp.getReplyString();
			result = true;
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.disconnect() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\ntargetPath: "
							+ targetPath
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		} finally {
			// delete the temporary directory we created and all it's contents
			if (this.tempDir != null
					&& !FileUtils.deleteQuietly(this.tempDir)) {
				logger.error("Unable to delete temp dir: "
						+ this.tempDir.getAbsolutePath());
			}
		}

		return result;
	}

	/**
	 * File utility method that cd's to the given path.
	 *
	 * @return boolean - Where return value is true the cd was successful false
	 *         otherwise.
	 */
	@Override
	public boolean cdPath(String pathString) throws CVFTPException {
		// arrayFromPath() splits only on "/" and drops empty tokens, so a leading slash is lost.
		// The path is then resolved relative to the current working directory.
		return this.cdPath(this.arrayFromPath(pathString));
	}

	/***************************************************************************
	 * File utility method that cd's to the given path.
	 *
	 * @return boolean - Where return value is true the cd was successful false
	 *         otherwise.
	 */
	private boolean cdPath(NSArray pathArray) throws CVFTPException {
		boolean result = false;
		StringBuffer serverReplies = new StringBuffer();
		String rs = null;
		try {
			if (pathArray != null) {
				String cPath = null;
				// We need to go one by one and make sure all the directories
				// exist
				for (int i = 0; i < pathArray.count(); i++) {
					cPath = "";
					for (int c = 0; c <= i; c++)
						cPath += ((String) pathArray.objectAtIndex(c) + "/");
					ftp.makeDirectory(cPath);
					rs = ftp.getReplyString();
					serverReplies.append(ftp.getReplyString());
				}
				// Once we know they all exist then lets cd there
				result = ftp.changeWorkingDirectory(pathFromArray(pathArray));
				rs = ftp.getReplyString();
				serverReplies.append(rs);
			}
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.cdPath() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nattempting change to directory path: "
							+ pathArray
							+ "\nftp reply string: "
							+ serverReplies.toString());
			throw ftpException;
		}
		return result;
	}

	/***************************************************************************
	 * File utility method that changes to the specified directory name,
	 * optionally creating it if it doesn't yet exist.
	 *
	 * @param directory
	 *            - String - name of the directory to change to
	 * @param createMissingDirectories
	 *            - flags the ability to automatically create the directory if
	 *            it doesn't yet exist
	 *
	 * @return boolean - true if the cd was successful, false otherwise.
	 */
	@Override
	public boolean cd(String directory, boolean createMissingDirectories)
			throws CVFTPException {
		boolean result = false;
		String serverReply = "";
		try {
			if(logger.isDebugEnabled()){
				logger.debug("--- starting PWD=" + ftp.printWorkingDirectory());
			}
			if (createMissingDirectories) {
				directory = this.fixPath(directory);
				if(logger.isDebugEnabled()) logger.debug("---/|\\- 11 = " + directory);
				if (directory != null) {
					// Make all of the individual dirs up to the final directory
					String[] sar = directory.split(Pattern.quote(this.separatorToUse));
					for (int i = 0; i < sar.length; i++) {
						ftp.makeDirectory(sar[i]);
						serverReply = this.ftp.getReplyString();
						if(logger.isDebugEnabled()) logger.debug("---/|\\-" + serverReply);
						result = this.ftp.changeWorkingDirectory(sar[i]);
						serverReply = this.ftp.getReplyString();
						if(logger.isDebugEnabled()) logger.debug("---/|\\- changed " + serverReply);
					}
				}
				if(logger.isDebugEnabled()){
					logger.debug("--- new PWD=" + ftp.printWorkingDirectory());
				}
			} else {
				// Without creation, a missing directory shows up only as a false return and not as
				// an exception.
				result = ftp.changeWorkingDirectory(directory);
				serverReply = ftp.getReplyString();
			}
			if(logger.isDebugEnabled()) logger.debug("---/|\\-" + serverReply);
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.cd() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nattempting change to directory: "
							+ directory
							+ "\nftp reply string: " + serverReply);
			logger.error(ftpException, ftpException);
			throw ftpException;
		}
		return result;
	}

	/***************************************************************************
	 * Utility method that fixes the ugly slashes that come from the common file
	 * manager.
	 *
	 * @return String - contains the adjusted string to be used in the ftp call
	 *         open of a FTP file
	 */
	private String fixPath(String value) {
		// Only backslashes and forward slashes are swapped; nothing else changes. On a "/" server,
		// "a\\b/c" becomes "a/b/c". A null input becomes "".
		String result = null;
		if (value != null) {
			if (this.separatorToUse.equals("/")) // we are unix based so remove
													// the backslashes
				result = value.replace('\\', '/');
			else if (this.separatorToUse.equals("\\")) // we are windows based
														// to replace the
														// forward slashes
				result = value.replace('/', '\\');
		} else
			result = "";
		return result;
	}

	/***************************************************************************
	 * File utility method that changes the current working directly to the
	 * parent directory
	 *
	 * @return boolean - true if the change was successful or false on failure
	 */
	@Override
	public boolean changeToParentDirectory() throws CVFTPException {
		boolean result = false;
		String serverReply = "";
		try {
			result = ftp.changeToParentDirectory();
			serverReply = ftp.getReplyString();
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.changeToParentDirectory() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		}
		return result;
	}

	/***************************************************************************
	 * File utility method that changes the current working directly to the root
	 * directory
	 *
	 * @return boolean - true if the change was successful or false on failure
	 */
	@Override
	public boolean changeToRootDirectory() throws CVFTPException {
		boolean result = false;
		String serverReply = "";
		try {
			// The loop compares against the login directory captured in connect(). When the
			// session is already there, no command is sent and false is returned.
			String pwd;
			while (!(pwd = this.printWorkingDirectory()).equals(this.rootString)) {
				result = ftp.changeToParentDirectory() && !pwd.equals(this.printWorkingDirectory());
				if (!result)
					break;
			}
			serverReply = ftp.getReplyString();
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.changeToParentDirectory() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		}
		return result;
	}

	/***************************************************************************
	 * Put the InputStream to a file with the given file name at the target
	 * location on the ftp server
	 *
	 * @return boolean - true if put successful or false on failure
	 *
	 * @param filename
	 *            - String representation of the name of the file, including
	 *            extension to be appended to the directory at the target ftp
	 *            location.
	 *
	 * @param is
	 *            - InputStream - InputStream representing the file data.
	 *
	 * @exception CVFTPException
	 *                exception encountered during the operation
	 */
	@Override
	public boolean putFile(String filename, InputStream is)
			throws CVFTPException {
		boolean result = false;
		String serverReply = "";
		// A null stream returns false without contacting the server.
		if (is != null) {
			try {
				result = ftp.storeFile(filename, is);
				serverReply = ftp.getReplyString();
			} catch (IOException e) {
				CVFTPException ftpException = new CVFTPException(e);
				ftpException
						.appendLogInfo(" FileManager.putFile() failed; Values: hostname: "
								+ hostname
								+ "\nusername: "
								+ username
								+ "\nattempting put file: "
								+ filename
								+ "\nftp reply string: " + serverReply);
				throw ftpException;
			} finally {
				// The stream is always closed here, whether or not the store succeeds. Callers
				// must not reuse it after this call.
				if (is != null) {
					try {
						is.close();
					} catch (IOException ioe) {
						logger.error("Exception trying to close stream", ioe);
					}
				}
			}
		}

		return result;
	}

	/***************************************************************************
	 * Put the file to the target location on the ftp server
	 *
	 * @return boolean - true if put successful or false on failure
	 *
	 * @param theFile
	 *            - File instance of the local file to be put at the target
	 *            location.
	 *
	 * @exception CVFTPException
	 *                exception encountered during the operation
	 */
	@Override
	public boolean putFile(File theFile) throws CVFTPException {
		boolean result = false;
		String serverReply = "";
		FileInputStream inStream = null;
		try {
			// A missing local file returns false and is not treated as an error. Only the base
			// name is used, so the file lands in the current remote directory.
			if (theFile.exists()) {
				inStream = new FileInputStream(theFile);
				result = ftp.storeFile(theFile.getName(), inStream);
				serverReply = ftp.getReplyString();
			}
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.putFile() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nattempting put file: "
							+ theFile.getName()
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e1) {
					ExceptionLogWriter
							.logException(e1,
									"FileManager.putFile() -- can't close InputStream");
				}
			}
		}

		return result;
	}

	/***************************************************************************
	 * Method returns an InputStream representing the named file on the
	 * configured ftp host.
	 *
	 * @return InputStream - Where return value is an InputStream representing
	 *         the named file.
	 * @param filename
	 *            - String representation of the file by name on the ftp host.
	 * @exception CVFTPException
	 *                exception encountered during the operation, or if the
	 *                file cannot be found or received
	 */
	@Override
	public InputStream getFileAsInputStream(String filename)
			throws CVFTPException {
		InputStream returnStream = null;
		try {
			// In Commons Net, the stream must be closed and completePendingCommand() called on the
			// client before another command is sent on the same connection: closing the returned
			// stream does both.
			returnStream = ftp.retrieveFileStream(filename);
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.getFileAsInputStream() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nattempting get file: "
							+ filename
							+ "\nftp reply string: " + this.ftp.getReplyString());
			throw ftpException;
		}

		// The server refused the transfer without an I/O error, for example because the file is
		// missing. This is reported as an exception instead of returning null.
		if (returnStream == null) {
			CVFTPException ftpException = new CVFTPException();
			ftpException
					.appendLogInfo(" FileManager.getFileAsInputStream() failed:"
							+ "\nattempting get file: "
							+ filename
							+ "\nftp reply string: " + this.ftp.getReplyString());
			throw ftpException;
		}

		return new java.io.FilterInputStream(returnStream) {
			@Override
			public void close() throws IOException {
				super.close();
				ftp.completePendingCommand();
			}
		};
	}

	/***************************************************************************
	 * Method returns a File object that contains a temp copy of the contents of
	 * the file on the configured ftp server
	 *
	 * @return File - the temp copy of the named file or null if it could not
	 *         be retrieved.
	 * @param filename
	 *            - String representation of the file by name on the ftp host.
	 * @exception CVFTPException
	 *                exception encountered during the operation
	 */
	@Override
	public File getFile(String filename) throws CVFTPException {
		File returnFile = null;
		FileOutputStream fos = null;
		try {
			// The name is split at its last dot to build the temp file name. "photo.jpg" gives
			// prefix "photo" and suffix ".jpg". A name with no dot or a trailing dot gets an empty
			// suffix. ".tmp" keeps the prefix at the three characters createTempFile needs.
			String prefix = filename;
			String suffix = "";
			int lastDot = filename.lastIndexOf('.');
			if (lastDot > -1) {
				prefix = filename.substring(0, lastDot);
				if (lastDot + 1 < filename.length()) {
					suffix = filename.substring(lastDot);
				}
			}
			File temp = File.createTempFile(prefix + ".tmp", suffix, this.tempDir);
			fos = new FileOutputStream(temp);
			// If the server refuses the file, the method returns null and the empty temp file
			// stays in tempDir until disconnect() deletes it.
			if (ftp.retrieveFile(filename, fos)) {
				returnFile = temp;
			}
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.getFile() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nattempting get file: "
							+ filename
							+ "\nftp reply string: " + this.ftp.getReplyString());
			throw ftpException;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
					logger.error("FileManager.getFile() -- can't close OutputStream: ", ioe);
				}
			}
		}
		return returnFile;
	}

	/**
	 * Copying the current directory to another {@link IFileManager} is not
	 * supported by this file manager.
	 *
	 * @return boolean - always false.
	 * @param targetLocation
	 *            - the target {@link IFileManager}
	 */
	@Override
	public boolean copyDirectory(IFileManager targetLocation)
			throws CVFTPException {
		return false;
	}

	/**
	 * <p>
	 * File utility method that deletes all the files in the current virtual
	 * directory.
	 * </p>
	 * <br>
	 * <b>WARNING: this will delete anything in the current virtual working
	 * directory if there are any files in the directory (including .password
	 * file)</b>
	 *
	 * @return boolean - true if the removal was successful or false on failure
	 */
	@Override
	public boolean deleteAllFilesInCurrentDirectory() throws CVFTPException {
		String serverReply = "";
		boolean result = false;
		try {
			// Only the names in the current directory are listed; this does not recurse into
			// subdirectories.
			String[] list = ftp.listNames();
			if (list != null && list.length > 0) {
				for (int i = list.length; i > 0;) {
					// Each delete overwrites result, so the return value reflects only the last
					// delete attempted, which is the first name listed. An empty directory returns
					// false.
					result = this.deleteFile(list[--i]);
					serverReply = ftp.getReplyString();
				}
			}
		} catch (CVFTPException ftpException) {
			ftpException
					.appendLogInfo(" FileManager.deleteAllFilesInCurrentDirectory() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.deleteAllFilesInCurrentDirectory() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		}
		return result;
	}

	/***************************************************************************
	 * File utility method that deletes the named file from the current virtual
	 * working directory.
	 *
	 * @return boolean - true if the file was delted successfully , false
	 *         otherwise.
	 */
	@Override
	public boolean deleteFile(String fileName) throws CVFTPException {
		String serverReply = "";
		boolean result = false;
		try {
			result = ftp.deleteFile(fileName);
			serverReply = ftp.getReplyString();
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.deleteFile() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nattempting delete file: "
							+ fileName
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		}
		return result;
	}

	/**
	 * @see CVFileManager#removeDirectory(java.lang.String)
	 */
	@Override
	public boolean removeDirectory(String directoryName) throws CVFTPException {
		boolean result = false;
		try {
			result = ftp.removeDirectory(directoryName);
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			ftpException
					.appendLogInfo(" FileManager.removeDirectory() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nattempting delete file: "
							+ directoryName
							+ "\nftp reply string: " + ftp.getReplyString());
			throw ftpException;
		}
		return result;
	}

	@Override
	public boolean cleanAndRemoveCurrentDirectory() throws CVFTPException,
			IOException {
		// The absolute path is captured first because removeDirectory() runs after the cd to the
		// parent.
		String currentPath = ftp.printWorkingDirectory();
		FTPFile[] files = ftp.listFiles();
		if (files != null) {
			for (FTPFile file : files) {
				if (file.isDirectory()) {
					// The recursive call ends by changing to its parent. This puts the working
					// directory back at this level before the loop continues.
					ftp.changeWorkingDirectory(file.getName());
					this.cleanAndRemoveCurrentDirectory();
				} else {
					ftp.deleteFile(file.getName());
				}
			}
		}
		ftp.changeToParentDirectory();
		// Individual file and subdirectory deletes are not checked. Only the final
		// removeDirectory() result is returned.
		return ftp.removeDirectory(currentPath);
	}

	/**
	 * File utility method that returns a String representation of the current
	 * working directory on the ftp host.
	 *
	 * @return String - representation of the current working directory on the
	 *         ftp host.
	 */
	@Override
	public String printWorkingDirectory() throws CVFTPException {
		String pwd = "";
		String serverReply = "";
		try {
			pwd = ftp.printWorkingDirectory();
			serverReply = ftp.getReplyString();
		} catch (IOException e) {
			CVFTPException ftpException = new CVFTPException(e);
			pwd = "NOT ABLE TO DETERMINE PWD";
			ftpException
					.appendLogInfo(" FileManager.printWorkingDirectoy() failed; Values: hostname: "
							+ hostname
							+ "\nusername: "
							+ username
							+ "\nftp reply string: " + serverReply);
			throw ftpException;
		}
		return pwd;
	}

	/**
	 * @see CVFileManager#targetPath()
	 */
	@Override
	public String targetPath() {
		String result = null;
		try {
			// This returns the server's live working directory, not the path passed to the
			// constructor. Failures are logged and yield null.
			result = this.printWorkingDirectory();
		} catch (CVFTPException e) {
			logger.error(e, e);
		}
		return result;
	}

	/**
	 * @see CVFileManager#pathFromArray(String[])
	 */
	@Override
	public String pathFromArray(String[] pathArray) {
		return this.pathFromArray(new NSArray(pathArray));
	}

	/***************************************************************************
	 * Utility method that taks an NSArray of path tokens and builds a full path
	 * string from the tokens.
	 *
	 * @param pathArray
	 *            - NSArray containing String representations of the individual
	 *            components of a file system path.
	 *
	 * @return String - Representation of the full file system path represented
	 *         by the array.
	 */
	@Override
	public String pathFromArray(NSArray pathArray) {
		// Every element gets a trailing "/" and there is no leading one, so ["a","b"] becomes
		// "a/b/". A null or empty array gives "".
		StringBuffer sb = new StringBuffer();
		if (pathArray != null && pathArray.count() > 0) {
			for (int i = 0; i < pathArray.count(); i++) {
				sb.append(((String) pathArray.objectAtIndex(i) + "/"));
			}
		}
		return sb.toString();
	}

	/**
	 * Utility method that taks a File System path as a string and breaks it
	 * into an array of component elements.
	 *
	 * @param path
	 *            - String representation of a file system path.
	 *
	 * @return NSArray - Containing String representations of the individual
	 *         components of a file system path.
	 */
	@Override
	public NSArray arrayFromPath(String path) {
		NSMutableArray pathArray = new NSMutableArray();
		// Only "/" separates tokens, and empty tokens are dropped: "/a//b/" gives ["a","b"].
		// Backslashes stay inside the tokens.
		StringTokenizer st = new StringTokenizer(path, "/");
		while (st.hasMoreTokens()) {
			pathArray.addObject(st.nextToken());
		}
		return pathArray;
	}

	/**
	 * Identifies whether the filename is an image file by name. Supported file
	 * types are: .jpg .gif .jpeg .bmp .png
	 */
	public static boolean isImageFileName(String fileName) {
		boolean hasImageFileName = false;
		if (fileName != null) {
			// Trimmed and lowercased first, so " PHOTO.JPG " counts as an image. A null name is
			// not an image.
			fileName = fileName.trim().toLowerCase();
			hasImageFileName = fileName.endsWith(".gif")
					|| fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")
					|| fileName.endsWith(".bmp") || fileName.endsWith(".png");
		}
		return hasImageFileName;
	}

	/**
	 * Copies a folder from this FileManager to the destination file manager
	 *
	 * @param source
	 *            the name of the folder to copy
	 * @param destManager
	 *            the destination file manager
	 * @return boolean
	 */
	public boolean copyFolder(String source, FileManager destManager)
			throws IOException, CVFTPException {
		// The source name is resolved relative to the current directory on both managers. The
		// destination side is created if it is missing. The result is true when every step
		// succeeded.
		boolean result = this.ftp.changeWorkingDirectory(source);
		if (!result)
			return false;
		result &= destManager.cd(source, true);
		FTPFile[] list = this.ftp.listFiles();
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				FTPFile file = list[i];
				if (file.isDirectory()) {
					if (!this.ftp.changeWorkingDirectory(file.getName())) {
						result = false;
						continue;
					}
					this.ftp.changeToParentDirectory();
					// The recursive call leaves both managers inside the subfolder, so both must
					// step back to the parent before the next entry.
					result &= this.copyFolder(file.getName(), destManager);
					this.ftp.changeToParentDirectory();
					destManager.changeToParentDirectory();
				} else {
					// Each file is downloaded into this manager's temp directory and then uploaded
					// under the same name to the destination's current directory.
					File copy = this.getFile(file.getName());
					result &= copy != null && destManager.putFile(file.getName(), new FileInputStream(copy));
				}
			}
		}
		return result;
	}

}
