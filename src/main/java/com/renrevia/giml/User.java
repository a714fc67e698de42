/*
 * Holds a text content string and an ordered list of UserItem objects, and maps the whole to and
 * from XML through Castor. The item list is managed by index-checked get and set methods,
 * unchecked add and remove methods, and array, iterator and enumeration views, all over one
 * backing list. validate runs Castor's Validator over the object and isValid turns its failure
 * into false. marshal writes to a writer or a SAX handler, and the static unmarshal reads a new
 * instance from a reader.
 */
package com.renrevia.giml;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class User implements java.io.Serializable {
	
	private String content;     // field of type string
	
	private java.util.List<UserItem> _items;

    public User() {
        super();
        // Content starts as an empty string, so getContent returns null only after
        // setContent(null).
        setContent("");
        _items = new java.util.ArrayList<UserItem>();
    }
    
	//--------------/
    //- Methods -/
	//--------------/

	public void addUserItem(
            final UserItem vUserItem)
    throws java.lang.IndexOutOfBoundsException {
        _items.add(vUserItem);
    }

	public void addUserItem(
    		final int index,
    		final UserItem vUserItem)
    	    throws java.lang.IndexOutOfBoundsException {
    	        // Inserting at an index shifts the item there and all later ones up by one; an
    	        // index above the current size throws IndexOutOfBoundsException.
    	        _items.add(index, vUserItem);
    	    }
	
	public java.util.Enumeration<? extends UserItem> enumerateUserItem(
    ) {
        return java.util.Collections.enumeration(_items);
    }

	 public String getContent(
	        ) {
	            return this.content;
	        }

	public UserItem getUserItem(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _items.size())) {
            // Checking here gives a message that names the method and the valid range; with 2
            // items, index 2 fails with range [0..1].
            throw new IndexOutOfBoundsException("getUserItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
        }

        return (UserItem) _items.get(index);
    }

	public UserItem[] getUserItem(
    ) {
    	UserItem[] array = new UserItem[0];
        return (UserItem[]) this._items.toArray(array);
    }

	public int getUserItemCount(
    ) {
        return _items.size();
    }

	public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

	public java.util.Iterator<? extends UserItem> iterateUserItem(
    ) {
        // The iterator is a live view over the list; adding or removing items while iterating
        // makes ArrayList's fail-fast iterator throw ConcurrentModificationException on its next
        // step.
        return _items.iterator();
    }

	public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

	public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

	public void removeAllUserItem(
    ) {
        _items.clear();
    }

	public boolean removeUserItem(
            final UserItem vUserItem) {
        // Removes only the first item that is equal to the argument, as decided by equals; false
        // means none matched and the list is unchanged.
        boolean removed = _items.remove(vUserItem);
        return removed;
    }

	public UserItem removeUserItemAt(
            final int index) {
        java.lang.Object obj = _items.remove(index);
        return (UserItem) obj;
    }

	public void setContent(
            final String content) {
        this.content = content;
    }

	public void setUserItem(
            final int index,
            final UserItem vUserItem)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= _items.size())) {
            throw new IndexOutOfBoundsException("setUserItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
        }

        _items.set(index, vUserItem);
    }

	public void setUserItem(
            final UserItem[] vUserItemArray) {
        //-- copy array
        _items.clear();

        for (int i = 0; i < vUserItemArray.length; i++) {
                this._items.add(vUserItemArray[i]);
        }
    }

	public static com.renrevia.giml.User unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.renrevia.giml.User) Unmarshaller.unmarshal(com.renrevia.giml.User.class, reader);
    }

	public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
