package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * File input/output utilities
 */
public class CVIOUtils {

    public static Logger logger = Logger.getLogger(CVIOUtils.class);

    public static final int BUFFER_2K = 2048;

    public static final int BUFFER_4K = 4096;

    public static final String UTF_8 = "UTF-8";

    /**
     * Read a text file and return contents as String
     *
     * @param fileName
     * @return contents as String
     * @throws CVIOException
     */
    public static String readFileAsString(String fileName) throws CVIOException {
        String result = null;
        try {
            result = FileUtils.readFileToString(new File(fileName), UTF_8);
        } catch (FileNotFoundException e) {
            CVIOException exception = new CVIOException(e);
            exception.appendLogInfo("CVIOUtils.readFileAsString() -- File Not Found");
            throw exception;
        } catch (IOException e) {
            CVIOException exception = new CVIOException(e);
            exception.appendLogInfo("CVIOUtils.readFileAsString() -- IO Exception");
            throw exception;
        }
        return result;
    }

    /**
     * Read a text file and return contents as String
     *
     * @param source
     * @return contents as String
     * @throws CVIOException
     */
    public static String readFileAsString(File source) throws CVIOException {
        String result = null;
        try {
            result = FileUtils.readFileToString(source, UTF_8);
        } catch (FileNotFoundException e) {
            CVIOException exception = new CVIOException(e);
            exception.appendLogInfo("CVIOUtils.readFileAsString() -- File Not Found");
            throw exception;
        } catch (IOException e) {
            CVIOException exception = new CVIOException(e);
            exception.appendLogInfo("CVIOUtils.readFileAsString() -- IO Exception");
            throw exception;
        }
        return result;
    }

    /**
     * Write contents string to a file
     *
     * @param contents
     * @param dest
     * @throws CVIOException
     */
    public static void writeStringToFile(String contents, File dest) throws CVIOException {

        if (contents != null && dest != null) {
            try {
                FileUtils.writeStringToFile(dest, contents, UTF_8);
            } catch (IOException e) {
                CVIOException exception = new CVIOException(e);
                exception.appendLogInfo("CVIOUtils.writeStringToFile() -- IO Exception");
                throw exception;
            }
        }
    }

    /**
     * Write contents string to a file
     *
     * @param contents
     * @param fileName
     * @throws CVIOException
     */
    public static void writeStringToFile(String contents, String fileName) throws CVIOException {

        if (contents != null && contents.trim().length() > 0) {
            try {
                FileUtils.writeStringToFile(new File(fileName), contents, UTF_8);
            } catch (IOException e) {
                CVIOException exception = new CVIOException(e);
                exception.appendLogInfo("CVIOUtils.writeStringToFile() -- IO Exception");
                throw exception;
            }
        }
    }

