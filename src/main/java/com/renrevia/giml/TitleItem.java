/*
 * Holds one part of a title as an ordered list of Snippet objects plus a _choiceValue readable
 * through getChoiceValue. The snippet list is created with the object and is managed only through
 * the add, get, set and remove methods; unlike the classes around it, this one has no marshal,
 * unmarshal or validate methods.
 */
package com.renrevia.giml;

public class TitleItem implements java.io.Serializable {
    private Object _choiceValue;
    private java.util.List<Snippet> snippetList = new java.util.ArrayList<Snippet>();

    public TitleItem() {
        super();
    }

    public void addSnippet(Snippet vSnippet) throws IndexOutOfBoundsException {
        snippetList.add(vSnippet);
    }

    public void addSnippet(int index, Snippet vSnippet) throws IndexOutOfBoundsException {
        snippetList.add(index, vSnippet);
    }

    public java.util.Enumeration<? extends Snippet> enumerateSnippet() {
        return java.util.Collections.enumeration(snippetList);
    }

    public Object getChoiceValue() {
        return _choiceValue;
    }

    /**
     * The explicit range check allows 0 to size minus 1; for two snippets, index 2 throws here
     * although addSnippet(2, s) would append.
     */
    public Snippet getSnippet(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index >= snippetList.size()) {
            throw new IndexOutOfBoundsException("getSnippet: Index value '" + index + "' not in range [0.." + (snippetList.size() - 1) + "]");
        }
        return snippetList.get(index);
    }

    public Snippet[] getSnippet() {
        // Returns a new array on each call; with no snippets the result is this empty array
        // itself.
        Snippet[] array = new Snippet[0];
        return snippetList.toArray(array);
    }

    public int getSnippetCount() {
        return snippetList.size();
    }

    public java.util.Iterator<? extends Snippet> iterateSnippet() {
        return snippetList.iterator();
    }

    public void removeAllSnippet() {
        snippetList.clear();
    }

    public boolean removeSnippet(Snippet vSnippet) {
        boolean removed = snippetList.remove(vSnippet);
        return removed;
    }

    public Snippet removeSnippetAt(int index) {
        Object obj = snippetList.remove(index);
        return (Snippet) obj;
    }

    public void setSnippet(int index, Snippet vSnippet) throws IndexOutOfBoundsException {
        if (index < 0 || index >= snippetList.size()) {
            throw new IndexOutOfBoundsException("setSnippet: Index value '" + index + "' not in range [0.." + (snippetList.size() - 1) + "]");
        }
        snippetList.set(index, vSnippet);
    }

    public void setSnippet(Snippet[] vSnippetArray) {
        // The list is cleared before the loop, so afterwards it holds exactly the array's entries
        // in order.
        snippetList.clear();
        for (int i = 0; i < vSnippetArray.length; i++) {
            snippetList.add(vSnippetArray[i]);
        }
    }
}
