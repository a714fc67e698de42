/*
 * Checks that parseTextFromHTML drops tags, decodes named and numeric entities, and collapses
 * whitespace runs to one space with the ends trimmed.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import org.junit.Test;

public class SAXParserUtilTest {

    @Test
    public void textOfHtmlWithEntitiesAndCollapsedWhitespace() {
        assertEquals("a & b < caf\u00e9 x y", new SAXParserUtil().parseTextFromHTML("a &amp; b &lt; <b>caf&eacute;</b>\n  x <i>y</i> "));
        assertEquals("AT&T a < b", new SAXParserUtil().parseTextFromHTML("AT&#38;T a &#x3C; b"));
    }
}
