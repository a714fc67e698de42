/*
 * Pairs a type string with an ordered, mutable list of ResponsesItem entries and moves both to and
 * from XML through Castor. Items are added, replaced and removed by position or equality, read by
 * index or as an array copy, and walked through an enumeration or iterator backed by the list.
 * marshal writes this object with Castor's Marshaller; the static unmarshal reads a new Responses
 * from a Reader. validate runs Castor's Validator, and isValid converts a ValidationException into
 * false.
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

public class Responses implements Serializable {

	/**
	 * Plain string with no checks; null until setType is called or Castor fills it during
	 * unmarshal.
	 */
	private String type;
	private List<ResponsesItem> _items;

	public Responses() {
		super();
		_items = new ArrayList<ResponsesItem>();
	}

	public void addResponsesItem(ResponsesItem vResponsesItem) throws IndexOutOfBoundsException {
		_items.add(vResponsesItem);
	}

	public void addResponsesItem(int index, ResponsesItem vResponsesItem) throws IndexOutOfBoundsException {
		_items.add(index, vResponsesItem);
	}

	public Enumeration<? extends ResponsesItem> enumerateResponsesItem() {
		return Collections.enumeration(_items);
	}

	/**
	 * Checks the bounds itself so the error names the valid range: with 3 items, index 7 fails
	 * with [0..2], and an empty list reports [0..-1].
	 */
	public ResponsesItem getResponsesItem(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= _items.size())) {
			throw new IndexOutOfBoundsException("getResponsesItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
		}

		return _items.get(index);
	}

	public ResponsesItem[] getResponsesItem() {
		ResponsesItem[] array = new ResponsesItem[0];
		return _items.toArray(array);
	}

	public int getResponsesItemCount() {
		return _items.size();
	}

	public String getType() {
		return type;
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
	 * Returns the list's own iterator, so removing through it edits this object, and changing the
	 * list by any other means while iterating makes the next step throw
	 * ConcurrentModificationException.
	 */
	public Iterator<? extends ResponsesItem> iterateResponsesItem() {
		return _items.iterator();
	}

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllResponsesItem() {
		_items.clear();
	}

	public boolean removeResponsesItem(ResponsesItem vResponsesItem) {
		boolean removed = _items.remove(vResponsesItem);
		return removed;
	}

	public ResponsesItem removeResponsesItemAt(int index) {
		Object obj = _items.remove(index);
		return (ResponsesItem) obj;
	}

	public void setResponsesItem(int index, ResponsesItem vResponsesItem) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= _items.size())) {
			throw new IndexOutOfBoundsException("setResponsesItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
		}

		_items.set(index, vResponsesItem);
	}

	/**
	 * Clears the existing items first and then appends the array in order, so the result matches
	 * the array exactly, null entries included.
	 */
	public void setResponsesItem(ResponsesItem vResponsesItemArray[]) {
		// -- copy array
		_items.clear();

		for (int i = 0; i < vResponsesItemArray.length; i++) {
			_items.add(vResponsesItemArray[i]);
		}
	}

	public void setType(String type) {
		this.type = type;
	}

	public static Responses unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (Responses) Unmarshaller.unmarshal(Responses.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
