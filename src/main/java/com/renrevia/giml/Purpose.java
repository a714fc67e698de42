/*
 * Groups eight plain string properties with two independent ordered lists, one of Wizard and one
 * of Answer, and maps the whole object to and from XML with Castor. Each list has its own add,
 * indexed get and set, array copy, enumeration, iterator and remove methods, and none of them
 * touches the other list. The string properties are simple getters and setters with no parsing or
 * checks. marshal and the static unmarshal pass the object through Castor's Marshaller and
 * Unmarshaller. validate runs Castor's Validator, and isValid reports its outcome as a boolean.
 */
package com.renrevia.giml;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class Purpose implements Serializable {

	/**
	 * All of these are held as strings even where the names suggest numbers; nothing here parses
	 * or cross-checks them, and each stays null until its setter is called.
	 */
	private String page_number;
	private String page_start;
	private String page_size;
	private String total_results;
	private String unshown_results;
	private String page_more;
	private String score;
	private String name;
	/**
	 * Both lists are created in the constructor and are never null; they are edited only in place,
	 * so iterators and enumerations handed out earlier keep reading the live lists.
	 */
	private List<Wizard> wizardList;
	private List<Answer> answerList;

	public Purpose() {
		super();
		wizardList = new ArrayList<Wizard>();
		answerList = new ArrayList<Answer>();
	}

	public void addAnswer(Answer vAnswer) throws IndexOutOfBoundsException {
		answerList.add(vAnswer);
	}

	public void addAnswer(int index, Answer vAnswer) throws IndexOutOfBoundsException {
		answerList.add(index, vAnswer);
	}

	public void addWizard(Wizard vWizard) throws IndexOutOfBoundsException {
		wizardList.add(vWizard);
	}

	public void addWizard(int index, Wizard vWizard) throws IndexOutOfBoundsException {
		wizardList.add(index, vWizard);
	}

	public Enumeration<? extends Answer> enumerateAnswer() {
		return Collections.enumeration(answerList);
	}

	public Enumeration<? extends Wizard> enumerateWizard() {
		return Collections.enumeration(wizardList);
	}

	/**
	 * The explicit range check produces a message with the valid bounds: with 2 answers, index 5
	 * fails with range [0..1], and on an empty list the message shows [0..-1].
	 */
	public Answer getAnswer(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= answerList.size())) {
			throw new IndexOutOfBoundsException("getAnswer: Index value '" + index + "' not in range [0.." + (answerList.size() - 1) + "]");
		}

		return answerList.get(index);
	}

	public Answer[] getAnswer() {
		Answer[] array = new Answer[0];
		return answerList.toArray(array);
	}

	public int getAnswerCount() {
		return answerList.size();
	}

	public String getName() {
		return name;
	}

	public String getPage_more() {
		return page_more;
	}

	public String getPage_number() {
		return page_number;
	}

	public String getPage_size() {
		return page_size;
	}

	public String getPage_start() {
		return page_start;
	}

	public String getScore() {
		return score;
	}

	public String getTotal_results() {
		return total_results;
	}

	public String getUnshown_results() {
		return unshown_results;
	}

	public Wizard getWizard(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= wizardList.size())) {
			throw new IndexOutOfBoundsException("getWizard: Index value '" + index + "' not in range [0.." + (wizardList.size() - 1) + "]");
		}

		return wizardList.get(index);
	}

	/**
	 * A zero-length array argument makes toArray return a freshly sized copy, so reordering or
	 * clearing the wizard list afterwards does not affect the returned array.
	 */
	public Wizard[] getWizard() {
		Wizard[] array = new Wizard[0];
		return wizardList.toArray(array);
	}

	public int getWizardCount() {
		return wizardList.size();
	}

	/**
	 * Only ValidationException maps to false; runtime exceptions thrown while validating still
	 * escape to the caller.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public Iterator<? extends Answer> iterateAnswer() {
		return answerList.iterator();
	}

	public Iterator<? extends Wizard> iterateWizard() {
		return wizardList.iterator();
	}

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllAnswer() {
		answerList.clear();
	}

	public void removeAllWizard() {
		wizardList.clear();
	}

	public boolean removeAnswer(Answer vAnswer) {
		boolean removed = answerList.remove(vAnswer);
		return removed;
	}

	public Answer removeAnswerAt(int index) {
		Object obj = answerList.remove(index);
		return (Answer) obj;
	}

	public boolean removeWizard(Wizard vWizard) {
		boolean removed = wizardList.remove(vWizard);
		return removed;
	}

	/**
	 * Relies on ArrayList for bounds checking, so a bad index throws without the descriptive
	 * message that getWizard builds; later wizards move one place left.
	 */
	public Wizard removeWizardAt(int index) {
		Object obj = wizardList.remove(index);
		return (Wizard) obj;
	}

	public void setAnswer(int index, Answer vAnswer) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= answerList.size())) {
			throw new IndexOutOfBoundsException("setAnswer: Index value '" + index + "' not in range [0.." + (answerList.size() - 1) + "]");
		}

		answerList.set(index, vAnswer);
	}

	public void setAnswer(Answer vAnswerArray[]) {
		// -- copy array
		answerList.clear();

		for (int i = 0; i < vAnswerArray.length; i++) {
			answerList.add(vAnswerArray[i]);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPage_more(String page_more) {
		this.page_more = page_more;
	}

	public void setPage_number(String page_number) {
		this.page_number = page_number;
	}

	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}

	public void setPage_start(String page_start) {
		this.page_start = page_start;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTotal_results(String total_results) {
		this.total_results = total_results;
	}

	public void setUnshown_results(String unshown_results) {
		this.unshown_results = unshown_results;
	}

	public void setWizard(int index, Wizard vWizard) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= wizardList.size())) {
			throw new IndexOutOfBoundsException("setWizard: Index value '" + index + "' not in range [0.." + (wizardList.size() - 1) + "]");
		}

		wizardList.set(index, vWizard);
	}

	/**
	 * Replaces the whole wizard list: it clears first and then appends each element in array
	 * order, null entries included. The answer list is untouched, and a null array empties the
	 * wizard list before the NullPointerException.
	 */
	public void setWizard(Wizard vWizardArray[]) {
		// -- copy array
		wizardList.clear();

		for (int i = 0; i < vWizardArray.length; i++) {
			wizardList.add(vWizardArray[i]);
		}
	}

	public static Purpose unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (Purpose) Unmarshaller.unmarshal(Purpose.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
