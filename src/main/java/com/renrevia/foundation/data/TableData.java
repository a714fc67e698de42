/*
 * Names database tables by int codes, one public static final int per table. The class holds no
 * instance state, and SQLGenerator compares a record's tabnam against these codes, as with
 * CONTENTTEXT. Most codes run from 0 to 179. Several tables instead use 1000 plus the slot they
 * would fill, such as CRSITE at 1005 between TASKS at 4 and LOCALE at 6. One code,
 * REPUTATIONMODEL, is negative.
 */
package com.renrevia.foundation.data;

import java.io.Serializable;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that uses it.
 * After a value changes, each user must be recompiled or it keeps the old number. The codes are
 * plain ints, so the compiler does not catch a wrong number passed as a table code.
 */
public class TableData implements Serializable {

	// Tables.
	public static final int TAG = 0;
	public static final int SITE = 1;
	public static final int EVENT = 2;
	public static final int QUERY = 3;

	public static final int TASKS = 4;
	/**
	 * No constant here holds 5, so code looking for CRSITE must compare against 1005.
	 */
	public static final int CRSITE = 1005;
	public static final int LOCALE = 6;
	public static final int PUBTAG = 1007;

	public static final int SURVEY = 8;
	public static final int CONTENT = 9;
	public static final int DBABUSE = 10;
	public static final int DBFORUM = 11;
	public static final int DBTOPIC = 12;

	public static final int PUBSITE = 1013;
	public static final int SITETAG = 1014;
	public static final int TAGROLE = 1015;
	public static final int TAGUSER = 1016;
	public static final int TASKLOG = 17;

	public static final int CASELINK = 18;
	public static final int DATALIST = 19;
	/**
	 * USERROLE and USERSITE fill slots 20 and 21 as 1020 and 1021. No constant holds 20 or 21.
	 */
	public static final int USERROLE = 1020;
	public static final int USERSITE = 1021;
	public static final int WORKFLOW = 22;
	public static final int WORKTEAM = 23;
	public static final int BATCHJOBS = 24;
	public static final int DBMESSAGE = 25;
	public static final int DBMETRICS = 26;
	public static final int PRIVILEGE = 27;
	public static final int TEAMUSERS = 1028;

	public static final int XMLSCHEMA = 29;
	public static final int CONTENTLOG = 30;
	public static final int CONTENTTEXTCATEGORY = 1031;
	public static final int LOOKUPCODE = 32;
	public static final int NEWSLETTER = 33;
	public static final int SITELOCALE = 1034;
	public static final int STYLESHEET = 35;
	public static final int SURVEYSITE = 1036;
	public static final int TASKSTATUS = 37;
	public static final int USERLOCALE = 1038;

	public static final int BATCHMODIFY = 39;
	public static final int BATCHSTATUS = 40;
	public static final int CONTENTDATA = 41;
	/**
	 * CONTENTTEXT (42) is the code SQLGenerator tests to drop the UNIQUEPUBLISHED column from a
	 * record. Changing this value changes which table loses that column.
	 */
	public static final int CONTENTTEXT = 42;
	public static final int DBPRIVILEGE = 43;

	public static final int CONTENTTEXTVIEW = 1044;

	public static final int TAGRESOURCE = 45;
	public static final int CONTENTVALUE = 46;
	public static final int DATALISTITEM = 47;
	public static final int SECURITYROLE = 48;
	/**
	 * No constant holds 49, so the run has gaps; 73, 104 and 108 are also unused. Code must not
	 * assume that every number below 180 names a table.
	 */
	public static final int SITEPROPERTY = 50;
	public static final int SITERESOURCE = 51;

	public static final int SUBSCRIPTION = 52;
	public static final int SURVEYANSWER = 53;
	public static final int USERCATEGORY = 1054;
	public static final int USERPROPERTY = 55;
	public static final int WORKFLOWSTEP = 56;

	public static final int EVENTRESOURCE = 57;
	public static final int NOTIFICATIONS = 58;
	public static final int QUERYRESOURCE = 59;
	public static final int SURVEYRESULTS = 60;
	public static final int TASKPARAMETER = 61;

	public static final int WFCONDLOCALES = 1062;
	public static final int CONTENTCHANNEL = 63;
	public static final int CONTENTHISTORY = 64;
	public static final int CONTENTMETRICS = 65;
	public static final int CONTENTTEXTPUB = 66;
	public static final int DATALISTFILTER = 67;
	public static final int DBFORUMMETRICS = 68;
	public static final int DBTOPICMETRICS = 69;
	public static final int DELETEDOBJECTS = 70;
	public static final int LOOKUPCATEGORY = 71;

	public static final int NEWSLETTERSITE = 1072;
	public static final int PUBSECURITYTAG = 1074;
	public static final int SECUREDAPPITEM = 75;
	public static final int SURVEYQUESTION = 76;

	public static final int SURVEYRESOURCE = 77;
	public static final int CASELINKCONTENT = 78;
	public static final int CONTENTMETADATA = 79;
	public static final int DBFORUMRESOURCE = 80;
	public static final int DISCUSSIONBOARD = 81;

	public static final int REPUTATIONLEVEL = 82;
	public static final int SCHEMAATTRIBUTE = 83;
	public static final int SECUREDACTIVITY = 84;
	public static final int SUBSCRIPTIONTAG = 1085;
	public static final int SURVEYPRIVILEGE = 86;

