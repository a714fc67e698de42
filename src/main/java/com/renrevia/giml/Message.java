/*
 * Carries a flat set of optional parts: seven strings and ten references to nested objects such as
 * Params, Query, Find and Session, each behind its own getter and setter. Setters store the
 * reference they are given without copying, so later edits to a nested object show through this
 * Message, and passing null clears a part. marshal, unmarshal and validate hand the object to
 * Castor, and isValid turns a ValidationException into false.
 */
package com.renrevia.giml;

/**
 * Class Message.
 * 
 */

public class Message implements java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

   
    private java.lang.String type;


    private java.lang.String XSL_MODE;

  
    private java.lang.String language;

 
    private Params params;

  
    private Responses responses;

  
    private Facets facets;

   
    private Query query;

    
    private Config config;

    
    private Constraint constraint;

  
    private Find find;

   
    private Session session;

    
    private java.lang.String message;

  
    private java.lang.String messageCode;

  
    /**
     * A String, not a Throwable, so the caller must format any trace before setting it.
     */
    private java.lang.String stackTrace;

   
    /**
     * A String, not a boolean, so no parsing or default applies; it is null until setSatisfied is
     * called and then holds whatever text was passed.
     */
    private java.lang.String satisfied;

    private Redirect redirect;

    private ListOfRenreviaSrLinkedAnswersIo listOfRenreviaSrLinkedAnswersIo;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Message() {
        // Creates a Message with every field null.
        super();
    }

    public Config getConfig() {
        return this.config;
    }

    public Constraint getConstraint() {
        return this.constraint;
    }

    public Facets getFacets() {
        return this.facets;
    }

    /**
     * Returns the stored Find itself, so changes made through it, such as adding document details,
     * are seen by this Message.
     */
    public Find getFind() {
        return this.find;
    }

    public java.lang.String getLanguage() {
        return this.language;
    }

    public ListOfRenreviaSrLinkedAnswersIo getListOfRenreviaSrLinkedAnswersIo() {
        return this.listOfRenreviaSrLinkedAnswersIo;
    }

    public java.lang.String getMessage() {
        return this.message;
    }

    public java.lang.String getMessageCode() {
        return this.messageCode;
    }

    public Params getParams() {
        return this.params;
    }

    public Query getQuery() {
        return this.query;
    }

    public Redirect getRedirect() {
        return this.redirect;
    }

    public Responses getResponses() {
        return this.responses;
    }

    public java.lang.String getSatisfied() {
        return this.satisfied;
    }

    public Session getSession() {
        return this.session;
    }

    public java.lang.String getStackTrace() {
        return this.stackTrace;
    }

    public java.lang.String getType() {
        return this.type;
    }

    public java.lang.String getXSL_MODE() {
        return this.XSL_MODE;
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException maps to false, and a runtime exception from the validator
            // still propagates to the caller.
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Uses Castor's static marshal, so no Marshaller settings can be passed from here.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setConstraint(Constraint constraint) {
        this.constraint = constraint;
    }

    public void setFacets(Facets facets) {
        this.facets = facets;
    }

    /**
     * Keeps the given Find itself, not a copy, so the same Find set on two Messages is shared by
     * both.
     */
    public void setFind(Find find) {
        this.find = find;
    }

    public void setLanguage(java.lang.String language) {
        this.language = language;
    }

    public void setListOfRenreviaSrLinkedAnswersIo(ListOfRenreviaSrLinkedAnswersIo listOfRenreviaSrLinkedAnswersIo) {
        this.listOfRenreviaSrLinkedAnswersIo = listOfRenreviaSrLinkedAnswersIo;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public void setMessageCode(java.lang.String messageCode) {
        this.messageCode = messageCode;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setRedirect(Redirect redirect) {
        this.redirect = redirect;
    }

    public void setResponses(Responses responses) {
        this.responses = responses;
    }

    public void setSatisfied(java.lang.String satisfied) {
        this.satisfied = satisfied;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setStackTrace(java.lang.String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setType(java.lang.String type) {
        this.type = type;
    }

    public void setXSL_MODE(java.lang.String XSL_MODE) {
        this.XSL_MODE = XSL_MODE;
    }

    public static com.renrevia.giml.Message unmarshal(java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Static factory that returns a new Message read from the Reader, and the cast expects
        // Castor to build the class passed in.
        return (com.renrevia.giml.Message) org.exolab.castor.xml.Unmarshaller.unmarshal(com.renrevia.giml.Message.class,
                reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is made per call, so each check reflects the Message as it stands now.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
