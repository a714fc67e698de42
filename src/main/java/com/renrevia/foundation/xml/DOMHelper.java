package com.renrevia.foundation.xml;

import com.renrevia.foundation.exceptions.CVXMLException;
import com.renrevia.foundation.utilities.ExceptionLogWriter;
import com.renrevia.foundation.utilities.StringUtils;
import com.webobjects.foundation.NSMutableDictionary;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xpath.CachedXPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *  Utility class for performing some of the more tedious or Java 1.1-friendly work with xml using the  org.w3c.dom api layer.
 */
public class DOMHelper {

    public static Logger logger = Logger.getLogger(DOMHelper.class);


    /**
     * Delegates with the flag set to false.
     */
    public static Document stringToDocument(String nodeData) throws CVXMLException {
        return stringToDocument(nodeData, false);
    }

    /**
     *  Creates a Document from a given string representation
     *
     *@param  nodeData Xml data to be converted into a Document
     *@param x
     *@return  Resulting Document
     *@exception  CVXMLException  Problem while creating the DocumentBuilder
     */
    public static Document stringToDocument(String nodeData, boolean x) throws CVXMLException {
        // Null input returns null rather than throwing. Any parse or configuration failure is
        // logged and rethrown as CVXMLException, and the whole input string is added to its log
        // info.
        Document result = null;
        if (nodeData != null) {
            try {
                // Each call gets a new factory, so the feature settings below apply only to this
                // parse.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities from the parsed string
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // Parameter entities are turned off as well as general ones, so entities declared
                // in a DTD cannot pull in outside content. A parser that lacks any of these features
                // throws ParserConfigurationException, which the catch turns into CVXMLException.
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // do not fetch an external DTD named in the doctype
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The input is read as characters through a StringReader, so an encoding named in
                // the XML declaration is not used to decode it.
                result = builder.parse(new InputSource(new StringReader(nodeData)));
            } catch (Exception e) {
                ExceptionLogWriter.logException(e, "DOMHelper.stringToDocument()");
                CVXMLException exception = new CVXMLException(e);
                exception.appendLogInfo("DOMHelper.stringToDocument() error creating a Document with xml string: " + nodeData);
                throw exception;
            }
        }
        return result;
    }


    /**
     *  Creates a string representation of a Doc Elt
     *
     *@param  elt
     *@return  Resulting String value
     */
    public static String print(Element elt) {
        // A null element gives an empty string, unlike print(Document), which returns a marker
        // element.
        StringWriter sw = new StringWriter();
        if (elt != null) {
            // Output is indented and has no XML declaration, so the result can be embedded in
            // another document.
            OutputFormat formatter = new OutputFormat("xml", "UTF-8", true);
            formatter.setOmitXMLDeclaration(true);
            XMLSerializer xWriter = new XMLSerializer(sw, formatter);
            try {
                xWriter.serialize(elt);
            } catch (Throwable t) {
                // The failure is logged and swallowed. Whatever was already written to the buffer
                // is returned as is.
                ExceptionLogWriter.logException(t, "DOMHelper.print() error serializing Element : " + elt);
            }
        }
        return sw.toString();
    }


    /**
     *  Creates a string representation of a Document
     *
     *@param  doc
     *@return  Resulting String value
     */
    public static String print(Document doc) {
        // A null document gives "<Document was null/>". On failure, an error marker is appended
        // after any partial output, so the result is never empty.
        StringWriter sw = new StringWriter();
        if (doc != null) {
            // The format is taken from the document itself and keeps the XML declaration, unlike
            // printOmitXMLDeclaration.
            XMLSerializer xWriter = new XMLSerializer(sw, new OutputFormat(doc));
            try {
                xWriter.serialize(doc);
            } catch (Throwable t) {
                sw.write("<Exception occured while converting to string : error =" + t.toString() + "/>");
                ExceptionLogWriter.logException(t, "DOMHelper.print() error serializing Document");
            }
        } else {
            sw.write("<Document was null/>");
        }
        return sw.toString();
    }


