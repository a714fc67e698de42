package com.renrevia.giml;

/**
 * With no constructor, map, option and the choice value all start null.
 */
public class FieldItem implements java.io.Serializable {

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private Object _choiceValue;

    private Map map;
    
    private Option option;
    

      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'choiceValue'. The field
     * 'choiceValue' has the following description: Internal choice
     * value storage
     * 
     * @return the value of field 'choiceValue'.
     */
    public java.lang.Object getChoiceValue()
    {
        return this._choiceValue;
    } //-- java.lang.Object getChoiceValue() 

    /**
     * Returns the value of field 'map'.
     * 
     * @return the value of field 'map'.
     */
    public Map getMap()
    {
        return this.map;
    } //-- Map getMap() 

    /**
     * Returns the value of field 'option'.
     * 
     * @return the value of field 'option'.
     */
    public Option getOption()
    {
        return this.option;
    } //-- Option getOption() 

    /**
     * Sets the value of field 'map'.
     * 
     * @param map the value of field 'map'.
     */
    public void setMap(Map map)
    {
        this.map = map;
        // The choice value follows whichever setter ran last; setting map leaves option as it was,
        // so both getters can return non-null.
        this._choiceValue = map;
    } //-- void setMap(Map) 

    /**
     * Sets the value of field 'option'.
     * 
     * @param option the value of field 'option'.
     */
    public void setOption(Option option)
    {
        this.option = option;
        this._choiceValue = option;
    } //-- void setOption(Option) 

}