    /**
     * Try to read the first entry in a zip file into a String.
     *
     * @param zipFile File location of the zip file.
     *
     * @return String
     *
     */
    public static String readZipFileIntoString(File zipFile) {
        String contents = null;
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipFile));
            zis.getNextEntry();
            contents = inputStreamToString(zis);
        } catch (IOException ioe) {
            logger.error(ioe, ioe);
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ioe) {
                    logger.error("Exception trying to close zip input stream: " + ioe);
                }
            }
        }

        return contents;
    }

    /**
     * Write contents to a log file
     *
     * @param cont  A String with the contents to be written to a file
     * @param logFile File to log to.
     *
     */
    public static void logToFile(String cont, File logFile) throws IOException {
        FileOutputStream fos = null;
        String toLog = cont;

        if (logFile == null) {
            throw new IllegalArgumentException("File to log to must not be null!");
        }

        try {
            if ((logFile.getParentFile() != null) && (logFile.getParentFile().exists() == false) && logFile.getParentFile().mkdirs() == false) {
                throw new IOException("Log Directory '" + logFile.getParentFile().getAbsolutePath() + "' does not exist and can not be created!");
            }
            fos = new FileOutputStream(logFile, true);
            PrintWriter pw = new PrintWriter(fos);
            pw.write(toLog);
            pw.flush();
            pw.close();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Read a InputStream and returned as a String
     *
     * @param is
     * @return contents as String
     * @throws IOException
     */
    public static String inputStreamToString(InputStream is) throws IOException {
        return IOUtils.toString(is, UTF_8);
    }

    /**
     * Transform a String into a InputStream
     *
     * @param contents
     * @return contents as InputStream object
     * @throws IOException
     */
    public static InputStream toInputStream(String contents) throws IOException {
        return IOUtils.toInputStream(contents, UTF_8);
    }

    /**
     * Extract the files from a zip file to a specified directory.
     * The directory does not have to exist as it would be created if not.
     * Entries that would resolve outside the directory are skipped.
     *
     * @param zippedFile			The File holding the zipped up files.
     * @param destDirectory			The File representing a directory to
     * 								unzip the 'zippedFile' to.
     * @param deleteZippedFileWhenDone	If true, the zippedFile will be deleted
     * 									when done, even if unzipping fails.
     *
     * @return boolean	If true, then the file was successfully unzipped.
     *
     * @throws ZipException	In case of an error with the zip file itself.
     * @throws IOException	Related to File processing or stream writing.
     */
    public static boolean unzip(File zippedFile, File destDirectory,
                                boolean deleteZippedFileWhenDone)
    throws ZipException, IOException {
        ZipFile zipFile = null;
        boolean unzipped = false;
        try {
            zipFile = new ZipFile(zippedFile, ZipFile.OPEN_READ);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            ZipEntry entry = null;
            File outputFile = null;
            File parent = null;
            String destPath = destDirectory.getCanonicalPath() + File.separator;
            while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                outputFile = new File(destDirectory, entry.getName());
                if (!outputFile.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory() && !outputFile.exists()) {
                    outputFile.mkdir();
                } else {
                    parent = outputFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                        parent = null;
                    }
                    CVIOUtils.unzip(entry, zipFile, outputFile);
                }
            }
            unzipped = true;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ioe) {
                    logger.error("Error trying to close zip file: ", ioe);
                }
            }
            if (deleteZippedFileWhenDone) {
                zippedFile.delete();
            }
        }
        return unzipped;
    }

    /**
     * Save a specifed ZipEntry's contents to another file.
     *
     * @param entry		The ZipEntry to extract the contents to another file.
     * @param zipFile	The zip file containing the ZipEntry to be extracted.
     * @param destFile	The File to hold the extracted ZipEntry contents.
     *
     * @throws IOException	If there is an error writing to the destFile
     * 						or error reading from the zipFile.
     */
    public static void unzip(ZipEntry entry, ZipFile zipFile, File destFile)
    throws IOException {
        if (entry.isDirectory()) {
            return;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = zipFile.getInputStream(entry);
            fos = new FileOutputStream(destFile);
            IOUtils.copy(is, fos);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    logger.error("Error trying to close zip entry file: ", ioe);
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    logger.error("Error trying to close unzipped entry file: ", ioe);
                }
            }
        }
    }

    /**
     * Create a zip file from the specified input Files.
     *
     * @param sourceFiles	The Collection of Files to zip up.
     * @param zippedFile	The File holding the resulting zip file.
     *
     * @throws IOException	During processing on the files or during
     * 						stream writing.
     */
    public static void zip(Collection<File> sourceFiles, File zippedFile)
    throws IOException {

        // Argument validation
        if (sourceFiles == null) {
            throw new IllegalArgumentException("File collection 'sourcefiles' can not be null!");
        } else if (sourceFiles.size() == 0) {
            throw new IllegalArgumentException("File collection 'sourcefiles' can not be empty!");
        } else if (zippedFile == null) {
            throw new IllegalArgumentException("File 'zippedFile' as target zipped file can not be null!");
        }

        // Zip files
        ZipOutputStream out = null;
        String emptyPath = new String();
        String rootPath = null;

        try {
            out = new ZipOutputStream(new FileOutputStream(zippedFile));
            for (File sourceFile : sourceFiles) {
                if (sourceFile == null) {
                    throw new IllegalArgumentException("A file in input collection is null!");
                } else if (sourceFile.exists() == false) {
                    throw new IllegalArgumentException("Input file '" + sourceFile.getAbsolutePath() + "' does not exist!");
                }
                rootPath = sourceFile.isDirectory() ? sourceFile.getName() : emptyPath;
                recursiveZip(sourceFile, out, rootPath);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                    logger.error("Exception trying to close zip output stream: " + ioe);
                }
            }
        }
    }

    /**
     * Create a zip file from the specified input File.
     *
     * @param sourceFile	A File to zip up.
     * @param zippedFile	The File holding the resulting zip file.
     *
     * @throws IOException	During processing on the files or during
     * 						stream writing.
     */
    public static void zip(File sourceFile, File zippedFile) throws IOException {

        // Argument validation
        if (sourceFile == null) {
            throw new IllegalArgumentException("CVIOUtils.zip() called with null input file!");
        } else if (sourceFile.exists() == false) {
            throw new IllegalArgumentException("CVIOUtils.zip() called with non-existant input file!");
        } else if (zippedFile == null) {
            throw new IllegalArgumentException("CVIOUtils.zip() target zipped file can not be null!");
        }

        // Zip file
        String rootPath = sourceFile.isDirectory() ? sourceFile.getName() : new String();
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zippedFile));
            recursiveZip(sourceFile, out, rootPath);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                    logger.error("Exception trying to close zip output stream: " + ioe);
                }
            }
        }
    }

    /**
     * Zip files into a ZipOutputStream.  The utility method to do the
     * actual zipping.
     *
     * @param sourceFile	The File to zip.  May be either a directory or a
     * 						regular file.
     * @param out			The ZipOutputStream to put the file or
     * 						directories into.
     * @param zipPath		A String describing the path in the ZipFile.
     *
     * @throws IOException	During processing of file or writing the stream.
     */
    private static void recursiveZip(File sourceFile, ZipOutputStream out, String zipPath)
    throws IOException {
        byte buffer[] = new byte[BUFFER_4K];
        int bytesRead;
        FileInputStream in = null;
        StringBuilder currentZipPath = new StringBuilder(zipPath);
        int currentZipPathLength = 0;
        if (currentZipPath.length() > 0) {
            currentZipPath.append('/');
            currentZipPathLength = currentZipPath.length();
        }
        File filesToZip[];

        if (sourceFile.isDirectory()) {
            filesToZip = sourceFile.listFiles();
            try {
                out.putNextEntry(new ZipEntry(currentZipPath.toString()));
            } finally {
                try {
                    out.closeEntry();
                } catch (IOException ioe) {
                    System.err.println("Exception tring to close zip output stream entry: " + ioe);
                }
            }

        } else {
            filesToZip = new File[] {sourceFile};
        }

        for (File fileToZip : filesToZip) {
            currentZipPath.append(fileToZip.getName());
            if (fileToZip.isDirectory()) {
                recursiveZip(fileToZip, out, currentZipPath.toString());
            } else {
                try {
                    in = new FileInputStream(fileToZip);
                    out.putNextEntry(new ZipEntry(currentZipPath.toString()));
                    while ((bytesRead = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, bytesRead);
                    }
                } finally {
                    try {
                        out.closeEntry();
                    } catch (IOException ioe) {
                        logger.error("Exception tring to close zip output stream entry: " + ioe);
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ioe) {
                            logger.error("Exception tring to close input stream: " + ioe);
                        }
                    }
                }
            }
            currentZipPath.setLength(currentZipPathLength);
        }
    }
}