	public static final int USERINFORMATION = 87;
	public static final int DATALISTRESOURCE = 88;
	public static final int DBPRIVILEGEVALUE = 89;
	public static final int NEWSLETTERSURVEY = 1090;

	public static final int REPUTATIONCONFIG = 91;

	public static final int REPUTATIONREWARD = 92;
	public static final int USERSURVEYEMAILS = 1094;
	public static final int WFCONDCATEGORIES = 1095;
	public static final int WFCONDUSERGROUPS = 1096;
	public static final int WORKFLOWRESOURCE = 97;

	public static final int WORKTEAMRESOURCE = 98;
	public static final int CHANNELUSERGROUPS = 1099;
	public static final int CONTENTCHANNELTAG = 1100;
	public static final int CONTENTPREVIEWURL = 101;
	public static final int PRIVILEGERESOURCE = 102;

	public static final int REPLACEMENTTOKENS = 103;

	public static final int WORKFLOWCONDITION = 105;

	public static final int XMLSCHEMARESOURCE = 106;
	public static final int CONTENTASSOCIATION = 1107;

	public static final int CONTENTTEXTUSERGROUP = 1109;

	public static final int DISCUSSIONBOARDTAG = 1110;
	public static final int LOOKUPCODERESOURCE = 111;
	public static final int NEWSLETTERRESOURCE = 112;
	public static final int SECUREDAPPACTIVITY = 1113;

	public static final int SITECONTENTCHANNEL = 1114;
	public static final int STYLESHEETRESOURCE = 115;
	public static final int DISCUSSIONBOARDSITE = 1117;
	public static final int SECURITYROLESUBSITE = 1118;
	public static final int CONTENTLOCALEREQUEST = 120;
	public static final int DATALISTITEMRESOURCE = 121;
	public static final int SECURITYROLEACTIVITY = 1122;
	public static final int SECURITYROLERESOURCE = 123;
	public static final int SECURITYROLEWORKFLOW = 1124;

	public static final int SURVEYANSWERRESOURCE = 127;
	public static final int SURVEYRESULTSDETAILS = 128;
	public static final int WORKFLOWSTEPRESOURCE = 129;
	public static final int CONTENTRECOMMENDATION = 130;
	public static final int DISCUSSIONBOARDLOCALE = 1131;
	public static final int SECURITYROLEPRIVILEGE = 1132;
	public static final int XMLATTRIBUTEUSERGROUP = 133;
	public static final int CONTENTCHANNELRESOURCE = 134;

	public static final int LOOKUPCATEGORYRESOURCE = 135;
	public static final int NOTIFICATIONRECIPIENTS = 136;
	public static final int SURVEYQUESTIONRESOURCE = 139;
	public static final int WORKFLOWREJECTIONSTEPS = 1140;
	public static final int CONTENTCHANNELPRIVILEGE = 141;

	public static final int DISCUSSIONBOARDRESOURCE = 142;
	public static final int REPUTATIONLEVELRESOURCE = 143;
	public static final int SCHEMAATTRIBUTERESOURCE = 144;
	public static final int SECUREDACTIVITYRESOURCE = 145;
	public static final int SURVEYRESULTSNEWSLETTER = 1148;
	public static final int CONTENTCHANNELMETRICSTAG = 1149;
	public static final int CONTENTCHANNELNEWSLETTER = 1150;

	public static final int CONTENTRECOMMENDATIONTAG = 1151;
	public static final int CONTENTCHANNELASSOCIATION = 153;
	public static final int TRANSALTIONREQUESTLOCALES = 1154;
	public static final int DBPRIVILEGEVALUEUSERGROUPS = 1155;
	public static final int SECURITYROLESURVEYPRIVILEGES = 1156;
	/**
	 * REPUTATIONMODEL is -12, the only negative code. Plain 12 is DBTOPIC, so losing the sign
	 * would make one table read as the other.
	 */
	public static final int REPUTATIONMODEL = -12;
	public static final int DBTOPICLOG = 158;
	public static final int DBUSERVISIT = 159;
	public static final int DBVIEWCOUNT = 160;
	/**
	 * At 179, this is the highest code under 1000, even though it is declared among the 160s.
	 * Nearby lines therefore do not show the largest value in use.
	 */
	public static final int DBVIEWCOUNTQUEUE = 179;
	public static final int CONTENTCHANNELREQUIREDTAG = 1161;
	public static final int CONTENTUSERVISIT = 162;
	public static final int USERKEYVALUES = 163;
	public static final int WFCONDSITES = 1164;
	public static final int WFCONDTEAMS = 1165;
	public static final int DBMESSAGEFILTER = 166;
	public static final int LOCALIZEDTOKENS = 167;
	public static final int SITEUSERGROUPS = 1168;
	public static final int DBUSERGROUPS = 1169;
	public static final int CONTENTBATCHREQUEST = 170;
	public static final int CONTENTBATCHDOCUMENT = 171;
	public static final int CONTENTBATCHLOCALEOWNER = 172;
	public static final int DBTOPICDATA = 173;
	public static final int DBMESSAGEDATA = 174;
	public static final int GSRREQUEST = 175;
	/**
	 * GSRREQUESTLOCALE is 1171, while CONTENTBATCHDOCUMENT already holds 171. Here the 1000 offset
	 * does not fill an empty slot, but the two remain distinct ints.
	 */
	public static final int GSRREQUESTLOCALE = 1171;
	public static final int GSRDOCDETAIL = 176;
	public static final int GSRDOCTRANSLATIONINFO = 177;
	public static final int GSRSEARCHRESULT = 178;
}
