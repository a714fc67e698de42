package com.renrevia.giml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One answer entry. Each single-valued setter also stores its argument in _choiceValue, so
 * getChoiceValue returns whatever was set last. Setters do not clear the other fields, so several
 * of them can be non-null at once. The link and element lists are separate from this choice
 * tracking.
 */
@SuppressWarnings("serial")
public class AnswerItem implements java.io.Serializable {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  private Summary summary;

  private Click_through_link click_through_link;

  private Changed_fields changed_fields;

  private Cca cca;

  private Highlighted_link highlighted_link;

  private Chart chart;

  private Text text;

  private Similar_response_link similar_response_link;

  private Section section;

  private List<Link> linkList;

  private Unavailable_fields unavailable_fields;

  private Facets facets;

  private List<Element> elementList;

  private String sortCol;

  /**
   * Mirrors the argument of the most recent single-valued setter, whichever field that was.
   */
  private Object _choiceValue;

  private Sentence sentence;

  /**
   * Typed as Object, so any value can be stored here; it is also recorded as the choice value.
   */
  private Object name;

  private Title title;

  private Table table;

  private Timestamp timestamp;

  private ChartTypes chartTypes;

  // ----------------/
  // - Constructors -/
  // ----------------/

  public AnswerItem() {
    super();
    // Both lists are created up front, so their accessors never meet a null list.
    linkList = new ArrayList<>();
    elementList = new ArrayList<>();
  } // -- com.renrevia.giml.AnswerItem()

  // -----------/
  // - Methods -/
  // -----------/

  /**
   *
   * @param vElement
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void addElement(Element vElement) throws java.lang.IndexOutOfBoundsException {
    elementList.add(vElement);
  } // -- void addElement(Element)

  /**
   *
   * @param index
   * @param vElement
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void addElement(int index, Element vElement) throws java.lang.IndexOutOfBoundsException {
    // index may range from 0 to size, where size appends. Anything else makes the list throw
    // IndexOutOfBoundsException.
    elementList.add(index, vElement);
  } // -- void addElement(int, Element)

  /**
   *
   * @param vLink
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void addLink(Link vLink) throws java.lang.IndexOutOfBoundsException {
    linkList.add(vLink);
  } // -- void addLink(Link)

  /**
   *
   * @param index
   * @param vLink
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void addLink(int index, Link vLink) throws java.lang.IndexOutOfBoundsException {
    // Same insert rule as addElement: index runs from 0 to size.
    linkList.add(index, vLink);
  } // -- void addLink(int, Link)

  /**
   * Method enumerateElement.
   *
   * @return an Enumeration over all possible elements of this collection
   */
  public java.util.Enumeration<? extends Element> enumerateElement() {
    // The enumeration reads the live list, so modifying elementList during the walk makes it fail.
    return Collections.enumeration(elementList);
  } // -- java.util.Enumeration<? extends Element> enumerateElement()

  /**
   * Method enumerateLink.
   *
   * @return an Enumeration over all possible elements of this collection
   */
  public java.util.Enumeration<? extends Link> enumerateLink() {
    return Collections.enumeration(linkList);
  } // -- java.util.Enumeration<? extends Link> enumerateLink()

  /**
   * Returns the value of field 'cca'.
   *
   * @return the value of field 'cca'.
   */
  public Cca getCca() {
    return this.cca;
  } // -- Cca getCca()

  /**
   * Returns the value of field 'changed_fields'.
   *
   * @return the value of field 'changed_fields'.
   */
  public Changed_fields getChanged_fields() {
    return this.changed_fields;
  } // -- Changed_fields getChanged_fields()

  /**
   * Returns the value of field 'chart'.
   *
   * @return the value of field 'chart'.
   */
  public Chart getChart() {
    return this.chart;
  } // -- Chart getChart()

  /**
   * Returns the value of field 'chartTypes'.
   *
   * @return the value of field 'chartTypes'.
   */
  public ChartTypes getChartTypes() {
    return this.chartTypes;
  } // -- ChartTypes getChartTypes()

  /**
   * Returns the value of field 'choiceValue'. The field 'choiceValue' has the following description:
   * internal content storage
   *
   * @return the value of field 'choiceValue'.
   */
  public Object getChoiceValue() {
    // If the last setter was given null, this returns null, even when other fields still hold
    // values.
    return this._choiceValue;
  } // -- Object getChoiceValue()

