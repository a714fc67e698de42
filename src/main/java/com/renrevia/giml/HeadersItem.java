/*
 * Holds one optional header string and mirrors it into a generic choice slot, so getChoiceValue
 * stays null until setHeader runs and then returns that same string reference.
 */
package com.renrevia.giml;

/**
 * 
 * 
 * Choice holder for a single header value.
 * 
 */

public class HeadersItem implements java.io.Serializable
{
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private Object _choiceValue;
    private String header;

    public HeadersItem()
    {
        super();
    }

    public Object getChoiceValue()
    {
        return this._choiceValue;
    }

    public String getHeader()
    {
        return this.header;
    }

    public void setHeader( String header )
    {
        this.header = header;
        this._choiceValue = header;
    }

}
