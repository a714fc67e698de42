package com.renrevia.foundation.utilities;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/** 
 * Continuously adds values to the stream without writing a new stream header
 * 
 */
public class AppendObjectOutputStream extends ObjectOutputStream
{
	public AppendObjectOutputStream ( OutputStream o ) 
		throws IOException
	{
		super( o );
	}

	public AppendObjectOutputStream()
		throws IOException, SecurityException
	{
		super();
	}

	/**
	 * Calls reset() in place of writing the stream header, so objects written here can follow an
	 * existing stream and be read by one ObjectInputStream.
	 */
	@Override
	protected void writeStreamHeader() throws IOException 
	{
		reset();
	}
}