  /**
   * Returns the value of field 'click_through_link'.
   *
   * @return the value of field 'click_through_link'.
   */
  public Click_through_link getClick_through_link() {
    return this.click_through_link;
  } // -- Click_through_link getClick_through_link()

  /**
   *
   * @param index
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   * @return the value of the Element at the given index
   */
  public Element getElement(int index) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= elementList.size())) {
      // On an empty list the message shows the range as [0..-1].
      throw new IndexOutOfBoundsException(
          "getElement: Index value '" + index + "' not in range [0.." + (elementList.size() - 1) + "]");
    }

    return elementList.get(index);
  } // -- Element getElement(int)

  /**
   * Method getElement.
   *
   * @return this collection as an Array
   */
  public Element[] getElement() {
    // toArray returns a new array, so writing into it does not change elementList.
    Element[] array = new Element[0];
    return this.elementList.toArray(array);
  } // -- Element[] getElement()

  /**
   * Method getElementCount.
   *
   * @return the size of this collection
   */
  public int getElementCount() {
    return this.elementList.size();
  } // -- int getElementCount()

  /**
   * Returns the value of field 'facets'.
   *
   * @return the value of field 'facets'.
   */
  public Facets getFacets() {
    return this.facets;
  } // -- Facets getFacets()

  /**
   * Returns the value of field 'highlighted_link'.
   *
   * @return the value of field 'highlighted_link'.
   */
  public Highlighted_link getHighlighted_link() {
    return this.highlighted_link;
  } // -- Highlighted_link getHighlighted_link()

  /**
   *
   * @param index
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   * @return the value of the Link at the given index
   */
  public Link getLink(int index) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= linkList.size())) {
      throw new IndexOutOfBoundsException("getLink: Index value '" + index + "' not in range [0.." + (linkList.size() - 1) + "]");
    }

    return linkList.get(index);
  } // -- Link getLink(int)

  /**
   * Method getLink.
   *
   * @return this collection as an Array
   */
  public Link[] getLink() {
    Link[] array = new Link[0];
    return this.linkList.toArray(array);
  } // -- Link[] getLink()

  /**
   * Method getLinkCount.
   *
   * @return the size of this collection
   */
  public int getLinkCount() {
    return this.linkList.size();
  } // -- int getLinkCount()

  /**
   * Returns the value of field 'name'.
   *
   * @return the value of field 'name'.
   */
  public Object getName() {
    return this.name;
  } // -- Object getName()

  /**
   * Returns the value of field 'section'.
   *
   * @return the value of field 'section'.
   */
  public Section getSection() {
    return this.section;
  } // -- Section getSection()

  /**
   * Returns the value of field 'sentence'.
   *
   * @return the value of field 'sentence'.
   */
  public Sentence getSentence() {
    return this.sentence;
  } // -- Sentence getSentence()

  /**
   * Returns the value of field 'similar_response_link'.
   *
   * @return the value of field 'similar_response_link'.
   */
  public Similar_response_link getSimilar_response_link() {
    return this.similar_response_link;
  } // -- Similar_response_link getSimilar_response_link()

  /**
   * Returns the value of field 'sortCol'.
   *
   * @return the value of field 'sortCol'.
   */
  public String getSortCol() {
    return this.sortCol;
  } // -- String getSortCol()

  /**
   * Returns the value of field 'summary'.
   *
   * @return the value of field 'summary'.
   */
  public Summary getSummary() {
    return this.summary;
  } // -- Summary getSummary()

  /**
   * Returns the value of field 'table'.
   *
   * @return the value of field 'table'.
   */
  public Table getTable() {
    return this.table;
  } // -- Table getTable()

  /**
   * Returns the value of field 'text'.
   *
   * @return the value of field 'text'.
   */
  public Text getText() {
    return this.text;
  } // -- Text getText()

  /**
   * Returns the value of field 'timestamp'.
   *
   * @return the value of field 'timestamp'.
   */
  public Timestamp getTimestamp() {
    return this.timestamp;
  } // -- Timestamp getTimestamp()

  /**
   * Returns the value of field 'title'.
   *
   * @return the value of field 'title'.
   */
  public Title getTitle() {
    return this.title;
  } // -- Title getTitle()

  /**
   * Returns the value of field 'unavailable_fields'.
   *
   * @return the value of field 'unavailable_fields'.
   */
  public Unavailable_fields getUnavailable_fields() {
    return this.unavailable_fields;
  } // -- Unavailable_fields getUnavailable_fields()

  /**
   * Method iterateElement.
   *
   * @return an Iterator over all possible elements in this collection
   */
  public java.util.Iterator<? extends Element> iterateElement() {
    return this.elementList.iterator();
  } // -- java.util.Iterator<? extends Element> iterateElement()

  /**
   * Method iterateLink.
   *
   * @return an Iterator over all possible elements in this collection
   */
  public java.util.Iterator<? extends Link> iterateLink() {
    return this.linkList.iterator();
  } // -- java.util.Iterator<? extends Link> iterateLink()

  public void removeAllElement() {
    this.elementList.clear();
  } // -- void removeAllElement()

  public void removeAllLink() {
    this.linkList.clear();
  } // -- void removeAllLink()

  /**
   *
   * @param vElement
   * @return true if the object was removed from the collection.
   */
  public boolean removeElement(Element vElement) {
    // Removes the first equal entry only. Returns false when nothing matched.
    boolean removed = elementList.remove(vElement);
    return removed;
  } // -- boolean removeElement(Element)

  /**
   *
   * @param index
   * @return the element removed from the collection
   */
  public Element removeElementAt(int index) {
    // No bounds check of its own; a bad index fails inside the list with its own message.
    Object obj = this.elementList.remove(index);
    return (Element) obj;
  } // -- Element removeElementAt(int)

  /**
   *
   * @param vLink
   * @return true if the object was removed from the collection.
   */
  public boolean removeLink(Link vLink) {
    boolean removed = linkList.remove(vLink);
    return removed;
  } // -- boolean removeLink(Link)

  /**
   *
   * @param index
   * @return the element removed from the collection
   */
  public Link removeLinkAt(int index) {
    Object obj = this.linkList.remove(index);
    return (Link) obj;
  } // -- Link removeLinkAt(int)

  /**
   * Sets the value of field 'cca'.
   *
   * @param cca the value of field 'cca'.
   */
  public void setCca(Cca cca) {
    this.cca = cca;
    // Setting cca to null also sets the choice value to null, hiding whichever field was set
    // before.
    this._choiceValue = cca;
  } // -- void setCca(Cca)

  /**
   * Sets the value of field 'changed_fields'.
   *
   * @param changed_fields the value of field 'changed_fields'.
   */
  public void setChanged_fields(Changed_fields changed_fields) {
    this.changed_fields = changed_fields;
    this._choiceValue = changed_fields;
  } // -- void setChanged_fields(Changed_fields)

  /**
   * Sets the value of field 'chart'.
   *
   * @param chart the value of field 'chart'.
   */
  public void setChart(Chart chart) {
    this.chart = chart;
    this._choiceValue = chart;
  } // -- void setChart(Chart)

  /**
   * Sets the value of field 'chartTypes'.
   *
   * @param chartTypes the value of field 'chartTypes'.
   */
  public void setChartTypes(ChartTypes chartTypes) {
    this.chartTypes = chartTypes;
    this._choiceValue = chartTypes;
  } // -- void setChartTypes(ChartTypes)

  /**
   * Sets the value of field 'click_through_link'.
   *
   * @param click_through_link the value of field 'click_through_link'.
   */
  public void setClick_through_link(Click_through_link click_through_link) {
    this.click_through_link = click_through_link;
    this._choiceValue = click_through_link;
  } // -- void setClick_through_link(Click_through_link)

  /**
   *
   * @param index
   * @param vElement
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void setElement(int index, Element vElement) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= elementList.size())) {
      throw new IndexOutOfBoundsException(
          "setElement: Index value '" + index + "' not in range [0.." + (elementList.size() - 1) + "]");
    }

    this.elementList.set(index, vElement);
  } // -- void setElement(int, Element)

  /**
   *
   * @param vElementArray
   */
  public void setElement(Element[] vElementArray) {
    // -- copy array
    elementList.clear();

    // elementList is cleared first, so a null array throws NullPointerException after the old
    // contents are already gone.
    for (int i = 0; i < vElementArray.length; i++) {
      this.elementList.add(vElementArray[i]);
    }
  } // -- void setElement(Element[])

  /**
   * Sets the value of field 'facets'.
   *
   * @param facets the value of field 'facets'.
   */
  public void setFacets(Facets facets) {
    this.facets = facets;
    this._choiceValue = facets;
  } // -- void setFacets(Facets)

  /**
   * Sets the value of field 'highlighted_link'.
   *
   * @param highlighted_link the value of field 'highlighted_link'.
   */
  public void setHighlighted_link(Highlighted_link highlighted_link) {
    this.highlighted_link = highlighted_link;
    this._choiceValue = highlighted_link;
  } // -- void setHighlighted_link(Highlighted_link)

  /**
   *
   * @param index
   * @param vLink
   * @throws java.lang.IndexOutOfBoundsException if the index given is outside the bounds of the
   *         collection
   */
  public void setLink(int index, Link vLink) throws java.lang.IndexOutOfBoundsException {
    // check bounds for index
    if ((index < 0) || (index >= linkList.size())) {
      // Reports the valid range [0..size-1]; an empty list reads [0..-1].
      throw new IndexOutOfBoundsException("setLink: Index value '" + index + "' not in range [0.." + (linkList.size() - 1) + "]");
    }

    this.linkList.set(index, vLink);
  } // -- void setLink(int, Link)

  /**
   *
   * @param vLinkArray
   */
  public void setLink(Link[] vLinkArray) {
    // -- copy array
    linkList.clear();

    // As with setElement(Element[]), the clear happens before the null array is touched.
    for (int i = 0; i < vLinkArray.length; i++) {
      this.linkList.add(vLinkArray[i]);
    }
  } // -- void setLink(Link[])

  /**
   * Sets the value of field 'name'.
   *
   * @param name the value of field 'name'.
   */
  public void setName(Object name) {
    this.name = name;
    // Whatever object is passed becomes the choice value, whatever its type.
    this._choiceValue = name;
  } // -- void setName(Object)

  /**
   * Sets the value of field 'section'.
   *
   * @param section the value of field 'section'.
   */
  public void setSection(Section section) {
    this.section = section;
    this._choiceValue = section;
  } // -- void setSection(Section)

  /**
   * Sets the value of field 'sentence'.
   *
   * @param sentence the value of field 'sentence'.
   */
  public void setSentence(Sentence sentence) {
    this.sentence = sentence;
    this._choiceValue = sentence;
  } // -- void setSentence(Sentence)

  /**
   * Sets the value of field 'similar_response_link'.
   *
   * @param similar_response_link the value of field
   *        'similar_response_link'.
   */
  public void setSimilar_response_link(Similar_response_link similar_response_link) {
    this.similar_response_link = similar_response_link;
    this._choiceValue = similar_response_link;
  } // -- void setSimilar_response_link(Similar_response_link)

  /**
   * Sets the value of field 'sortCol'.
   *
   * @param sortCol the value of field 'sortCol'.
   */
  public void setSortCol(String sortCol) {
    this.sortCol = sortCol;
    // sortCol takes part in choice tracking like the object-typed fields, so setting it replaces
    // the previous choice value.
    this._choiceValue = sortCol;
  } // -- void setSortCol(String)

  /**
   * Sets the value of field 'summary'.
   *
   * @param summary the value of field 'summary'.
   */
  public void setSummary(Summary summary) {
    this.summary = summary;
    this._choiceValue = summary;
  } // -- void setSummary(Summary)

  /**
   * Sets the value of field 'table'.
   *
   * @param table the value of field 'table'.
   */
  public void setTable(Table table) {
    this.table = table;
    this._choiceValue = table;
  } // -- void setTable(Table)

  /**
   * Sets the value of field 'text'.
   *
   * @param text the value of field 'text'.
   */
  public void setText(Text text) {
    this.text = text;
    this._choiceValue = text;
  } // -- void setText(Text)

  /**
   * Sets the value of field 'timestamp'.
   *
   * @param timestamp the value of field 'timestamp'.
   */
  public void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
    this._choiceValue = timestamp;
  } // -- void setTimestamp(Timestamp)

  /**
   * Sets the value of field 'title'.
   *
   * @param title the value of field 'title'.
   */
  public void setTitle(Title title) {
    this.title = title;
    this._choiceValue = title;
  } // -- void setTitle(Title)

  /**
   * Sets the value of field 'unavailable_fields'.
   *
   * @param unavailable_fields the value of field
   *        'unavailable_fields'.
   */
  public void setUnavailable_fields(Unavailable_fields unavailable_fields) {
    this.unavailable_fields = unavailable_fields;
    this._choiceValue = unavailable_fields;
  } // -- void setUnavailable_fields(Unavailable_fields)

}
