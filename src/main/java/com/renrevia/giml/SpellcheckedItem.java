package com.renrevia.giml;

/**
 * Class SpellcheckedItem.
 */
public class SpellcheckedItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String original;

    private Correction correction;

    /**
     * Holds whichever of original or correction was set last, as the same object.
     */
    private java.lang.Object _choiceValue;


      //----------------/
     //- Constructors -/
    //----------------/

    public SpellcheckedItem() {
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
     * Returns the value of field 'correction'.
     * 
     * @return the value of field 'Correction'.
     */
    public Correction getCorrection(
    )
    {
        return this.correction;
    }

    /**
     * Returns the value of field 'original'.
     * 
     * @return the value of field 'Original'.
     */
    public java.lang.String getOriginal(
    )
    {
        return this.original;
    }

    /**
     * Sets the value of field 'correction'.
     * 
     * @param correction the value of field 'correction'.
     */
    public void setCorrection(Correction correction)
    {
        this.correction = correction;
        this._choiceValue = correction;
    }

    /**
     * Sets the value of field 'original'.
     * 
     * @param original the value of field 'original'.
     */
    public void setOriginal(java.lang.String original)
    {
        this.original = original;
        // original is a plain String while correction is a Correction, so readers of
        // getChoiceValue must check the type. Neither setter clears the other field, and null
        // makes the choice null.
        this._choiceValue = original;
    }

}