    /**
     *  Creates a string representation of a Document
     *
     *@param  doc
     *@return  Resulting String value
     */
    public static String printOmitXMLDeclaration(Document doc) {
        // Same as print(Document) but without the declaration. An IOException whose message
        // mentions an invalid XML character gets its own marker text.
        StringWriter sw = new StringWriter();
        if (doc != null) {
            OutputFormat of = new OutputFormat(doc);
            of.setOmitXMLDeclaration(true);
            XMLSerializer xWriter = new XMLSerializer(sw, of);
            try {
                xWriter.serialize(doc);
            } catch (IOException e) {
                if (e.getMessage().indexOf("is an invalid XML character") > -1) {
                    sw.write("<Exception occured while converting invalid XML character : error =" + e.toString() + "/>");
                } else {
                    sw.write("<Exception occured while converting to string : error =" + e.toString() + "/>");
                }
                ExceptionLogWriter.logException(e, "DOMHelper.print() error serializing Document");
            } catch (Throwable t) {
                sw.write("<Exception occured while converting to string : error =" + t.toString() + "/>");
                ExceptionLogWriter.logException(t, "DOMHelper.print() error serializing Document");
            }
        } else {
            sw.write("<Document was null/>");
        }
        return sw.toString();
    }


    /**
     *  Finds a child element for a given node based on the tag name passed in
     *
     *@param  parentElement       Element to get child from. Required
     *@param  childTagName        Child element's tag name to look up. Required
     *@param  addChildIfNotPresent Whether to add the child to this parent if not present.
     *@return  The element for this tag name.  If one is not found, a new one is created or discarded based on the boolean passed into the method.
     */
    public static Element findChildForParent(Element parentElement, String childTagName, boolean addChildIfNotPresent) {
        // getElementsByTagName searches all descendants in document order, not just direct
        // children, so a deeper match with the same tag is returned if it comes first. A null
        // parent, or no match with the flag false, returns null.
        Element childElement = null;
        if (parentElement != null) {
            NodeList list = parentElement.getElementsByTagName(childTagName);
            if (list != null && list.getLength() > 0) {
                childElement = (Element) list.item(0);
            } else {
                //  If no child was found. determine if we should add it or not
                if (addChildIfNotPresent) {
                    // The new element is appended as the last direct child and has no text.
                    childElement = addElement(parentElement, childTagName);
                }
            }
        }
        return childElement;
    }


    /**
     *  Finds a child element for a given node based on the tag name passed in. A missing child is added
     *  as a CDATA element.
     *
     *@param  parentElement        Element to get child from. Required
     *@param  childTagName         Child element's tag name to look up. Required
     *@param  addChildIfNotPresent Whether to add the child to this parent if not present.
     *@return  The element for this tag name.  If one is not found, a new one is
     *created or discarded based on the boolean passed into the method.
     */
    public static Element findChildForParentCdata(Element parentElement, String childTagName, boolean addChildIfNotPresent) {
        Element childElement = null;
        if (parentElement != null) {
            NodeList list = parentElement.getElementsByTagName(childTagName);
            if (list != null && list.getLength() > 0) {
                childElement = (Element) list.item(0);
            } else {
                //  If no child was found. determine if we should add it or not
                if (addChildIfNotPresent) {
                    // With a null value, the three-argument overload adds no CDATA section, so the
                    // new element starts out empty.
                    childElement = addCDataElement(parentElement, childTagName, null);
                }
            }
        }
        return childElement;
    }


    /**
     * The child is appended under the document element, so the document must already have a root.
     */
    public static Element addCDataElement(Document document, String childTagName, String value) {
        Element childElement = null;
        if (document != null) {
            childElement = document.createElement(childTagName);
            document.getDocumentElement().appendChild(childElement);

            if (value != null) {
                org.w3c.dom.Node cdata = document.createCDATASection(value);
                childElement.appendChild(cdata);
            }
        }
        return childElement;
    }


    /**
     * Unlike the three-argument form with a null value, this always adds a CDATA section, possibly
     * an empty one.
     */
    public static Element addCDataElement(Element parentElement, String childTagName) {
        Element childElement = null;
        if (parentElement != null) {
            childElement = parentElement.getOwnerDocument().createElement(childTagName);
            org.w3c.dom.Node cdata = parentElement.getOwnerDocument().createCDATASection("");
            parentElement.appendChild(childElement);
            childElement.appendChild(cdata);
        }
        return childElement;
    }


