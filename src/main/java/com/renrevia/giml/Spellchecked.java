package com.renrevia.giml;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Spellchecked.
 */
public class Spellchecked implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.List<SpellcheckedItem> _items;


      //----------------/
     //- Constructors -/
    //----------------/

    public Spellchecked() {
        super();
        // Starts empty, so the count is 0 and the array getter returns a zero-length array until
        // items are added.
        this._items = new ArrayList<>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vSpellcheckedItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSpellcheckedItem(SpellcheckedItem vSpellcheckedItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. A null or repeated item is stored as given.
        this._items.add(vSpellcheckedItem);
    }

    /**
     * 
     * 
     * @param index
     * @param vSpellcheckedItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSpellcheckedItem(int index, SpellcheckedItem vSpellcheckedItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may run from 0 up to the size, where size appends. Beyond that the list itself
        // throws.
        this._items.add(index, vSpellcheckedItem);
    }

    /**
     * Method enumerateSpellcheckedItem.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends SpellcheckedItem> enumerateSpellcheckedItem()
    {
        // Walks the live list, so changing items while enumerating can fail with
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
    public SpellcheckedItem getSpellcheckedItem(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._items.size())) {
            // With two items and index 3 the message reads "not in range [0..1]". On an empty list
            // it shows -1.
            throw new IndexOutOfBoundsException("getSpellcheckedItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        
        return _items.get(index);
    }

    /**
     * Method getSpellcheckedItem.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public SpellcheckedItem[] getSpellcheckedItem()
    {
        SpellcheckedItem[] array = new SpellcheckedItem[0];
        // A new array sized to the list, a snapshot whose elements are the same SpellcheckedItem
        // objects.
        return this._items.toArray(array);
    }

    /**
     * Method getSpellcheckedItemCount.
     * 
     * @return The size of the collection
     */
    public int getSpellcheckedItemCount()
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
            // Only ValidationException becomes false; other exceptions from validate() still
            // escape.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateSpellcheckedItem.
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends SpellcheckedItem> iterateSpellcheckedItem()
    {
        // Fail-fast iterator over the live list. Its remove() changes this object directly.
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
        // Castor's static Marshaller writes this object as XML to out. Failures are not caught
        // here.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs
     * during marshaling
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

    public void removeAllSpellcheckedItem()
    {
        this._items.clear();
    }

    /**
     * Method removeSpellcheckedItem.
     * 
     * @param vSpellcheckedItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeSpellcheckedItem(SpellcheckedItem vSpellcheckedItem)
    {
        // SpellcheckedItem does not override equals in its class, so only the same instance
        // matches, and only its first occurrence is removed.
        boolean removed = _items.remove(vSpellcheckedItem);
        return removed;
    }

    /**
     * Method removeSpellcheckedItemAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public SpellcheckedItem removeSpellcheckedItemAt(int index)
    {
        // No bounds check of its own here. A bad index throws from the list with the list's
        // message.
        java.lang.Object obj = this._items.remove(index);
        return (SpellcheckedItem) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vSpellcheckedItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setSpellcheckedItem(int index, SpellcheckedItem vSpellcheckedItem)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._items.size())) {
            throw new IndexOutOfBoundsException("setSpellcheckedItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        
        this._items.set(index, vSpellcheckedItem);
    }

    /**
     * 
     * 
     * @param vSpellcheckedItemArray
     */
    public void setSpellcheckedItem(SpellcheckedItem[] vSpellcheckedItemArray)
    {
        //-- copy array
        _items.clear();
        
        for (int i = 0; i < vSpellcheckedItemArray.length; i++) {
                // The list was cleared before this loop, so a null array throws and leaves no
                // items.
                this._items.add(vSpellcheckedItemArray[i]);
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
     * @return the unmarshaled com.renrevia.giml.Spellchecked
     */
    public static com.renrevia.giml.Spellchecked unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Returns a new Spellchecked built from reader. The cast holds because this exact class is
        // requested.
        return (com.renrevia.giml.Spellchecked) Unmarshaller.unmarshal(com.renrevia.giml.Spellchecked.class, reader);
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
