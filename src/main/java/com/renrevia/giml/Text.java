/*
 * Holds a text block identified by idx and url together with an ordered list of Snippet objects,
 * and converts it to and from XML through Castor. The snippet list is built by the add and set
 * methods, read by index, array, enumeration or iterator, and trimmed by the remove methods.
 * validate and isValid run Castor's Validator on the object.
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

public class Text implements java.io.Serializable {
    private String idx;
    private String url;
    private java.util.List<Snippet> snippetList = new java.util.ArrayList<Snippet>();

    public Text() {
        super();
    }

    public void addSnippet(Snippet vSnippet) throws IndexOutOfBoundsException {
        snippetList.add(vSnippet);
    }

    /**
     * Any index from 0 to the current size is accepted, so inserting x at 0 into [a, b] gives [x,
     * a, b]; anything else throws from the list.
     */
    public void addSnippet(int index, Snippet vSnippet) throws IndexOutOfBoundsException {
        snippetList.add(index, vSnippet);
    }

    public java.util.Enumeration<? extends Snippet> enumerateSnippet() {
        return java.util.Collections.enumeration(snippetList);
    }

    public String getIdx() {
        return idx;
    }

    /**
     * Checks the range itself so the exception names the method and the allowed range, for example
     * [0..4] for five snippets.
     */
    public Snippet getSnippet(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= snippetList.size()) {
            throw new IndexOutOfBoundsException("getSnippet: Index value '" + index + "' not in range [0.." + (snippetList.size() - 1) + "]");
        }
        return snippetList.get(index);
    }

    public Snippet[] getSnippet() {
        Snippet[] array = new Snippet[0];
        return snippetList.toArray(array);
    }

    public int getSnippetCount() {
        return snippetList.size();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only ValidationException is reported as false, which drops its cause; call validate directly
     * to see why a text fails.
     */
    public boolean isValid() {
        try {
            validate();
            return true;
        } catch (ValidationException vex) {
        }
        return false;
    }

    public java.util.Iterator<? extends Snippet> iterateSnippet() {
        return snippetList.iterator();
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllSnippet() {
        snippetList.clear();
    }

    /**
     * Matches by Snippet.equals and removes only the first equal entry; later duplicates stay.
     */
    public boolean removeSnippet(Snippet vSnippet) {
        boolean removed = snippetList.remove(vSnippet);
        return removed;
    }

    public Snippet removeSnippetAt(int index) {
        Object obj = snippetList.remove(index);
        return (Snippet) obj;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setSnippet(int index, Snippet vSnippet) throws IndexOutOfBoundsException {
        if (index < 0 || index >= snippetList.size()) {
            throw new IndexOutOfBoundsException("setSnippet: Index value '" + index + "' not in range [0.." + (snippetList.size() - 1) + "]");
        }
        snippetList.set(index, vSnippet);
    }

    /**
     * Clearing first makes this a full replacement; an empty array leaves no snippets.
     */
    public void setSnippet(Snippet[] vSnippetArray) {
        snippetList.clear();
        for (int i = 0; i < vSnippetArray.length; i++) {
            snippetList.add(vSnippetArray[i]);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Castor builds a new Text from the reader's XML rather than filling an existing instance.
     */
    public static Text unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (Text) Unmarshaller.unmarshal(Text.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
