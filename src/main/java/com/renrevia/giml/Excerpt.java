package com.renrevia.giml;

/**
 * 
 *                 document excerpt.
 *             
 */
public class Excerpt implements java.io.Serializable {

    //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String content = "";

    private java.lang.String type;

    /**
     * Created in the constructor and only cleared afterwards, never reassigned, so every snippet
     * method uses it without a null check.
     */
    private java.util.List<com.renrevia.giml.Snippet> snippetList;

    //----------------/
     //- Constructors -/
    //----------------/

    public Excerpt() {
		super();
        // content starts as the empty string, not null.
        setContent("");
        this.snippetList = new java.util.ArrayList<com.renrevia.giml.Snippet>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vSnippet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSnippet(com.renrevia.giml.Snippet vSnippet)
        throws java.lang.IndexOutOfBoundsException
    {
        // ArrayList keeps null and duplicate snippets; nothing here filters them.
        this.snippetList.add(vSnippet);
    } //-- void addSnippet(com.renrevia.giml.Snippet) 

    /**
     * 
     * 
     * @param index
     * @param vSnippet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSnippet(int index, com.renrevia.giml.Snippet vSnippet)
        throws java.lang.IndexOutOfBoundsException
    {
        // Valid indexes run from 0 to the current size inclusive, where size appends; ArrayList
        // throws IndexOutOfBoundsException otherwise.
        this.snippetList.add(index, vSnippet);
    } //-- void addSnippet(int, com.renrevia.giml.Snippet) 

    /**
     * Method enumerateSnippet
     * 
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration<? extends com.renrevia.giml.Snippet> enumerateSnippet()
    {
        // Wraps the live list; adding or removing snippets while the enumeration is in use throws
        // ConcurrentModificationException on the next element.
        return java.util.Collections.enumeration(this.snippetList);
    } //-- java.util.Enumeration enumerateSnippet() 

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
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public com.renrevia.giml.Snippet getSnippet(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.snippetList.size()) {
            // For an empty list the message reads range [0..-1], since the upper bound printed is
            // size minus one.
            throw new IndexOutOfBoundsException("getSnippet: Index value '" + index + "' not in range [0.." + (this.snippetList.size() - 1) + "]");
        }
        
        return (com.renrevia.giml.Snippet) snippetList.get(index);
    } //-- com.renrevia.giml.Snippet getSnippet(int) 

    /**
     * Method getSnippet
     * 
     * 
     * 
     * @return Snippet
     */
    public com.renrevia.giml.Snippet[] getSnippet()
    {
        int size = this.snippetList.size();
        // The array is a new copy in list order; replacing its slots leaves the list unchanged,
        // though the Snippet objects themselves are shared.
        com.renrevia.giml.Snippet[] mArray = new com.renrevia.giml.Snippet[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.renrevia.giml.Snippet) this.snippetList.get(index);
        }
        return mArray;
    } //-- com.renrevia.giml.Snippet[] getSnippet() 

    /**
     * Method getSnippetCount
     * 
     * 
     * 
     * @return int
     */
    public int getSnippetCount()
    {
        return this.snippetList.size();
    } //-- int getSnippetCount() 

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
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateSnippet
     * 
     * 
     * 
     * @return Iterator
     */
    public java.util.Iterator<? extends com.renrevia.giml.Snippet> iterateSnippet()
    {
        // Live iterator: its remove() deletes from this excerpt, and changes made elsewhere during
        // iteration throw ConcurrentModificationException.
        return this.snippetList.iterator();
    } //-- java.util.Iterator iterateSnippet() 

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

    public void removeAllSnippet()
    {
        this.snippetList.clear();
    } //-- void removeAllSnippet() 

    /**
     * Method removeSnippet
     * 
     * 
     * 
     * @param vSnippet
     * @return true if the object was removed from the collection.
     */
    public boolean removeSnippet(com.renrevia.giml.Snippet vSnippet)
    {
        // Matches by equals and removes only the first occurrence; returns false when no snippet
        // matches.
        boolean removed = snippetList.remove(vSnippet);
        return removed;
    } //-- boolean removeSnippet(com.renrevia.giml.Snippet) 

    /**
     * Method removeSnippetAt
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.renrevia.giml.Snippet removeSnippetAt(int index)
    {
        // Later snippets shift down by one; an index outside 0 to size minus one throws from
        // ArrayList.
        java.lang.Object obj = this.snippetList.remove(index);
        return (com.renrevia.giml.Snippet) obj;
    } //-- com.renrevia.giml.Snippet removeSnippetAt(int) 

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
     * 
     * 
     * @param index
     * @param vSnippet
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setSnippet(int index, com.renrevia.giml.Snippet vSnippet)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.snippetList.size()) {
            throw new IndexOutOfBoundsException("setSnippet: Index value '" + index + "' not in range [0.." + (this.snippetList.size() - 1) + "]");
        }
        
        // Unlike addSnippet(int, ...), an index equal to size is rejected here, because set needs
        // an existing slot.
        this.snippetList.set(index, vSnippet);
    } //-- void setSnippet(int, com.renrevia.giml.Snippet) 

    /**
     * 
     * 
     * @param vSnippetArray
     */
    public void setSnippet(com.renrevia.giml.Snippet[] vSnippetArray)
    {
        //-- copy array
        snippetList.clear();
        
        // The list is cleared before copying, so a null array throws NullPointerException and
        // leaves the excerpt with no snippets.
        for (int i = 0; i < vSnippetArray.length; i++) {
                this.snippetList.add(vSnippetArray[i]);
        }
    } //-- void setSnippet(com.renrevia.giml.Snippet) 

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
     * @return the unmarshaled com.renrevia.giml.Excerpt
     */
    public static com.renrevia.giml.Excerpt unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (com.renrevia.giml.Excerpt) org.exolab.castor.xml.Unmarshaller.unmarshal(com.renrevia.giml.Excerpt.class, reader);
    } //-- com.renrevia.giml.Excerpt unmarshal(java.io.Reader) 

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
