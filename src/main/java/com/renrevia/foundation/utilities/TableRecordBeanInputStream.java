package com.renrevia.foundation.utilities;

import com.renrevia.foundation.data.TableRecordBean;
import com.webobjects.foundation.NSMutableArray;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.apache.log4j.Logger;

/**
 * Object input stream for table record bean objects.
 * 
 */
public class TableRecordBeanInputStream extends ObjectInputStream {

	
	public static Logger logger = Logger.getLogger(TableRecordBeanInputStream.class);
	/**
	 * Upper bound on the number of records that one readNextChunk call returns.
	 */
	private final int CHUNK_SIZE = 15;
	private boolean finished = false;// Stream finished?
	private int recordNumber = 0;// Counter of records read.

	/**
	 * Public constructor. All 'open stream' behaviors are usually embedded in
	 * the parent class.
	 * 
	 * @throws IOException
	 *             , SecurityException
	 */
	public TableRecordBeanInputStream() throws IOException, SecurityException {
		super();

	}

	public TableRecordBeanInputStream(InputStream arg0) throws IOException {
		super(arg0);

	}

	/**
	 * Wraps readObject(), with an attempt to cast.
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public TableRecordBean readRecord() throws IOException,
			ClassNotFoundException {
		Object o = null;
		TableRecordBean ret = null;

		try {
			// At EOF, finished is set and null is returned. An object that is not a
			// TableRecordBean also returns null, but leaves finished unchanged.
			o = readObject();
			if (o instanceof TableRecordBean) {
				ret = (TableRecordBean) o;
				recordNumber++;// Increment -only- if it's a valid reading.
			} else if (logger.isDebugEnabled()) {
				logger.debug( " in readRecord, read an object not a TableRecordBean " + o);
			}

			o = null;

		} catch (EOFException eEx) {
			finished = true;

		}

		return ret;
	}

	/**
	 * Max of 15 TableRecordBeans, or until EOF is reached.
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public NSMutableArray<TableRecordBean> readNextChunk() throws IOException,
			ClassNotFoundException {
		int counter = 0;
		NSMutableArray<TableRecordBean> ret = new NSMutableArray<TableRecordBean>();
		TableRecordBean trb = null;

		// The loop stops after CHUNK_SIZE records or at the first null. A non-bean object
		// therefore ends the chunk early.
		for (; counter < CHUNK_SIZE && (trb = readRecord()) != null; counter++) {
			ret.addObject(trb);
		}

		// If we have reached this point, this means that
		// 1.- We have read the target chunk size.
		// 2.- We have reached the end of the file, as meaning that
		// readRecord() returned a null.
		if (trb == null) {
			// If the loop stopped at exactly 15 records, trb is not null and finished stays false
			// even at end of stream. The next call then returns an empty array and sets finished.
			finished = true;
		}

		trb = null;

		return ret;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public int getRecordNumber() {
		return recordNumber;
	}

	public void setRecordNumber(int recordNumber) {
		this.recordNumber = recordNumber;
	}

}
