/*
 * Holds an original string, a paraphrase string and a Spellchecked object, and keeps in
 * _choiceValue whichever value was last passed to a setter.
 */
package com.renrevia.giml;

import java.io.Serializable;

public class QuestionItem implements Serializable {
	
	/**
	 * After setOriginal("a") and then setParaphrase("b"), getChoiceValue returns "b" while
	 * getOriginal still returns "a".
	 */
	private Object _choiceValue;
	private String original;
	private String paraphrase;
	
	private Spellchecked spellchecked;

	public QuestionItem() {
		super();
	}

	public Object getChoiceValue() {
		return _choiceValue;
	}

	public String getOriginal() {
		return original;
	}

	public String getParaphrase() {
		return paraphrase;
	}

	public Spellchecked getSpellchecked() {
		return spellchecked;
	}

	public void setOriginal(String original) {
		this.original = original;
		_choiceValue = original;
	}

	public void setParaphrase(String paraphrase) {
		this.paraphrase = paraphrase;
		_choiceValue = paraphrase;
	}

	public void setSpellchecked(Spellchecked spellchecked) {
		this.spellchecked = spellchecked;
		_choiceValue = spellchecked;
	}
}
