/*
 * Stores an ordered list of HeadersItem holders, each wrapping one header string, and exposes
 * indexed, bulk and iterator access plus Castor XML marshalling, unmarshalling and validation. All
 * methods share the single _items list, so a change made through one accessor is seen by every
 * other.
 */
package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 *  
 * Collection of headers.
 * 
 */

public class Headers implements java.io.Serializable
{
    /**
     * The only views that leave the class are the array copy from getHeadersItem() and the
     * iterator and enumeration, which read this list live.
     */
    private List<HeadersItem> _items            = new ArrayList<HeadersItem>();

    public Headers()
    {
        super();
    }

    public void addHeadersItem( HeadersItem vHeadersItem ) throws java.lang.IndexOutOfBoundsException
    {
        _items.add( vHeadersItem );
    }

    public void addHeadersItem( int index, HeadersItem vHeadersItem ) throws java.lang.IndexOutOfBoundsException
    {
        // ArrayList throws IndexOutOfBoundsException here for an index below 0 or above the count,
        // and an index equal to the count appends.
        _items.add( index, vHeadersItem );
    }

    public Enumeration<? extends HeadersItem> enumerateHeadersItem()
    {
        return Collections.enumeration( _items );
    }

    public HeadersItem getHeadersItem( int index ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= _items.size()) ) {
            // For example, with three items and index 5 the message says Index value '5' not in
            // range [0..2].
            throw new IndexOutOfBoundsException( "getHeadersItem: Index value '" + index + "' not in range [0.."
                    + (_items.size() - 1) + "]" );
        }

        return(HeadersItem) _items.get( index );
    }

    public HeadersItem[] getHeadersItem()
    {
        HeadersItem[] array = new HeadersItem[0];
        // Each call allocates a new array, so replacing a slot in it never alters _items, though
        // the HeadersItem objects themselves are shared.
        return(HeadersItem[]) _items.toArray( array );
    }

    public int getHeadersItemCount()
    {
        return this._items.size();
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

    public java.util.Iterator<? extends HeadersItem> iterateHeadersItem()
    {
        return _items.iterator();
    }

    

    
    public void marshal( java.io.Writer out ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, out );
    }

    public void marshal( org.xml.sax.ContentHandler handler ) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, handler );
    }

   
    public void removeAllHeadersItem()
    {
        _items.clear();
    }

    public boolean removeHeadersItem( HeadersItem vHeadersItem )
    {
        // HeadersItem inherits equals from Object, so only the same instance matches, not another
        // holder with an equal header string.
        boolean removed = _items.remove( vHeadersItem );
        return removed;
    }

    
    public HeadersItem removeHeadersItemAt( int index )
    {
        // Returns the removed holder, and items after it shift down one index, so removing while
        // counting up skips the next item.
        Object obj = _items.remove( index );
        return(HeadersItem) obj;
    }

    public void setHeadersItem( int index, HeadersItem vHeadersItem ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= _items.size()) ) {
            throw new IndexOutOfBoundsException( "setHeadersItem: Index value '" + index + "' not in range [0.."
                    + (_items.size() - 1) + "]" );
        }

        _items.set( index, vHeadersItem );
    }

    
    public void setHeadersItem( HeadersItem[] vHeadersItemArray )
    {
        // -- copy array
        _items.clear();

        // Clearing first means the array replaces the current items rather than extending them,
        // and an empty array leaves the collection empty.
        for ( int i = 0; i < vHeadersItemArray.length; i++ ) {
            _items.add( vHeadersItemArray[i] );
        }
    }

    
    
    public static com.renrevia.giml.Headers unmarshal( java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        return(com.renrevia.giml.Headers) org.exolab.castor.xml.Unmarshaller.unmarshal( com.renrevia.giml.Headers.class, reader );
    }

   
    public void validate()  throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate( this );
    }

}
