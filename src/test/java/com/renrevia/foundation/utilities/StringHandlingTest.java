package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.renrevia.foundation.xml.DOMHelper;

public class StringHandlingTest {

    @Test
    public void elementTextLosesCharactersXmlCannotHold() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element e = doc.createElement("t");
        DOMHelper.setTextForElement(e, "a\u0001b\tc\uD800d\uD83D\uDE00\uFFFF");
        assertEquals("ab\tcd\uD83D\uDE00", e.getTextContent());
    }

    @Test
    public void ascDescTokenBecomesSqlKeyword() throws Exception {
        Method m = SqlQueryManager.class.getDeclaredMethod("replaceParameters", String.class, String.class, Map.class);
        m.setAccessible(true);
        String sql = "SELECT a FROM t ORDER BY a ${_SQL_ASCDESC_}";
        SqlQueryManager mgr = new SqlQueryManager();
        assertEquals("SELECT a FROM t ORDER BY a DESC",
                m.invoke(mgr, "q", sql, Collections.singletonMap("_SQL_ASCDESC_", "descending")));
        assertEquals("SELECT a FROM t ORDER BY a ASC",
                m.invoke(mgr, "q", sql, Collections.singletonMap("_SQL_ASCDESC_", "asc")));
        try {
            m.invoke(mgr, "q", sql, Collections.singletonMap("_SQL_ASCDESC_", "sideways"));
            fail();
        } catch (java.lang.reflect.InvocationTargetException ex) {
            assertTrue(ex.getCause().getMessage().contains("[ASC] or [DESC]"));
        }
    }
}
