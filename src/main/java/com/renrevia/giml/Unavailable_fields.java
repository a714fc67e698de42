/*
 * Keeps an ordered, changeable list of Field objects and maps it to and from XML through Castor.
 * Callers build the list with the add, set and remove methods and read it by index, as an array,
 * or through an iterator or enumeration. They can check it with validate or isValid before marshal
 * writes it out, and the static unmarshal builds a new instance from a reader. Every accessor
 * works on the one backing list, so a change made through one is seen by all the others.
 */
package com.renrevia.giml;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class Unavailable_fields implements java.io.Serializable {
	//--------------------------/
    //- Class/Member Variables -/
    //--------------------------/
  
    private java.util.List<Field> fieldList;


	//----------------/
    //- Constructors -/
    //----------------/

   public Unavailable_fields() {
       super();
       // The list starts empty rather than null, so counts, arrays and iterators work before any
       // field is added.
       fieldList = new java.util.ArrayList<Field>();
   }
   

	//-----------/
    //- Methods -/
    //-----------/

   

	public void addField(
            final Field vField)
    throws java.lang.IndexOutOfBoundsException {
        fieldList.add(vField);
    }

	public void addField(
        final int index,
        final Field vField)
    throws java.lang.IndexOutOfBoundsException {
        // ArrayList accepts an index from 0 up to the current size and inserts before the element
        // already there; with 3 fields, index 3 appends and index 4 throws
        // IndexOutOfBoundsException.
        fieldList.add(index, vField);
    }

	public java.util.Enumeration<? extends Field> enumerateField(
    ) {
        return java.util.Collections.enumeration(fieldList);
    }

	public Field getField(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= fieldList.size())) {
            // On an empty list the message reads range [0..-1], because the upper bound is size
            // minus one.
            throw new IndexOutOfBoundsException("getField: Index value '" + index + "' not in range [0.." + (fieldList.size() - 1) + "]");
        }

        return (Field) fieldList.get(index);
    }

	public Field[] getField(
    ) {
    	Field[] array = new Field[0];
        // Passing a zero-length array lets toArray allocate a new array of exactly the list's
        // size, so the result is a separate snapshot that the caller may change without touching
        // the list.
        return (Field[]) this.fieldList.toArray(array);
    }

	public int getFieldCount(
    ) {
        return fieldList.size();
    }

	public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only a ValidationException becomes false; any other exception from the validator
            // still propagates.
            return false;
        }
        return true;
    }

	public java.util.Iterator<? extends Field> iterateField(
    ) {
        return fieldList.iterator();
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

	public void removeAllField(
    ) {
        fieldList.clear();
    }

	public boolean removeField(
    		final Field vField) {
		boolean removed = fieldList.remove(vField);
        return removed;
    }

	public Field removeFieldAt(
            final int index) {
        java.lang.Object obj = fieldList.remove(index);
        return (Field) obj;
    }

	public void setField(
            final int index,
            final Field vField)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= fieldList.size())) {
            throw new IndexOutOfBoundsException("setField: Index value '" + index + "' not in range [0.." + (fieldList.size() - 1) + "]");
        }

        fieldList.set(index, vField);
    }

	public void setField(
            final Field[] vFieldArray) {
        //-- copy array
        fieldList.clear();

        for (int i = 0; i < vFieldArray.length; i++) {
                this.fieldList.add(vFieldArray[i]);
        }
    }

	public static com.renrevia.giml.Unavailable_fields unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.renrevia.giml.Unavailable_fields) Unmarshaller.unmarshal(com.renrevia.giml.Unavailable_fields.class, reader);
    }

	public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
