/*
 * Mutable record of one foreign key, holding its name, its source table and field, and its
 * destination table and field. All five default to empty strings and print on one line in
 * toString.
 */
package com.renrevia.foundation.data;

public class ForeignKey {
	String fkname = "";
	String srctable = "";
	String srcfield = "";
	String destable = "";
	String desfield = "";
	
	public ForeignKey() {
	}

	@Override
	public String toString(){
		String ret = "";
		ret += "name: " + fkname 
		+ " srctable: " + srctable
		+ " srcfield: " + srcfield
		+ " destable: " + destable
		+ " desfield: " + desfield;
		return ret;
		
	}
	
	/**
	 * Sets all five values in this order with no checks: name, source table, source field,
	 * destination table, destination field.
	 */
	public ForeignKey(String fkname, String srctable, String srcfield, String destable, String desfield) {
		this.fkname = fkname;
		this.srctable = srctable;
		this.srcfield = srcfield;
		this.destable = destable;
		this.desfield = desfield;
	}
	public String getDesfield() {
		return desfield;
	}
	public void setDesfield(String desfield) {
		this.desfield = desfield;
	}
	public String getDestable() {
		return destable;
	}
	public void setDestable(String destable) {
		this.destable = destable;
	}
	public String getFkname() {
		return fkname;
	}
	public void setFkname(String fkname) {
		this.fkname = fkname;
	}
	public String getSrcfield() {
		return srcfield;
	}
	public void setSrcfield(String srcfield) {
		this.srcfield = srcfield;
	}
	public String getSrctable() {
		return srctable;
	}
	public void setSrctable(String srctable) {
		this.srctable = srctable;
	}
}
