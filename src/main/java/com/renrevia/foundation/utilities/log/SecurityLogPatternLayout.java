/*
 * Layout for the security log under audit/security. getLogType and getLogFolder give the path
 * parts that AppenderConfiguration uses. getHeader adds a type line and pipe-separated column
 * names to the shared banner.
 */
package com.renrevia.foundation.utilities.log;

public class SecurityLogPatternLayout extends AbstractLogPatternLayout
{

    public static final String LOG_TYPE = "security";

    public static final String LOG_FOLDER = "audit/security";


    @Override
    public String getLogType()
    {
        return LOG_TYPE;
    }


    @Override
    public String getLogFolder()
    {
        return LOG_FOLDER;
    }

    /**
     * Column order in the header follows this declaration order,
     * LOCALEID|REPOSITORYID|...|TIMESTAMP.
     */
    public enum SecurityEnum{

        LOCALEID,
        REPOSITORYID,
        REPOSITORYREFKEY,
        USERID,
        USERLOGIN,
        COMMENTS,
        SESSIONID,
        IPADDRESS,
        TYPE,
        TIMESTAMP;
    }


    @Override
    public String getHeader()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getHeader());

        SecurityEnum[] values = SecurityEnum.values();

        sb.append(constructHeader(LOG_TYPE,values));

        return sb.toString();
    }
}
