/*
 * Holds one user item, either a name or a principal; each setter also records its value as the
 * choice value, so getChoiceValue returns whichever was set last.
 */
package com.renrevia.giml;

@SuppressWarnings("serial")
public class UserItem implements java.io.Serializable {
	
	 private java.lang.Object _choiceValue; //choice
	private String name;     // field of type string
	private Principal principal;
	
	public UserItem() {
        super();
    }

	public java.lang.Object getChoiceValue(
    ) {
        return this._choiceValue;
    }

	public String getName(
    ) {
        return this.name;
    }

	public Principal getPrincipal(
    ) {
        return this.principal;
    }

    public void setName(
            final String name) {
        this.name = name;
        
        this._choiceValue = name;
    }

	public void setPrincipal(
            final Principal principal) {
        this.principal = principal;
        
        // The name is not cleared here, so getName still returns any earlier value.
        this._choiceValue = principal;
    }

}
