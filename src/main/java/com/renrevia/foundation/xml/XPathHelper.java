/*
 * Runs XPath queries through the Xalan XPathAPI against a DOM Document or any Node, and turns each
 * failure into a CVXMLException that carries log text. Each public method follows one pattern: it
 * rejects a null input with a message naming the method and expression, runs one XPathAPI call,
 * and on a TransformerException builds a message from the cause, the expression and the serialized
 * input. The Document overloads use the root element as the context node, while the Node overloads
 * use the given node. print serializes a node for those messages, and the class holds no state.
 */
package com.renrevia.foundation.xml;

import com.renrevia.foundation.exceptions.CVXMLException;

import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathHelper {
  /**
   * Returns every node the expression selects, with the root element of source as the context
   * node, so a relative path such as "b" against <a><b/></a> finds the b child of a.
   */
  public static NodeList findNodesUsingExpression(String xpathExpression, Document source)
      throws CVXMLException {
    try {
      // The null check comes first because source.getDocumentElement() is needed to set the
      // context; the message carries only the expression, since there is no document to print.
      if (source == null) {
        final CVXMLException newException = new CVXMLException();
        final StringBuffer sb = new StringBuffer();
        sb.append("\nXPathHelper.findNodesUsingExpression : the document was null");
        sb.append("\nXPATH : ");
        sb.append(xpathExpression);
        newException.appendLogInfo(sb.toString());
        throw newException;
      }
      return XPathAPI.selectNodeList(source.getDocumentElement(), xpathExpression);
    } catch (final javax.xml.transform.TransformerException e) {
      final CVXMLException newException = new CVXMLException();
      final StringBuffer sb = new StringBuffer();
      // The cause's message leads, followed by the expression and the whole document without its
      // XML declaration, so the log shows both what was asked and what was searched.
      sb.append(e.getMessage());
      sb.append("\nXPathHelper.findNodesUsingExpression : a failure occurred in retrieving the specified nodes");
      sb.append("\nXPATH : ");
      sb.append(xpathExpression);
      sb.append("\nDocument to search : ");
      sb.append(DOMHelper.printOmitXMLDeclaration(source));
      newException.appendLogInfo(sb.toString());
      throw newException;
    } // end catch (javax.xml.transform.TransformerException e)
  }


  /**
   * Works like the Document form, but the expression is evaluated relative to rootNode itself,
   * which may be any kind of node.
   */
  public static NodeList findNodesUsingExpression(String xpathExpression, Node rootNode)
      throws CVXMLException {
    try {
      if (rootNode == null) {
        final CVXMLException newException = new CVXMLException();
        final StringBuffer sb = new StringBuffer();
        sb.append("\nXPathHelper.findNodesUsingExpression : the node was null");
        sb.append("\nXPATH : ");
        sb.append(xpathExpression);
        newException.appendLogInfo(sb.toString());
        throw newException;
      }
      return XPathAPI.selectNodeList(rootNode, xpathExpression);
    } catch (final javax.xml.transform.TransformerException e) {
      final CVXMLException newException = new CVXMLException();
      final StringBuffer sb = new StringBuffer();
      sb.append(e.getMessage());
      sb.append("\nXPathHelper.findNodesUsingExpression : a failure occurred in retrieving the specified nodes");
      sb.append("\nXPATH : ");
      sb.append(xpathExpression);
      sb.append("\nNode to search : ");
      // rootNode is non-null here because the null case threw before selectNodeList ran; print
      // picks the serialization by node type.
      sb.append(print(rootNode));
      newException.appendLogInfo(sb.toString());
      throw newException;
    } // end catch (javax.xml.transform.TransformerException e)
  }


  /**
   * Evaluates the expression to an XObject rather than a node list, so "count(item)" comes back as
   * a number result and a plain path as a node-set result.
   */
  public static XObject evaluateExpression(String xpathExpression, Document source)
      throws CVXMLException {
    try {
      if (source == null) {
        final CVXMLException newException = new CVXMLException();
        final StringBuffer sb = new StringBuffer();
        sb.append("\nXPathHelper.evaluateXPath : the document was null");
        sb.append("\nXPATH : ");
        sb.append(xpathExpression);
        newException.appendLogInfo(sb.toString());
        throw newException;
      }
      return XPathAPI.eval(source.getDocumentElement(), xpathExpression);
    } catch (final javax.xml.transform.TransformerException e) {
      final CVXMLException newException = new CVXMLException();
      final StringBuffer sb = new StringBuffer();
      sb.append(e.getMessage());
      sb.append("\nXPathHelper.evaluateXPath : a failure occurred in evaluating the specified node");
      sb.append("\nXPATH : ");
      sb.append(xpathExpression);
      sb.append("\nDocument to evaluate: ");
      sb.append(DOMHelper.printOmitXMLDeclaration(source));
      newException.appendLogInfo(sb.toString());
      throw newException;
    } // end catch (javax.xml.transform.TransformerException e)
  }


  /**
   * Returns the first matching node in document order, or null when nothing matches, with the root
   * element as the context node.
   */
  public static Node findNodeUsingExpression(String xpathExpression, Document source)
      throws CVXMLException {
    try {
      if (source == null) {
        final CVXMLException newException = new CVXMLException();
        final StringBuffer sb = new StringBuffer();
        sb.append("\nXPathHelper.findNodeUsingExpression : the document was null");
        sb.append("\nXPATH : ");
        sb.append(xpathExpression);
        newException.appendLogInfo(sb.toString());
        throw newException;
      }
      return XPathAPI.selectSingleNode(source.getDocumentElement(), xpathExpression);
    } catch (final javax.xml.transform.TransformerException e) {
      final CVXMLException newException = new CVXMLException();
      final StringBuffer sb = new StringBuffer();
      sb.append(e.getMessage());
      sb.append("\nXPathHelper.findNodeUsingExpression : a failure occurred in retrieving the specified node");
      sb.append("\nXPATH : ");
      sb.append(xpathExpression);
      sb.append("\nDocument to search : ");
      sb.append(DOMHelper.printOmitXMLDeclaration(source));
      newException.appendLogInfo(sb.toString());
      throw newException;
    } // end catch (javax.xml.transform.TransformerException e)
  }


  /**
   * Single-node variant with rootNode as the context node.
   */
  public static Node findNodeUsingExpression(String xpathExpression, Node rootNode)
      throws CVXMLException {
    try {
      if (rootNode == null) {
        final CVXMLException newException = new CVXMLException();
        final StringBuffer sb = new StringBuffer();
        sb.append("\nXPathHelper.findNodeUsingExpression : the node was null");
        sb.append("\nXPATH : ");
        sb.append(xpathExpression);
        newException.appendLogInfo(sb.toString());
        throw newException;
      }
      // A null result here means no match, not a failure; only a TransformerException is turned
      // into a CVXMLException.
      return XPathAPI.selectSingleNode(rootNode, xpathExpression);
    } catch (final javax.xml.transform.TransformerException e) {
      final CVXMLException newException = new CVXMLException();
      final StringBuffer sb = new StringBuffer();
      sb.append(e.getMessage());
      sb.append("\nXPathHelper.findNodeUsingExpression : a failure occurred in retrieving the specified node");
      sb.append("\nXPATH : ");
      sb.append(xpathExpression);
      sb.append("\nNode to search : ");
      sb.append(print(rootNode));
      newException.appendLogInfo(sb.toString());
      throw newException;
    } // end catch (javax.xml.transform.TransformerException e)
  }

  /**
   * Prints rootNode for a failure message: an Element or Document as XML, any other node in its
   * string form.
   */
  private static String print(Node rootNode) {
    if (rootNode instanceof Element) {
      return DOMHelper.print((Element) rootNode);
    } else if (rootNode instanceof Document) {
      return DOMHelper.printOmitXMLDeclaration((Document) rootNode);
    }
    // String.valueOf also handles a null node by giving "null", though the callers only reach
    // print after their own null check.
    return String.valueOf(rootNode);
  }

} // end public class XPathHelper
