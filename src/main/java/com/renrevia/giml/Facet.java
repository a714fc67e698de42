package com.renrevia.giml;

/**
 * 
 *                 facet.
 *             
 */
public class Facet implements java.io.Serializable {

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String hidden;

    /**
     * Created in the constructor and never reassigned, so the item methods need no null check.
     */
    private java.util.List<com.renrevia.giml.Item> itemList;
    
    //----------------/
     //- Constructors -/
    //----------------/

    public Facet() {
		super();
        this.itemList = new java.util.ArrayList<com.renrevia.giml.Item>();
    }

    //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addItem(com.renrevia.giml.Item vItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Null and duplicate items are kept as given.
        this.itemList.add(vItem);
    } //-- void addItem(com.renrevia.giml.Item) 

    /**
     * 
     * 
     * @param index
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addItem(int index, com.renrevia.giml.Item vItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // index may range from 0 to size inclusive; size appends, and anything else makes
        // ArrayList throw.
        this.itemList.add(index, vItem);
    } //-- void addItem(int, com.renrevia.giml.Item) 

    /**
     * Method enumerateItem
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends com.renrevia.giml.Item> enumerateItem()
    {
        // Backed by the live list; changing items during enumeration throws
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this.itemList);
    } //-- java.util.Enumeration enumerateItem() 

    /**
     * Returns the value of field 'hidden'.
     * 
     * @return the value of field 'hidden'.
     */
    public java.lang.String getHidden()
    {
        return this.hidden;
    } //-- java.lang.String getHidden() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public com.renrevia.giml.Item getItem(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.itemList.size()) {
            // With no items the message shows [0..-1], because the upper bound is size minus one.
            throw new IndexOutOfBoundsException("getItem: Index value '" + index + "' not in range [0.." + (this.itemList.size() - 1) + "]");
        }
        
        return (com.renrevia.giml.Item) itemList.get(index);
    } //-- com.renrevia.giml.Item getItem(int) 

    /**
     * Method getItem
     * 
     * 
     * 
     * @return Item
     */
    public com.renrevia.giml.Item[] getItem()
    {
        int size = this.itemList.size();
        // A fresh array in list order; changing its slots does not touch the list, but the Item
        // objects are shared.
        com.renrevia.giml.Item[] mArray = new com.renrevia.giml.Item[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.renrevia.giml.Item) this.itemList.get(index);
        }
        return mArray;
    } //-- com.renrevia.giml.Item[] getItem() 

    /**
     * Method getItemCount
     * 
     * 
     * 
     * @return int
     */
    public int getItemCount()
    {
        return this.itemList.size();
    } //-- int getItemCount() 

    /**
     * Method isValid
     * 
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateItem
     * 
     * 
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends com.renrevia.giml.Item> iterateItem()
    {
        // Live iterator; its remove() changes this facet's items.
        return this.itemList.iterator();
    } //-- java.util.Iterator iterateItem() 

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

    public void removeAllItem()
    {
        this.itemList.clear();
    } //-- void removeAllItem() 

    /**
     * Method removeItem
     * 
     * 
     * 
     * @param vItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeItem(com.renrevia.giml.Item vItem)
    {
        // Removes the first item equal to vItem, if any, and reports whether one was found.
        boolean removed = itemList.remove(vItem);
        return removed;
    } //-- boolean removeItem(com.renrevia.giml.Item) 

    /**
     * Method removeItemAt
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.renrevia.giml.Item removeItemAt(int index)
    {
        // Later items shift down one place; an out-of-range index throws from ArrayList.
        java.lang.Object obj = this.itemList.remove(index);
        return (com.renrevia.giml.Item) obj;
    } //-- com.renrevia.giml.Item removeItemAt(int) 

    /**
     * Sets the value of field 'hidden'.
     * 
     * @param hidden the value of field 'hidden'.
     */
    public void setHidden(java.lang.String hidden)
    {
        this.hidden = hidden;
    } //-- void setHidden(java.lang.String) 

    /**
     * 
     * 
     * @param index
     * @param vItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setItem(int index, com.renrevia.giml.Item vItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.itemList.size()) {
            throw new IndexOutOfBoundsException("setItem: Index value '" + index + "' not in range [0.." + (this.itemList.size() - 1) + "]");
        }
        
        // index must name an existing slot, so size is rejected here even though addItem(int, ...)
        // accepts it.
        this.itemList.set(index, vItem);
    } //-- void setItem(int, com.renrevia.giml.Item) 

    /**
     * 
     * 
     * @param vItemArray
     */
    public void setItem(com.renrevia.giml.Item[] vItemArray)
    {
        //-- copy array
        itemList.clear();
        // Clearing comes first, so a null array throws NullPointerException with the facet already
        // emptied.
        for (int i = 0; i < vItemArray.length; i++) {
                this.itemList.add(vItemArray[i]);
        }
    } //-- void setItem(com.renrevia.giml.Item) 

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled com.renrevia.giml.Facet
     */
    public static com.renrevia.giml.Facet unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (com.renrevia.giml.Facet) org.exolab.castor.xml.Unmarshaller.unmarshal(com.renrevia.giml.Facet.class, reader);
    } //-- com.renrevia.giml.Facet unmarshal(java.io.Reader) 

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
