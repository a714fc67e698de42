/*
 * Applies an XSL stylesheet to an XML source, each given either as text or as a DOM node, and
 * returns the transformed result as a string. Constructors and setters only store the inputs, and
 * getOutput runs parse lazily, reusing the buffered result until a setter clears m_bparsed. parse
 * transforms only when exactly one XML source and exactly one stylesheet are set, and string
 * inputs are read through sourceFor. Failures are logged and rethrown as CVXMLException with the
 * inputs attached.
 */
package com.renrevia.foundation.xml;

import com.renrevia.foundation.exceptions.CVXMLException;
import com.renrevia.foundation.utilities.ExceptionLogWriter;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;


/**
 * Takes an XML string and a selected XSL stylesheet
 * and returns the transformed XML string.
 *
 */
public class XMLFormatter {
    // private data
    private boolean m_bparsed = false;
    /**
     * Starts as an empty buffer, so getOutput returns an empty string if parse never gets to run a
     * transform.
     */
    private javax.xml.transform.Result m_output = new StreamResult(new java.io.ByteArrayOutputStream());
    private String m_strStylesheet = null; // XSL as String
    private String m_strXmlSource = null;  // Xml as String
    private Node m_domStylesheet = null;  // XSL as Node.
    private Node m_domXmlSource = null;  // Xml as Node.


    // Constructors
    public XMLFormatter() {}


/**
 * After close, getOutput returns an empty string: every input is null, so parse does nothing, and
 * m_output is null, so nothing is read.
 */
public void close()
{
   this.m_output = null;
   this.m_domStylesheet = null;
   this.m_strStylesheet = null;
   this.m_domXmlSource = null;
   this.m_strXmlSource = null;
}

    public XMLFormatter(Node xmlInput, Node stylesheet) {
        m_domStylesheet = stylesheet;
        m_domXmlSource = xmlInput;
    }


    public XMLFormatter(Node xmlInput, String stylesheet) {
        m_strStylesheet = stylesheet;
         m_domXmlSource = xmlInput;
    }


    public XMLFormatter(String xmlInput, Node stylesheet) {
        m_domStylesheet = stylesheet;
         m_strXmlSource = xmlInput;
    }


    public XMLFormatter(String xmlInput, String stylesheet) {
        m_strStylesheet = stylesheet;
        m_strXmlSource = xmlInput;
    }


    // set methods.
    public void setXMLSource(Node xmlSource) {
        // Clearing m_bparsed makes the next getOutput transform again, and nulling the string
        // source keeps only one XML source set, as parse requires.
        m_bparsed = false;
        m_strXmlSource = null;
        m_domXmlSource = xmlSource;
    }


    public void setXSLStylesheetString(String stylesheet) {
        // Same pattern as setXMLSource: the DOM stylesheet is dropped so the string one is the
        // only stylesheet.
        m_bparsed = false;
        m_domStylesheet = null;
        m_strStylesheet = stylesheet;
    }

    // parse and get existing output.
    public String getOutput() throws CVXMLException {
        String result = "";
        // When parse skips the transform, m_bparsed stays false, so each call checks again, and
        // whatever buffer m_output already holds is returned.
        if (!m_bparsed) {
            parse();
        }
        if (m_output != null) {
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            result = ((StreamResult)m_output).getOutputStream().toString();
        }
        return result;
    }

