package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Ordered list of Changed_fieldsItem entries with Castor marshal, unmarshal and validate support.
 * The list is the only state.
 */
@SuppressWarnings("serial")
public class Changed_fields implements java.io.Serializable {


  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  private List<Changed_fieldsItem> _items;


  // ----------------/
  // - Constructors -/
  // ----------------/

  public Changed_fields() {
    super();
    // Created once and never reassigned, so every accessor can rely on a non-null list.
    _items = new ArrayList<>();
  } // -- com.renrevia.giml.Changed_fields()


  // -----------/
  // - Methods -/
  // -----------/

  /**
   *
   * @param vChanged_fieldsItem
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void addChanged_fieldsItem(Changed_fieldsItem vChanged_fieldsItem) throws java.lang.IndexOutOfBoundsException {
    _items.add(vChanged_fieldsItem);
  } // -- void addChanged_fieldsItem(Changed_fieldsItem)

  /**
   *
   * @param index
   * @param vChanged_fieldsItem
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void addChanged_fieldsItem(int index, Changed_fieldsItem vChanged_fieldsItem) throws java.lang.IndexOutOfBoundsException {
    // index may range from 0 to size, where size appends. Anything else makes the list throw
    // IndexOutOfBoundsException.
    _items.add(index, vChanged_fieldsItem);
  } // -- void addChanged_fieldsItem(int, Changed_fieldsItem)

  /**
   * Method enumerateChanged_fieldsItem.
   *
   * @return an Enumeration over all possible elements of this collection
   */
  public java.util.Enumeration<? extends Changed_fieldsItem> enumerateChanged_fieldsItem() {
    return Collections.enumeration(_items);
  } // -- java.util.Enumeration<? extends Changed_fieldsItem> enumerateChanged_fieldsItem()

  /**
   *
   * @param index
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   * @return the value of the Changed_fieldsItem at the given index
   */
  public Changed_fieldsItem getChanged_fieldsItem(int index) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= _items.size())) {
      // On an empty list the message shows the range as [0..-1].
      throw new IndexOutOfBoundsException(
          "getChanged_fieldsItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
    }

    return _items.get(index);
  } // -- Changed_fieldsItem getChanged_fieldsItem(int)

  /**
   * Method getChanged_fieldsItem.
   *
   * @return this collection as an Array
   */
  public Changed_fieldsItem[] getChanged_fieldsItem() {
    Changed_fieldsItem[] array = new Changed_fieldsItem[0];
    // Returns a new array each call; writes to it do not reach _items.
    return _items.toArray(array);
  } // -- Changed_fieldsItem[] getChanged_fieldsItem()

  /**
   * Method getChanged_fieldsItemCount.
   *
   * @return the size of this collection
   */
  public int getChanged_fieldsItemCount() {
    return _items.size();
  } // -- int getChanged_fieldsItemCount()

  /**
   * Method isValid.
   *
   * @return true if this object is valid according to the schema
   */
  public boolean isValid() {
    // Converts only ValidationException into false; any other failure propagates to the caller.
    try {
      validate();
    } catch (ValidationException vex) {
      return false;
    }
    return true;
  } // -- boolean isValid()

  /**
   * Method iterateChanged_fieldsItem.
   *
   * @return an Iterator over all possible elements in this collection
   */
  public java.util.Iterator<? extends Changed_fieldsItem> iterateChanged_fieldsItem() {
    return _items.iterator();
  } // -- java.util.Iterator<? extends Changed_fieldsItem> iterateChanged_fieldsItem()

  /**
   *
   * @param out
   * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
   * @throws ValidationException if this object is an invalid instance according to the schema
   */
  public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
    Marshaller.marshal(this, out);
  } // -- void marshal(java.io.Writer)

  /**
   *
   * @param handler
   * @throws java.io.IOException if an IOException occurs during marshaling
   * @throws ValidationException if this object is an invalid instance according to the schema
   * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
   */
  public void marshal(org.xml.sax.ContentHandler handler)
      throws java.io.IOException, MarshalException, ValidationException {
    Marshaller.marshal(this, handler);
  } // -- void marshal(org.xml.sax.ContentHandler)

  public void removeAllChanged_fieldsItem() {
    _items.clear();
  } // -- void removeAllChanged_fieldsItem()

  /**
   *
   * @param vChanged_fieldsItem
   * @return true if the object was removed from the collection.
   */
  public boolean removeChanged_fieldsItem(Changed_fieldsItem vChanged_fieldsItem) {
    // Removes the first equal item only; duplicates after it remain.
    boolean removed = _items.remove(vChanged_fieldsItem);
    return removed;
  } // -- boolean removeChanged_fieldsItem(Changed_fieldsItem)

  /**
   *
   * @param index
   * @return the element removed from the collection
   */
  public Changed_fieldsItem removeChanged_fieldsItemAt(int index) {
    // No bounds check of its own; an out-of-range index fails with the list's own exception.
    Object obj = _items.remove(index);
    return (Changed_fieldsItem) obj;
  } // -- Changed_fieldsItem removeChanged_fieldsItemAt(int)

  /**
   *
   * @param index
   * @param vChanged_fieldsItem
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void setChanged_fieldsItem(int index, Changed_fieldsItem vChanged_fieldsItem)
      throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= _items.size())) {
      throw new IndexOutOfBoundsException(
          "setChanged_fieldsItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
    }

    _items.set(index, vChanged_fieldsItem);
  } // -- void setChanged_fieldsItem(int, Changed_fieldsItem)

  /**
   *
   * @param vChanged_fieldsItemArray
   */
  public void setChanged_fieldsItem(Changed_fieldsItem[] vChanged_fieldsItemArray) {
    // -- copy array
    _items.clear();

    // The list is cleared before the array is read, so a null array leaves this object empty and
    // then throws NullPointerException.
    for (int i = 0; i < vChanged_fieldsItemArray.length; i++) {
      _items.add(vChanged_fieldsItemArray[i]);
    }
  } // -- void setChanged_fieldsItem(Changed_fieldsItem[])

  /**
   *
   * @param reader
   * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
   * @throws ValidationException if this object is an invalid instance according to the schema
   * @return the unmarshaled com.renrevia.giml.Changed_fields
   */
  public static Changed_fields unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
    // Builds and returns a new Changed_fields from the reader; this instance is not involved.
    return (Changed_fields) Unmarshaller.unmarshal(com.renrevia.giml.Changed_fields.class, reader);
  } // -- Changed_fields unmarshal(java.io.Reader)

  /**
   * Method validate.
   *
   * @throws ValidationException if this object is an invalid instance according to the schema
   */
  public void validate() throws ValidationException {
    Validator validator = new Validator();
    validator.validate(this);
  } // -- void validate()

}
