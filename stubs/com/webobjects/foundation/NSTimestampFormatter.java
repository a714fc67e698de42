// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats and parses NSTimestamps with %-patterns, translated to a SimpleDateFormat. */
public class NSTimestampFormatter extends Format {
    private static final long serialVersionUID = 1L;
    private final SimpleDateFormat format;

    public NSTimestampFormatter(String pattern) {
        format = new SimpleDateFormat(translate(pattern));
        format.setLenient(false);
    }

    private static String translate(String pattern) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length()) {
                char code = pattern.charAt(++i);
                String field = field(code);
                if (field == null) {
                    // Codes missing from this table, such as %A, %a, %j, %F or %Z, make this stub
                    // throw, though the WebObjects formatter accepts them.
                    throw new IllegalArgumentException("Unknown format %" + code + " in " + pattern);
                }
                sb.append(field);
            } else if (Character.isLetter(c)) {
                sb.append('\'').append(c).append('\'');
            } else if (c == '\'') {
                sb.append("''");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String field(char code) {
        switch (code) {
            case 'm': return "MM";
            case 'd': return "dd";
            case 'e': return "d";
            case 'Y': return "yyyy";
            case 'y': return "yy";
            case 'b': return "MMM";
            case 'B': return "MMMM";
            case 'H': return "HH";
            case 'I': return "hh";
            case 'M': return "mm";
            case 'S': return "ss";
            case 'p': return "a";
            case '%': return "%";
            default: return null;
        }
    }

    @Override
    public StringBuffer format(Object object, StringBuffer toAppendTo, FieldPosition pos) {
        return format.format((Date) object, toAppendTo, pos);
    }

    @Override
    public Object parseObject(String text, ParsePosition pos) {
        Date date = format.parse(text, pos);
        return date == null ? null : new NSTimestamp(date);
    }
}
