/*
 * Holds up to three values: a Field, a description and data. Each has its own setter that also
 * records that value as the current choice, so getChoiceValue returns whichever was set last.
 */
package com.renrevia.giml;

public class ItemItem implements java.io.Serializable
{
    private Object _choiceValue;
    private Field field;
    private String description;
    private String data;
    

    public ItemItem()
    {
        super();
    }

    public Object getChoiceValue()
    {
        return this._choiceValue;
    }

    public String getData()
    {
        return this.data;
    }

    public String getDescription()
    {
        return this.description;
    }

    public Field getField()
    {
        return this.field;
    }

    public void setData( String data )
    {
        this.data = data;
        this._choiceValue = data;
    }

    public void setDescription( String description )
    {
        this.description = description;
        this._choiceValue = description;
    }

    /**
     * Earlier values stay: after setData("a") then setField(f), getChoiceValue() is f while
     * getData() still returns "a".
     */
    public void setField( Field field )
    {
        this.field = field;
        this._choiceValue = field;
    }

}
