/*
 * Holds an ordered, mutable list of Question objects and serialises it to and from XML with
 * Castor. Questions are added, replaced or removed by position or by equality, read by index or as
 * an array copy, and walked with an enumeration or iterator that reads the list directly. marshal
 * writes this object through Castor's Marshaller, and the static unmarshal creates a new Query
 * from a Reader. validate invokes Castor's Validator; isValid returns false when it throws
 * ValidationException.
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

public class Query implements Serializable {

	private List<Question> questionList;

	public Query() {
		super();
		questionList = new ArrayList<Question>();
	}

	public void addQuestion(Question vQuestion) throws IndexOutOfBoundsException {
		questionList.add(vQuestion);
	}

	public void addQuestion(int index, Question vQuestion) throws IndexOutOfBoundsException {
		questionList.add(index, vQuestion);
	}

	public Enumeration<? extends Question> enumerateQuestion() {
		return Collections.enumeration(questionList);
	}

	/**
	 * Guards the index with its own check so a bad value reports the allowed range: with 4
	 * questions, index -1 fails with range [0..3].
	 */
	public Question getQuestion(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= questionList.size())) {
			throw new IndexOutOfBoundsException("getQuestion: Index value '" + index + "' not in range [0.." + (questionList.size() - 1) + "]");
		}

		return questionList.get(index);
	}

	public Question[] getQuestion() {
		Question[] array = new Question[0];
		return questionList.toArray(array);
	}

	public int getQuestionCount() {
		return questionList.size();
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * The iterator is the list's own fail-fast iterator, so adding or removing questions through
	 * this Query while iterating causes ConcurrentModificationException; its remove method deletes
	 * from the list.
	 */
	public Iterator<? extends Question> iterateQuestion() {
		return questionList.iterator();
	}

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllQuestion() {
		questionList.clear();
	}

	public boolean removeQuestion(Question vQuestion) {
		boolean removed = questionList.remove(vQuestion);
		return removed;
	}

	public Question removeQuestionAt(int index) {
		Object obj = questionList.remove(index);
		return (Question) obj;
	}

	public void setQuestion(int index, Question vQuestion) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= questionList.size())) {
			throw new IndexOutOfBoundsException("setQuestion: Index value '" + index + "' not in range [0.." + (questionList.size() - 1) + "]");
		}

		questionList.set(index, vQuestion);
	}

	/**
	 * Clears the current questions before copying, so passing null empties the list and then fails
	 * on the length access; null entries in the array are copied as-is.
	 */
	public void setQuestion(Question vQuestionArray[]) {
		// -- copy array
		questionList.clear();

		for (int i = 0; i < vQuestionArray.length; i++) {
			questionList.add(vQuestionArray[i]);
		}
	}

	public static Query unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (Query) Unmarshaller.unmarshal(Query.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
