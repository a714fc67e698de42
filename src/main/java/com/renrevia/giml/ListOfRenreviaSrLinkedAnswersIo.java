/*
 * Holds an ordered list of RenreviaAnswersEai entries and maps it to and from XML through Castor's
 * Marshaller, Unmarshaller and Validator. Entries are added, replaced, removed and read by
 * position or by object. The list is the only state, and every accessor and the marshal calls
 * share it. isValid wraps validate so that a schema failure comes back as false instead of an
 * exception. unmarshal builds a new instance from a reader, and marshal writes this one to a
 * writer or a SAX handler.
 */
package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Class ListOfRenreviaSrLinkedAnswersIo.
 */
public class ListOfRenreviaSrLinkedAnswersIo implements java.io.Serializable{

    /**
     * Starts empty and is never reassigned; ArrayList also accepts null entries.
     */
    private List<RenreviaAnswersEai> renreviaAnswersEaiList    = new ArrayList<RenreviaAnswersEai>();

    public ListOfRenreviaSrLinkedAnswersIo()
    {
        super();
    }

    public void addRenreviaAnswersEai( RenreviaAnswersEai vRenreviaAnswersEai ) throws java.lang.IndexOutOfBoundsException
    {
        renreviaAnswersEaiList.add( vRenreviaAnswersEai );
    }

    /**
     * The index may equal the size, which appends; for example, index 2 on a two-entry list adds
     * at the end, and index 3 makes ArrayList throw IndexOutOfBoundsException.
     */
    public void addRenreviaAnswersEai( int index, RenreviaAnswersEai vRenreviaAnswersEai )
            throws java.lang.IndexOutOfBoundsException
    {
        renreviaAnswersEaiList.add( index, vRenreviaAnswersEai );
    }

    /**
     * Built over the live list, so changing the list during enumeration makes the next step throw
     * ConcurrentModificationException.
     */
    public Enumeration<? extends RenreviaAnswersEai> enumerateRenreviaAnswersEai()
    {
        return Collections.enumeration( renreviaAnswersEaiList );
    }

    public RenreviaAnswersEai getRenreviaAnswersEai( int index ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= renreviaAnswersEaiList.size()) ) {
            // For three entries and index 5 the message reads "Index value '5' not in range
            // [0..2]"; an empty list shows [0..-1].
            throw new IndexOutOfBoundsException( "getRenreviaAnswersEai: Index value '" + index
                    + "' not in range [0.." + (renreviaAnswersEaiList.size() - 1) + "]" );
        }

        return( RenreviaAnswersEai ) renreviaAnswersEaiList.get( index );
    }

    public RenreviaAnswersEai[] getRenreviaAnswersEai()
    {
        // The zero-length array makes toArray allocate one of exact size, so callers get a new
        // array, not the list itself.
        RenreviaAnswersEai[] array = new RenreviaAnswersEai[0];
        return (RenreviaAnswersEai[]) this.renreviaAnswersEaiList.toArray( array );
    }

    public int getRenreviaAnswersEaiCount()
    {
        return this.renreviaAnswersEaiList.size();
    }

    public boolean isValid()
    {
        try {
            // A schema violation surfaces here as ValidationException and is turned into false
            // below.
            validate();
        }
        catch ( org.exolab.castor.xml.ValidationException vex ) {
            return false;
        }
        return true;
    }

    public java.util.Iterator<? extends RenreviaAnswersEai> iterateRenreviaAnswersEai()
    {
        // Calling remove on this iterator deletes from the list itself.
        return renreviaAnswersEaiList.iterator();
    }

    public void marshal( java.io.Writer out ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, out );
    }

    public void marshal( org.xml.sax.ContentHandler handler ) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, handler );
    }

    public void removeAllRenreviaAnswersEai()
    {
        this.renreviaAnswersEaiList.clear();
    }

    public boolean removeRenreviaAnswersEai( RenreviaAnswersEai vRenreviaAnswersEai )
    {
        // Removes only the first entry that equals the argument; returns false when none matches.
        boolean removed = renreviaAnswersEaiList.remove( vRenreviaAnswersEai );
        return removed;
    }

    public RenreviaAnswersEai removeRenreviaAnswersEaiAt( int index )
    {
        // No bounds check here, so an out-of-range index gets ArrayList's own exception.
        Object obj = this.renreviaAnswersEaiList.remove( index );
        return (RenreviaAnswersEai) obj;
    }

    public void setRenreviaAnswersEai( int index, RenreviaAnswersEai vRenreviaAnswersEai )
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= this.renreviaAnswersEaiList.size()) ) {
            throw new IndexOutOfBoundsException( "setRenreviaAnswersEai: Index value '" + index
                    + "' not in range [0.." + (renreviaAnswersEaiList.size() - 1) + "]" );
        }

        // Replaces only; it cannot append, because the index must be below the size.
        this.renreviaAnswersEaiList.set( index, vRenreviaAnswersEai );
    }

    public void setRenreviaAnswersEai( RenreviaAnswersEai[] vRenreviaAnswersEaiArray )
    {
        // -- copy array
        renreviaAnswersEaiList.clear();

        // The list is already cleared, so a null array throws NullPointerException here and leaves
        // the list empty.
        for ( int i = 0; i < vRenreviaAnswersEaiArray.length; i++ ) {
            this.renreviaAnswersEaiList.add( vRenreviaAnswersEaiArray[i] );
        }
    }

    public static com.renrevia.giml.ListOfRenreviaSrLinkedAnswersIo unmarshal( java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        return(com.renrevia.giml.ListOfRenreviaSrLinkedAnswersIo) org.exolab.castor.xml.Unmarshaller.unmarshal( com.renrevia.giml.ListOfRenreviaSrLinkedAnswersIo.class, reader );
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate( this );
    }

}
