/*
 * Holds an ordered list of DocumentDetail entries and three int counters, and converts the whole
 * object to and from XML through Castor's Marshaller, Unmarshaller and Validator. Each counter has
 * its own boolean flag, so a counter that was never set, or was deleted, can be told apart from
 * one set to 0. The index-taking getter and setter check bounds themselves and give a descriptive
 * message, while indexed add and remove leave the check to ArrayList. isValid wraps validate so
 * that a failed validation becomes false.
 */
package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 
 *         Wrapper structure for the document details that are returned back
 *         to the client, together with total, size and start index.
 *       
 */

public class Find implements java.io.Serializable
{

    /**
     * Starts at 0 with its flag false, and setTotal raises the flag even when given 0, which is
     * how a real zero differs from an unset value.
     */
    private int total                             = 0;

    /** keeps track of state for field: total */
    private boolean _hastotal;

    private int size                              = 0;

    /** keeps track of state for field: size */
    private boolean _hassize;

    private int startIndex                        = 0;

    /** keeps track of state for field: startIndex */
    private boolean _hasstartIndex;

    private List<DocumentDetail> documentDetailList    = new ArrayList<DocumentDetail>();

    public Find()
    {
        super();
    }

    public void addDocumentDetail( DocumentDetail vDocumentDetail ) throws java.lang.IndexOutOfBoundsException
    {
        documentDetailList.add( vDocumentDetail );
    }

    /**
     * Inserts and shifts later entries right, and the index may equal the count to append: with 2
     * entries, index 2 appends and index 3 throws from ArrayList.
     */
    public void addDocumentDetail( int index, DocumentDetail vDocumentDetail )
            throws java.lang.IndexOutOfBoundsException
    {
        documentDetailList.add( index, vDocumentDetail );
    }

    /**
     * Only the flag is lowered and the value stays, so after setSize(10) then deleteSize(),
     * hasSize() is false yet getSize() still returns 10.
     */
    public void deleteSize()
    {
        this._hassize = false;
    }

    public void deleteStartIndex()
    {
        this._hasstartIndex = false;
    }

    public void deleteTotal()
    {
        this._hastotal = false;
    }

    public Enumeration<? extends DocumentDetail> enumerateDocumentDetail()
    {
        return Collections.enumeration( documentDetailList );
    }

    public DocumentDetail getDocumentDetail( int index ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= documentDetailList.size()) ) {
            // With an empty list the message reads 'not in range [0..-1]', since the upper bound
            // is the size minus one.
            throw new IndexOutOfBoundsException( "getDocumentDetail: Index value '" + index
                    + "' not in range [0.." + (documentDetailList.size() - 1) + "]" );
        }

        return( DocumentDetail ) documentDetailList.get( index );
    }

    public DocumentDetail[] getDocumentDetail()
    {
        // The zero-length array only fixes the element type, and toArray allocates a fresh array
        // of exact size, so an empty list yields an empty array, not null.
        DocumentDetail[] array = new DocumentDetail[0];
        return (DocumentDetail[]) this.documentDetailList.toArray( array );
    }

    public int getDocumentDetailCount()
    {
        return this.documentDetailList.size();
    }

    public int getSize()
    {
        return this.size;
    }

    public int getStartIndex()
    {
        return this.startIndex;
    }

    public int getTotal()
    {
        return this.total;
    }

    public boolean hasSize()
    {
        return this._hassize;
    }

    public boolean hasStartIndex()
    {
        return this._hasstartIndex;
    }

    public boolean hasTotal()
    {
        return this._hastotal;
    }

    public boolean isValid()
    {
        try {
            validate();
        }
        catch ( org.exolab.castor.xml.ValidationException vex ) {
            // Only ValidationException maps to false, and any other exception from validate still
            // propagates.
            return false;
        }
        return true;
    }

    
    public java.util.Iterator<? extends DocumentDetail> iterateDocumentDetail()
    {
        return documentDetailList.iterator();
    }

    
    
    public void marshal( java.io.Writer out ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, out );
    }

    
   
    public void marshal( org.xml.sax.ContentHandler handler ) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, handler );
    }

    public void removeAllDocumentDetail()
    {
        this.documentDetailList.clear();
    }

    public boolean removeDocumentDetail( DocumentDetail vDocumentDetail )
    {
        // Matches with equals and removes only the first equal entry; with no match it returns
        // false and the list is unchanged.
        boolean removed = documentDetailList.remove( vDocumentDetail );
        return removed;
    }

    
   
    public DocumentDetail removeDocumentDetailAt( int index )
    {
        Object obj = this.documentDetailList.remove( index );
        return (DocumentDetail) obj;
    }

   
    /**
     * Replaces an existing slot only, so unlike add, an index equal to the count is rejected
     * because the list never grows here.
     */
    public void setDocumentDetail( int index, DocumentDetail vDocumentDetail ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= this.documentDetailList.size()) ) {
            throw new IndexOutOfBoundsException( "setDocumentDetail: Index value '" + index + "' not in range [0.."
                    + (documentDetailList.size() - 1) + "]" );
        }

        this.documentDetailList.set( index, vDocumentDetail );
    }

    
    public void setDocumentDetail( DocumentDetail[] vDocumentDetailArray )
    {
        // -- copy array
        documentDetailList.clear();

        // The list is already cleared before the array is read, so a null array throws
        // NullPointerException and leaves the list empty. Entries are copied by reference, so
        // later changes to the array's slots do not reach the list.
        for ( int i = 0; i < vDocumentDetailArray.length; i++ ) {
            this.documentDetailList.add( vDocumentDetailArray[i] );
        }
    }

    
    public void setSize( int size )
    {
        this.size = size;
        this._hassize = true;
    }

    
    public void setStartIndex( int startIndex )
    {
        this.startIndex = startIndex;
        this._hasstartIndex = true;
    }

    
    public void setTotal( int total )
    {
        this.total = total;
        this._hastotal = true;
    }

    
    public static com.renrevia.giml.Find unmarshal( java.io.Reader reader ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return(com.renrevia.giml.Find) org.exolab.castor.xml.Unmarshaller.unmarshal( com.renrevia.giml.Find.class, reader );
    }

    
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate( this );
    }

}
