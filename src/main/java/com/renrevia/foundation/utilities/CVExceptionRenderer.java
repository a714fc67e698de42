/*
 * Renders a CVException for log4j as one string: JVM total and free memory, then the messages and
 * logged info of each link in its exception chain, then a stack trace. The walk follows
 * originalThrownCondition() while links are CVExceptions and stops after the first other
 * Throwable, whose message ends the error text.
 */
package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.apache.log4j.or.ObjectRenderer;

/**
 * Renders CVException objects for log4j. The output contains
 * memory information, the logged information of the chain of
 * exceptions and the stack trace.
 *
 */
public class CVExceptionRenderer implements ObjectRenderer {

    /**
     * CVExceptionRenderer Constructor
     */
    public CVExceptionRenderer() {
        super();
    }

    /**
     * Accepts an object to be analyized.
     *
     * @param o	The Object read.
     *
     */
    public String doRender(Object o) {
        StringBuffer logString = new StringBuffer();
        // The cast means any argument that is not a CVException fails here with a
        // ClassCastException.
        Throwable t = (CVException) o;
        logString.append("Total Memory in JVM : " + Runtime.getRuntime().totalMemory());
        logString.append("\nFree Memory : " + Runtime.getRuntime().freeMemory());
        logString.append("\n\n\tERROR:");


        do {
            logString.append("\n\t");
            if (t instanceof CVException) {
                Throwable r = ((CVException)t).originalThrownCondition();
                // The wrapped condition's message is printed before this exception's own logged
                // info, so each level reads cause first, then context.
                if (r != null && r.getMessage() != null) {
                    logString.append(r.getMessage());
                    logString.append("\n\t");
                }

                logString.append(((CVException)t).loggedInfo());
                // Assigning r to t moves the walk one link down; o keeps the last non-null link,
                // so for a CVException wrapping an IOException the stack trace printed is the
                // IOException's.
                if ((t = r) != null) {
                    o = r;
                }
            } else {
                logString.append(t.getMessage());
                t = null;
            }
        } while (t != null);


        logString.append("\n\n\tSTACK_TRACE:\n\t");

        // Needs to use a Stream!
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(baos, true);
        print.println(logString.toString());
        ((Throwable)o).printStackTrace(print);


        String strack_trace = baos.toString();

        print.flush();
        print.close();

        try {
            baos.close();
        } catch (IOException e) {
            System.out.println("A IO error occurred while printing out the CVException " + o);
            System.out.println(e);
        }


        return strack_trace;
    }

}
