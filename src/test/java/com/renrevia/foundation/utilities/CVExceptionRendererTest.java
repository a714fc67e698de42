/*
 * Checks how exceptions of the CV exception tree collect log info and error codes, and what
 * CVExceptionRenderer prints for a system exception that wraps an XML one. Log info grows with
 * each appendLogInfo call and ends with the cause's message; the rendering puts memory figures
 * first, then an ERROR section with all log info, then a STACK_TRACE section.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import com.renrevia.foundation.exceptions.CVDataFormatException;
import com.renrevia.foundation.exceptions.CVException;
import com.renrevia.foundation.exceptions.CVLDAPAuthenticationException;
import com.renrevia.foundation.exceptions.CVSystemException;
import com.renrevia.foundation.exceptions.CVXMLException;

import java.io.IOException;

import org.junit.Test;

public class CVExceptionRendererTest {

    @Test
    public void exceptionTreeLogInfoAndRendering() {
        CVXMLException xml = new CVXMLException(new IOException("disk full"));
        xml.appendLogInfo("first");
        xml.appendLogInfo("second");
        // The second append is preceded by a blank line and the cause's message follows on its own
        // line; reading twice gives the same text, so loggedInfo does not add to it on each call.
        assertEquals("first\n\nsecond\ndisk full", xml.loggedInfo());
        assertEquals("first\n\nsecond\ndisk full", xml.loggedInfo());
        // Codes are checked as subsystem plus error number: XML with 6000 here, IO with 5100 and
        // LDAP with 13000 below.
        assertEquals(CVException.XML + 6000, xml.subsystem() + xml.errorNumber());
        CVDataFormatException format = new CVDataFormatException(new IOException());
        assertEquals(CVException.IO + 5100, format.subsystem() + format.errorNumber());
        CVLDAPAuthenticationException ldap = new CVLDAPAuthenticationException();
        assertEquals(CVException.LDAP + 13000, ldap.subsystem() + ldap.errorNumber());
        // With no log info and no cause, the text is empty.
        assertEquals("", new CVException("plain").loggedInfo());

        CVSystemException outer = new CVSystemException(xml);
        outer.appendLogInfo("outer info");
        String text = new CVExceptionRenderer().doRender(outer);
        assertTrue(text, text.startsWith("Total Memory in JVM : "));
        // The two tab-prefixed markers split the text; both the outer and the inner log info must
        // follow ERROR, and the trace must come after it.
        int error = text.indexOf("\tERROR:"), trace = text.indexOf("\tSTACK_TRACE:");
        assertTrue(text, error > 0 && text.indexOf("outer info", error) > error
                && text.indexOf("first\n\nsecond\ndisk full", error) > error && trace > error);
        // The inner info is printed once, though it is reachable both from the outer exception and
        // from its cause.
        assertEquals(text.indexOf("second"), text.lastIndexOf("second"));
        // The trace section holds the root IOException with its message and its frames.
        assertTrue(text, text.substring(trace).contains("java.io.IOException: disk full\n\tat "));
    }
}
