/*
 * Holds one locale record as plain strings: code, description, value, date and time formats with
 * their display forms, encoding, an active marker and a record id, plus a found flag. Values come
 * in through the eleven-argument constructor or the setters, and toString joins the code,
 * description and value for display.
 */
package com.renrevia.foundation.data;

public class LocaleHolder {
    private String active;
    private String dateformat;
    private String dateformatdisplay;
    private String localecode;
    private String localedesc;
    private String localevalue;
    private String recordid;
    private String timeformat;
    private String timeformatdisplay;
    private String encoding;
    /**
     * Starts false and is set only by the eleven-argument constructor, since no getter or setter
     * for it is shown.
     */
    private boolean found = false;
    
    /**
     * Leaves every string field null until the setters fill them.
     */
    public LocaleHolder() {
    }
    
    /**
     * Arguments map to fields purely by position, and ten of them are Strings, so swapping two
     * string arguments still compiles and silently stores values in the wrong fields.
     */
    public LocaleHolder(String act, String dateform, String dateformatdisp, String localeco, String localede, String localeval, String recid, String tform, String tformdisp, String enc, boolean found) {
        this.active = act;
        this.dateformat = dateform;
        this.dateformatdisplay = dateformatdisp;
        this.localecode = localeco;
        this.localedesc = localede;
        this.localevalue = localeval;
        this.recordid = recid;
        this.timeformat = tform;
        this.timeformatdisplay = tformdisp;
        this.encoding = enc;
        this.found = found;
    }
    
    @Override
    public String toString() {
        // String concatenation turns null fields into the text null, so code en with no
        // description or value gives en null null.
        String ret = localecode + " " + localedesc + " " + localevalue;
        return ret;
    }

    /**
     * Active is kept as a String and returned unparsed, so callers must interpret its value
     * themselves.
     */
    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    public String getDateformatdisplay() {
        return dateformatdisplay;
    }

    public void setDateformatdisplay(String dateformatdisplay) {
        this.dateformatdisplay = dateformatdisplay;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getLocalecode() {
        return localecode;
    }

    public void setLocalecode(String localecode) {
        this.localecode = localecode;
    }

    public String getLocaledesc() {
        return localedesc;
    }

    public void setLocaledesc(String localedesc) {
        this.localedesc = localedesc;
    }

    public String getLocalevalue() {
        return localevalue;
    }

    public void setLocalevalue(String localevalue) {
        this.localevalue = localevalue;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public String getTimeformatdisplay() {
        return timeformatdisplay;
    }

    public void setTimeformatdisplay(String timeformatdisplay) {
        this.timeformatdisplay = timeformatdisplay;
    }
}
