/*
 * Holds an ordered, mutable list of Param elements and carries it to and from XML through the
 * Castor framework. Callers fill the list with the add, set and remove methods, then read it by
 * index, as an array copy, or through live iterators. marshal hands this object to Castor's
 * Marshaller to write it out, and the static unmarshal builds a new instance from a Reader.
 * validate runs Castor's Validator over the object, and isValid turns a ValidationException into a
 * false result.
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

public class Params implements Serializable {

	/**
	 * Created once in the constructor and afterwards only cleared or edited, never replaced, so an
	 * iterator obtained earlier still walks this same list.
	 */
	private List<Param> paramList;

	public Params() {
		super();
		paramList = new ArrayList<Param>();
	}

	public void addParam(Param vParam) throws IndexOutOfBoundsException {
		paramList.add(vParam);
	}

	/**
	 * index may equal the current size to append at the end; anything outside 0..size is rejected
	 * by ArrayList itself, not by a check here.
	 */
	public void addParam(int index, Param vParam) throws IndexOutOfBoundsException {
		paramList.add(index, vParam);
	}

	public Enumeration<? extends Param> enumerateParam() {
		return Collections.enumeration(paramList);
	}

	/**
	 * Checks the range here so the message names the valid bounds: with 3 elements, index 3 fails
	 * with range [0..2], and on an empty list the message reads [0..-1].
	 */
	public Param getParam(int index) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= paramList.size())) {
			throw new IndexOutOfBoundsException("getParam: Index value '" + index + "' not in range [0.." + (paramList.size() - 1) + "]");
		}
		return paramList.get(index);
	}

	public Param[] getParam() {
		Param[] array = new Param[0];
		return paramList.toArray(array);
	}

	public int getParamCount() {
		return paramList.size();
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public Iterator<? extends Param> iterateParam() {
		return paramList.iterator();
	}

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllParam() {
		paramList.clear();
	}

	public boolean removeParam(Param vParam) {
		boolean removed = paramList.remove(vParam);
		return removed;
	}

	public Param removeParamAt(int index) {
		Object obj = paramList.remove(index);
		return (Param) obj;
	}

	public void setParam(int index, Param vParam) throws IndexOutOfBoundsException {
		if ((index < 0) || (index >= paramList.size())) {
			throw new IndexOutOfBoundsException("setParam: Index value '" + index + "' not in range [0.." + (paramList.size() - 1) + "]");
		}

		paramList.set(index, vParam);
	}

	/**
	 * Clears first and then copies element by element, so null entries are kept as they are; a
	 * null array leaves the list empty and then throws NullPointerException on length.
	 */
	public void setParam(Param vParamArray[]) {
		// -- copy array
		paramList.clear();

		for (int i = 0; i < vParamArray.length; i++) {
			paramList.add(vParamArray[i]);
		}
	}

	public static Params unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (Params) Unmarshaller.unmarshal(Params.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);

	}
}
