package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;


/**
 * Data holder for one answer, marshalled and validated through Castor. Every attribute is kept as
 * a String, numeric-looking ones included, and the AnswerItem children are kept in insertion
 * order.
 */
@SuppressWarnings("serial")
public class Answer implements java.io.Serializable {


  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  private String imDocId;

  private String collectionId;

  private String highlight_version;

  private String answer_id;

  private String type;

  private String collectionName;

  private String similar_count;

  private String docId;

  private String language;

  private String charset;

  /**
   * Held as text and never parsed here, so a malformed number is only caught by schema validation,
   * if it is caught at all.
   */
  private String score;

  private String rule;

  private String docType;

  private String table_summary_rows;

  private List<AnswerItem> _items;


  // ----------------/
  // - Constructors -/
  // ----------------/

  public Answer() {
    super();
    // The item list is created here and never replaced, so the collection methods never see a null
    // list.
    _items = new ArrayList<>();
  } // -- com.renrevia.giml.Answer()


  // -----------/
  // - Methods -/
  // -----------/

  /**
   *
   * @param vAnswerItem
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void addAnswerItem(AnswerItem vAnswerItem) throws java.lang.IndexOutOfBoundsException {
    // Null and duplicate items are accepted; the list does no checking.
    _items.add(vAnswerItem);
  } // -- void addAnswerItem(AnswerItem)

  /**
   *
   * @param index
   * @param vAnswerItem
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void addAnswerItem(int index, AnswerItem vAnswerItem) throws java.lang.IndexOutOfBoundsException {
    // index may range from 0 to size, where size appends. Anything outside that range makes the
    // list throw IndexOutOfBoundsException.
    _items.add(index, vAnswerItem);
  } // -- void addAnswerItem(int, AnswerItem)

  /**
   * Method enumerateAnswerItem.
   *
   * @return an Enumeration over all possible elements of this collection
   */
  public java.util.Enumeration<? extends AnswerItem> enumerateAnswerItem() {
    // The enumeration reads the live list. Changing the list while enumerating makes the
    // underlying iterator fail with ConcurrentModificationException.
    return Collections.enumeration(_items);
  } // -- java.util.Enumeration<? extends AnswerItem> enumerateAnswerItem()

