/*
 * Describes one column of an import record: its name, text value, type, whether it belongs to the
 * key, and flags set later. The constructor turns the type string and column name into the integer
 * codes ctype and cname so later code can switch on numbers. For key columns it also rewrites
 * old-style GUID values and sets shouldReplace. Both codes stay -1 when nothing matches.
 */
package com.renrevia.foundation.data;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class Column implements Serializable
{
    String name;

    public static final long serialVersionUID = -5835764296277786933L;

    String value;

    private static Logger logger = Logger.getLogger( Column.class );
    boolean isKey = false;
    String type;

    boolean exists = false;
    String existingValue = "";
    boolean linked = false;
    public boolean shouldReplace = false;

    public int ctype = -1;
    public int cname = -1;

    public static final int TEXT = 1;
    public static final int NUMBER = 2;
    public static final int DATE = 3;
    public static final int CLOB = 4;
    public static final int CHAR = 5;

    /**
     * Name codes are a separate numbering from the type codes above, so the same number means
     * different things in ctype and cname. For example, 1 is TEXT as a type but TAGID as a name.
     */
    public static final int TAGID = 1;
    public static final int VALUE = 2;
    public static final int OWNERID = 3;
    public static final int RECORDID = 4;
    public static final int LOCALEID = 5;
    public static final int SORTORDER = 6;
    public static final int OWNERNAME = 7;
    public static final int CONTENTID = 8;
    public static final int DATEADDED = 9;
    public static final int CHECKEDOUT = 10;
    public static final int DATALISTID = 11;
    public static final int DATEMODIFIED = 12;
    public static final int LOOKUPCODEID = 13;
    public static final int CONTENTTEXTID = 14;
    public static final int CHECKEDOUTBYID = 15;
    public static final int TAGDESCRIPTION = 16;
    public static final int CONTENTTEXTPUBID = 17;

    public Column( String name, String value, String type, boolean isKey )
    {
        this.name = name;
        this.value = value;
        this.isKey = isKey;
        this.type = type;

        // type must not be null, since equals is called on it. The comparisons are exact and
        // case-sensitive, so "text" gets no code.
        if ( type.equals( "TEXT" ) )
        {
            ctype = TEXT;
        }
        else if ( type.equals( "null" ) || type.equals( "DATE" ) )
        {
            ctype = DATE;
        }
        else if ( type.equals( "CHAR" ) )
        {
            ctype = CHAR;
        }
        else if ( type.equals( "NUMBER" ) )
        {
            ctype = NUMBER;
        }
        else if (type.equals( "CLOB" ) )
        {
            ctype = CLOB;
        }

        if ( name != null )
        {
            // Switching on length first limits each branch to names of that length. A name whose
            // length has no case, such as 6, or a lower-case name such as "tagid", leaves cname at
            // -1.
            switch ( name.length() )
            {
            case 5:
            	if ( name.equals( "TAGID" ))
            		cname = TAGID;
            	else if ( name.equals( "VALUE" ))
            		cname = VALUE;
            	break;
            case 7:
            	if ( name.equals( "OWNERID" ) )
            		cname = OWNERID;
            	break;
            case 8:
            	if ( name.equals( "RECORDID" ) )
            		cname = RECORDID;
            	else if ( name.equals( "LOCALEID" ))
            		cname = LOCALEID;    	    
            	break;
            case 9:
            	if ( name.equals( "DATEADDED" ) )
            		cname = DATEADDED;
            	else if ( name.equals( "SORTORDER" ))
            		cname = SORTORDER;
            	else if ( name.equals( "OWNERNAME" ))
            		cname = OWNERNAME;
            	else if ( name.equals( "CONTENTID" ))
            		cname = CONTENTID;
            	break;
            case 10:
            	if ( name.equals( "DATALISTID" ))
            		cname = DATALISTID;
            	else if ( name.equals( "CHECKEDOUT" ))
            		cname = CHECKEDOUT;    	    
            	break;
            case 12:
            	if ( name.equals( "DATEMODIFIED"))
            		cname = DATEMODIFIED;
            	else if ( name.equals( "LOOKUPCODEID" ))
            		cname = LOOKUPCODEID;
            	break;
            case 13:
            	if ( name.equals( "CONTENTTEXTID" ))
            		cname = CONTENTTEXTID;
            	break;
            case 14:
            	if ( name.equals( "CHECKEDOUTBYID" ))
            		cname = CHECKEDOUTBYID;
            	else if ( name.equals( "TAGDESCRIPTION" ))
            		cname = TAGDESCRIPTION;
            	break;
            case 16:
            	if ( name.equals( "CONTENTTEXTPUBID" ))
            		cname = CONTENTTEXTPUBID;
            	break;
            }
        }

        // Only key columns have their value passed through fixOldStyleGuid. Every key column gets
        // shouldReplace true, whether or not the value changed.
        if ( isKey )
        {
            this.value = fixOldStyleGuid( value );
            shouldReplace = true;
        }
    }

    /**
     * Replaces a hyphenated marker near the start with its hyphen-free form and collapses "--" to
     * "-" in the text after it. For example, "x192-168-1-23-ab--cd" finds the 13-character marker
     * at index 1 and gives "x" + "192168123" + "ab-cd".
     */
    public String fixOldStyleGuid( String guid )
    {
        // The marker must start at index 0 or 1; a later occurrence is left as it is.
        if ( guid != null && guid.indexOf( "192-168-1-23-" ) > -1 && guid.indexOf( "192-168-1-23-" ) < 2 )
        {
            guid = guid.substring( 0, guid.indexOf( "192-168-1-23-" ) ) + "192168123"
                + guid.substring( guid.indexOf( "192-168-1-23-" ) + 13, guid.length() ).replace( "--", "-" );
            if ( logger.isDebugEnabled() ) logger.debug( "Fixed the GUID - " + guid );
        }
        // The second marker is checked on the result of the first rewrite, so both are applied in
        // turn. A null guid passes through unchanged.
        if ( guid != null && guid.indexOf( "192-168-1-11-" ) > -1 && guid.indexOf( "192-168-1-11-" ) < 2 )
        {
            guid = guid.substring( 0, guid.indexOf( "192-168-1-11-" ) ) + "192168111"
                + guid.substring( guid.indexOf( "192-168-1-11-" ) + 13, guid.length() ).replace( "--", "-" );
            if ( logger.isDebugEnabled() ) logger.debug( "Fixed the GUID - " + guid );
        }

        return guid;
    }

    /**
     * @return Returns the isKey.
     */
    public boolean isKey()
    {
        return isKey;
    }

    /**
     * @param isKey The isKey to set.
     */
    public void setKey( boolean isKey )
    {
        // Changing the flag here does not rewrite value or change shouldReplace; those happen only
        // in the constructor.
        this.isKey = isKey;
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * @return Returns the value.
     */
    public String getValue()
    {
        // Calls toString on value, so a null value throws NullPointerException here instead of
        // returning null.
        return value.toString();
    }

    /**
     * @param value
     *            The value to set.
     */
    public void setValue( String value )
    {
        this.value = value;
    }

    /**
     * @return Returns the exists.
     */
    public boolean isExists()
    {
        return exists;
    }

    /**
     * @param exists
     *            The exists to set.
     */
    public void setExists( boolean exists )
    {
        this.exists = exists;
    }

    /**
     * @return Returns the type.
     */
    public String getType()
    {
        return type;
    }

    /**
     * @param type
     *            The type to set.
     */
    public void setType( String type )
    {
        this.type = type;
    }

    /**
     * @return Returns the existingValue.
     */
    public String getExistingValue()
    {
        return existingValue;
    }

    /**
     * @param existingValue
     *            The existingValue to set.
     */
    public void setExistingValue( String existingValue )
    {
        this.existingValue = existingValue;
    }

    /**
     * @return Returns the linked.
     */
    public boolean isLinked()
    {
        return linked;
    }

    /**
     * @param linked
     *            The linked to set.
     */
    public void setLinked( boolean linked )
    {
        this.linked = linked;
    }
}
