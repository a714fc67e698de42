package com.renrevia.giml;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class ResultFacet.
 */
public class ResultFacet implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private Count count;

    /**
     * Children are ResultFacets themselves, so facets nest to any depth. The list exists from
     * construction and this class empties it but never replaces it.
     */
    private java.util.List<ResultFacet> resultFacetList;

    /**
     * These attributes are kept as the raw strings given, with no parsing or checking here. Each
     * stays null until its setter is called.
     */
    private java.lang.String id;

    private java.lang.String description;

    private java.lang.String inEffect;

    private java.lang.String data;

    private java.lang.String tempSelect;

    private java.lang.String showlink;

    private java.lang.String incomplete;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResultFacet() {
        super();
        // Only the child list is created here; count and every string field start as null.
        this.resultFacetList = new ArrayList<>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vResultFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addResultFacet(ResultFacet vResultFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Nulls and repeated objects are stored as given.
        this.resultFacetList.add(vResultFacet);
    }

    /**
     * 
     * 
     * @param index
     * @param vResultFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addResultFacet(int index, ResultFacet vResultFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may run from 0 up to the current size, where size appends. Anything else throws
        // from the list itself.
        this.resultFacetList.add(index, vResultFacet);
    }

    /**
     * Method enumerateResultFacet.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends ResultFacet> enumerateResultFacet()
    {
        // Walks the live child list, so adding or removing children during enumeration can fail
        // with ConcurrentModificationException.
        return java.util.Collections.enumeration(this.resultFacetList);
    }

    /**
     * Returns the value of field 'count'.
     * 
     * @return the value of field 'Count'.
     */
    public Count getCount(
    )
    {
        return this.count;
    }

    /**
     * Returns the value of field 'data'.
     * 
     * @return the value of field 'Data'.
     */
    public java.lang.String getData(
    )
    {
        return this.data;
    }

    /**
     * Returns the value of field 'description'.
     * 
     * @return the value of field 'Description'.
     */
    public java.lang.String getDescription(
    )
    {
        return this.description;
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'Id'.
     */
    public java.lang.String getId(
    )
    {
        return this.id;
    }

    /**
     * Returns the value of field 'inEffect'.
     * 
     * @return the value of field 'InEffect'.
     */
    public java.lang.String getInEffect(
    )
    {
        return this.inEffect;
    }

    /**
     * Returns the value of field 'incomplete'.
     * 
     * @return the value of field 'Incomplete'.
     */
    public java.lang.String getIncomplete(
    )
    {
        return this.incomplete;
    }

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public ResultFacet getResultFacet(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this.resultFacetList.size())) {
            // With two children and index 2 the message reads "not in range [0..1]". With no
            // children the upper bound prints as -1.
            throw new IndexOutOfBoundsException("getResultFacet: Index value '" + index + "' not in range [0.." + (this.resultFacetList.size() - 1) + "]");
        }
        
        return resultFacetList.get(index);
    }

    /**
     * Method getResultFacet.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public ResultFacet[] getResultFacet()
    {
        // Returns a new array sized to the list, a snapshot. The child objects inside are shared,
        // not copied.
        ResultFacet[] array = new ResultFacet[0];
        return this.resultFacetList.toArray(array);
    }

    /**
     * Method getResultFacetCount.
     * 
     * @return The size of the collection
     */
    public int getResultFacetCount()
    {
        return this.resultFacetList.size();
    }

    /**
     * Returns the value of field 'showlink'.
     * 
     * @return the value of field 'Showlink'.
     */
    public java.lang.String getShowlink(
    )
    {
        return this.showlink;
    }

    /**
     * Returns the value of field 'tempSelect'.
     * 
     * @return the value of field 'TempSelect'.
     */
    public java.lang.String getTempSelect(
    )
    {
        return this.tempSelect;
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
            // validate() throws on a schema violation. Only ValidationException becomes false
            // here; any other runtime exception still escapes to the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateResultFacet.
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends ResultFacet> iterateResultFacet()
    {
        // Fail-fast iterator over the live children. Its remove() changes this facet directly.
        return this.resultFacetList.iterator();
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
        // Castor's static Marshaller writes this object as XML to out. Failures surface as
        // MarshalException or ValidationException and are not caught here.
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
        // Same output as marshal(Writer), sent as SAX events to handler, which adds IOException to
        // the possible failures.
        Marshaller.marshal(this, handler);
    }

    public void removeAllResultFacet()
    {
        this.resultFacetList.clear();
    }

    /**
     * Method removeResultFacet.
     * 
     * @param vResultFacet
     * @return true if the object was removed from the collection.
     */
    public boolean removeResultFacet(ResultFacet vResultFacet)
    {
        // ResultFacet does not override equals, so this matches the same instance only. Only the
        // first occurrence is removed.
        boolean removed = resultFacetList.remove(vResultFacet);
        return removed;
    }

    /**
     * Method removeResultFacetAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public ResultFacet removeResultFacetAt(int index)
    {
        // No bounds check of its own here. A bad index throws IndexOutOfBoundsException from the
        // list with the list's message.
        java.lang.Object obj = this.resultFacetList.remove(index);
        return (ResultFacet) obj;
    }

    /**
     * Sets the value of field 'count'.
     * 
     * @param count the value of field 'count'.
     */
    public void setCount(Count count)
    {
        this.count = count;
    }

    /**
     * Sets the value of field 'data'.
     * 
     * @param data the value of field 'data'.
     */
    public void setData(java.lang.String data)
    {
        this.data = data;
    }

    /**
     * Sets the value of field 'description'.
     * 
     * @param description the value of field 'description'.
     */
    public void setDescription(java.lang.String description)
    {
        this.description = description;
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(java.lang.String id)
    {
        this.id = id;
    }

    /**
     * Sets the value of field 'inEffect'.
     * 
     * @param inEffect the value of field 'inEffect'.
     */
    public void setInEffect(java.lang.String inEffect)
    {
        this.inEffect = inEffect;
    }

    /**
     * Sets the value of field 'incomplete'.
     * 
     * @param incomplete the value of field 'incomplete'.
     */
    public void setIncomplete(java.lang.String incomplete)
    {
        this.incomplete = incomplete;
    }

    /**
     * 
     * 
     * @param index
     * @param vResultFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setResultFacet(int index, ResultFacet vResultFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ((index < 0) || (index >= this.resultFacetList.size())) {
            throw new IndexOutOfBoundsException("setResultFacet: Index value '" + index + "' not in range [0.." + (this.resultFacetList.size() - 1) + "]");
        }
        
        // Replaces one child in place; the size and the other positions stay the same.
        this.resultFacetList.set(index, vResultFacet);
    }

    /**
     * 
     * 
     * @param vResultFacetArray
     */
    public void setResultFacet(ResultFacet[] vResultFacetArray)
    {
        //-- copy array
        resultFacetList.clear();
        
        // Cleared first, so a null array throws NullPointerException and leaves no children. Only
        // the elements are kept, not the array.
        for (int i = 0; i < vResultFacetArray.length; i++) {
                this.resultFacetList.add(vResultFacetArray[i]);
        }
    }

    /**
     * Sets the value of field 'showlink'.
     * 
     * @param showlink the value of field 'showlink'.
     */
    public void setShowlink(java.lang.String showlink)
    {
        this.showlink = showlink;
    }

    /**
     * Sets the value of field 'tempSelect'.
     * 
     * @param tempSelect the value of field 'tempSelect'.
     */
    public void setTempSelect(java.lang.String tempSelect)
    {
        this.tempSelect = tempSelect;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.renrevia.giml.ResultFacet
     */
    public static com.renrevia.giml.ResultFacet unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new ResultFacet from the XML in reader. The cast holds because Castor is asked
        // for this exact class.
        return (com.renrevia.giml.ResultFacet) Unmarshaller.unmarshal(com.renrevia.giml.ResultFacet.class, reader);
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
        // A fresh Validator per call, so no state is shared between validations.
        validator.validate(this);
    }

}
