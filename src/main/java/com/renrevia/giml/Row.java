package com.renrevia.giml;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Row.
 */
public class Row implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.List<RowItem> _items;


      //----------------/
     //- Constructors -/
    //----------------/

    public Row() {
        super();
        // Starts empty, so getRowItemCount() is 0 and getRowItem() returns a zero-length array
        // until items are added.
        this._items = new ArrayList<>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vRowItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRowItem(RowItem vRowItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. A null or repeated item is stored as given.
        this._items.add(vRowItem);
    }

    /**
     * 
     * 
     * @param index
     * @param vRowItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRowItem(int index, RowItem vRowItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may run from 0 up to the size, where size appends. Beyond that the list itself
        // throws.
        this._items.add(index, vRowItem);
    }

    /**
     * Method enumerateRowItem.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends RowItem> enumerateRowItem()
    {
        // Walks the live list, so changing the items while enumerating can fail with
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._items);
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public RowItem getRowItem(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._items.size())) {
            // With four items and index 4 the message reads "not in range [0..3]". On an empty row
            // it shows -1.
            throw new IndexOutOfBoundsException("getRowItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        
        return _items.get(index);
    }

    /**
     * Method getRowItem.Returns the contents of the collection in
     * an Array.
     * 
     * @return this collection as an Array
     */
    public RowItem[] getRowItem()
    {
        RowItem[] array = new RowItem[0];
        // A new array sized to the list, a snapshot whose elements are the same RowItem objects.
        return this._items.toArray(array);
    }

    /**
     * Method getRowItemCount.
     * 
     * @return The size of the collection
     */
    public int getRowItemCount()
    {
        return this._items.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    )
    {
        try {
            // Only ValidationException is turned into false; other exceptions from validate()
            // propagate.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateRowItem.
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends RowItem> iterateRowItem()
    {
        return this._items.iterator();
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor's static Marshaller writes this row as XML to out. Failures are not caught here.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllRowItem()
    {
        this._items.clear();
    }

    /**
     * Method removeRowItem.
     * 
     * @param vRowItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeRowItem(RowItem vRowItem)
    {
        // RowItem does not override equals in its class, so this matches the same instance and
        // removes only the first one.
        boolean removed = _items.remove(vRowItem);
        return removed;
    }

    /**
     * Method removeRowItemAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public RowItem removeRowItemAt(int index)
    {
        // No bounds check of its own here. A bad index throws from the list with the list's
        // message.
        java.lang.Object obj = this._items.remove(index);
        return (RowItem) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vRowItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setRowItem(int index, RowItem vRowItem)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._items.size())) {
            throw new IndexOutOfBoundsException("setRowItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        
        this._items.set(index, vRowItem);
    }

    /**
     * 
     * 
     * @param vRowItemArray
     */
    public void setRowItem(RowItem[] vRowItemArray)
    {
        //-- copy array
        _items.clear();
        
        for (int i = 0; i < vRowItemArray.length; i++) {
                // The list was cleared before this loop, so a null array throws and leaves the row
                // empty.
                this._items.add(vRowItemArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.renrevia.giml.Row
     */
    public static com.renrevia.giml.Row unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Returns a new Row built from reader. The cast holds because this exact class is
        // requested.
        return (com.renrevia.giml.Row) Unmarshaller.unmarshal(com.renrevia.giml.Row.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
