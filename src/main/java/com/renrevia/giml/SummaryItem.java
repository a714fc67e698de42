/*
 * Holds one summary entry whose parts are set one at a time. Every setter stores its value in its
 * own field and also records it in _choiceValue, so getChoiceValue returns the value passed to the
 * most recent setter call.
 */
package com.renrevia.giml;

public class SummaryItem implements java.io.Serializable {
    private Title title;
    private Link link;
    private Highlighted_link highlighted_link;
    private Click_through_link click_through_link;
    private Timestamp timestamp;
    private Similar_response_link similar_response_link;
    private Excerpt excerpt;
    private String description;
    private String paraphrase;
    /**
     * Setting one part does not clear the others, so several getters can return non-null values
     * while this field holds only the last one set; passing null to a setter makes this null too.
     */
    private Object _choiceValue;

    public SummaryItem() {
        super();
    }

    /**
     * Returns null until any setter runs; a caller must check the runtime type to know which part
     * it holds, for example a Timestamp after setTimestamp.
     */
    public Object getChoiceValue() {
        return _choiceValue;
    }

    public Click_through_link getClick_through_link() {
        return click_through_link;
    }

    public String getDescription() {
        return description;
    }

    public Excerpt getExcerpt() {
        return excerpt;
    }

    public Highlighted_link getHighlighted_link() {
        return highlighted_link;
    }

    public Link getLink() {
        return link;
    }

    public String getParaphrase() {
        return paraphrase;
    }

    public Similar_response_link getSimilar_response_link() {
        return similar_response_link;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public Title getTitle() {
        return title;
    }

    public void setClick_through_link(Click_through_link click_through_link) {
        this.click_through_link = click_through_link;
        this._choiceValue = click_through_link;
    }

    /**
     * description and paraphrase are both plain strings, so a String from getChoiceValue alone
     * does not tell which of the two setters stored it.
     */
    public void setDescription(String description) {
        this.description = description;
        this._choiceValue = description;
    }

    public void setExcerpt(Excerpt excerpt) {
        this.excerpt = excerpt;
        this._choiceValue = excerpt;
    }

    public void setHighlighted_link(Highlighted_link highlighted_link) {
        this.highlighted_link = highlighted_link;
        this._choiceValue = highlighted_link;
    }

    public void setLink(Link link) {
        this.link = link;
        this._choiceValue = link;
    }

    public void setParaphrase(String paraphrase) {
        this.paraphrase = paraphrase;
        this._choiceValue = paraphrase;
    }

    public void setSimilar_response_link(Similar_response_link similar_response_link) {
        this.similar_response_link = similar_response_link;
        this._choiceValue = similar_response_link;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
        this._choiceValue = timestamp;
    }

    public void setTitle(Title title) {
        this.title = title;
        this._choiceValue = title;
    }
}
