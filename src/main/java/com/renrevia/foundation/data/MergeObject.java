package com.renrevia.foundation.data;

/**
 * Holds merge counts and flags for one object. Counts start at zero, new and modified processing
 * start on, and deleted processing starts off.
 */
public class MergeObject {
    
    boolean newch = true; // do we merge new records for this one 

    boolean modch = true; // do we merge modified records for this one 

    boolean delch = false;// do we process deleted records for this one but not commit 

    String objName = ""; 

    int inew = 0; // number of new items for this node 

    int imod = 0; // 	number of modified items for this node 

    int idel = 0; // number of deleted items for this node - (don't process)

    String filename = "";
    
    public MergeObject(String name) {
        objName = name;

    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String categoryName) {
        objName = categoryName;
    }

    public boolean isDelch() {
        return delch;
    }

    public void setDelch(boolean delch) {
        this.delch = delch;
    }

    public int getIdel() {
        return idel;
    }

    public void setIdel(int idel) {
        this.idel = idel;
    }

    public int getImod() {
        return imod;
    }

    public void setImod(int imod) {
        this.imod = imod;
    }

    public int getInew() {
        return inew;
    }

    public void setInew(int inew) {
        this.inew = inew;
    }

    public boolean isModch() {
        // Reading the flag has a side effect. With no modified items it is cleared for good, so a
        // later count increase does not set it again unless setModch is called.
        if (imod == 0) {
            modch = false;
        }
        return modch;
    }

    public void setModch(boolean modch) {
        this.modch = modch;
    }

    public boolean isNewch() {
        // Same rule as isModch, applied to new items.
        if (inew == 0) {
            newch = false;
        }
        return newch;
    }

    public void setNewch(boolean newch) {
        this.newch = newch;
    }

    public String modified() {
        return "" + imod;
    }

    public String snew() {
        return "" + inew;
    }

    public String deleted() {
        return "" + idel;
    }

    /**
     * Any count below one, including a negative value, counts as none.
     */
    public boolean nomods() {
        return imod < 1;
    }

    public boolean nonew() {
        return inew < 1;
    }

    public boolean nodel() {
        return idel < 1;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
