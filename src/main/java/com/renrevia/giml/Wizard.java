/*
 * Describes a wizard by id, version, label and description, names a first and a default step as
 * plain strings, and keeps an ordered list of Step objects, mapping all of it to and from XML
 * through Castor. Steps are added, replaced and removed by position or by value, and read back by
 * index, as an array, or through an iterator or enumeration, all over one backing list. The
 * step-name strings are stored as given and are not checked here against the list's contents.
 * Validation and marshalling run through Castor's Validator and Marshaller; the static unmarshal
 * builds a new instance from a reader.
 */
package com.renrevia.giml;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class Wizard implements java.io.Serializable {
	
	private String id;     // field of type string
    private String version;     // field of type string
    private String label;     // field of type string
    private String description;     // field of type string
    private String first_step;     // field of type string
    private String default_step;     // field of type string
    private java.util.List<Step> stepList;

    public Wizard() {
        super();
        // Starting with an empty list lets getStepCount return 0 and getStep() return an empty
        // array before any step is added.
        stepList = new java.util.ArrayList<Step>();
    }
    

	//-----------/
    //- Methods -/
    //-----------/

   

	public void addStep(
            final Step vStep)
    throws java.lang.IndexOutOfBoundsException {
        stepList.add(vStep);
    }

	public void addStep(
            final int index,
            final Step vStep)
    throws java.lang.IndexOutOfBoundsException {
        // Valid indexes run from 0 to the current size; with 2 steps, index 2 appends, index 1
        // inserts before the second step, and index 3 throws.
        stepList.add(index, vStep);
    }

	public java.util.Enumeration<? extends Step> enumerateStep(
    ) {
        return java.util.Collections.enumeration(stepList);
    }

	 public String getDefault_step(
	    ) {
	        return this.default_step;
	    }

	public String getDescription(
    ) {
        return this.description;
    }

    public String getFirst_step(
    ) {
        return this.first_step;
    }

    public String getId(
    ) {
        return this.id;
    }

    public String getLabel(
    ) {
        return this.label;
    }

    public Step getStep(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= stepList.size())) {
            // The reported upper bound is size minus one, so with 4 steps, index 4 is rejected
            // with range [0..3].
            throw new IndexOutOfBoundsException("getStep: Index value '" + index + "' not in range [0.." + (stepList.size() - 1) + "]");
        }

        return (Step) stepList.get(index);
    }

	public Step[] getStep(
    ) {
    	Step[] array = new Step[0];
        // toArray with a zero-length array returns a newly allocated array of the list's size, in
        // list order.
        return (Step[]) this.stepList.toArray(array);
    }

	public int getStepCount(
    ) {
        return stepList.size();
    }

	public String getVersion(
    ) {
        return this.version;
    }

	public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

	public java.util.Iterator<? extends Step> iterateStep(
    ) {
        return stepList.iterator();
    }

	public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

	public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }
	public void removeAllStep(
    ) {
        stepList.clear();
    }

	public boolean removeStep(
    		final Step vStep) {
		// equals decides the match, and only the first equal step is removed.
		boolean removed = stepList.remove(vStep);
        return removed;
    }

	public Step removeStepAt(
            final int index) {
        // ArrayList.remove(int) shifts later steps down by one and throws
        // IndexOutOfBoundsException for an index outside 0 to size minus one.
        java.lang.Object obj = stepList.remove(index);
        return (Step) obj;
    }

	public void setDefault_step(
            final String default_step) {
        this.default_step = default_step;
    }

	public void setDescription(
            final String description) {
        this.description = description;
    }

	 public void setFirst_step(
	            final String first_step) {
	        this.first_step = first_step;
	    }

	public void setId(
            final String id) {
        this.id = id;
    }

	public void setLabel(
            final String label) {
        this.label = label;
    }

	public void setStep(
            final int index,
            final Step vStep)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index >= stepList.size())) {
            throw new IndexOutOfBoundsException("setStep: Index value '" + index + "' not in range [0.." + (stepList.size() - 1) + "]");
        }

        stepList.set(index, vStep);
    }

	public void setStep(
            final Step[] vStepArray) {
        //-- copy array
        stepList.clear();

        // Because the list was just cleared, it ends up holding exactly the array's steps in array
        // order; an empty array leaves no steps.
        for (int i = 0; i < vStepArray.length; i++) {
                this.stepList.add(vStepArray[i]);
        }
    }

	public void setVersion(
            final String version) {
        this.version = version;
    }

	public static com.renrevia.giml.Wizard unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.renrevia.giml.Wizard) Unmarshaller.unmarshal(com.renrevia.giml.Wizard.class, reader);
    }

	public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}
