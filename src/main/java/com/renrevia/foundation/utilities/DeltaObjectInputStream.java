package com.renrevia.foundation.utilities;

import com.renrevia.foundation.data.DeltaHolder;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.apache.log4j.Logger;

public class DeltaObjectInputStream extends ObjectInputStream {
    public static Logger logger = Logger.getLogger(DeltaObjectInputStream.class);

    boolean finished = false;

    public DeltaObjectInputStream( InputStream inputStream ) throws IOException {
        super( inputStream );
    }

    /**
     * @throws IOException
     * @throws SecurityException
     */
    public DeltaObjectInputStream() throws IOException, SecurityException {
        super();
    }

    /***
     * readRecord -- gets a new <code>DeltaHolder</code> object from this <code>java.io.ObjectInputStream</code> 
     * 
     * @return  the <code>DeltaHolder</code> that was read, or <code>null</code> if the object that was
     *             read in was not a <code>DeltaHolder</code> or the end of the stream was reached; in the
     *             latter case the stream is marked as finished.
     * @throws IOException if anything unusual happens with the object input stream
     * @throws ClassNotFoundException if the class of a serialized object cannot be found
     * 
     */
    public DeltaHolder readRecord() throws IOException, ClassNotFoundException {
        DeltaHolder ret = null;
        try {
            Object o = super.readObject();

            if ( o instanceof DeltaHolder ) {                   
                ret = (DeltaHolder) o;
            } else if (logger.isDebugEnabled()) {
                logger.debug( " in readRecord, read an object not a DeltaHolder "+o );
            }
        } catch ( EOFException e ) {
            finished = true;
        }
        return ret;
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
    
    
}
