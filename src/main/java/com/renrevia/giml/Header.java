/*
 * Keeps an ordered, growable list of Field objects with indexed, bulk, iterator and enumeration
 * access, plus Castor-based XML marshalling, unmarshalling and validation. The list is the only
 * state, and every accessor reads or edits that same ArrayList in place. So iterators handed out
 * by iterateField and enumerateField fail fast if the list is structurally changed while they are
 * in use.
 */
package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 
 * 
 * Wrapper structure for fields.
 * 
 */

public class Header implements java.io.Serializable
{
    /**
     * Never reassigned: setField(Field[]) and removeAllField empty it in place rather than
     * replacing it.
     */
    private List<Field> fieldList            = new ArrayList<Field>();

    public Header()
    {
        super();
    }

    public void addField( Field vField ) throws java.lang.IndexOutOfBoundsException
    {
        fieldList.add( vField );
    }

    public void addField( int index, Field vField ) throws java.lang.IndexOutOfBoundsException
    {
        // Valid indexes run from 0 to getFieldCount() inclusive; for example, index 0 puts vField
        // at the front and shifts every existing field one place right.
        fieldList.add( index, vField );
    }

    public Enumeration<? extends Field> enumerateField()
    {
        // Built over the live list's iterator, so adding or removing fields before the enumeration
        // is exhausted makes nextElement throw ConcurrentModificationException.
        return Collections.enumeration( fieldList );
    }

    public Field getField( int index ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= fieldList.size()) ) {
            throw new IndexOutOfBoundsException( "getField: Index value '" + index + "' not in range [0.."
                    + (fieldList.size() - 1) + "]" );
        }

        return( Field ) fieldList.get( index );
    }

    public Field[] getField()
    {
        Field[] array = new Field[0];
        return (Field[]) this.fieldList.toArray( array );
    }

    public int getFieldCount()
    {
        return this.fieldList.size();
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

    public java.util.Iterator<? extends Field> iterateField()
    {
        // The iterator's remove() deletes the field from this Header directly.
        return fieldList.iterator();
    }

    
    public void marshal( java.io.Writer out ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, out );
    }

    
    public void marshal( org.xml.sax.ContentHandler handler ) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, handler );
    }

    public void removeAllField()
    {
        this.fieldList.clear();
    }

    public boolean removeField( Field vField )
    {
        boolean removed = fieldList.remove( vField );
        return removed;
    }

    public Field removeFieldAt( int index )
    {
        // There is no custom bounds message here, so an out-of-range index gets ArrayList's own
        // IndexOutOfBoundsException. The removed field is returned and later fields move down by
        // one.
        Object obj = this.fieldList.remove( index );
        return (Field) obj;
    }

    public void setField( int index, Field vField ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= this.fieldList.size()) ) {
            throw new IndexOutOfBoundsException( "setField: Index value '" + index + "' not in range [0.."
                    + (fieldList.size() - 1) + "]" );
        }

        this.fieldList.set( index, vField );
    }

    
    public void setField( Field[] vFieldArray )
    {
        // -- copy array
        fieldList.clear();

        // Order is kept, so vFieldArray[0] becomes getField(0), and null slots in the array are
        // stored as null entries.
        for ( int i = 0; i < vFieldArray.length; i++ ) {
            this.fieldList.add( vFieldArray[i] );
        }
    }

    
    public static com.renrevia.giml.Header unmarshal( java.io.Reader reader ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return(com.renrevia.giml.Header) org.exolab.castor.xml.Unmarshaller.unmarshal( com.renrevia.giml.Header.class, reader );
    }

    
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate( this );
    }

}
