package com.renrevia.foundation.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Create a Schema doc.
 */
public class SchemaHelper {


    /**
     *  Creates the basic xml schema document layout.
     *
     *@return        The documentShell value
     */
    public static Document createDocumentShell(boolean x) {
        // The root keeps its prefixed name, and the namespace is declared as an ordinary
        // attribute, since createElement is not namespace aware.
        Document doc = DOMHelper.createDocumentWithRoot("xsd:schema", true);
        doc.getDocumentElement().setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        doc.getDocumentElement().setAttribute("elementFormDefault", "qualified");
        return doc;
    }


    /**
     * Add a new heirarchy for a schema
     *
     *@param  parentNode       parent node that will be added to
     *@param  nodeName         node to be added
     *@param  isRequired       whether the class is required (whether the node must appear
     at least once).
     *@param  allowsMultiple   whether to show multiple xml nodes for this schema entry
     *@return                  schema node used to indicate the schema information;
     this is not the heirarchy node that was created.
     */
    public static Element addHeirarchyNode(Element parentNode, String nodeName, boolean isRequired, boolean allowsMultiple) {
        // Adds an xsd:element typed by its own name and a complexType of that name at the schema
        // root. Returns the type's sequence, so later children go into the type. Repeating a name
        // adds a second complexType with that name.
        Element heirarchyNode = addSchemaNode(parentNode, nodeName, isRequired, allowsMultiple);
        heirarchyNode.setAttribute("type", nodeName);
        Element complexTypeNode = DOMHelper.addElement(parentNode.getOwnerDocument().getDocumentElement(), "xsd:complexType");
        complexTypeNode.setAttribute("name", nodeName);
        return DOMHelper.addElement(complexTypeNode, "xsd:sequence");
    }


    /**
     * Add a new text node for a schema
     *
     *@param  parentNode       the parent schema node to attach the new nodes to
     *@param  childNodeName    the name of the child node
     *@param  isRequired       whether the class is required (whether the node must
     appear at least once).
     *@param  allowsMultiple   whether the node type can be used more than once.
     *@param  dataType         schema data type, without the xsd: prefix
     *@return the schema node for the returned text node type.
     */
    public static Element addTextNode(Element parentNode, String childNodeName, boolean isRequired, boolean allowsMultiple, String dataType) {
        Element textNode = addSchemaNode(parentNode, childNodeName, isRequired, allowsMultiple);
        // The prefix is always added: "string" becomes "xsd:string", and "xsd:string" would become
        // "xsd:xsd:string".
        textNode.setAttribute("type", "xsd:" + dataType);
        return textNode;
    }


    /**
     * Default method for adding the actual schema information elements
     *
     *@param  parentNode       the parent schema node to attach the new nodes to
     *@param  childNodeName    the name of the child node
     *@param  isRequired       whether the class is required (whether the node must appear
     at least once).
     *@param  allowsMultiple   whether the node type can be used more than once.
     *@return the schema node for the given parent node and schema specifications.
     */
    private static Element addSchemaNode(Element parentNode, String childNodeName, boolean isRequired, boolean allowsMultiple) {
        Element elementNode = DOMHelper.addElement(parentNode, "xsd:element");
        elementNode.setAttribute("name", childNodeName);
        // For example, required and single gives minOccurs="1" and maxOccurs="1".
        elementNode.setAttribute("minOccurs", (isRequired ? "1" : "0"));
        elementNode.setAttribute("maxOccurs", (allowsMultiple ? "unbounded" : "1"));
        return elementNode;
    }
}
