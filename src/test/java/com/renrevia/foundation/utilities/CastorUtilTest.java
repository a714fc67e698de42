/*
 * Registers an inline Castor mapping under an id, writes a small bean to a temporary XML file and
 * reads it back. It checks three things: the utility is cached under that id, the id field becomes
 * an attribute, and the text field becomes an escaped child element.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CastorUtilTest {

    public static class Note {
        private String id;
        private String text;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
    }

    /**
     * Maps Note to a note element, with id as an XML attribute and text as a child element, both
     * as strings.
     */
    private static final String MAPPING = "<mapping><class name=\"" + Note.class.getName() + "\"><map-to xml=\"note\"/>"
            + "<field name=\"id\" type=\"string\"><bind-xml name=\"id\" node=\"attribute\"/></field>"
            + "<field name=\"text\" type=\"string\"><bind-xml name=\"text\" node=\"element\"/></field></class></mapping>";

    @Test
    public void mappingMarshalsAndUnmarshalsThroughAFile() throws Exception {
        // The first argument is the unique mapping id, so a later lookup by that id must return
        // this same instance.
        CastorUtil util = CastorUtil.getOrCreateCastorUtil("test-note-map.xml", new ByteArrayInputStream(MAPPING.getBytes("UTF-8")), "UTF-8");
        assertSame(util, CastorUtil.getCastorUtilForUniqueMappingId("test-note-map.xml"));
        Note note = new Note();
        note.setId("n1");
        note.setText("a < b");
        File xml = File.createTempFile("note", ".xml");
        util.marshal(note, xml.getPath(), false);
        // The less-than sign in the text must be written as the entity &lt; and read back below as
        // the plain character.
        assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("<note id=\"n1\"><text>a &lt; b</text></note>"));
        Note back = util.unmarshal(Note.class, xml.getPath());
        assertEquals("n1", back.getId());
        assertEquals("a < b", back.getText());
        xml.delete();
    }
}
