package com.renrevia.giml;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class Session.
 */
public class Session implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String extId;

    private java.lang.String id;

    private java.lang.String binary;
    
    /**
     * Starts as an empty string, not null, so getContent() on a new Session never returns null.
     */
    private java.lang.String content = "";

      //----------------/
     //- Constructors -/
    //----------------/

    public Session() {
        super();
        // Sets content through the setter to the same empty default as the field.
        setContent("");
    }

    public Session(final java.lang.String content){
        super();
        try {
			// new String makes a distinct String with equal text. A null argument throws
			// NullPointerException here, which the catch below turns into a RuntimeException, so
			// this constructor never leaves content null.
			setContent(new String(content));
		} catch (final Exception e) {
			throw new RuntimeException("Unable to cast default value for simple content!");
		}
    }

      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'binary'.
     * 
     * @return the value of field 'Binary'.
     */
    public java.lang.String getBinary(
    )
    {
        return this.binary;
    }

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'Content'.
     */
    public java.lang.String getContent(
    )
    {
        return this.content;
    }

    /**
     * Returns the value of field 'extId'.
     * 
     * @return the value of field 'ExtId'.
     */
    public java.lang.String getExtId(
    )
    {
        return this.extId;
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
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    )
    {
        try {
            // Only ValidationException becomes false; other exceptions from validate() propagate.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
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
        // Castor's static Marshaller writes this session as XML to out. Failures are not caught
        // here.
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
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'binary'.
     * 
     * @param binary the value of field 'binary'.
     */
    public void setBinary(final java.lang.String binary)
    {
        this.binary = binary;
    }

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(final java.lang.String content)
    {
        // No null check or copy here: the argument is stored as given, and getContent() then
        // returns it, null included.
        this.content = content;
    }

    /**
     * Sets the value of field 'extId'.
     * 
     * @param extId the value of field 'extId'.
     */
    public void setExtId(final java.lang.String extId)
    {
        this.extId = extId;
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(final java.lang.String id)
    {
        this.id = id;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.renrevia.giml.Session
     */
    public static com.renrevia.giml.Session unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Returns a new Session built from reader. The cast holds because this exact class is
        // requested.
        return (com.renrevia.giml.Session) Unmarshaller.unmarshal(com.renrevia.giml.Session.class, reader);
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
        // A fresh Validator per call, so nothing is shared between validations.
        validator.validate(this);
    }

}
