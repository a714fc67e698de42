/*
 * Builds the text header written at the top of each structured log file and the log4j layout XML
 * element that goes inside an appender. getHeader joins a fixed banner, a fresh identifier, the
 * application version, the log format version and the current date, one per line. Subclasses name
 * their log type and folder, which AppenderConfiguration uses in file paths, and they typically
 * extend getHeader with constructHeader to list their columns.
 */
package com.renrevia.foundation.utilities.log;

import com.renrevia.foundation.utilities.Version;
import com.webobjects.foundation.NSTimestamp;

import java.rmi.server.UID;

import org.apache.log4j.PatternLayout;

public abstract class AbstractLogPatternLayout extends PatternLayout
{

    private final String LOG_VERSION     = "2.0";

    private final String IM              = "RenreVia Information Manager";

    public final String  NEW_LINE        = "\n";


    public abstract String getLogType();


    public abstract String getLogFolder();


    public String getHeader()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(IM);
        sb.append(NEW_LINE);
        sb.append("ID: ");
        sb.append(getGuid());
        sb.append(NEW_LINE);
        sb.append("Version: ");
        sb.append(Version.versionNumber());
        sb.append(NEW_LINE);
        sb.append("Log Version: ");
        sb.append(LOG_VERSION);
        sb.append(NEW_LINE);
        sb.append("Date: ");
        sb.append(new NSTimestamp());
        sb.append(NEW_LINE);

        return sb.toString();
    }


    /**
     * A new UID is made on each call, so every header gets a different ID; each '.', ':' and '-'
     * in its text becomes '0', so none of those characters appear in the result.
     */
    private String getGuid()
    {
        UID uid = new UID();
        String guid = uid.toString();
        return guid.replace('.', '0').replace(':', '0').replace('-', '0');
    }


    /**
     * For type "x" and constants A, B, C the result is "Type: x\nA|B|C\n"; an empty array yields
     * only the type line. Each constant is written by its toString, which is its name unless the
     * enum overrides it.
     */
    public <E extends Enum> StringBuilder constructHeader(String type, E[] values)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Type: ");
        sb.append(type);
        sb.append(NEW_LINE);
        for (int i = 0; i < values.length; i++)
        {
            sb.append(values[i]);
            if (i == values.length - 1)
            {
                sb.append(NEW_LINE);
            }
            else
            {
                sb.append("|");
            }
        }

        return sb;
    }


    public StringBuilder configure()
    {
        StringBuilder config = new StringBuilder();
        config.append("\n        <layout class=\"" + getClass().getName() + "\">");
        // The %m%n pattern writes each message exactly as given plus a line separator, so callers
        // format the whole record themselves.
        config.append("\n            <param name=\"conversionPattern\" value=\"%m%n\"/>");
        config.append("\n        </layout>");

        return config;
    }

}
