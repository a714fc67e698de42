package com.renrevia.giml;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Section.
 */
public class Section implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String type;

    /**
     * Holds the section's children in document order. A child may itself contain a Section, so
     * sections nest.
     */
    private java.util.List<SectionItem> _items;


      //----------------/
     //- Constructors -/
    //----------------/

    public Section() {
        super();
        // Only the item list is created here; type starts as null.
        this._items = new ArrayList<>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vSectionItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSectionItem(SectionItem vSectionItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Nulls and repeated items are stored as given.
        this._items.add(vSectionItem);
    }

    /**
     * 
     * 
     * @param index
     * @param vSectionItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSectionItem(int index, SectionItem vSectionItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may run from 0 up to the size, where size appends. Beyond that the list itself
        // throws.
        this._items.add(index, vSectionItem);
    }

    /**
     * Method enumerateSectionItem.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends SectionItem> enumerateSectionItem()
    {
        // Walks the live list, so changing items during enumeration can fail with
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
    public SectionItem getSectionItem(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._items.size())) {
            // With five items and index -1 the message reads "not in range [0..4]". On an empty
            // section it shows -1.
            throw new IndexOutOfBoundsException("getSectionItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        
        return _items.get(index);
    }

    /**
     * Method getSectionItem.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public SectionItem[] getSectionItem()
    {
        SectionItem[] array = new SectionItem[0];
        // A new array sized to the list. Changing the array leaves the section unchanged, but the
        // items are shared.
        return this._items.toArray(array);
    }

    /**
     * Method getSectionItemCount.
     * 
     * @return The size of the collection
     */
    public int getSectionItemCount()
    {
        return this._items.size();
    }

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'Type'.
     */
    public java.lang.String getType(
    )
    {
        return this.type;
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
     * Method iterateSectionItem.
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends SectionItem> iterateSectionItem()
    {
        // Fail-fast iterator over the live list. Its remove() changes this section directly.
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
        // Castor's static Marshaller writes this section as XML to out. Failures are not caught
        // here.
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

    public void removeAllSectionItem()
    {
        this._items.clear();
    }

    /**
     * Method removeSectionItem.
     * 
     * @param vSectionItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeSectionItem(SectionItem vSectionItem)
    {
        // SectionItem does not override equals in its class, so only the same instance matches,
        // and only its first occurrence is removed.
        boolean removed = _items.remove(vSectionItem);
        return removed;
    }

    /**
     * Method removeSectionItemAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public SectionItem removeSectionItemAt(int index)
    {
        // No bounds check of its own here. A bad index throws from the list with the list's
        // message.
        java.lang.Object obj = this._items.remove(index);
        return (SectionItem) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vSectionItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setSectionItem(int index, SectionItem vSectionItem)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this._items.size())) {
            throw new IndexOutOfBoundsException("setSectionItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        
        this._items.set(index, vSectionItem);
    }

    /**
     * 
     * 
     * @param vSectionItemArray
     */
    public void setSectionItem(SectionItem[] vSectionItemArray)
    {
        //-- copy array
        _items.clear();
        
        for (int i = 0; i < vSectionItemArray.length; i++) {
                // The list was cleared before this loop, so a null array throws and leaves the
                // section empty.
                this._items.add(vSectionItemArray[i]);
        }
    }

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(java.lang.String type)
    {
        // Stored as given with no checking here; null is accepted.
        this.type = type;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.renrevia.giml.Section
     */
    public static com.renrevia.giml.Section unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Returns a new Section built from reader. The cast holds because this exact class is
        // requested.
        return (com.renrevia.giml.Section) Unmarshaller.unmarshal(com.renrevia.giml.Section.class, reader);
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
