/*
 * Round-trips a Castor-bound Message: it unmarshals sample XML, changes a title, adds a snippet
 * and changes the session id. It then marshals, unmarshals again and compares the result. The
 * second test shows that XML which is not well formed is rejected with MarshalException.
 */
package com.renrevia.giml;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.junit.Test;

public class MessageTest {

    /**
     * A sample message with one answer holding three answerItems (a title with a url, a link, and
     * a text with one snippet), plus facets and a session.
     */
    private static final String XML = "<message><type>answer</type><responses><responsesItem><primaryAnswer>"
            + "<answer><answer_id>a1</answer_id>"
            + "<answerItem><title><url>http://example.com/doc</url><content>Old title</content></title></answerItem>"
            + "<answerItem><link><content>http://example.com/doc</content></link></answerItem>"
            + "<answerItem><text><snippet><content>first snippet</content></snippet></text></answerItem>"
            + "</answer></primaryAnswer></responsesItem></responses>"
            + "<facets><facet><hidden>no</hidden></facet></facets>"
            + "<session><id>s1</id><content>state</content></session></message>";

    /**
     * Walks to the first answer of the first primary answer of the first responses item, the only
     * one in the sample.
     */
    private static Answer answer(Message m) {
        return m.getResponses().getResponsesItem(0).getPrimaryAnswer(0).getAnswer(0);
    }

    @Test
    public void readsChangesAndWritesBack() throws Exception {
        Message m = Message.unmarshal(new StringReader(XML));
        Answer a = answer(m);
        assertEquals("Old title", a.getAnswerItem(0).getTitle().getContent());
        assertEquals("first snippet", a.getAnswerItem(2).getText().getSnippet(0).getContent());

        // Changes go into the object tree in place; nothing is written until marshal.
        a.getAnswerItem(0).getTitle().setContent("New title");
        Snippet s = new Snippet();
        s.setContent("second snippet");
        a.getAnswerItem(2).getText().addSnippet(s);
        m.getSession().setId("s2");

        StringWriter out = new StringWriter();
        m.marshal(out);
        // Parsing the written XML again checks the changes and also that untouched fields, such as
        // the title url, the link and the session content, survive marshalling.
        Message back = Message.unmarshal(new StringReader(out.toString()));
        a = answer(back);
        assertEquals("answer", back.getType());
        assertEquals("a1", a.getAnswer_id());
        assertEquals("New title", a.getAnswerItem(0).getTitle().getContent());
        assertEquals("http://example.com/doc", a.getAnswerItem(0).getTitle().getUrl());
        assertEquals("http://example.com/doc", a.getAnswerItem(1).getLink(0).getContent());
        // The added snippet follows the original one, at index 1.
        assertEquals("second snippet", a.getAnswerItem(2).getText().getSnippet(1).getContent());
        assertEquals("no", back.getFacets().getFacet(0).getHidden());
        assertEquals("s2", back.getSession().getId());
        assertEquals("state", back.getSession().getContent());
    }

    @Test(expected = MarshalException.class)
    public void malformedMessageIsRejected() throws Exception {
        // The session element is closed by message's end tag, so the XML is not well formed.
        Message.unmarshal(new StringReader("<message><session><id>s1</id></message>"));
    }
}
