package com.renrevia.giml;

/**
 * Class SectionItem.
 */
public class SectionItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private Section section;

    private Transition transition;

    private Text text;

    private Title title;

    private Field field;

    /**
     * Points to the same object as the argument of the setter called most recently among section,
     * transition, text, title and field.
     */
    private java.lang.Object _choiceValue;


      //----------------/
     //- Constructors -/
    //----------------/

    public SectionItem() {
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
     * Returns the value of field 'section'.
     * 
     * @return the value of field 'Section'.
     */
    public Section getSection(
    )
    {
        return this.section;
    }

    /**
     * Returns the value of field 'text'.
     * 
     * @return the value of field 'Text'.
     */
    public Text getText(
    )
    {
        return this.text;
    }

    /**
     * Returns the value of field 'title'.
     * 
     * @return the value of field 'Title'.
     */
    public Title getTitle(
    )
    {
        return this.title;
    }

    /**
     * Returns the value of field 'transition'.
     * 
     * @return the value of field 'Transition'.
     */
    public Transition getTransition(
    )
    {
        return this.transition;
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

    /**
     * Sets the value of field 'section'.
     * 
     * @param section the value of field 'section'.
     */
    public void setSection(Section section)
    {
        this.section = section;
        // A Section set here holds SectionItems again, so items and sections nest.
        this._choiceValue = section;
    }

    /**
     * Sets the value of field 'text'.
     * 
     * @param text the value of field 'text'.
     */
    public void setText(Text text)
    {
        this.text = text;
        // Setters never clear the other fields, so several getters can return values at once; only
        // getChoiceValue reflects the last one set. Passing null makes the choice null.
        this._choiceValue = text;
    }

    /**
     * Sets the value of field 'title'.
     * 
     * @param title the value of field 'title'.
     */
    public void setTitle(Title title)
    {
        this.title = title;
        this._choiceValue = title;
    }

    /**
     * Sets the value of field 'transition'.
     * 
     * @param transition the value of field 'transition'.
     */
    public void setTransition(Transition transition)
    {
        this.transition = transition;
        this._choiceValue = transition;
    }

}
