/*
 * Covers the XML helpers: DOMHelper parsing, lookup, element creation and printing, XPathHelper
 * queries, and XMLFormatter transforms from string or DOM input. It also covers SchemaHelper
 * building an XSD tree. Assertions compare exact printed or evaluated output, so they pin down
 * attribute order, CDATA use and element shape.
 */
package com.renrevia.foundation.xml;

import static org.junit.Assert.*;

import com.renrevia.foundation.exceptions.CVXMLException;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlHelpersTest {

    @Test
    public void domHelperBuildsFindsAndRenames() throws Exception {
        Document doc = DOMHelper.stringToDocument("<r a=\"1\"><b>t</b></r>");
        Element b = DOMHelper.findChildForParent(doc.getDocumentElement(), "b", false);
        assertEquals("t", DOMHelper.textForElement(b));
        // With the last argument true, a missing c child is created; text set on it is kept in a
        // CDATA section, as the printed form shows.
        Element c = DOMHelper.findChildForParentCdata(doc.getDocumentElement(), "c", true);
        DOMHelper.setTextForElement(c, "x<y");
        assertEquals("x<y", DOMHelper.textForElement("c", doc));
        // Creates the x and y elements along the path under the root; XPath relative to the
        // document then finds that same y.
        Element y = DOMHelper.addElementFromXpath(doc, "r/x/y");
        assertNotNull(y);
        assertEquals("y", y.getTagName());
        assertSame(y, XPathHelper.findNodeUsingExpression("x/y", doc));
        // Only the root's name changes; its attribute and children stay, as the printed s element
        // shows.
        DOMHelper.replaceRootNodeName(doc, "s");
        assertEquals("<s a=\"1\"><b>t</b><c><![CDATA[x<y]]></c><x><y/></x></s>",
                DOMHelper.printOmitXMLDeclaration(doc));
        assertTrue(DOMHelper.print(doc).startsWith("<?xml"));
        File secret = File.createTempFile("secret", ".txt");
        Files.write(secret.toPath(), "hidden".getBytes());
        // An external entity pointing at a local file is not expanded: the root has no text, so
        // the file's content never reaches the document.
        Document ext = DOMHelper.stringToDocument("<!DOCTYPE r [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]><r>&e;</r>");
        assertNull(DOMHelper.textForElement(ext.getDocumentElement()));
        secret.delete();
    }

    @Test
    public void xpathSelectsAndFormatterTransformsStringAndDomSources() throws Exception {
        Document doc = DOMHelper.stringToDocument("<r><i>1</i><i>2</i></r>");
        assertEquals(2, XPathHelper.findNodesUsingExpression("i", doc).getLength());
        // sum over the two i elements gives 1 + 2 = 3.0.
        assertEquals(3.0, XPathHelper.evaluateExpression("sum(i)", doc).num(), 0);
        try {
            // An unclosed predicate makes the XPath fail, and the thrown CVXMLException's logged
            // info contains the expression.
            XPathHelper.findNodeUsingExpression("i[", doc);
            fail();
        } catch (CVXMLException e) {
            assertTrue(e.loggedInfo().contains("XPATH : i["));
        }
        String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:output method=\"text\"/><xsl:template match=\"/\">n=<xsl:value-of select=\"count(//i)\"/></xsl:template></xsl:stylesheet>";
        // The stylesheet prints the count of i elements as text, so the string source with one i
        // gives n=1.
        XMLFormatter f = new XMLFormatter("<r><i/></r>", xsl);
        assertEquals("n=1", f.getOutput());
        // Swapping in the DOM source with two i elements changes the output to n=2 without a new
        // formatter.
        f.setXMLSource(doc);
        assertEquals("n=2", f.getOutput());
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Parsed namespace-aware so the xsl: prefix resolves to the XSLT namespace when the DOM is
        // used as a stylesheet.
        dbf.setNamespaceAware(true);
        Node xslDom = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xsl)));
        assertEquals("n=2", new XMLFormatter(doc, xslDom).getOutput());
    }

    @Test
    public void schemaHelperBuildsTheXsdDom() {
        Document xsd = SchemaHelper.createDocumentShell(true);
        // With both flags true the element gets minOccurs 1 and maxOccurs unbounded, plus a
        // complexType of the same name whose sequence is returned for children.
        Element seq = SchemaHelper.addHeirarchyNode(xsd.getDocumentElement(), "item", true, true);
        // Both flags false give minOccurs 0 and maxOccurs 1, and the type string gets the xsd:
        // prefix.
        SchemaHelper.addTextNode(seq, "name", false, false, "string");
        assertEquals("<xsd:schema elementFormDefault=\"qualified\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<xsd:element maxOccurs=\"unbounded\" minOccurs=\"1\" name=\"item\" type=\"item\"/>"
                + "<xsd:complexType name=\"item\"><xsd:sequence>"
                + "<xsd:element maxOccurs=\"1\" minOccurs=\"0\" name=\"name\" type=\"xsd:string\"/>"
                + "</xsd:sequence></xsd:complexType></xsd:schema>", DOMHelper.printOmitXMLDeclaration(xsd));
    }
}
