/*
 * Layout for the infoCenterSecurity log, kept in the same audit/security folder as the security
 * log but with its own file name via its log type. Its header is the shared banner plus a type
 * line and the enum's constants as pipe-separated column names.
 */
package com.renrevia.foundation.utilities.log;

public class InfoCenterSecurityLogPatternLayout extends AbstractLogPatternLayout
{

    public static final String LOG_TYPE = "infoCenterSecurity";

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
     * The declaration order here is the column order in the header, from WEBAPPLICATION|PAGE
     * through to ACCESSTIMESTAMP, so reordering or adding constants changes the header.
     */
    public enum InfoCenterSecurityEnum{

        WEBAPPLICATION,
        PAGE,
        ACTION,
        PARAMETER,
        VALUE,
        FAILUREREASON,
        REGEX,
        USERGUID,
        USERLOGIN,
        CLIENTIP,
        ACCESSTIMESTAMP;
    }


    @Override
    public String getHeader()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getHeader());

        InfoCenterSecurityEnum[] values = InfoCenterSecurityEnum.values();

        sb.append(constructHeader(LOG_TYPE,values));

        return sb.toString();
    }
}
