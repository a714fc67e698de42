/*
 * Holds one step as an id, label and uuid plus an ordered list of Section objects, and converts it
 * to and from XML through Castor. Callers build or edit the list with the add, set and remove
 * methods, then call marshal to write XML or the static unmarshal to read it back. validate and
 * isValid check the object with Castor's Validator. The section list is created with the object,
 * so the list methods never see a null list.
 */
package com.renrevia.giml;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Step implements java.io.Serializable {
    private String id;
    private String label;
    private String uuid;
    private java.util.List<Section> sectionList = new java.util.ArrayList<Section>();

    public Step() {
        super();
    }

    public void addSection(Section vSection) throws IndexOutOfBoundsException {
        sectionList.add(vSection);
    }

    /**
     * ArrayList accepts an index equal to the size here, so on a list of two sections index 2
     * appends, while 3 or -1 throws IndexOutOfBoundsException.
     */
    public void addSection(int index, Section vSection) throws IndexOutOfBoundsException {
        sectionList.add(index, vSection);
    }

    public java.util.Enumeration<? extends Section> enumerateSection() {
        return java.util.Collections.enumeration(sectionList);
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Only indexes 0 through size minus 1 pass; on an empty list the message shows the range as
     * [0..-1].
     */
    public Section getSection(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= sectionList.size()) {
            throw new IndexOutOfBoundsException("getSection: Index value '" + index + "' not in range [0.." + (sectionList.size() - 1) + "]");
        }
        return sectionList.get(index);
    }

    public Section[] getSection() {
        // The zero-length array only supplies the element type; toArray returns a new array sized
        // to the list, so later list changes do not reach the caller's array.
        Section[] array = new Section[0];
        return sectionList.toArray(array);
    }

    public int getSectionCount() {
        return sectionList.size();
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isValid() {
        try {
            validate();
            return true;
        } catch (ValidationException vex) {
        }
        return false;
    }

    public java.util.Iterator<? extends Section> iterateSection() {
        return sectionList.iterator();
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllSection() {
        sectionList.clear();
    }

    public boolean removeSection(Section vSection) {
        boolean removed = sectionList.remove(vSection);
        return removed;
    }

    public Section removeSectionAt(int index) {
        Object obj = sectionList.remove(index);
        return (Section) obj;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSection(int index, Section vSection) throws IndexOutOfBoundsException {
        if (index < 0 || index >= sectionList.size()) {
            throw new IndexOutOfBoundsException("setSection: Index value '" + index + "' not in range [0.." + (sectionList.size() - 1) + "]");
        }
        sectionList.set(index, vSection);
    }

    public void setSection(Section[] vSectionArray) {
        // The list is emptied before the array is read, so a null array leaves the step with no
        // sections when the NullPointerException is thrown.
        sectionList.clear();
        for (int i = 0; i < vSectionArray.length; i++) {
            sectionList.add(vSectionArray[i]);
        }
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Castor builds a new Step from the reader's XML; the cast holds because Step.class is passed
     * as the target type.
     */
    public static Step unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (Step) Unmarshaller.unmarshal(Step.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
