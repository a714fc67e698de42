/*
 * Contract for a file store navigated like a directory tree: callers move a current directory with
 * cd, cdPath and the parent and root calls, then list, put, get or delete files there. Most
 * methods return a boolean and declare CVFTPException. The pathFromArray and arrayFromPath pair
 * converts between joined path strings and their element lists.
 */
package com.renrevia.foundation.interfaces;

import com.renrevia.foundation.exceptions.CVFTPException;
import com.webobjects.foundation.NSArray;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface IFileManager {
	public boolean disconnect() throws CVFTPException;
	
	public boolean putFile(String fileName, InputStream contentStream) throws CVFTPException;
	public boolean putFile(File fileToCopy) throws CVFTPException;
	
	public File getFile(String fileName) throws CVFTPException;
	public InputStream getFileAsInputStream(String fileName) throws CVFTPException;
	public boolean deleteFile(String fileName) throws CVFTPException;
	
	public NSArray<String> fileList() throws CVFTPException;
	/**
	 * Takes another manager as the source, so a copy can run between two stores.
	 */
	public boolean copyDirectory(IFileManager fromDirectory) throws CVFTPException;
	
	public boolean cdPath(String path) throws CVFTPException;
	public boolean cd(String dirName,  boolean createIfNeeded) throws CVFTPException;
	
	public boolean changeToParentDirectory() throws CVFTPException;
	public boolean changeToRootDirectory() throws CVFTPException;
	
	public boolean deleteAllFilesInCurrentDirectory() throws CVFTPException;
	public boolean removeDirectory(String dirToRemove) throws CVFTPException;
	
	public boolean cleanAndRemoveCurrentDirectory() throws CVFTPException, IOException;
	
	public String printWorkingDirectory() throws CVFTPException;
	
	public String pathFromArray(String[] pathArray);
	public String pathFromArray(NSArray dirElements);
	public NSArray arrayFromPath(String fullPath);
	
	public String targetPath();
}
