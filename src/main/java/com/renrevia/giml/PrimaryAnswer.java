/*
 * Keeps an ordered, mutable list of Answer elements and maps it to and from XML with Castor. The
 * list is built through addAnswer, setAnswer and the remove methods and read by index, as an array
 * copy, or through iterators backed by the list. marshal writes this object through Castor's
 * Marshaller; the static unmarshal reads a new PrimaryAnswer from a Reader. isValid wraps validate
 * and reports a ValidationException as false, while any other exception still propagates.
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

public class PrimaryAnswer implements Serializable {
	
	private List<Answer> answerList;

	public PrimaryAnswer() {
		super();
		answerList = new ArrayList<Answer>();
	}

	public void addAnswer(Answer vAnswer) throws IndexOutOfBoundsException {
		answerList.add(vAnswer);
	}

	/**
	 * The two-argument form shifts later answers right; index may equal the size to append, and
	 * any other out-of-range index is rejected by ArrayList.
	 */
	public void addAnswer(int index, Answer vAnswer) throws IndexOutOfBoundsException {
		answerList.add(index, vAnswer);
	}

	public Enumeration<? extends Answer> enumerateAnswer() {
		return Collections.enumeration(answerList);
	}

	public Answer getAnswer(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= answerList.size())) {
			throw new IndexOutOfBoundsException("getAnswer: Index value '" + index + "' not in range [0.." + (answerList.size() - 1) + "]");
		}

		return answerList.get(index);
	}

	/**
	 * Passing a zero-length array makes toArray allocate a new array of the list's size, so
	 * callers get a copy of the order that later list edits do not change, though the Answer
	 * objects themselves are shared.
	 */
	public Answer[] getAnswer() {
		Answer[] array = new Answer[0];
		return answerList.toArray(array);
	}

	public int getAnswerCount() {
		return answerList.size();
	}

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

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllAnswer() {
		answerList.clear();
	}

	public boolean removeAnswer(Answer vAnswer) {
		boolean removed = answerList.remove(vAnswer);
		return removed;
	}

	/**
	 * Out-of-range indexes are rejected by ArrayList rather than by the explicit range check that
	 * getAnswer and setAnswer use; later answers shift one place left.
	 */
	public Answer removeAnswerAt(int index) {
		Object obj = answerList.remove(index);
		return (Answer) obj;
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

	public static PrimaryAnswer unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (PrimaryAnswer) Unmarshaller.unmarshal(PrimaryAnswer.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
