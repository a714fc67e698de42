package com.renrevia.giml;

/**
 * Class RowItem.
 */
public class RowItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private Facets facets;

    private Field field;

    /**
     * Holds whichever of facets or field was set last, as the same object, not a copy.
     */
    private java.lang.Object _choiceValue;


      //----------------/
     //- Constructors -/
    //----------------/

    public RowItem() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'choiceValue'. The field
     * 'choiceValue' has the following description: internal
     * content storage
     * 
     * @return the value of field 'ChoiceValue'.
     */
    public java.lang.Object getChoiceValue(
    )
    {
        return this._choiceValue;
    }

    /**
     * Returns the value of field 'facets'.
     * 
     * @return the value of field 'Facets'.
     */
    public Facets getFacets(
    )
    {
        return this.facets;
    }

    /**
     * Returns the value of field 'field'.
     * 
     * @return the value of field 'Field'.
     */
    public Field getField(
    )
    {
        return this.field;
    }

    /**
     * Sets the value of field 'facets'.
     * 
     * @param facets the value of field 'facets'.
     */
    public void setFacets(Facets facets)
    {
        this.facets = facets;
        // Neither setter clears the other field, so both getters may return values while
        // getChoiceValue reports only the latest. A null argument makes the choice null too.
        this._choiceValue = facets;
    }

    /**
     * Sets the value of field 'field'.
     * 
     * @param field the value of field 'field'.
     */
    public void setField(Field field)
    {
        this.field = field;
        this._choiceValue = field;
    }

}