    /**
     * A null value leaves the element empty. An empty string adds an empty CDATA section.
     */
    public static Element addCDataElement(Element parentElement, String childTagName, String value) {
        Element childElement = null;
        if (parentElement != null) {
            childElement = parentElement.getOwnerDocument().createElement(childTagName);
            parentElement.appendChild(childElement);

            if (value != null) {
                org.w3c.dom.Node cdata = parentElement.getOwnerDocument().createCDATASection(value);
                childElement.appendChild(cdata);
            }
        }
        return childElement;
    }


    public static Element addElement(Document document, String childTagName) {
        return addElement(document, childTagName, null);
    }


    /**
     * The value goes in as a text node, so markup characters are escaped on output. The CDATA
     * variants write them raw.
     */
    public static Element addElement(Document document, String childTagName, String value) {
        Element childElement = null;
        if (document != null) {
            childElement = document.createElement(childTagName);
            document.getDocumentElement().appendChild(childElement);

            if (value != null) {
                org.w3c.dom.Node text = document.createTextNode(value);
                childElement.appendChild(text);
            }
        }
        return childElement;
    }


    public static Element addElement(Element parentElement, String childTagName) {
        return addElement(parentElement, childTagName, null);
    }


    public static Element addElement(Element parentElement, String childTagName, String value) {
        Element childElement = null;
        if (parentElement != null) {
            // The element is created by the parent's own document, so it can be appended without
            // importNode.
            childElement = parentElement.getOwnerDocument().createElement(childTagName);
            parentElement.appendChild(childElement);

            if (value != null) {
                org.w3c.dom.Node text = parentElement.getOwnerDocument().createTextNode(value);
                childElement.appendChild(text);
            }
        }
        return childElement;
    }


