package com.renrevia.giml;

/**
 * 
 *                 For GIML, this element defines the Document field
 *                 item.
 *             
 */
public class Field implements java.io.Serializable {

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String id;

    private java.lang.String type;

    private java.lang.String isSharedType;

    private java.lang.String orig;

    /**
     * Starts empty, so a new Field never returns null content unless setContent(null) is called.
     */
    private java.lang.String content = "";

    /**
     * Holds the FieldItem entries that the FieldItem methods read and change. It is created in the
     * constructor and never reassigned, so it is never null.
     */
    private java.util.List<com.renrevia.giml.FieldItem> _items;
    
    private java.lang.String description;

    //----------------/
     //- Constructors -/
    //----------------/

    public Field() {
		super();
        // Keeps content as the empty string for new instances, the same value the initializer
        // gives.
        setContent("");
        this._items = new java.util.ArrayList<com.renrevia.giml.FieldItem>();
    }

      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vFieldItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addFieldItem(com.renrevia.giml.FieldItem vFieldItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends; null and duplicate items are kept as given.
        this._items.add(vFieldItem);
    } //-- void addFieldItem(com.renrevia.giml.FieldItem) 

    /**
     * 
     * 
     * @param index
     * @param vFieldItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addFieldItem(int index, com.renrevia.giml.FieldItem vFieldItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // index may be 0 to the item count inclusive, the count meaning append; other values make
        // ArrayList throw.
        this._items.add(index, vFieldItem);
    } //-- void addFieldItem(int, com.renrevia.giml.FieldItem) 

    /**
     * Method enumerateFieldItem
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends com.renrevia.giml.FieldItem> enumerateFieldItem()
    {
        // Wraps the live list; adding or removing items while enumerating throws
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this._items);
    } //-- java.util.Enumeration enumerateFieldItem() 

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'content'.
     */
    public java.lang.String getContent()
    {
        return this.content;
    } //-- java.lang.String getContent() 

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'description'.
     */
    public java.lang.String getDescription()
    {
        return this.description;
    } //-- java.lang.String getDescription() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public com.renrevia.giml.FieldItem getFieldItem(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this._items.size()) {
            // The message range uses size minus one, so with no items it reads [0..-1].
            throw new IndexOutOfBoundsException("getFieldItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        
        return (com.renrevia.giml.FieldItem) _items.get(index);
    } //-- com.renrevia.giml.FieldItem getFieldItem(int) 

    /**
     * Method getFieldItem
     * 
     * 
     * 
     * @return FieldItem
     */
    public com.renrevia.giml.FieldItem[] getFieldItem()
    {
        int size = this._items.size();
        // A new array in list order; its slots can be changed freely, but the FieldItem objects
        // are shared.
        com.renrevia.giml.FieldItem[] mArray = new com.renrevia.giml.FieldItem[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.renrevia.giml.FieldItem) this._items.get(index);
        }
        return mArray;
    } //-- com.renrevia.giml.FieldItem[] getFieldItem() 

    /**
     * Method getFieldItemCount
     * 
     * 
     * 
     * @return int
     */
    public int getFieldItemCount()
    {
        return this._items.size();
    } //-- int getFieldItemCount() 

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public java.lang.String getId()
    {
        return this.id;
    } //-- java.lang.String getId() 

    /**
     * Returns the value of field 'isSharedType'.
     * 
     * @return the value of field 'isSharedType'.
     */
    public java.lang.String getIsSharedType()
    {
        return this.isSharedType;
    } //-- java.lang.String getIsSharedType() 

    /**
     * Returns the value of field 'orig'.
     * 
     * @return the value of field 'orig'.
     */
    public java.lang.String getOrig()
    {
        return this.orig;
    } //-- java.lang.String getOrig() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'type'.
     */
    public java.lang.String getType()
    {
        return this.type;
    } //-- java.lang.String getType() 

    /**
     * Method isValid
     * 
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        // A failed validation turns into false and its details are dropped; call validate to see
        // the cause.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateFieldItem
     * 
     * 
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends com.renrevia.giml.FieldItem> iterateFieldItem()
    {
        // Live iterator; its remove() deletes from this field's items.
        return this._items.iterator();
    } //-- java.util.Iterator iterateFieldItem() 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    public void removeAllFieldItem()
    {
        this._items.clear();
    } //-- void removeAllFieldItem() 

    /**
     * Method removeFieldItem
     * 
     * 
     * 
     * @param vFieldItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeFieldItem(com.renrevia.giml.FieldItem vFieldItem)
    {
        // Removes the first item equal to vFieldItem; returns false when there is none.
        boolean removed = _items.remove(vFieldItem);
        return removed;
    } //-- boolean removeFieldItem(com.renrevia.giml.FieldItem) 

    /**
     * Method removeFieldItemAt
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.renrevia.giml.FieldItem removeFieldItemAt(int index)
    {
        // Later items shift down by one; an out-of-range index throws from ArrayList.
        java.lang.Object obj = this._items.remove(index);
        return (com.renrevia.giml.FieldItem) obj;
    } //-- com.renrevia.giml.FieldItem removeFieldItemAt(int) 

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(java.lang.String content)
    {
        this.content = content;
    } //-- void setContent(java.lang.String) 

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(java.lang.String description)
    {
        this.description = description;
    } //-- void setDescription(java.lang.String) 

    /**
     * 
     * 
     * @param index
     * @param vFieldItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setFieldItem(int index, com.renrevia.giml.FieldItem vFieldItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this._items.size()) {
            throw new IndexOutOfBoundsException("setFieldItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        
        // Only an existing slot can be replaced, so an index equal to the count throws here.
        this._items.set(index, vFieldItem);
    } //-- void setFieldItem(int, com.renrevia.giml.FieldItem) 

    /**
     * 
     * 
     * @param vFieldItemArray
     */
    public void setFieldItem(com.renrevia.giml.FieldItem[] vFieldItemArray)
    {
        //-- copy array
        _items.clear();
        // The list is cleared before copying; a null array throws NullPointerException after the
        // items are already gone.
        for (int i = 0; i < vFieldItemArray.length; i++) {
                this._items.add(vFieldItemArray[i]);
        }
    } //-- void setFieldItem(com.renrevia.giml.FieldItem) 

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(java.lang.String id)
    {
        this.id = id;
    } //-- void setId(java.lang.String) 

    /**
     * Sets the value of field 'isSharedType'.
     * 
     * @param isSharedType the value of field 'isSharedType'.
     */
    public void setIsSharedType(java.lang.String isSharedType)
    {
        this.isSharedType = isSharedType;
    } //-- void setIsSharedType(java.lang.String) 

    /**
     * Sets the value of field 'orig'.
     * 
     * @param orig the value of field 'orig'.
     */
    public void setOrig(java.lang.String orig)
    {
        this.orig = orig;
    } //-- void setOrig(java.lang.String) 

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(java.lang.String type)
    {
        this.type = type;
    } //-- void setType(java.lang.String) 

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled com.renrevia.giml.Field
     */
    public static com.renrevia.giml.Field unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Castor is asked for Field.class; malformed input throws
        // MarshalException.
        return (com.renrevia.giml.Field) org.exolab.castor.xml.Unmarshaller.unmarshal(com.renrevia.giml.Field.class, reader);
    } //-- com.renrevia.giml.Field unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 
    
}
