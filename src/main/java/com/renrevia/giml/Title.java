/*
 * Holds a title with idx, url, type and text content plus an ordered list of TitleItem parts, and
 * reads or writes it as XML through Castor. The constructor sets content to an empty string and
 * creates the item list, so a new Title returns "" from getContent and has zero items. Callers
 * fill the list through the add and set methods before marshal, and unmarshal builds a fresh Title
 * from a reader.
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

public class Title implements java.io.Serializable {
    private String idx;
    private String url;
    private String type;
    private String content = "";
    /**
     * Created by the constructor rather than at declaration; every list method below depends on
     * that.
     */
    private java.util.List<TitleItem> _items;

    public Title() {
        super();
        setContent("");
        this._items = new java.util.ArrayList<TitleItem>();
    }

    public void addTitleItem(TitleItem vTitleItem) throws IndexOutOfBoundsException {
        this._items.add(vTitleItem);
    }

    /**
     * Inserting shifts later items right; for a list of two, index 2 appends and index 3 throws
     * IndexOutOfBoundsException.
     */
    public void addTitleItem(int index, TitleItem vTitleItem) throws IndexOutOfBoundsException {
        this._items.add(index, vTitleItem);
    }

    public java.util.Enumeration<? extends TitleItem> enumerateTitleItem() {
        return java.util.Collections.enumeration(this._items);
    }

    public String getContent() {
        return content;
    }

    public String getIdx() {
        return idx;
    }

    /**
     * With no items any index fails, and the message reads not in range [0..-1].
     */
    public TitleItem getTitleItem(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= this._items.size()) {
            throw new IndexOutOfBoundsException("getTitleItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        return this._items.get(index);
    }

    public TitleItem[] getTitleItem() {
        TitleItem[] array = new TitleItem[0];
        return this._items.toArray(array);
    }

    public int getTitleItemCount() {
        return this._items.size();
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isValid() {
        try {
            validate();
            return true;
        } catch (ValidationException vex) {
        }
        return false;
    }

    public java.util.Iterator<? extends TitleItem> iterateTitleItem() {
        return this._items.iterator();
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllTitleItem() {
        this._items.clear();
    }

    public boolean removeTitleItem(TitleItem vTitleItem) {
        boolean removed = this._items.remove(vTitleItem);
        return removed;
    }

    /**
     * The cast matches the list's element type; a bad index throws from the list itself, without
     * the custom message used by getTitleItem.
     */
    public TitleItem removeTitleItemAt(int index) {
        Object obj = this._items.remove(index);
        return (TitleItem) obj;
    }

    /**
     * Accepts null, which replaces the empty-string default, so getContent can return null after
     * this call.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    /**
     * Only replaces an existing item; unlike addTitleItem(int, TitleItem), an index equal to the
     * count is rejected.
     */
    public void setTitleItem(int index, TitleItem vTitleItem) throws IndexOutOfBoundsException {
        if (index < 0 || index >= this._items.size()) {
            throw new IndexOutOfBoundsException("setTitleItem: Index value '" + index + "' not in range [0.." + (this._items.size() - 1) + "]");
        }
        this._items.set(index, vTitleItem);
    }

    public void setTitleItem(TitleItem[] vTitleItemArray) {
        this._items.clear();
        for (int i = 0; i < vTitleItemArray.length; i++) {
            this._items.add(vTitleItemArray[i]);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static Title unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (Title) Unmarshaller.unmarshal(Title.class, reader);
    }

    /**
     * A new Validator is built per call and checks this object, throwing ValidationException when
     * a constraint fails; isValid wraps this call.
     */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