    /**
     * Creates each missing element along the path, one step at a time, then returns the last
     * element. Null document or xpath returns null.
     */
    public static Element addElementFromXpath(Document doc,
                                              String xpath) throws CVXMLException {
        Element e = null;
        if (doc != null && xpath != null) {
            // Empty tokens are skipped, so "/a/b" and "a/b" build the same lookups.
            StringTokenizer st = new StringTokenizer(xpath, "/");
            StringBuffer tmpXpath = new StringBuffer("/"); // set the buffer to the starting node (which is "/")
            Node currentNode = doc.getDocumentElement();
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                // Each lookup starts with "//", so it matches the first such path anywhere in the
                // document. For "r/x/y" on a document holding only <r/>, the lookups are "//r",
                // "//r/x" and "//r/x/y". The first finds r, and x and y are then added under it.
                // If the first token differs from the root name, that element is added under the
                // root.
                tmpXpath.append("/").append(token); // appending the next token for the next xpath look up in the loop
                Node node = XPathHelper.findNodeUsingExpression(tmpXpath.toString(), doc);
                if (node == null) {
                    currentNode = addElement((Element) currentNode, token); // the node does not exist, add it and use it for the next search
                } else {
                    currentNode = node;
                }
            }
            // now getting the end element
            e = (Element) currentNode;
        }
        return e;
    }


    /**
     *  Returns the text value for a given element, assumes there is only one text block passed in the element, and
     *  will only return the first text block child for the element.  This method also looks at CDATA sections
     *@param  textElement  Element to get value of.
     *@return  The string value of the first text or CDATA node for the given W3c DOM Element
     */
    public static String textForElement(Element textElement) {
        // Only the first direct text or CDATA child is read. Adjacent nodes are not merged, so for
        // "a<![CDATA[b]]>" the result is "a". A whitespace text node before a CDATA section is
        // returned instead of the CDATA. A null element or no text child gives null, not "".
        String value = null;
        if (textElement != null) {
            org.w3c.dom.Node child = textElement.getFirstChild();
            while (child != null) {
                if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE ||
                    child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                    value = child.getNodeValue();
                    // exit condition
                    child = null;
                } else {
                    child = child.getNextSibling();
                }
            }
        }
        return value;
    }

    /**
     *  Returns the text value for a given element, assumes there is only one text block passed in the element, and
     *  will only return the first text block child for the element.  This method does look at CDATA sections
     * @param xpathToElement XPath to get  of.
     * @param node Node to get xpath value of. Required.
     * @param cachedXpath
     * @return The string for this given xpath
     * @throws CVXMLException 
     */
    public static String textForElement(String xpathToElement, org.w3c.dom.Node node, CachedXPathAPI cachedXpath) throws CVXMLException {
        // With no cachedXpath, this falls back to the standard lookup. Otherwise any failure,
        // including a match that is not an Element, is logged and returns null, the same result as
        // no match.
        String results = null;
        if (cachedXpath != null) {
            try {
                if (logger.isDebugEnabled()) {
                    logger.debug("getting textForElement using cachedxpath and xpath : " + cachedXpath + " -- " + xpathToElement);
                }
                org.w3c.dom.Node n = cachedXpath.selectSingleNode(node, xpathToElement);
                if (n != null) {
                    results = textForElement( (Element) n);
                }
            } catch (Throwable t) {
                logger.error("Error getting textForElement", t);
            }
        } else {
            results = textForElement(xpathToElement, node);
        }
        return results;
    }


    /**
     * Returns the text value for a given element, assumes there is only one text block passed in the element, and
     *  will only return the first text block child for the element.  This method does look at CDATA sections
     * @param xpathToElement XPath to get  of.
     * @param doc Document to get xpath value of.  Required
     * @return The value of the xpath in the Document
     * @throws CVXMLException
     */
    public static String textForElement(String xpathToElement, Document doc) throws CVXMLException {
        // CVXMLException from the lookup is rethrown with the xpath added. Any other failure, such
        // as a non-Element match, is logged and returns null.
        String results = null;
        try {
            org.w3c.dom.Node n = XPathHelper.findNodeUsingExpression(xpathToElement, doc);
            if (n != null) {
                results = textForElement( (Element) n);
            }
        } catch (CVXMLException e) {
            e.appendLogInfo("Unable to find a node using the xpath : " + xpathToElement);
            throw e; 
        } catch (Throwable t) {
            logger.error("Error getting textForElement", t);
        }
        return results;
    }


    /**
     *  Returns the text value for a given element, assumes there is only one text block passed in the element, and
     *  will only return the first text block child for the element.  This method does look at CDATA sections, using the standard xpath
     *  api.
     *
     *@param  xpathToElement  Path to get value of.
     *@param  startNode       Node to get xpath value of.  Required
     *@return  The string for this given xpath
     *@throws  CVXMLException
     */
    public static String textForElement(String xpathToElement, org.w3c.dom.Node startNode) throws CVXMLException {
        String results = null;
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("getting textForElement using old way -- no cachedxpathapi");
            }
            org.w3c.dom.Node n = XPathHelper.findNodeUsingExpression(xpathToElement, startNode);
            if (n != null) {
                results = textForElement( (Element) n);
            }
        } catch (CVXMLException e) {
            e.appendLogInfo("Unable to find a node using the xpath : " + xpathToElement);
            throw e; 
        } catch (Throwable t) {
            logger.error("Error getting textForElement", t);
        }
        return results;
    }


    /**
     *  Sets the text value for a given element.
     *
     *@param  textElement  Element to set value of.
     *@param  textToBeUsed String value to be Set
     */
    public static void setTextForElement(Element textElement, String textToBeUsed) {
        // Null text leaves the element unchanged. textElement must not be null. Only non-empty
        // text is passed through removeIncompatibilityCharacters.
        if (textToBeUsed != null) {
            if (textToBeUsed.length() > 0) {
                textToBeUsed = StringUtils.removeIncompatibilityCharacters(textToBeUsed);
            }
            if (textElement.hasChildNodes()) {
                // textElement may be CDATA or TEXT or any of their
                //  combination so find the first TEXT or CDATA child and
                //  overwrite it, or add a CDATA section if there is none
                boolean found = false;
                boolean done = false;
                org.w3c.dom.Node child = textElement.getFirstChild();
                // loops thru children nodes (without recursing) to find
                //  the text, if we find it set it and quit the look up
                while (!found && !done) {
                    // Only direct children are checked, and only the first text or CDATA child is
                    // overwritten. Later text nodes keep their content, and a TEXT node keeps its
                    // type rather than becoming CDATA.
                    if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE ||
                        child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                        done = true;
                        found = true;
                    } else {
                        child = child.getNextSibling();
                        if (child == null) {
                            // reached the end of the child elements with
                            //  nothing
                            done = true;
                        }
                    }
                }
                if (found) {
                    child.setNodeValue(textToBeUsed);
                } else {
                    // existing children found but none are text, add text value
                    //  as a CDATA section
                    org.w3c.dom.Node text = textElement.getOwnerDocument().createCDATASection(textToBeUsed);
                    textElement.appendChild(text);
                }
            } else {
                // no children on the element yet, add text value as a CDATA section
                textElement.appendChild(textElement.getOwnerDocument().createCDATASection(textToBeUsed));
            }
        }
    }


    /**
     *  Returns the text value for a given attribute on a given element
     *
     *@param  parentElement   Element to get value of attribute from
     *@param  attributeName   Attribute name to get value of
     *@return  An String representation of the value of an attribute on a given element
     */
    public static String textForAttribute(Element parentElement, String attributeName) {
        String attributeText = null;
        // parentElement must not be null. A missing attribute gives null, whereas
        // Element.getAttribute would give "".
        Attr classAttribute = parentElement.getAttributeNode(attributeName);
        if (classAttribute != null) {
            attributeText = classAttribute.getValue();
        }
        return attributeText;
    }


    /**
     *  Sets the text value for an attribute on a given element
     *
     *@param  parentElement   Element to set attribute value on
     *@param  attributeName   Name of the element's attribute to have a value set on
     *@param  attributeValue  Value of the element's attribute to have a value set on
     */
    public static void setTextForAttribute(Element parentElement, String attributeName, String attributeValue) {
        // An existing value for the same name is replaced.
        parentElement.setAttribute(attributeName, attributeValue);
    }


    /**
     *  Creates a new W3C DOM Document with a root node
     *
     *@param  rootElementName  Root node name to be created for this document
     *@return  A W3C DOM Document with a root node
     */
    public static Document createDocumentWithRoot(String rootElementName, boolean x) {
        Document newRecordDoc = null;

        // A null or blank name returns null instead of a document without a root.
        if (rootElementName != null && !rootElementName.trim().equals("")) {
            newRecordDoc = createDocument(true);
            newRecordDoc.appendChild(newRecordDoc.createElement(rootElementName));
        }
        return newRecordDoc;
    }


    /**
     * Returns null if no builder can be made, so callers must check the result.
     */
    public static Document createDocument(boolean x) {
        Document newRecordDoc = null;
        try {
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            newRecordDoc = docBuilder.newDocument();
        } catch (Exception e) {
            ExceptionLogWriter.logException(e, "DOMHelper.createDocument(). Problem instantiating a new DocumentBuilder");
        }
        return newRecordDoc;
    }


    public static Document replaceRootNodeName(String xml, String newValue) throws CVXMLException {
        Document doc = DOMHelper.stringToDocument(xml, true);
        DOMHelper.replaceRootNodeName(doc, newValue);
        return doc;
    }


    public static void replaceRootNodeName(Document doc, String newValue) {
        replaceNodeName(doc, doc.getDocumentElement(), newValue);
    }


    public static void replaceNodeName(Document doc, Element element, String newValue) {
        // The element is renamed by building a replacement in the same position. It must have a
        // parent, which for the root is the Document.
        Element newElement = doc.createElement(newValue);
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            // importNode copies the attribute. setNamedItem would refuse an Attr still owned by
            // the old element.
            Attr newAttr = (Attr) doc.importNode(attrs.item(i), true);
            newElement.getAttributes().setNamedItem(newAttr);
        }
        // appendChild moves the node, so each pass takes the next first child. The loop ends when
        // the old element is empty, and that element is then detached.
        while (element.hasChildNodes())
            newElement.appendChild(element.getFirstChild());
        element.getParentNode().replaceChild(newElement, element);
    }

    /************************************************************************************************** Inner Classes */
    class XMLDocument extends DefaultHandler {
        Document doc;
        String elementName = "";
        String attribName = "";
        String attribVal = "";
        boolean addAttr = false;
        Element currElement, root;
        String rootName;
        boolean hasDocument = false;
        boolean hasRoot = false;
        int count = 0;

        XMLDocument () {
            hasDocument = false;
        }


        XMLDocument (Document val) {
            doc = val;
            hasDocument = true;
        }


        /**
         * Must be called before parsing unless a document was passed to the constructor.
         */
        public void setRoot(String val) {
            rootName = val;
            hasRoot = true;
        }


        /**
         * Holds one extra attribute only; a later call replaces the earlier one. It is applied
         * only when a root name is set and the element name matches exactly.
         */
        public void addAttribute(String element, String attribute, String value) {
            elementName = element;
            attribName = attribute;
            attribVal = value;
            addAttr = true;
        }


        public void startDocument() throws SAXException {
            if (!hasDocument) {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder parser = factory.newDocumentBuilder();
                    doc = parser.newDocument();
                } catch (Exception e) {
                    throw new SAXException(e);
                }
                // The root-name check runs only when this handler creates its own document. A
                // supplied document may be used without setRoot.
                if (rootName == null || rootName.equals("")) {
                    throw new SAXException("Missing root element name, call setRoot() first");
                }
            }
            if (hasRoot) {
                root = doc.createElement(rootName);
                doc.appendChild(root);
            }
        }


        public void startElement(String uri, String localName, String rawName, Attributes atts) throws SAXException {

            if (hasRoot) {
                if (!rawName.equalsIgnoreCase(rootName)) {
                    currElement = doc.createElement(rawName);
                    for (int i=0; i<atts.getLength(); i++) {
                        currElement.setAttribute(atts.getQName(i),
                                atts.getValue(i));
                    }
                    if (rawName.equals(elementName) && addAttr) {
                        currElement.setAttribute(attribName, attribVal);
                    }
                    root.appendChild(currElement);
                } else {
                    currElement = doc.createElement(rawName);
                    for (int i=0; i<atts.getLength(); i++) {
                        currElement.setAttribute(atts.getQName(i),
                                atts.getValue(i));
                    }
                }
            } else {
                // The first element creates the root and also a copy under it. <a x="1"><b/></a>
                // becomes <a><a x="1"/><b/></a>, with attributes only on the inner copy.
                if (count == 0) {
                    root = doc.createElement(rawName);
                    doc.appendChild(root);
                }
                currElement = doc.createElement(rawName);
                for (int i=0; i<atts.getLength(); i++) {
                    currElement.setAttribute(atts.getQName(i),
                            atts.getValue(i));
                }
                root.appendChild(currElement);
                count++;
            }
        }


        /**
         * SAX may split text across calls, and each piece becomes its own text node. With no
         * endElement, text after a child's end tag goes to that child.
         */
        public void characters(char[] ch, int start, int length) throws SAXException {
            Text text = doc.createTextNode(new String(ch, start, length));
            if (currElement != null) {
                currElement.appendChild(text);
            }
        }


        public Document document() {
            return doc;
        }


    }


    /**
     * Only the first character is checked, so "_a" is rejected while "a b" passes.
     */
    public static boolean isValidName(String stringValue) {
        boolean result = false;
        if (stringValue != null && stringValue.length() > 0) {
            result = Character.isLetter(stringValue.charAt(0));
        }
        return result;
    }


    /**
     * Messages are keyed by src, so each store replaces the last one and count() is never above 1.
     */
    class Errors implements ErrorHandler {
        NSMutableDictionary errorNodes = new NSMutableDictionary();
        String src;

        public Errors(String src) {
            this.src = src;
        }


        public int count() {
            return (errorNodes.count());
           }


        public void warning(SAXParseException ex) {
            store(ex, "[Warning]");
        }


        public void error(SAXParseException ex) {
            store(ex, "[Error]");
        }


        /**
         * Records the error and returns without throwing. Whether parsing continues is up to the
         * parser.
         */
        public void fatalError(SAXParseException ex) throws SAXException {
            store(ex, "[Fatal Error]");
        }


        public NSMutableDictionary getErrorNodes() {
            return errorNodes;
        }


        public String toString() {
            return errorNodes.toString();
        }


        void store(SAXParseException ex, String type) {
            String errorString = type + " at line number, " + ex.getLineNumber() +
                    ": " +
                    ex.getMessage() + "\n";
            errorNodes.setObjectForKey(errorString, src);
        }


    }


}
