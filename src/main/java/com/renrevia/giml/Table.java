/*
 * Represents a result table with an optional header, an ordered list of rows and three string
 * attributes, and converts it to and from XML with Castor. Rows are managed by index or by
 * equality through the add, get, set and remove methods, while the header and attributes are plain
 * fields. marshal, unmarshal and validate hand the whole object to Castor's Marshaller,
 * Unmarshaller and Validator.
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

public class Table implements java.io.Serializable {
    /**
     * The totals and complete are kept as strings with no parsing or range check here, so a value
     * such as "12" is stored and returned exactly as given.
     */
    private String total_possible_results;
    private String total_results;
    private String complete;
    private Header header;
    /**
     * Created with the object, so it is never null; duplicates and null rows are accepted.
     */
    private java.util.List<Row> rowList = new java.util.ArrayList<Row>();

    public Table() {
        super();
    }

    public void addRow(Row vRow) throws IndexOutOfBoundsException {
        rowList.add(vRow);
    }

    public void addRow(int index, Row vRow) throws IndexOutOfBoundsException {
        rowList.add(index, vRow);
    }

    public java.util.Enumeration<? extends Row> enumerateRow() {
        return java.util.Collections.enumeration(rowList);
    }

    public String getComplete() {
        return complete;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * With three rows, indexes 0 to 2 pass and getRow(3) throws with a message ending in not in
     * range [0..2].
     */
    public Row getRow(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= rowList.size()) {
            throw new IndexOutOfBoundsException("getRow: Index value '" + index + "' not in range [0.." + (rowList.size() - 1) + "]");
        }
        return rowList.get(index);
    }

    public Row[] getRow() {
        // Returns a snapshot: the zero-length array sets the element type and the list returns a
        // new array of its own size.
        Row[] array = new Row[0];
        return rowList.toArray(array);
    }

    public int getRowCount() {
        return rowList.size();
    }

    public String getTotal_possible_results() {
        return total_possible_results;
    }

    public String getTotal_results() {
        return total_results;
    }

    public boolean isValid() {
        try {
            validate();
            return true;
        } catch (ValidationException vex) {
        }
        return false;
    }

    /**
     * The iterator is backed by the list and fail-fast, so calling addRow or removeRow during
     * iteration causes ConcurrentModificationException.
     */
    public java.util.Iterator<? extends Row> iterateRow() {
        return rowList.iterator();
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllRow() {
        rowList.clear();
    }

    public boolean removeRow(Row vRow) {
        boolean removed = rowList.remove(vRow);
        return removed;
    }

    public Row removeRowAt(int index) {
        Object obj = rowList.remove(index);
        return (Row) obj;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setRow(int index, Row vRow) throws IndexOutOfBoundsException {
        if (index < 0 || index >= rowList.size()) {
            throw new IndexOutOfBoundsException("setRow: Index value '" + index + "' not in range [0.." + (rowList.size() - 1) + "]");
        }
        rowList.set(index, vRow);
    }

    public void setRow(Row[] vRowArray) {
        // Clearing first makes the array a full replacement for the rows; entries are copied by
        // reference, so later writes to the array's slots do not change the table.
        rowList.clear();
        for (int i = 0; i < vRowArray.length; i++) {
            rowList.add(vRowArray[i]);
        }
    }

    public void setTotal_possible_results(String total_possible_results) {
        this.total_possible_results = total_possible_results;
    }

    public void setTotal_results(String total_results) {
        this.total_results = total_results;
    }

    public static Table unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (Table) Unmarshaller.unmarshal(Table.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