  /**
   *
   * @param index
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   * @return the value of the AnswerItem at the given index
   */
  public AnswerItem getAnswerItem(int index) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= _items.size())) {
      // On an empty list the message shows the range as [0..-1].
      throw new IndexOutOfBoundsException(
          "getAnswerItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
    }

    return _items.get(index);
  } // -- AnswerItem getAnswerItem(int)

  /**
   * Method getAnswerItem.
   *
   * @return this collection as an Array
   */
  public AnswerItem[] getAnswerItem() {
    // The zero-length array only supplies the element type. toArray returns a new array, so
    // changing the array leaves the list untouched.
    AnswerItem[] array = new AnswerItem[0];
    return _items.toArray(array);
  } // -- AnswerItem[] getAnswerItem()

  /**
   * Method getAnswerItemCount.
   *
   * @return the size of this collection
   */
  public int getAnswerItemCount() {
    return _items.size();
  } // -- int getAnswerItemCount()

  /**
   * Returns the value of field 'answer_id'.
   *
   * @return the value of field 'answer_id'.
   */
  public String getAnswer_id() {
    return this.answer_id;
  } // -- String getAnswer_id()

  /**
   * Returns the value of field 'charset'.
   *
   * @return the value of field 'charset'.
   */
  public String getCharset() {
    return this.charset;
  } // -- String getCharset()

  /**
   * Returns the value of field 'collectionId'.
   *
   * @return the value of field 'collectionId'.
   */
  public String getCollectionId() {
    return this.collectionId;
  } // -- String getCollectionId()

  /**
   * Returns the value of field 'collectionName'.
   *
   * @return the value of field 'collectionName'.
   */
  public String getCollectionName() {
    return this.collectionName;
  } // -- String getCollectionName()

  /**
   * Returns the value of field 'docId'.
   *
   * @return the value of field 'docId'.
   */
  public String getDocId() {
    return this.docId;
  } // -- String getDocId()

  /**
   * Returns the value of field 'docType'.
   *
   * @return the value of field 'docType'.
   */
  public String getDocType() {
    return this.docType;
  } // -- String getDocType()

  /**
   * Returns the value of field 'highlight_version'.
   *
   * @return the value of field 'highlight_version'.
   */
  public String getHighlight_version() {
    return this.highlight_version;
  } // -- String getHighlight_version()

  /**
   * Returns the value of field 'imDocId'.
   *
   * @return the value of field 'imDocId'.
   */
  public String getImDocId() {
    return this.imDocId;
  } // -- String getImDocId()

  /**
   * Returns the value of field 'language'.
   *
   * @return the value of field 'language'.
   */
  public String getLanguage() {
    return this.language;
  } // -- String getLanguage()

  /**
   * Returns the value of field 'rule'.
   *
   * @return the value of field 'rule'.
   */
  public String getRule() {
    return this.rule;
  } // -- String getRule()

  /**
   * Returns the value of field 'score'.
   *
   * @return the value of field 'score'.
   */
  public String getScore() {
    return this.score;
  } // -- String getScore()

  /**
   * Returns the value of field 'similar_count'.
   *
   * @return the value of field 'similar_count'.
   */
  public String getSimilar_count() {
    return this.similar_count;
  } // -- String getSimilar_count()

  /**
   * Returns the value of field 'table_summary_rows'.
   *
   * @return the value of field 'table_summary_rows'.
   */
  public String getTable_summary_rows() {
    return this.table_summary_rows;
  } // -- String getTable_summary_rows()

  /**
   * Returns the value of field 'type'.
   *
   * @return the value of field 'type'.
   */
  public String getType() {
    return this.type;
  } // -- String getType()

  /**
   * Method isValid.
   *
   * @return true if this object is valid according to the schema
   */
  public boolean isValid() {
    // Only ValidationException is turned into false. Any other exception from validate still
    // propagates.
    try {
      validate();
    } catch (ValidationException vex) {
      return false;
    }
    return true;
  } // -- boolean isValid()

  /**
   * Method iterateAnswerItem.
   *
   * @return an Iterator over all possible elements in this collection
   */
  public java.util.Iterator<? extends AnswerItem> iterateAnswerItem() {
    // Calling remove on this iterator removes from the answer's own list.
    return _items.iterator();
  } // -- java.util.Iterator<? extends AnswerItem> iterateAnswerItem()

  /**
   *
   * @param out
   * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
   * @throws ValidationException if this object is an invalid instance according to the schema
   */
  public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
    // Marshalling goes through Castor's static Marshaller, which validates this object first and
    // may throw ValidationException.
    Marshaller.marshal(this, out);
  } // -- void marshal(java.io.Writer)

  /**
   *
   * @param handler
   * @throws java.io.IOException if an IOException occurs during marshaling
   * @throws ValidationException if this object is an invalid instance according to the schema
   * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
   */
  public void marshal(org.xml.sax.ContentHandler handler)
      throws java.io.IOException, MarshalException, ValidationException {
    Marshaller.marshal(this, handler);
  } // -- void marshal(org.xml.sax.ContentHandler)

  public void removeAllAnswerItem() {
    _items.clear();
  } // -- void removeAllAnswerItem()

  /**
   *
   * @param vAnswerItem
   * @return true if the object was removed from the collection.
   */
  public boolean removeAnswerItem(AnswerItem vAnswerItem) {
    // Removes only the first item that is equal under equals(). Later duplicates stay in the list.
    boolean removed = _items.remove(vAnswerItem);
    return removed;
  } // -- boolean removeAnswerItem(AnswerItem)

  /**
   *
   * @param index
   * @return the element removed from the collection
   */
  public AnswerItem removeAnswerItemAt(int index) {
    // Unlike get and set, there is no bounds check of its own, so a bad index surfaces as the
    // list's own IndexOutOfBoundsException message.
    Object obj = _items.remove(index);
    return (AnswerItem) obj;
  } // -- AnswerItem removeAnswerItemAt(int)

  /**
   *
   * @param index
   * @param vAnswerItem
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void setAnswerItem(int index, AnswerItem vAnswerItem) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= _items.size())) {
      throw new IndexOutOfBoundsException(
          "setAnswerItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
    }

    // Replaces the item in place; size and order are unchanged.
    _items.set(index, vAnswerItem);
  } // -- void setAnswerItem(int, AnswerItem)

  /**
   *
   * @param vAnswerItemArray
   */
  public void setAnswerItem(AnswerItem[] vAnswerItemArray) {
    // -- copy array
    _items.clear();

    // The list is cleared before the loop, so a null array throws NullPointerException only after
    // every existing item is gone. Null elements inside the array are copied as they are.
    for (int i = 0; i < vAnswerItemArray.length; i++) {
      _items.add(vAnswerItemArray[i]);
    }
  } // -- void setAnswerItem(AnswerItem[])

  /**
   * Sets the value of field 'answer_id'.
   *
   * @param answer_id the value of field 'answer_id'.
   */
  public void setAnswer_id(String answer_id) {
    this.answer_id = answer_id;
  } // -- void setAnswer_id(String)

  /**
   * Sets the value of field 'charset'.
   *
   * @param charset the value of field 'charset'.
   */
  public void setCharset(String charset) {
    this.charset = charset;
  } // -- void setCharset(String)

  /**
   * Sets the value of field 'collectionId'.
   *
   * @param collectionId the value of field 'collectionId'.
   */
  public void setCollectionId(String collectionId) {
    this.collectionId = collectionId;
  } // -- void setCollectionId(String)

  /**
   * Sets the value of field 'collectionName'.
   *
   * @param collectionName the value of field 'collectionName'.
   */
  public void setCollectionName(String collectionName) {
    this.collectionName = collectionName;
  } // -- void setCollectionName(String)

  /**
   * Sets the value of field 'docId'.
   *
   * @param docId the value of field 'docId'.
   */
  public void setDocId(String docId) {
    this.docId = docId;
  } // -- void setDocId(String)

  /**
   * Sets the value of field 'docType'.
   *
   * @param docType the value of field 'docType'.
   */
  public void setDocType(String docType) {
    this.docType = docType;
  } // -- void setDocType(String)

  /**
   * Sets the value of field 'highlight_version'.
   *
   * @param highlight_version the value of field 'highlight_version'.
   */
  public void setHighlight_version(String highlight_version) {
    this.highlight_version = highlight_version;
  } // -- void setHighlight_version(String)

  /**
   * Sets the value of field 'imDocId'.
   *
   * @param imDocId the value of field 'imDocId'.
   */
  public void setImDocId(String imDocId) {
    this.imDocId = imDocId;
  } // -- void setImDocId(String)

  /**
   * Sets the value of field 'language'.
   *
   * @param language the value of field 'language'.
   */
  public void setLanguage(String language) {
    this.language = language;
  } // -- void setLanguage(String)

  /**
   * Sets the value of field 'rule'.
   *
   * @param rule the value of field 'rule'.
   */
  public void setRule(String rule) {
    this.rule = rule;
  } // -- void setRule(String)

  /**
   * Sets the value of field 'score'.
   *
   * @param score the value of field 'score'.
   */
  public void setScore(String score) {
    this.score = score;
  } // -- void setScore(String)

  /**
   * Sets the value of field 'similar_count'.
   *
   * @param similar_count the value of field 'similar_count'.
   */
  public void setSimilar_count(String similar_count) {
    this.similar_count = similar_count;
  } // -- void setSimilar_count(String)

  /**
   * Sets the value of field 'table_summary_rows'.
   *
   * @param table_summary_rows the value of field 'table_summary_rows'.
   */
  public void setTable_summary_rows(String table_summary_rows) {
    this.table_summary_rows = table_summary_rows;
  } // -- void setTable_summary_rows(String)

  /**
   * Sets the value of field 'type'.
   *
   * @param type the value of field 'type'.
   */
  public void setType(String type) {
    this.type = type;
  } // -- void setType(String)

  /**
   *
   * @param reader
   * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
   * @throws ValidationException if this object is an invalid instance according to the schema
   * @return the unmarshaled com.renrevia.giml.Answer
   */
  public static Answer unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
    // Builds a new Answer from the reader; this instance is not involved.
    return (Answer) Unmarshaller.unmarshal(com.renrevia.giml.Answer.class, reader);
  } // -- Answer unmarshal(java.io.Reader)

  /**
   * Method validate.
   *
   * @throws ValidationException if this object is an invalid instance according to the schema
   */
  public void validate() throws ValidationException {
    // A fresh Validator is built on every call, so validation keeps no state between calls.
    Validator validator = new Validator();
    validator.validate(this);
  } // -- void validate()

}
