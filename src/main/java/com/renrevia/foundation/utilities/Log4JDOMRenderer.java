package com.renrevia.foundation.utilities;

import com.renrevia.foundation.xml.DOMHelper;

import org.apache.log4j.or.ObjectRenderer;

/**
 * Renders a DOM node or document into a String for output by the Log4J logger
 * 
 *
 */
public class Log4JDOMRenderer implements ObjectRenderer {

    /**
     * Renders an object for the Log4J logger
     * 
     * @param o The DOM document or node to render
     * @return String with the rendered document or node source
     */
    public String doRender(Object o) {
       // Anything other than a Document or Element, including null, renders as an empty string. A
       // Document is printed without its XML declaration.
       String result = "";
       
       if (o instanceof org.w3c.dom.Document) {
           result = DOMHelper.printOmitXMLDeclaration((org.w3c.dom.Document)o);
       } else if (o instanceof org.w3c.dom.Element) {
           result = DOMHelper.print((org.w3c.dom.Element)o);
       }
       
       return result; 
    }

}
