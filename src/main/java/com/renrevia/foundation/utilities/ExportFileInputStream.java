/*
 * Splits a UTF-8 export stream into records ending in </SCEXPORTRECORD>, after first taking off an
 * optional header ending in </SCEXPORTINFO>. readInfoHeader runs on the first read and decides
 * whether a header exists. readNextBlock then cuts records from a buffer that keeps leftover text
 * between calls, and readNextChunk groups up to five of them. The finished flag and the total
 * record count are shared by all readers.
 */
package com.renrevia.foundation.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class ExportFileInputStream {
	private String header = null; 
	
	/**
	 * Maximum number of records readNextChunk joins into one string.
	 */
	private final int CHUNK_SIZE = 5;
	
	private boolean finished = false;
	
	/**
	 * Set when the stream starts with a record instead of a header; the text already consumed must
	 * then go back in as the start of the first record.
	 */
	private boolean noHeader = false;
	
	private InputStreamReader isr = null;
	private BufferedReader br = null;
	
	public static Logger logger = Logger.getLogger(ExportFileInputStream.class);
	
	public long total = 0l;
	public ExportFileInputStream ( InputStream is ){
		try {
			isr = new InputStreamReader(is,"UTF-8");
			br = new BufferedReader(isr);			
		} catch ( UnsupportedEncodingException e ) {
			logger.error ( "UEE ", e );
		}
	}
	
	/**
	 * Reads one character at a time so that nothing past the header is consumed. Once header is
	 * set, later calls return it unchanged.
	 */
	public String readInfoHeader(){
		String ret = "";
		try {
			if ( header == null ){
				StringBuffer temp = new StringBuffer(1000);
				int i = -1;
				int count = 0;
				while ( ( i = br.read() ) > -1  ){
					temp.append((char) i);
					if ( (char)i == '>' &&  temp.indexOf ( "</SCEXPORTINFO>" ) > -1  ){
						break;
					}
					//It means we have no header: the text read so far is handed back for the first record
					if ( (char)i == '<' &&  temp.toString().indexOf ( "<SCEXPORTRECORD" ) > -1  ){
						header = "";
						noHeader = true;
						ret = temp.toString();
						break;
					}
					count ++;
				}
				// End of stream before either marker sets finished; header then becomes empty if
				// the closing tag was never seen.
				if ( i == -1 )
					finished = true;
				if ( !noHeader ) {
					int end = temp.indexOf ( "</SCEXPORTINFO>" );
					header = end > -1 ? temp.substring( 0 , end + "</SCEXPORTINFO>".length()) : "";
					ret = header;
				}
				if ( logger.isDebugEnabled()){
					logger.debug ( "The header before was " + temp.indexOf ( "</SCEXPORTINFO>" ) + " ===== " + temp );
				}
			} else{
				ret = header;
			}
		} catch ( IOException e ) {
			logger.error( e , e );
		}
		return ret;
	}
	
	/**
	 * Kept across readNextBlock calls, holding text read past the last record end.
	 */
	StringBuffer res = new StringBuffer ( 4096 );
	char chars[] = new char[4096];
	public boolean readNextBlock ( StringBuffer pre ){
		boolean ret = false;
		try{
			String piece = "";
			if ( header == null ){
				piece = readInfoHeader();
				if ( logger.isDebugEnabled())
					logger.debug ( "Header was null. Now it is " + header );
			}
			int i = 0; 
			if ( noHeader ){ 
				res.append ( piece );
			}
			// 17 is the length of "</SCEXPORTRECORD>". E.g. res =
			// "<SCEXPORTRECORD>a</SCEXPORTRECORD><SC": y is 17, the first 34 characters go to pre
			// and "<SC" stays for the next call.
			int y = res.indexOf ( "</SCEXPORTRECORD>" );

			// A record already buffered is served without reading; i stays 0, so finished is left
			// alone.
			if ( y > -1 ){
				ret = true;
				pre.append (res.substring( 0 , y + 17 ) );
				res.delete(0, y+17);
				
				total ++;
				return ret;
			}
			else{
				while ( ( i = br.read(chars) ) > -1 ){
					res.append(chars, 0, i);
					y = res.indexOf ( "</SCEXPORTRECORD>" );
					if ( y > -1 ){
						ret = true;
						pre.append (res.substring( 0 , y + 17 ) );
						res.delete(0, y+17);
						total ++;
						break;
					}
				}
			}
			// Only end of stream without a complete record sets finished; trailing partial text
			// left in res is not returned.
			if ( i == -1 ){
				finished = true;
				if ( logger.isDebugEnabled())
					logger.debug ( "It is finished! " + res );
			}
		}catch ( IOException e ) {
			logger.error ( "Reading next Block ", e );
		}
		return ret;
	}
	
	/**
	 * Per-character variant that uses a local buffer and returns everything read in this call. The
	 * last three characters gate the indexOf check so it runs only after "ORD>".
	 */
	public boolean readNextRecord1(StringBuffer pre) {
		boolean ret = false;
		try {
			String piece = "";
			if (header == null) {
				piece = readInfoHeader();
				if (logger.isDebugEnabled())
					logger.debug("Header was null. Now it is " + header);
			}
			int i = 0;
			StringBuffer res = new StringBuffer(1000);
			if (noHeader) {
				res.append(piece);
			}
			char last1 = 0xFFFF;
			char last2 = 0xFFFF;
			char last3 = 0xFFFF;
			while ((i = br.read()) > -1) {
				char c = (char) i;
				res.append(c);
				if (c == '>' && last3 == 'O' && last2 == 'R' && last1 == 'D'
						&& res.indexOf("</SCEXPORTRECORD>") > -1) {
					ret = true;
					pre.append(res);
					total++;
					break;
				} else {
					last3 = last2;
					last2 = last1;
					last1 = c;
				}
			}
			if (i == -1)
				finished = true;
		} catch (IOException e) {
			logger.error(e, e);
		}
		return ret;
	}

	/**
	 * Returns null once finished, otherwise up to CHUNK_SIZE records joined; the call that reaches
	 * end of stream may return an empty string.
	 */
	public String readNextChunk(){
		StringBuffer ret = null;
		if ( ! finished ){
			ret = new StringBuffer ( 1500 );
			int counter = 0;
			while ( counter < CHUNK_SIZE && readNextBlock ( ret ) ){
				if ( finished )
					break;
				counter ++;
			};
			if ( logger.isDebugEnabled()){
				logger.debug( " total " + total );
			}
		}
		return ret == null ? null : ret.toString();
	}


	/**
	 * @return the finished
	 */
	public boolean isFinished() {
		return finished;
	}


	/**
	 * @param finished the finished to set
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void close(){
		try {
			br.close();
		} catch ( IOException e ) {
			logger.error( e, e );
		}
	}

}
