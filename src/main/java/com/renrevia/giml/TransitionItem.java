/*
 * Holds one transition item whose only settable content is a condition; setting it also stores it
 * as the choice value, so both getters then return the same object.
 */
package com.renrevia.giml;

@SuppressWarnings("serial")
public class TransitionItem implements java.io.Serializable {
	
	 private java.lang.Object _choiceValue; //choice

        private Condition condition;

	public TransitionItem() {
	      super();
	  }
	
	  public java.lang.Object getChoiceValue(
	    ) {
	        return this._choiceValue;
	    }

	public Condition getCondition(
    ) {
        return this.condition;
    }

	public void setCondition(
            final Condition condition) {
		this.condition = condition;
		 this._choiceValue = condition;
	        
	    }
}
