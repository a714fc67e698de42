/*
 * Keeps an ordered list of RenreviaAnswersEai objects with indexed, bulk, iterator and enumeration
 * access, and binds the whole list to XML through Castor's Marshaller, Unmarshaller and Validator.
 * Every accessor works on the same ArrayList in place. Index checks differ by method: get and set
 * use an explicit guard with a descriptive message, while indexed add and remove-at rely on
 * ArrayList's own checks.
 */
package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 
 *         Classname            :  ListOfRenreviaAnswersEai.java
  */

public class ListOfRenreviaAnswersEai implements java.io.Serializable{

    private Object _choiceValue;

    /**
     * Holds entries in insertion order and may contain null and duplicate references, since
     * ArrayList accepts both and no method here filters them.
     */
    private List<RenreviaAnswersEai> renreviaAnswersEaiList    = new ArrayList<RenreviaAnswersEai>();

    public ListOfRenreviaAnswersEai()
    {
        super();
    }

    public void addRenreviaAnswersEai( RenreviaAnswersEai vRenreviaAnswersEai ) throws java.lang.IndexOutOfBoundsException
    {
        // Always appends after the last entry, while the indexed overload inserts elsewhere.
        renreviaAnswersEaiList.add( vRenreviaAnswersEai );
    }

    /**
     * The index may run from 0 to getRenreviaAnswersEaiCount(). The count appends, and anything
     * else throws IndexOutOfBoundsException.
     */
    public void addRenreviaAnswersEai( int index, RenreviaAnswersEai vRenreviaAnswersEai )
            throws java.lang.IndexOutOfBoundsException
    {
        renreviaAnswersEaiList.add( index, vRenreviaAnswersEai );
    }

    public Enumeration<? extends RenreviaAnswersEai> enumerateRenreviaAnswersEai()
    {
        return Collections.enumeration( renreviaAnswersEaiList );
    }

    public Object getChoiceValue()
    {
        return this._choiceValue;
    }

    public RenreviaAnswersEai getRenreviaAnswersEai( int index ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= renreviaAnswersEaiList.size()) ) {
            // An index equal to the count is out of range here, though the indexed add accepts it;
            // with two entries, index 2 fails with not in range [0..1].
            throw new IndexOutOfBoundsException( "getRenreviaAnswersEai: Index value '" + index
                    + "' not in range [0.." + (renreviaAnswersEaiList.size() - 1) + "]" );
        }

        return( RenreviaAnswersEai ) renreviaAnswersEaiList.get( index );
    }

    /**
     * A new array is built on every call. Changing its slots leaves the list intact, but the
     * RenreviaAnswersEai objects are shared.
     */
    public RenreviaAnswersEai[] getRenreviaAnswersEai()
    {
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
            validate();
        }
        catch ( org.exolab.castor.xml.ValidationException vex ) {
            return false;
        }
        return true;
    }

    public java.util.Iterator<? extends RenreviaAnswersEai> iterateRenreviaAnswersEai()
    {
        // Calling remove() on this iterator deletes from the list, while any other change to the
        // list during iteration makes the next call to next() throw
        // ConcurrentModificationException.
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
        // Matching uses equals on the passed object, and only the first matching entry is removed.
        boolean removed = renreviaAnswersEaiList.remove( vRenreviaAnswersEai );
        return removed;
    }

    public RenreviaAnswersEai removeRenreviaAnswersEaiAt( int index )
    {
        // Later entries shift down by one, so an index taken before the call may point at a
        // different entry afterwards.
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

        // The old entry at index is dropped and the count stays the same, so this cannot be used
        // to append.
        this.renreviaAnswersEaiList.set( index, vRenreviaAnswersEai );
    }

   
    public void setRenreviaAnswersEai( RenreviaAnswersEai[] vRenreviaAnswersEaiArray )
    {
        // -- copy array
        renreviaAnswersEaiList.clear();

        // Starts from an empty list, so the result holds exactly the array's entries in array
        // order, and passing an empty array empties the list.
        for ( int i = 0; i < vRenreviaAnswersEaiArray.length; i++ ) {
            this.renreviaAnswersEaiList.add( vRenreviaAnswersEaiArray[i] );
        }
    }

    
    public static com.renrevia.giml.ListOfRenreviaAnswersEai unmarshal( java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        // Builds a new instance from the Reader's XML, so an existing list is never merged into.
        return(com.renrevia.giml.ListOfRenreviaAnswersEai) org.exolab.castor.xml.Unmarshaller.unmarshal( com.renrevia.giml.ListOfRenreviaAnswersEai.class, reader );
    }

    
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Each call creates a new Validator, so nothing is cached between calls and the list is
        // checked as it currently stands.
        validator.validate( this );
    }

}
