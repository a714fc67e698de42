/*
 * Writes export output into a root directory. The constructor writes the info text as UTF-8 to
 * head.txt. Each writeToTableFile call then appends one serialized TableRecordBean to a file named
 * after its table. A single ExportDataHelper is created here and handed out through
 * getExportDataHelper.
 */
package com.renrevia.foundation.data;

import com.renrevia.foundation.utilities.AppendObjectOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class ExportStreamHandler {

	public static Logger logger = Logger.getLogger(ExportStreamHandler.class);

	private File rootDir;
	private ExportDataHelper edh = null;


	public ExportStreamHandler(String info, File rootDir) {

		this.rootDir = rootDir;

		edh = new ExportDataHelper();

		try {
			// Failure to create head.txt is logged rather than thrown, so the handler is still
			// built and table writes still go ahead.
			File exportDataFile = new File(rootDir, "head.txt");
			PrintStream ps = new PrintStream(new FileOutputStream(exportDataFile), true, "UTF-8");

			ps.print(info);
			ps.close();
		} catch (UnsupportedEncodingException e) {
			logger.error("no utf-8?", e);
		} catch (FileNotFoundException e) {
			logger.error("No export data file " + rootDir.getPath() + "head.txt found? ", e);
		}

	}

	public void writeToTableFile(TableRecordBean trb) throws IOException {

		ObjectOutputStream oos = null;

		try {
			File f = new File(rootDir, trb.getTableName());
			// the point of using the append stream is that you don't have to open the file stream twice - once to write
			// out the class header and again to write the record 
			boolean streamChoice = f.exists() && f.length() > 0;
			// write the beans to the file
			FileOutputStream fos = new FileOutputStream(f.toString(), true);
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			// A missing or empty file gets a standard stream, which writes the serialization
			// header before the object.
			if (streamChoice) {
				oos = new AppendObjectOutputStream(bos);
			} else {
				oos = new ObjectOutputStream(bos);
			}

			oos.writeObject(trb);
			oos.flush();
		} catch (IOException e) {
			logger.error("Exception writing " + trb + " to file ", e);
			// Rethrown after logging so the caller knows the record was not written.
			throw e;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				logger.error("Failed closing " + trb, e);
				// An exception thrown here leaves the finally block and replaces any IOException
				// already thrown from the try block.
				throw e;
			}
		}

	}

	public ExportDataHelper getExportDataHelper() {
		return edh;
	}

}
