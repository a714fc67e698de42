/*
 * Keeps an ordered list of SummaryItem entries and reads or writes it as XML through Castor's
 * Marshaller and Unmarshaller. Entries are added, replaced and removed by index or by equality,
 * and validate or isValid checks the whole object with Castor's Validator.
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

public class Summary implements java.io.Serializable {
    /**
     * Created with the object and never reassigned, so it is never null; insertion order is kept
     * and duplicates or null entries are accepted.
     */
    private java.util.List<SummaryItem> _items = new java.util.ArrayList<SummaryItem>();

    public Summary() {
        super();
    }

    public void addSummaryItem(SummaryItem vSummaryItem) throws IndexOutOfBoundsException {
        _items.add(vSummaryItem);
    }

    public void addSummaryItem(int index, SummaryItem vSummaryItem) throws IndexOutOfBoundsException {
        _items.add(index, vSummaryItem);
    }

    /**
     * Wraps a live iterator over the list, so adding or removing items while enumerating makes the
     * next call throw ConcurrentModificationException.
     */
    public java.util.Enumeration<? extends SummaryItem> enumerateSummaryItem() {
        return java.util.Collections.enumeration(_items);
    }

    public SummaryItem getSummaryItem(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _items.size()) {
            throw new IndexOutOfBoundsException("getSummaryItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
        }
        return _items.get(index);
    }

    public SummaryItem[] getSummaryItem() {
        SummaryItem[] array = new SummaryItem[0];
        return _items.toArray(array);
    }

    public int getSummaryItemCount() {
        return _items.size();
    }

    /**
     * Only ValidationException is turned into false; other exceptions thrown during validation
     * still reach the caller.
     */
    public boolean isValid() {
        try {
            validate();
            return true;
        } catch (ValidationException vex) {
        }
        return false;
    }

    public java.util.Iterator<? extends SummaryItem> iterateSummaryItem() {
        return _items.iterator();
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllSummaryItem() {
        _items.clear();
    }

    /**
     * Removes just the first entry equal to the argument, by SummaryItem.equals, and returns false
     * when none matches.
     */
    public boolean removeSummaryItem(SummaryItem vSummaryItem) {
        boolean removed = _items.remove(vSummaryItem);
        return removed;
    }

    /**
     * Later entries shift down one place; an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException from the list itself.
     */
    public SummaryItem removeSummaryItemAt(int index) {
        Object obj = _items.remove(index);
        return (SummaryItem) obj;
    }

    /**
     * Replaces an existing entry only, so unlike addSummaryItem(int, SummaryItem) an index equal
     * to the size is rejected.
     */
    public void setSummaryItem(int index, SummaryItem vSummaryItem) throws IndexOutOfBoundsException {
        if (index < 0 || index >= _items.size()) {
            throw new IndexOutOfBoundsException("setSummaryItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
        }
        _items.set(index, vSummaryItem);
    }

    public void setSummaryItem(SummaryItem[] vSummaryItemArray) {
        _items.clear();
        for (int i = 0; i < vSummaryItemArray.length; i++) {
            _items.add(vSummaryItemArray[i]);
        }
    }

    public static Summary unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (Summary) Unmarshaller.unmarshal(Summary.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
