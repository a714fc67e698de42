/*
 * Represents an element with four optional string attributes and an ordered list of ItemItem
 * children, and handles its own XML binding through Castor. The attribute setters store values as
 * given with no checks, while the child list supports indexed, bulk, iterator and enumeration
 * access on one shared ArrayList. validate and isValid run Castor's Validator over the current
 * state, and isValid reports failure as false instead of throwing.
 */
package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class Item implements java.io.Serializable
{
    /**
     * All four attributes start null and stay null until their setter runs, and no format is
     * enforced, so coords holds whatever text is passed.
     */
    private String shape;
    private String coords;
    private String id;
    private String selected;
    /**
     * Children keep insertion order, which is the order that iterateItemItem, enumerateItemItem
     * and getItemItem() return them in.
     */
    private List<ItemItem> _items              = new ArrayList<ItemItem>();

    public Item()
    {
        super();
    }

    public void addItemItem( ItemItem vItemItem ) throws java.lang.IndexOutOfBoundsException
    {
        _items.add( vItemItem );
    }

    public void addItemItem( int index, ItemItem vItemItem ) throws java.lang.IndexOutOfBoundsException
    {
        _items.add( index, vItemItem );
    }

    public Enumeration<? extends ItemItem> enumerateItemItem()
    {
        return Collections.enumeration( _items );
    }

    public String getCoords()
    {
        return this.coords;
    }

    public String getId()
    {
        return this.id;
    }

    public ItemItem getItemItem( int index ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= _items.size()) ) {
            // The guard also rejects an index equal to the size, the first slot past the end; for
            // example, index 4 fails with four children.
            throw new IndexOutOfBoundsException( "getItemItem: Index value '" + index + "' not in range [0.."
                    + (_items.size() - 1) + "]" );
        }

        return(ItemItem) _items.get( index );
    }

    
    public ItemItem[] getItemItem()
    {
        ItemItem[] array = new ItemItem[0];
        // The returned array is independent of _items in length and slots, so resetting one of its
        // entries leaves the list unchanged.
        return(ItemItem[]) this._items.toArray( array );
    }

    public int getItemItemCount()
    {
        return this._items.size();
    }

    public String getSelected()
    {
        return this.selected;
    }

    public String getShape()
    {
        return this.shape;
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

    public java.util.Iterator<? extends ItemItem> iterateItemItem()
    {
        return _items.iterator();
    }

    public void marshal( java.io.Writer out ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, out );
    }

    
    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal( this, handler );
    }

    
    public void removeAllItemItem()
    {
        this._items.clear();
    }

    
    public boolean removeItemItem( ItemItem vItemItem )
    {
        // ItemItem inherits equals from Object, so only the very same instance is removed, and
        // only its first occurrence if it was added twice.
        boolean removed = _items.remove( vItemItem );
        return removed;
    }

    public ItemItem removeItemItemAt( int index )
    {
        // An out-of-range index throws ArrayList's IndexOutOfBoundsException, without the
        // descriptive message used by getItemItem(int).
        Object obj = this._items.remove( index );
        return(ItemItem) obj;
    }

    public void setCoords( String coords )
    {
        this.coords = coords;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    
    /**
     * Overwrites the child at index and drops the old one, so the list size stays the same.
     */
    public void setItemItem( int index, ItemItem vItemItem ) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ( (index < 0) || (index >= this._items.size()) ) {
            throw new IndexOutOfBoundsException( "setItemItem: Index value '" + index + "' not in range [0.."
                    + (_items.size() - 1) + "]" );
        }

        this._items.set( index, vItemItem );
    }

    
    public void setItemItem( ItemItem[] vItemItemArray )
    {
        // -- copy array
        _items.clear();

        // Copies in array order after clearing, so a duplicate reference in the array becomes two
        // list entries pointing to one ItemItem.
        for ( int i = 0; i < vItemItemArray.length; i++ ) {
            this._items.add( vItemItemArray[i] );
        }
    }

    
    public void setSelected( String selected )
    {
        this.selected = selected;
    }

    public void setShape( String shape )
    {
        this.shape = shape;
    }

    public static com.renrevia.giml.Item unmarshal( java.io.Reader reader ) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return(com.renrevia.giml.Item) org.exolab.castor.xml.Unmarshaller.unmarshal( com.renrevia.giml.Item.class, reader );
    }

    
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate( this );
    }

}
