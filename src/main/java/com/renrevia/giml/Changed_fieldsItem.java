package com.renrevia.giml;


/**
 * One change record with an old and a new value. _choiceValue holds whichever of the two was set
 * last.
 */
@SuppressWarnings("serial")
public class Changed_fieldsItem implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  private String new_field;

  private String old_field;

  private Object _choiceValue;

  // ----------------/
  // - Constructors -/
  // ----------------/

  public Changed_fieldsItem() {
    super();
  } // -- com.renrevia.giml.Changed_fieldsItem()

  // -----------/
  // - Methods -/
  // -----------/

  /**
   * Returns the value of field 'choiceValue'. The field 'choiceValue' has the following description:
   * internal content storage
   *
   * @return the value of field 'choiceValue'.
   */
  public Object getChoiceValue() {
    return _choiceValue;
  } // -- Object getChoiceValue()

  /**
   * Returns the value of field 'new_field'.
   *
   * @return the value of field 'new_field'.
   */
  public String getNew_field() {
    return new_field;
  } // -- String getNew_field()

  /**
   * Returns the value of field 'old_field'.
   *
   * @return the value of field 'old_field'.
   */
  public String getOld_field() {
    return this.old_field;
  } // -- String getOld_field()

  /**
   * Sets the value of field 'new_field'.
   *
   * @param new_field the value of field 'new_field'.
   */
  public void setNew_field(String new_field) {
    this.new_field = new_field;
    // Setting new_field after old_field makes the choice value the new value. The reverse order
    // leaves it holding the old value.
    this._choiceValue = new_field;
  } // -- void setNew_field(String)

  /**
   * Sets the value of field 'old_field'.
   *
   * @param old_field the value of field 'old_field'.
   */
  public void setOld_field(String old_field) {
    this.old_field = old_field;
    this._choiceValue = old_field;
  } // -- void setOld_field(String)

}