    // internal parse function.
    private void parse() throws CVXMLException {

        // check input: exactly one xml source and exactly one stylesheet must be set
        if (m_strXmlSource == null ^ m_domXmlSource == null) {
            // XOR is true only when one of the pair is null; for example, with both stylesheet
            // fields set, false ^ false is false and nothing runs.
            if (m_strStylesheet == null ^ m_domStylesheet == null) {

                try {
                    // create a TransformerFactory instance
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = null;
                    // A fresh buffer for each run, so output from an earlier transform is not
                    // appended to.
                    m_output = new StreamResult(new java.io.ByteArrayOutputStream());

                    // create the transformer from the stylesheet
                    if (m_domStylesheet != null) {
                        transformer = tFactory.newTransformer(new DOMSource(m_domStylesheet));
                    } else {
                        // Stylesheet text goes through sourceFor so that parsing it pulls in no
                        // external entities or DTDs.
                        transformer = tFactory.newTransformer(sourceFor(m_strStylesheet));
                    }
                    // transform the source Xml into the output
                    if (m_domXmlSource != null) {
                        DOMSource dSource = new DOMSource(m_domXmlSource);

                        transformer.transform(dSource, m_output);
                    } else {
                        // The string source is parsed with the same restricted parser as the
                        // stylesheet text.
                        transformer.transform(sourceFor(m_strXmlSource), m_output);
                    }

                } catch (TransformerFactoryConfigurationError e) {
                    ExceptionLogWriter.logException(e, "XMLFormatter.parse1() m_strStylesheet=" + m_strStylesheet + ";m_strXmlSource=" + m_strXmlSource);
                    CVXMLException newException = new CVXMLException(e);
                    StringBuffer sb = new StringBuffer();
                    sb.append(e.getMessage());
                    sb.append("\nXMLFormatter.parse : The TransformerFactory was not properly instantiated.");
                    newException.appendLogInfo(sb.toString());
                    throw newException;
                } catch (TransformerConfigurationException e) {
                    ExceptionLogWriter.logException(e, "XMLFormatter.parse2() m_strStylesheet=" + m_strStylesheet + ";m_strXmlSource=" + m_strXmlSource);
                    CVXMLException newException = new CVXMLException(e);
                    StringBuffer sb = new StringBuffer();
                    sb.append(e.getMessage());
                    sb.append("\nXMLFormatter.parse : The Transformer was not properly instantiated.");
                    newException.appendLogInfo(sb.toString());
                    throw newException;
                } catch (Throwable e) {
                    ExceptionLogWriter.logException(e, "XMLFormatter.parse3() m_strStylesheet=" + m_strStylesheet + ";m_strXmlSource=" + m_strXmlSource);
                    CVXMLException newException = new CVXMLException(e);
                    StringBuffer sb = new StringBuffer();
                    sb.append(e.getMessage());
                    sb.append("\nXMLFormatter.parse : An error occurred during the transformation.");
                    sb.append("\n******************************************************************");
                    sb.append("\nXML :\n");
                    if (m_strXmlSource == null) {
                        // For a DOM node that is not itself a Document, its owner document is
                        // printed, so the log shows the whole tree and not only that node.
                        sb.append(DOMHelper.printOmitXMLDeclaration(m_domXmlSource instanceof Document ? (Document)m_domXmlSource : m_domXmlSource.getOwnerDocument()));
                    } else {
                        sb.append(m_strXmlSource);
                    }
                    sb.append("\n******************************************************************");
                    sb.append("\nXSL :\n");
                    if (m_strStylesheet == null) {
                        sb.append(DOMHelper.printOmitXMLDeclaration(m_domStylesheet instanceof Document ? (Document)m_domStylesheet : m_domStylesheet.getOwnerDocument()));
                    } else {
                        sb.append(m_strStylesheet);
                    }
                    newException.appendLogInfo(sb.toString());
                    throw newException;
                }
                // Reached only when the transform did not throw; after any failure m_bparsed stays
                // false, and the next getOutput tries again.
                m_bparsed = true;
            }
        }
    }

    // builds a source for xml text whose parser does not resolve external entities or DTDs
    private static SAXSource sourceFor(String xml) throws ParserConfigurationException, SAXException {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Namespace awareness lets the transformer see namespace URIs, which it needs to recognise
        // XSL instructions in a stylesheet.
        spf.setNamespaceAware(true);
        // Turns off external general and parameter entities and external DTD loading; a parser
        // that does not support one of these features throws a SAXException, which parse wraps in
        // a CVXMLException.
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Pairs the configured reader with the text so the transformer parses the string through
        // this reader and not its default one.
        return new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(new java.io.StringReader(xml)));
    }


}
