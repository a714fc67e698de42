/*
 * Describes one question as three string properties, transactionId, language and type, plus an
 * ordered list of QuestionItem entries, and maps it to and from XML with Castor. The item list is
 * managed through add, indexed get and set, array copy, removal by position or equality, and
 * enumeration or iteration over the live list. The string properties are plain accessors with no
 * checks. marshal and the static unmarshal go through Castor's Marshaller and Unmarshaller, and
 * isValid reports the result of validate as a boolean.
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

public class Question implements Serializable {

	/**
	 * Each stays null until set, either by its setter or by Castor during unmarshal; no format or
	 * value is enforced here.
	 */
	private String transactionId;
	private String language;
	private String type;
	/**
	 * Never null after construction; every mutator edits this same list in place.
	 */
	private List<QuestionItem> _items;

	public Question() {
		super();
		_items = new ArrayList<QuestionItem>();
	}

	public void addQuestionItem(QuestionItem vQuestionItem) throws IndexOutOfBoundsException {
		_items.add(vQuestionItem);
	}

	public void addQuestionItem(int index, QuestionItem vQuestionItem) throws IndexOutOfBoundsException {
		_items.add(index, vQuestionItem);
	}

	public Enumeration<? extends QuestionItem> enumerateQuestionItem() {
		return Collections.enumeration(_items);
	}

	public String getLanguage() {
		return this.language;
	}

	/**
	 * With 2 items, index 2 fails with "not in range [0..1]"; an empty list yields the message
	 * [0..-1].
	 */
	public QuestionItem getQuestionItem(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= _items.size())) {
			throw new IndexOutOfBoundsException("getQuestionItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
		}

		return _items.get(index);
	}

	public QuestionItem[] getQuestionItem() {
		QuestionItem[] array = new QuestionItem[0];
		return _items.toArray(array);
	}

	public int getQuestionItemCount() {
		return _items.size();
	}

	public String getTransactionId() {
		return this.transactionId;
	}

	public String getType() {
		return this.type;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public Iterator<? extends QuestionItem> iterateQuestionItem() {
		return _items.iterator();
	}

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllQuestionItem() {
		_items.clear();
	}

	/**
	 * Matching uses equals, and only the first matching item is removed; returns false when none
	 * matches.
	 */
	public boolean removeQuestionItem(QuestionItem _questionItem) {
		boolean removed = _items.remove(_questionItem);
		return removed;
	}

	public QuestionItem removeQuestionItemAt(int index) {
		Object obj = _items.remove(index);
		return (QuestionItem) obj;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setQuestionItem(int index, QuestionItem vQuestionItem) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= _items.size())) {
			throw new IndexOutOfBoundsException("setQuestionItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
		}

		_items.set(index, vQuestionItem);
	}

	/**
	 * Replaces all items with the array's contents in order; the list is cleared before the array
	 * is read, so a null array leaves it empty and then throws NullPointerException.
	 */
	public void setQuestionItem(QuestionItem vQuestionItemArray[]) {
		// -- copy array
		_items.clear();

		for (int i = 0; i < vQuestionItemArray.length; i++) {
			_items.add(vQuestionItemArray[i]);
		}
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static Question unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (Question) Unmarshaller.unmarshal(Question.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
