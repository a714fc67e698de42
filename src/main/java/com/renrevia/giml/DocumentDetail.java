package com.renrevia.giml;

/**
 * 
 *                 database document.
 *             
 */
public class DocumentDetail implements java.io.Serializable {

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private String colId;

    private String colName;

    /**
     * Starts as the empty string, so a new object's content is never null; setContent accepts
     * null, and getContent then returns null.
     */
    private java.lang.String content = "";

    private String docId;

    private String enc;

    private String excerpt;

    private java.lang.String extId;

    private java.lang.String facet;

    private String fmdt;

    private String guid;

    private String lang;

    /**
     * mdt is a primitive long, so 0 cannot tell an unset value from a real zero. _hasmdt carries
     * that distinction, and hasMdt must be checked before trusting getMdt.
     */
    private long mdt = 0;

    /**
     * keeps track of state for field: mdt
     */
    private boolean _hasmdt;

    private String status;

    private String uniqueId;

    private String url;

    private String title;


      //----------------/
     //- Constructors -/
    //----------------/

    public DocumentDetail() {
		super();
        // Leaves content as the empty string rather than null for every new instance, matching the
        // field initializer.
        setContent("");
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteMdt
     * 
     */
    public void deleteMdt()
    {
        // Only the flag is cleared. mdt keeps its old value, so getMdt still returns it afterward,
        // and callers must test hasMdt rather than the value.
        this._hasmdt= false;
    } //-- void deleteMdt() 

    /**
     * Returns the value of field 'colId'.
     * 
     * @return the value of field 'colId'.
     */
    public String getColId()
    {
        return this.colId;
    } //-- String getColId() 

     /**
     * Returns the value of field 'colName'.
     * 
     * @return the value of field 'colName'.
     */
    public String getColName()
    {
        return this.colName;
    } //-- String getColName() 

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
     * Returns the value of field 'docId'.
     * 
     * @return the value of field 'docId'.
     */
    public String getDocId()
    {
        return this.docId;
    } //-- String getDocId() 

    /**
     * Returns the value of field 'enc'.
     * 
     * @return the value of field 'enc'.
     */
    public String getEnc()
    {
        return this.enc;
    } //-- String getEnc() 

    /**
     * Returns the value of field 'excerpt'.
     * 
     * @return the value of field 'excerpt'.
     */
    public String getExcerpt()
    {
        return this.excerpt;
    } //-- String getExcerpt() 

    /**
     * Returns the value of field 'extId'.
     * 
     * @return the value of field 'extId'.
     */
    public java.lang.String getExtId()
    {
        return this.extId;
    } //-- java.lang.String getExtId() 

    /**
     * Returns the value of field 'facet'.
     * 
     * @return the value of field 'facet'.
     */
    public java.lang.String getFacet()
    {
        return this.facet;
    } //-- java.lang.String getFacet()    
    
    /**
     * Returns the value of field 'fmdt'.
     * 
     * @return the value of field 'fmdt'.
     */
    public String getFmdt()
    {
        return this.fmdt;
    } //-- String getFmdt() 

    /**
     * Returns the value of field 'guid'.
     * 
     * @return the value of field 'guid'.
     */
    public String getGuid()
    {
        return this.guid;
    } //-- String getGuid() 

    /**
     * Returns the value of field 'lang'.
     * 
     * @return the value of field 'lang'.
     */
    public String getLang()
    {
        return this.lang;
    } //-- String getLang() 

    /**
     * Returns the value of field 'mdt'.
     * 
     * @return the value of field 'mdt'.
     */
    public long getMdt()
    {
        // Returns 0 before any setMdt and the last set value after deleteMdt; without hasMdt
        // neither case can be told apart from a real value.
        return this.mdt;
    } //-- long getMdt() 

    /**
     * Returns the value of field 'status'.
     * 
     * @return the value of field 'status'.
     */
    public String getStatus()
    {
        return this.status;
    } //-- String getStatus() 

    /**
     * Returns the value of field 'title'.
     * 
     * @return the value of field 'title'.
     */
    public String getTitle()
    {
        return this.title;
    } //-- String getTitle() 

	/**
	 * Returns the value of field 'uniqueId'.
	 * 
	 * @return the value of field 'uniqueId'.
	 */
	public String getUniqueId() {
		return this.uniqueId;
	} // -- String getUniqueId()

	/**
	 * Returns the value of field 'url'.
	 * 
	 * @return the value of field 'url'.
	 */
	public String getUrl() {
		return this.url;
	} // -- String getUrl()

	/**
     * Method hasMdt
     * 
     * 
     * 
     * @return true if this.mdt has been explicitly set either by
     * direct call or by an explicitly call of setMdt.
     */
    public boolean hasMdt()
    {
        return this._hasmdt;
    } //-- boolean hasMdt() 

    /**
     * Method isValid
     * 
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        // Any ValidationException becomes false and its message is lost; call validate directly to
        // learn which rule failed.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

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
        // Castor writes this object to the writer as XML; marshalling and validation failures
        // arrive as the declared Castor exceptions.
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
        // Same as the Writer form, but the XML is delivered as SAX events to the handler, so
        // IOException may also propagate.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Sets the value of field 'colId'.
     * 
     * @param colId the value of field 'colId'.
     */
    public void setColId(String colId)
    {
        this.colId = colId;
    } //-- void setColId(String) 

    /**
     * Sets the value of field 'colName'.
     * 
     * @param colName the value of field 'colName'.
     */
    public void setColName(String colName)
    {
        this.colName = colName;
    } //-- void setColName(String) 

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
     * Sets the value of field 'docId'.
     * 
     * @param docId the value of field 'docId'.
     */
    public void setDocId(String docId)
    {
        this.docId = docId;
    } //-- void setDocId(String) 

    /**
     * Sets the value of field 'enc'.
     * 
     * @param enc the value of field 'enc'.
     */
    public void setEnc(String enc)
    {
        this.enc = enc;
    } //-- void setEnc(String) 

    /**
     * Sets the value of field 'excerpt'.
     * 
     * @param excerpt the value of field 'excerpt'.
     */
    public void setExcerpt(String excerpt)
    {
        this.excerpt = excerpt;
    } //-- void setExcerpt(String) 

    /**
     * Sets the value of field 'extId'.
     * 
     * @param extId the value of field 'extId'.
     */
    public void setExtId(java.lang.String extId)
    {
        this.extId = extId;
    } //-- void setExtId(java.lang.String) 
    
    /**
     * Sets the value of field 'facet'.
     * 
     * @param facet
     *            the value of field 'facet'.
     */

	public void setFacet(java.lang.String facet) {
		this.facet = facet;
	} // -- void setFacet(java.lang.String)

	/**
     * Sets the value of field 'fmdt'.
     * 
     * @param fmdt the value of field 'fmdt'.
     */
    public void setFmdt(String fmdt)
    {
        this.fmdt = fmdt;
    } //-- void setFmdt(String) 

    /**
     * Sets the value of field 'guid'.
     * 
     * @param guid the value of field 'guid'.
     */
    public void setGuid(String guid)
    {
        this.guid = guid;
    } //-- void setGuid(String) 

    /**
     * Sets the value of field 'lang'.
     * 
     * @param lang the value of field 'lang'.
     */
    public void setLang(String lang)
    {
        this.lang = lang;
    } //-- void setLang(String) 

    /**
     * Sets the value of field 'mdt'.
     * 
     * @param mdt the value of field 'mdt'.
     */
    public void setMdt(long mdt)
    {
        this.mdt = mdt;
        // The value and the flag are always set together; after setMdt(0), hasMdt is true even
        // though mdt equals its default.
        this._hasmdt = true;
    } //-- void setMdt(long) 

    /**
     * Sets the value of field 'status'.
     * 
     * @param status the value of field 'status'.
     */
    public void setStatus(String status)
    {
        this.status = status;
    } //-- void setStatus(String) 

    /**
     * Sets the value of field 'title'.
     * 
     * @param title
     *            the value of field 'title'.
     */
    public void setTitle(String title) {
		this.title = title;
	} // -- void setTitle(String)

	/**
	 * Sets the value of field 'uniqueId'.
	 * 
	 * @param uniqueId
	 *            the value of field 'uniqueId'.
	 */
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	} // -- void setUniqueId(String)

	/**
	 * Sets the value of field 'url'.
	 * 
	 * @param url
	 *            the value of field 'url'.
	 */
	public void setUrl(String url) {
		this.url = url;
	} // -- void setUrl(String)

	/**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled com.renrevia.giml.DocumentDetail
     */
    public static com.renrevia.giml.DocumentDetail unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast holds because Castor is asked for DocumentDetail.class; malformed input throws
        // MarshalException rather than returning a partial object.
        return (com.renrevia.giml.DocumentDetail) org.exolab.castor.xml.Unmarshaller.unmarshal(com.renrevia.giml.DocumentDetail.class, reader);
    } //-- com.renrevia.giml.DocumentDetail unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is made per call, so no state carries between validations; failure is
        // thrown, not returned.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
