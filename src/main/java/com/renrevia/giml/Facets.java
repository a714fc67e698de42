package com.renrevia.giml;

/**
 * Holds two independent ordered lists, result facets and facets; each method touches only the list
 * in its name.
 */
public class Facets implements java.io.Serializable {
        
    private Object _choiceValue;
    
    private java.util.List<com.renrevia.giml.ResultFacet> resultFacetList;
    
    private java.util.List<com.renrevia.giml.Facet> facetList;

    public Facets() {
    	super();
    	// Both lists are created here and never reassigned, so neither is ever null.
    	this.resultFacetList = new java.util.ArrayList<com.renrevia.giml.ResultFacet>();
		this.facetList = new java.util.ArrayList<com.renrevia.giml.Facet>();
    }
    
	/**
     * 
     * 
     * @param vFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addFacet(com.renrevia.giml.Facet vFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the facet list only; null and duplicates are kept.
        this.facetList.add(vFacet);
    } //-- void addFacet(com.renrevia.giml.Facet) 

    /**
     * 
     * 
     * @param index
     * @param vFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addFacet(int index, com.renrevia.giml.Facet vFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        // index may be 0 to the facet count inclusive, where the count appends.
        this.facetList.add(index, vFacet);
    } //-- void addFacet(int, com.renrevia.giml.Facet) 

    /**
     * 
     * 
     * @param vResultFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addResultFacet(com.renrevia.giml.ResultFacet vResultFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the result-facet list only; the facet list is untouched.
        this.resultFacetList.add(vResultFacet);
    } //-- void addResultFacet(com.renrevia.giml.ResultFacet) 

    /**
     * 
     * 
     * @param index
     * @param vResultFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addResultFacet(int index, com.renrevia.giml.ResultFacet vResultFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        // index may be 0 to the result-facet count inclusive; other values make ArrayList throw.
        this.resultFacetList.add(index, vResultFacet);
    } //-- void addResultFacet(int, com.renrevia.giml.ResultFacet) 

    /**
     * Method enumerateFacet
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends com.renrevia.giml.Facet> enumerateFacet()
    {
        // Backed by the live facet list; modifying it during enumeration throws
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this.facetList);
    } //-- java.util.Enumeration enumerateFacet() 

    /**
     * Method enumerateResultFacet
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends com.renrevia.giml.ResultFacet> enumerateResultFacet()
    {
        return java.util.Collections.enumeration(this.resultFacetList);
    } //-- java.util.Enumeration enumerateResultFacet() 

    /**
     * Returns the value of field 'choiceValue'. The field
     * 'choiceValue' has the following description: Internal choice
     * value storage
     * 
     * @return the value of field 'choiceValue'.
     */
    public java.lang.Object getChoiceValue()
    {
        // Returns whatever _choiceValue holds; it is separate from both lists and not derived from
        // them.
        return this._choiceValue;
    } //-- java.lang.Object getChoiceValue() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public com.renrevia.giml.Facet getFacet(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.facetList.size()) {
            // The range in the message is computed from the current size, so an empty list reports
            // [0..-1].
            throw new IndexOutOfBoundsException("getFacet: Index value '" + index + "' not in range [0.." + (this.facetList.size() - 1) + "]");
        }
        
        return (com.renrevia.giml.Facet) facetList.get(index);
    } //-- com.renrevia.giml.Facet getFacet(int) 

    /**
     * Method getFacet
     * 
     * 
     * 
     * @return Facet
     */
    public com.renrevia.giml.Facet[] getFacet()
    {
        int size = this.facetList.size();
        // Copies the facets into a new array; the Facet objects are shared with the list.
        com.renrevia.giml.Facet[] mArray = new com.renrevia.giml.Facet[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.renrevia.giml.Facet) this.facetList.get(index);
        }
        return mArray;
    } //-- com.renrevia.giml.Facet[] getFacet() 

    /**
     * Method getFacetCount
     * 
     * 
     * 
     * @return int
     */
    public int getFacetCount()
    {
        return this.facetList.size();
    } //-- int getFacetCount() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public com.renrevia.giml.ResultFacet getResultFacet(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.resultFacetList.size()) {
            throw new IndexOutOfBoundsException("getResultFacet: Index value '" + index + "' not in range [0.." + (this.resultFacetList.size() - 1) + "]");
        }
        
        return (com.renrevia.giml.ResultFacet) resultFacetList.get(index);
    } //-- com.renrevia.giml.ResultFacet getResultFacet(int) 

    /**
     * Method getResultFacet
     * 
     * 
     * 
     * @return ResultFacet
     */
    public com.renrevia.giml.ResultFacet[] getResultFacet()
    {
        int size = this.resultFacetList.size();
        // Same copy for result facets; changing array slots leaves the list as it was.
        com.renrevia.giml.ResultFacet[] mArray = new com.renrevia.giml.ResultFacet[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.renrevia.giml.ResultFacet) this.resultFacetList.get(index);
        }
        return mArray;
    } //-- com.renrevia.giml.ResultFacet[] getResultFacet() 

    /**
     * Method getResultFacetCount
     * 
     * 
     * 
     * @return int
     */
    public int getResultFacetCount()
    {
        return this.resultFacetList.size();
    } //-- int getResultFacetCount() 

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
     * Method iterateFacet
     * 
     * 
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends com.renrevia.giml.Facet> iterateFacet()
    {
        // Live iterator; its remove() deletes from the facet list.
        return this.facetList.iterator();
    } //-- java.util.Iterator iterateFacet() 

    /**
     * Method iterateResultFacet
     * 
     * 
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends com.renrevia.giml.ResultFacet> iterateResultFacet()
    {
        return this.resultFacetList.iterator();
    } //-- java.util.Iterator iterateResultFacet() 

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

    public void removeAllFacet()
    {
        // Clears only the facets; result facets are kept.
        this.facetList.clear();
    } //-- void removeAllFacet() 

    public void removeAllResultFacet()
    {
        // Clears only the result facets; facets are kept.
        this.resultFacetList.clear();
    } //-- void removeAllResultFacet() 

    /**
     * Method removeFacet
     * 
     * 
     * 
     * @param vFacet
     * @return true if the object was removed from the collection.
     */
    public boolean removeFacet(com.renrevia.giml.Facet vFacet)
    {
        // Removes the first facet equal to vFacet and reports whether one was found.
        boolean removed = facetList.remove(vFacet);
        return removed;
    } //-- boolean removeFacet(com.renrevia.giml.Facet) 

    /**
     * Method removeFacetAt
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.renrevia.giml.Facet removeFacetAt(int index)
    {
        // Later facets shift down by one position.
        java.lang.Object obj = this.facetList.remove(index);
        return (com.renrevia.giml.Facet) obj;
    } //-- com.renrevia.giml.Facet removeFacetAt(int) 

    public boolean removeResultFacet(com.renrevia.giml.ResultFacet vResultFacet)
    {
        // Matches by equals; only the first equal result facet is removed.
        boolean removed = resultFacetList.remove(vResultFacet);
        return removed;
    } //-- boolean removeResultFacet(com.renrevia.giml.ResultFacet) 

    /**
     * Method removeResultFacetAt
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.renrevia.giml.ResultFacet removeResultFacetAt(int index)
    {
        java.lang.Object obj = this.resultFacetList.remove(index);
        return (com.renrevia.giml.ResultFacet) obj;
    } //-- com.renrevia.giml.ResultFacet removeResultFacetAt(int) 

    /**
     * 
     * 
     * @param index
     * @param vFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setFacet(int index, com.renrevia.giml.Facet vFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.facetList.size()) {
            throw new IndexOutOfBoundsException("setFacet: Index value '" + index + "' not in range [0.." + (this.facetList.size() - 1) + "]");
        }
        
        // Requires an existing slot, so an index equal to the count throws here though
        // addFacet(int, ...) accepts it.
        this.facetList.set(index, vFacet);
    } //-- void setFacet(int, com.renrevia.giml.Facet) 

    /**
     * 
     * 
     * @param vFacetArray
     */
    public void setFacet(com.renrevia.giml.Facet[] vFacetArray)
    {
        //-- copy array
        facetList.clear();
        // The facet list is cleared before copying; a null array throws NullPointerException with
        // the list already empty.
        for (int i = 0; i < vFacetArray.length; i++) {
                this.facetList.add(vFacetArray[i]);
        }
    } //-- void setFacet(com.renrevia.giml.Facet) 

    /**
     * 
     * 
     * @param index
     * @param vResultFacet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setResultFacet(int index, com.renrevia.giml.ResultFacet vResultFacet)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.resultFacetList.size()) {
            throw new IndexOutOfBoundsException("setResultFacet: Index value '" + index + "' not in range [0.." + (this.resultFacetList.size() - 1) + "]");
        }
        
        // Replaces in place; the result-facet count does not change.
        this.resultFacetList.set(index, vResultFacet);
    } //-- void setResultFacet(int, com.renrevia.giml.ResultFacet) 

    /**
     * 
     * 
     * @param vResultFacetArray
     */
    public void setResultFacet(com.renrevia.giml.ResultFacet[] vResultFacetArray)
    {
        //-- copy array
        resultFacetList.clear();
        // Clearing happens first, so a null array leaves no result facets behind.
        for (int i = 0; i < vResultFacetArray.length; i++) {
                this.resultFacetList.add(vResultFacetArray[i]);
        }
    } //-- void setResultFacet(com.renrevia.giml.ResultFacet) 

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled com.renrevia.giml.Facets
     */
    public static com.renrevia.giml.Facets unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Castor is asked for Facets.class; malformed input throws
        // MarshalException.
        return (com.renrevia.giml.Facets) org.exolab.castor.xml.Unmarshaller.unmarshal(com.renrevia.giml.Facets.class, reader);
    } //-- com.renrevia.giml.Facets unmarshal(java.io.Reader) 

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
