package com.renrevia.giml;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Castor-bound XML element with a step name and an ordered list of TransitionItem children.
 * Marshal, unmarshal and validate all hand the work to Castor.
 */
@SuppressWarnings("serial")
public class Transition implements java.io.Serializable {
	
    
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

    private String step;

	/**
	 * List order is document order. The ArrayList accepts null and duplicate items.
	 */
	private java.util.List<TransitionItem> _items;

	//----------------/
	//- Constructors -/
	//----------------/

    public Transition() {
        super();
        // The list is created here and never replaced, so every accessor can use it without a null
        // check.
        _items = new java.util.ArrayList<TransitionItem>();
    }
    

	//-----------/
	//- Methods -/
	//-----------/

    /**
     * 
     * 
     * @param vTransitionItem
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addTransitionItem(TransitionItem vTransitionItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. This form cannot actually throw the declared
        // IndexOutOfBoundsException.
        _items.add(vTransitionItem);
    }

    /**
     * 
     * 
     * @param index
     * @param vTransitionItem
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addTransitionItem(int index, TransitionItem vTransitionItem)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may equal the count, which appends. Any larger or negative index makes ArrayList
        // throw. Later items shift one place right.
        _items.add(index, vTransitionItem);
    }

    /**
     * Method enumerateTransitionItem.
     * 
     * @return an Enumeration over all TransitionItem elements
     */
    public java.util.Enumeration<? extends TransitionItem> enumerateTransitionItem(
    ) {
        // The enumeration reads the live list. Changing the list while enumerating makes the next
        // call fail fast.
        return java.util.Collections.enumeration(_items);
    }

    /**
     * Returns the value of field 'step'.
     * 
     * @return the value of field 'Step'.
     */
    public String getStep(
    ) {
        return this.step;
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException
     */
    public TransitionItem getTransitionItem(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= _items.size())) {
            // Checked here so the message shows the valid range. On an empty list every index
            // fails and the range reads "[0..-1]".
            throw new IndexOutOfBoundsException("getTransitionItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
        }

        return (TransitionItem) _items.get(index);
    }

    /**
     * Method getTransitionItem.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public TransitionItem[] getTransitionItem(
    ) {
        // The zero-length array makes toArray allocate a new TransitionItem[] of exact size. The
        // caller gets a copy, so editing it leaves the list alone. An empty list gives an empty
        // array, never null.
        TransitionItem[] array = new TransitionItem[0];
        return (TransitionItem[]) this._items.toArray(array);
    }

    /**
     * Method getTransitionItemCount.
     * 
     * @return the size of this collection
     */
    public int getTransitionItemCount(
    ) {
        return _items.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException becomes false. Any other exception from validation still
        // propagates.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateTransitionItem.
     * 
     * @return an Iterator over all TransitionItem elements
     */
    public java.util.Iterator<? extends TransitionItem> iterateTransitionItem(
    ) {
        // Removing through this iterator edits this object's list directly.
        return _items.iterator();
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor may reject an invalid instance with the declared ValidationException before
        // writing anything.
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllTransitionItem(
    ) {
        _items.clear();
    }

    /**
     * 
     * 
     * @param vTransitionItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeTransitionItem(
            final TransitionItem vTransitionItem) {
        // Removes only the first item equal to the argument by equals. Returns false when none
        // matches.
        boolean removed = _items.remove(vTransitionItem);
        return removed;
    }

    /**
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public TransitionItem removeTransitionItemAt(
            final int index) {
        // An int argument selects this positional form. It throws IndexOutOfBoundsException for a
        // bad index and shifts later items left.
        java.lang.Object obj = _items.remove(index);
        return (TransitionItem) obj;
    }

    /**
     * Sets the value of field 'step'.
     * 
     * @param step the value of field 'step'.
     */
    public void setStep(
            final String step) {
        this.step = step;
    }

    /**
     * 
     * 
     * @param index
     * @param vTransitionItem
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setTransitionItem(
            final int index,
            final TransitionItem vTransitionItem)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _items.size())) {
            // Set only replaces an existing slot. It never grows the list, so use
            // addTransitionItem for a new position.
            throw new IndexOutOfBoundsException("setTransitionItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
        }

        _items.set(index, vTransitionItem);
    }

    /**
     * 
     * 
     * @param vTransitionItemArray
     */
    public void setTransitionItem(
            final TransitionItem[] vTransitionItemArray) {
        //-- copy array
        _items.clear();

        // The list was cleared first, so a null array throws NullPointerException and leaves it
        // empty. Items are copied one by one, so later changes to the array do not reach the list.
        for (int i = 0; i < vTransitionItemArray.length; i++) {
                this._items.add(vTransitionItemArray[i]);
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
     * @return the unmarshaled com.renrevia.giml.Transition
     */
    public static com.renrevia.giml.Transition unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Builds a new Transition from the reader. No existing instance is filled in.
        return (com.renrevia.giml.Transition) Unmarshaller.unmarshal(com.renrevia.giml.Transition.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A fresh Castor Validator is made on each call.
        Validator validator = new Validator();
        validator.validate(this);
    }

}
