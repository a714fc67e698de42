/*
 * Holds the settings needed to authenticate users against an LDAP directory: connection details,
 * master bind credentials, base DNs and attribute keys for users, roles, views, work teams and
 * reporting user groups, plus yes/no flags. Settings arrive either as an NSDictionary or as a
 * semicolon-separated KEY=VALUE string. The string constructor first turns the string into a
 * dictionary with createSettingsDictionary, so both paths end in setSettingsFromDict, which copies
 * each known key into its field through the setter. The two isValid methods check that a complete
 * work-team or reporting-user-group configuration is present, and toString gives a log-friendly
 * dump with the master password masked.
 */
package com.renrevia.foundation.ldap;

import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Encapsulates the information necessary to authenticate a user against an
 * LDAP source.  Settings may be pass as an NSDictionary or as a settings
 * string.
 * <p>
 * The settings values	<p>
 * <ul>
 * <li>CREATE_USERS = Y or N</li>
 * <li>SSL_KEYSTORE = keystore file location</li>
 * <li>HOST = host</li>
 * <li>PORT = port</li>
 * <li>CONNECTION_TIMEOUT = connection timeout (ms)</li>
 * <li>VERSION = ldap version</li>
 * <li>USER_BASEDN = user base dn</li>
 * <li>USERNAME_KEY = username key</li>
 * <li>MEMBER_OF_KEY = key value which value contains the base dn of the roles available to this user (if different from ROLE_DN_KEY)</li>
 * <li>ROLE_BASEDN = role base dn</li>
 * <li>ROLE_DN_KEY = role dn</li>
 * <li>CV_ROLE_KEY = acme role key</li>
 * <li>RECURSIVE_ROLES = Y or N</li>
 * <li>RECURSIVE_VIEWS = Y or N</li>
 * <li>USE_SSL = Y or N</li>
 * <li>MASTER_USER_ID = master user id</li>
 * <li>MASTER_PASSWORD = password</li>
 * </ul>
 */
public class CVLDAPInfo {
	/**
	 * Shared by all instances; createSettingsDictionary writes each parsed key and value to it at
	 * debug level.
	 */
	public static Logger logger = Logger.getLogger(CVLDAPInfo.class);
	//Variables
	private String host = null;
	/**
	 * Stays 389 unless the PORT key is present.
	 */
	private int port = 389;
	/**
	 * Public and not final, so it is read only when an instance is created: changing it affects
	 * the timeout of instances created afterwards, not existing ones. 60000 ms is one minute.
	 */
	public static int CONNECTION_TIMEOUT = 60000; //1 minute
	/**
	 * In milliseconds; replaced only when the CONNECTION_TIMEOUT key is present.
	 */
	private int connectionTimeout = CONNECTION_TIMEOUT; //CONNECTION_TIMEOUT
	/**
	 * Remains -1 unless a VERSION key is supplied, so a caller can tell that no version was
	 * configured.
	 */
	private int ldapVersion = -1;
	
	/**
	 * Master bind credentials from MASTER_USER_ID and MASTER_PASSWORD; the password is masked in
	 * toString and in the debug log of createSettingsDictionary.
	 */
	private String ldapUserID = null;
	private String ldapPassword = null;
	
	private String userBaseDN = null;
	private String userNameKey = null;
	private String memberOfKey = null;
	
	/**
	 * Filled from the VIEW_KEY setting, not from a key named after the field.
	 */
	private String defaultViewKey = null;
	
	private String roleBaseDN = null;
	private String roleDNKey = null;
	private String cvRoleKey = null;
	
	private String viewBaseDN = null;
	private String viewDNKey = null;
	private String cvViewKey = null;
	
	/**
	 * These four work-team settings must all be non-empty for isValidWorkTeamSetup to return true.
	 */
	private String workTeamKey = null;
	private String workTeamDNKey = null;
	private String defaultWorkTeamKey = null;
	private String cvWorkTeamKey = null;
	
	/**
	 * These four reporting-user-group settings must all be non-empty for
	 * isValidReportingUserGroupSetup to return true.
	 */
	private String reportingUserGroupBaseDN = null;
	private String reportingUserGroupDNKey = null;
	private String defaultReportingUserGroupKey = null;
	private String cvReportingUserGroupKey = null;
	
	private boolean createUsers = false;
	
	/**
	 * Each flag becomes true only when its setting is exactly Y, ignoring case; a missing key or
	 * any other value gives false.
	 */
	private boolean recursiveRoles = false;	
	private boolean recursiveViews = false;
	private boolean obtainRolesFromUser = false;
	private boolean obtainViewsFromUser = false;
	private boolean obtainWorkTeamsFromUser = false;
	private boolean obtainReportingUserGroupFromUser = false;
	
	/**
	 * The default of true survives only with the no-argument constructor or a null dictionary,
	 * because setSettingsFromDict sets it to false unless USE_SSL is Y.
	 */
	private boolean useSSL = true;
	private String keyStorePath = null;
	
	//User Info
	private String firstNameKey = null;
	private String lastNameKey = null;
	private String emailKey = null;
	
	//Nulls
	private String defaultRoleForNull = null;
	/**
	 * Filled from NULL_ROLE and NULL_VIEW.
	 */
	private String defaultViewForNull = null;
	
	//Settings names and keys
	public static final String HOST_KEY = "HOST";
	public static final String PORT_KEY = "PORT";
	public static final String CONNECTION_TIMEOUT_KEY = "CONNECTION_TIMEOUT";
	public static final String VERSION_KEY = "VERSION";
		
	public static final String MASTER_USERID_KEY = "MASTER_USER_ID";
	public static final String MASTER_USER_PASSWORD_KEY = "MASTER_PASSWORD";
	
	public static final String USER_BASEDN_KEY = "USER_BASEDN";
	public static final String USER_NAME_KEY_KEY = "USERNAME_KEY";
	/**
	 * The constant name and the settings key are the same string, MEMBER_OF_KEY.
	 */
	public static final String MEMBER_OF_KEY = "MEMBER_OF_KEY";
	
	public static final String ROLE_BASEDN_KEY = "ROLE_BASEDN";
	public static final String ROLE_DN_KEY = "ROLE_DN_KEY";
	public static final String CV_ROLE_KEY = "CV_ROLE_KEY";
	
	public static final String CREATE_USERS = "CREATE_USERS";
	
	public static final String RECURSIVE_ROLES = "RECURSIVE_ROLES";
	public static final String RECURSIVE_VIEWS = "RECURSIVE_VIEWS";
	/**
	 * These keys have no underscores, so a settings string must spell them as, for example,
	 * OBTAINROLESFROMUSER=Y.
	 */
	public static final String OBTAINROLESFROMUSER_KEY = "OBTAINROLESFROMUSER";
	public static final String OBTAINVIEWSFROMUSER_KEY = "OBTAINVIEWSFROMUSER";
	public static final String OBTAINWORKTEAMSFROMUSER_KEY = "OBTAINWORKTEAMSFROMUSER";
	public static final String OBTAINREPORTINGUSERGROUPFROMUSER_KEY = "OBTAINREPORTINGUSERGROUPFROMUSER";
	
	public static final String VIEW_KEY = "VIEW_KEY";
	public static final String VIEW_BASEDN_KEY = "VIEW_BASEDN";
	public static final String VIEW_DN_KEY = "VIEW_DN_KEY";
	public static final String CV_VIEW_KEY = "CV_VIEW_KEY";
	
	public static final String USE_SSL = "USE_SSL";
	public static final String SSL_KEYSTORE = "SSL_KEYSTORE";
	
	public static final String FIRSTNAME_KEY = "FIRSTNAME_KEY";
	public static final String LASTNAME_KEY = "LASTNAME_KEY";
	public static final String EMAIL_KEY = "EMAIL_KEY";
	
	public static final String WORK_TEAMS_KEY = "WORK_TEAMS_KEY";
	public static final String WORK_TEAMS_DN_KEY = "WORK_TEAMS_DN_KEY";
	public static final String WORK_TEAMS_DEFAULT = "WORK_TEAMS_DEFAULT";
	/**
	 * The settings key is CV_WT_KEY, not the constant's name.
	 */
	public static final String CV_WORK_TEAM_KEY = "CV_WT_KEY";
	
	public static final String REPORTING_USERGROUP_BASEDN_KEY = "REPORTING_USERGROUP_BASEDN_KEY";
	public static final String REPORTING_USERGROUP_DN_KEY = "REPORTING_USERGROUP_DN_KEY";
	public static final String REPORTING_USERGROUP_DEFAULT = "REPORTING_USERGROUP_DEFAULT";
	public static final String CV_REPORTING_USERGROUP_KEY = "CV_REPORTING_USERGROUP_KEY";
	
	public static final String NULL_ROLE_KEY = "NULL_ROLE";
	public static final String NULL_VIEW_KEY = "NULL_VIEW";
	
	/**
	 * Not read from any settings key; only setDepthLevel changes it from 3.
	 */
	private int depthLevel = 3;
	
	/**
	 * Leaves every default in place: port 389, the static timeout, version -1, SSL on, all string
	 * settings null.
	 */
	public CVLDAPInfo(){		
	}
	
	/**
	 * Parses the string into a dictionary first, so the parsing rules of createSettingsDictionary
	 * decide which keys reach the fields.
	 */
	public CVLDAPInfo(String settings){
		setSettingsFromDict(createSettingsDictionary(settings));
	}
	
	/**
	 * A null dictionary leaves all defaults untouched, because setSettingsFromDict ignores null.
	 */
	public CVLDAPInfo(NSDictionary settings){
		setSettingsFromDict(settings);
	}
	
	/**
	 * Every string field is overwritten, with null when its key is absent, and every boolean flag
	 * is recomputed; only port, timeout and version keep their previous values when their key is
	 * missing, and depthLevel is never touched. Calling it again therefore clears any string
	 * setting the new dictionary lacks. Values must be Strings because each one is cast before
	 * use.
	 */
	public void setSettingsFromDict(NSDictionary settings) {
		if(settings != null){	
			setHost((String)settings.objectForKey(HOST_KEY));
			// A non-numeric PORT such as "abc" makes Integer.parseInt throw NumberFormatException;
			// host has already been set by then, so the object is left partly updated.
			if(settings.objectForKey(PORT_KEY) != null)
			setPort(Integer.parseInt((String)settings.objectForKey(PORT_KEY)));
			
			// Same parsing rule as the port; the value is taken as milliseconds.
			if(settings.objectForKey(CONNECTION_TIMEOUT_KEY) != null)
			setConnectionTimeout(Integer.parseInt((String)settings.objectForKey(CONNECTION_TIMEOUT_KEY)));
			
			if(settings.objectForKey(VERSION_KEY) != null)
			setLdapVersion(Integer.parseInt((String)settings.objectForKey(VERSION_KEY)));
			
			setLdapUserID((String)settings.objectForKey(MASTER_USERID_KEY));
			setLdapPassword((String)settings.objectForKey(MASTER_USER_PASSWORD_KEY));
			
			setUserBaseDN((String)settings.objectForKey(USER_BASEDN_KEY));
			setUserNameKey((String)settings.objectForKey(USER_NAME_KEY_KEY));
			setMemberOfKey((String)settings.objectForKey(MEMBER_OF_KEY));
			
			setRoleBaseDN((String)settings.objectForKey(ROLE_BASEDN_KEY));
			setRoleDNKey((String)settings.objectForKey(ROLE_DN_KEY));
			setCvRoleKey((String)settings.objectForKey(CV_ROLE_KEY));
			
			// equalsIgnoreCase compares the whole value, so "y" gives true but "Yes" gives false.
			if(settings.objectForKey(CREATE_USERS) != null && ((String)settings.objectForKey(CREATE_USERS)).equalsIgnoreCase("Y"))
			setCreateUsers(true);
			else setCreateUsers(false);
			
			if(settings.objectForKey(RECURSIVE_ROLES) != null && ((String)settings.objectForKey(RECURSIVE_ROLES)).equalsIgnoreCase("Y"))
			setRecursiveRoles(true);
			else setRecursiveRoles(false);
			
			if(settings.objectForKey(RECURSIVE_VIEWS) != null && ((String)settings.objectForKey(RECURSIVE_VIEWS)).equalsIgnoreCase("Y"))
			setRecursiveViews(true);
			else setRecursiveViews(false);
			
			// A missing USE_SSL key turns SSL off, overriding the field's default of true.
			if(settings.objectForKey(USE_SSL) != null && ((String)settings.objectForKey(USE_SSL)).equalsIgnoreCase("Y"))
			setUseSSL(true);
			else setUseSSL(false);

			if(settings.objectForKey(OBTAINROLESFROMUSER_KEY) != null && ((String)settings.objectForKey(OBTAINROLESFROMUSER_KEY)).equalsIgnoreCase("Y"))
				setObtainRolesFromUser(true);
			else setObtainRolesFromUser(false);

			if(settings.objectForKey(OBTAINVIEWSFROMUSER_KEY) != null && ((String)settings.objectForKey(OBTAINVIEWSFROMUSER_KEY)).equalsIgnoreCase("Y"))
				setObtainViewsFromUser(true);
			else setObtainViewsFromUser(false);

			if(settings.objectForKey(OBTAINWORKTEAMSFROMUSER_KEY) != null && ((String)settings.objectForKey(OBTAINWORKTEAMSFROMUSER_KEY)).equalsIgnoreCase("Y"))
				setObtainWorkTeamsFromUser(true);
			else setObtainWorkTeamsFromUser(false);

			if(settings.objectForKey(OBTAINREPORTINGUSERGROUPFROMUSER_KEY) != null && ((String)settings.objectForKey(OBTAINREPORTINGUSERGROUPFROMUSER_KEY)).equalsIgnoreCase("Y"))
				setObtainReportingUserGroupFromUser(true);
			else setObtainReportingUserGroupFromUser(false);
			
			setKeyStorePath((String)settings.objectForKey(SSL_KEYSTORE));
			setDefaultViewKey((String)settings.objectForKey(VIEW_KEY));
			
			setViewBaseDN((String)settings.objectForKey(VIEW_BASEDN_KEY));
			setViewDNKey((String)settings.objectForKey(VIEW_DN_KEY));
			setCvViewKey((String)settings.objectForKey(CV_VIEW_KEY));
			
			setEmailKey((String)settings.objectForKey(EMAIL_KEY));
			setFirstNameKey((String)settings.objectForKey(FIRSTNAME_KEY));
			setLastNameKey((String)settings.objectForKey(LASTNAME_KEY));
			
			// The four work-team keys feed the fields tested by isValidWorkTeamSetup.
			setWorkTeamDNKey((String)settings.objectForKey(WORK_TEAMS_DN_KEY));
			setWorkTeamKey((String)settings.objectForKey(WORK_TEAMS_KEY));
			setDefaultWorkTeamKey((String)settings.objectForKey(WORK_TEAMS_DEFAULT));
			setCvWorkTeamKey((String)settings.objectForKey(CV_WORK_TEAM_KEY));
			
			// The four reporting-user-group keys feed the fields tested by
			// isValidReportingUserGroupSetup.
			setReportingUserGroupDNKey((String)settings.objectForKey(REPORTING_USERGROUP_DN_KEY));
			setReportingUserGroupBaseDN((String)settings.objectForKey(REPORTING_USERGROUP_BASEDN_KEY));
			setDefaultReportingUserGroupKey((String)settings.objectForKey(REPORTING_USERGROUP_DEFAULT));
			setCvReportingUserGroupKey((String)settings.objectForKey(CV_REPORTING_USERGROUP_KEY));
			
			setDefaultRoleForNull((String)settings.objectForKey(NULL_ROLE_KEY));
			setDefaultViewForNull((String)settings.objectForKey(NULL_VIEW_KEY));
		}
	}
	
    public String getUserBaseDN() {
        return userBaseDN;
    }

    public void setUserBaseDN(String baseDN) {
        userBaseDN = baseDN;
    }
    public String getRoleBaseDN() {
        return roleBaseDN;
    }

    public void setRoleBaseDN(String roleBaseDN) {
        this.roleBaseDN = roleBaseDN;
    }
 
    public String getCvRoleKey() {
        return cvRoleKey;
    }

    public void setCvRoleKey(String cvRoleKey) {
        this.cvRoleKey = cvRoleKey;
    }

    public String getMemberOfKey() {
		return memberOfKey;
	}

	public void setMemberOfKey(String memberOfKey) {
		this.memberOfKey = memberOfKey;
	}

	public String getRoleDNKey() {
        return roleDNKey;
    }

    public void setRoleDNKey(String roleDNKey) {
        this.roleDNKey = roleDNKey;
    }

    public String getDefaultRoleForNull() {
        return defaultRoleForNull;
    }

    public void setDefaultRoleForNull(String defaultRoleForNull) {
        this.defaultRoleForNull = defaultRoleForNull;
    }

    public String getUserNameKey() {
        return userNameKey;
    }

    public void setUserNameKey(String userNameKey) {
        this.userNameKey = userNameKey;
    }


    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }


    /**
     * Returns the stored password unmasked, unlike toString.
     */
    public String getLdapPassword() {
        return ldapPassword;
    }

    public void setLdapPassword(String password) {
        this.ldapPassword = password;
    }

    

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getConnectionTimeout(){
    	return connectionTimeout;
    }
    
    public void setConnectionTimeout(int connectionTimeout){
    	this.connectionTimeout = connectionTimeout;
    }

    public String getLdapUserID() {
        return ldapUserID;
    }

    public void setLdapUserID(String userid) {
        this.ldapUserID = userid;
    }

    /**
     * Returns -1 when no VERSION setting was given.
     */
    public int getLdapVersion() {
        return ldapVersion;
    }

    public void setLdapVersion(int ldapVersion) {
        this.ldapVersion = ldapVersion;
    }
    
    

    public boolean getCreateUsers() {
        return createUsers;
    }

    public void setCreateUsers(boolean createUsers) {
        this.createUsers = createUsers;
    }

    public boolean getRecursiveRoles() {
        return recursiveRoles;
    }

    public void setRecursiveRoles(boolean recursiveRoles) {
        this.recursiveRoles = recursiveRoles;
    }

    public boolean getRecursiveViews() {
        return recursiveViews;
    }

    public void setRecursiveViews(boolean recursiveViews) {
        this.recursiveViews = recursiveViews;
    }

    public boolean getObtainRolesFromUser() {
		return obtainRolesFromUser;
	}

	public void setObtainRolesFromUser(boolean obtain) {
		this.obtainRolesFromUser = obtain;
	}

	public boolean getObtainViewsFromUser() {
		return obtainViewsFromUser;
	}

	public void setObtainViewsFromUser(boolean obtain) {
		this.obtainViewsFromUser = obtain;
	}

	public boolean getObtainWorkTeamsFromUser() {
		return obtainWorkTeamsFromUser;
	}

	public void setObtainWorkTeamsFromUser(boolean obtain) {
		this.obtainWorkTeamsFromUser = obtain;
	}

	public boolean getObtainReportingUserGroupFromUser() {
		return obtainReportingUserGroupFromUser;
	}

	public void setObtainReportingUserGroupFromUser(boolean obtain) {
		this.obtainReportingUserGroupFromUser = obtain;
	}

	public boolean getUseSSL() {
        return useSSL;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    public String getKeyStorePath() {
        return keyStorePath;
    }

    public void setKeyStorePath(String keyStorePath) {
        this.keyStorePath = keyStorePath;
    }
    
    public String getCvViewKey() {
        return cvViewKey;
    }

    public void setCvViewKey(String cvViewKey) {
        this.cvViewKey = cvViewKey;
    }

    public String getDefaultViewKey() {
        return defaultViewKey;
    }

    public void setDefaultViewKey(String dafaultViewKey) {
        this.defaultViewKey = dafaultViewKey;
    }
    

    public String getViewBaseDN() {
        return viewBaseDN;
    }

    public void setViewBaseDN(String viewBaseDN) {
        this.viewBaseDN = viewBaseDN;
    }
    
    public String getViewDNKey() {
        return viewDNKey;
    }

    public void setViewDNKey(String viewDNKey) {
        this.viewDNKey = viewDNKey;
    }
    
    public String getDefaultViewForNull() {
        return defaultViewForNull;
    }

    public void setDefaultViewForNull(String defaultViewForNull) {
        this.defaultViewForNull = defaultViewForNull;
    }

	public String getEmailKey() {
		return emailKey;
	}

	public void setEmailKey(String emailKey) {
		this.emailKey = emailKey;
	}

	public String getFirstNameKey() {
		return firstNameKey;
	}

	public void setFirstNameKey(String firstNameKey) {
		this.firstNameKey = firstNameKey;
	}

	public String getLastNameKey() {
		return lastNameKey;
	}

	public void setLastNameKey(String lastNameKey) {
		this.lastNameKey = lastNameKey;
	}
	
	public String getWorkTeamKey() {
		return workTeamKey;
	}

	public void setWorkTeamKey(String workTeamKey) {
		this.workTeamKey = workTeamKey;
	}

	public String getWorkTeamDNKey() {
		return workTeamDNKey;
	}

	public void setWorkTeamDNKey(String workTeamDNKey) {
		this.workTeamDNKey = workTeamDNKey;
	}
		
	public String getDefaultWorkTeamKey() {
		return defaultWorkTeamKey;
	}
	
	public void setDefaultWorkTeamKey(String defaultWorkTeamKey) {
		this.defaultWorkTeamKey = defaultWorkTeamKey;
	}
	
    public String getCvWorkTeamKey() {
        return cvWorkTeamKey;
    }

    public void setCvWorkTeamKey(String cvWorkTeamKey) {
        this.cvWorkTeamKey = cvWorkTeamKey;
    }

	public String getReportingUserGroupBaseDN() {
		return reportingUserGroupBaseDN;
	}

	public void setReportingUserGroupBaseDN(String reportingUserGroupBaseDN) {
		this.reportingUserGroupBaseDN = reportingUserGroupBaseDN;
	}
	
	public String getReportingUserGroupDNKey() {
		return reportingUserGroupDNKey;
	}
	
	public void setReportingUserGroupDNKey(String reportingUserGroupDNKey) {
		this.reportingUserGroupDNKey = reportingUserGroupDNKey;
	}
	
	public String getDefaultReportingUserGroupKey() {
		return defaultReportingUserGroupKey;
	}
	
	public void setDefaultReportingUserGroupKey(String defaultReportingUserGroupKey) {
		this.defaultReportingUserGroupKey = defaultReportingUserGroupKey;
	}
	
    public String getCvReportingUserGroupKey() {
        return cvReportingUserGroupKey;
    }

    public void setCvReportingUserGroupKey(String cvReportingUserGroupKey) {
        this.cvReportingUserGroupKey = cvReportingUserGroupKey;
    }
    
	public int getDepthLevel() {
		return depthLevel;
	}

	/**
	 * The only way to change depthLevel, since the settings never set it.
	 */
	public void setDepthLevel(int depthLevel) {
		this.depthLevel = depthLevel;
	}

	/**
	 * Splits the string on semicolons, trims each token and splits it at the first equals sign, so
	 * a value may itself contain equals signs but never a semicolon. For example " HOST = dirhost
	 * ;USER_BASEDN=ou=people,dc=example;VERSION=" yields HOST "dirhost" and USER_BASEDN
	 * "ou=people,dc=example", while VERSION is dropped because its value is empty. A repeated key
	 * replaces the earlier value.
	 */
	public static NSMutableDictionary createSettingsDictionary(String settingsString){
		NSMutableDictionary dic = new NSMutableDictionary();
		
		StringTokenizer st = new StringTokenizer(settingsString,";");
		while(st.hasMoreTokens()){
			String setting = st.nextToken().trim();
			int index = setting.indexOf("=");
			// index > 0 skips tokens with no equals sign and tokens such as "=x" that have no key.
			if(index > 0){
				String key = setting.substring(0,index);
				String value = setting.substring(index+1);

				// the master password is masked so it never reaches the log
				if(logger.isDebugEnabled()) logger.debug("FOUND KEY: "+key+" VALUE: "+(MASTER_USER_PASSWORD_KEY.equals(key.trim()) ? "********" : value));
				// Key and value are trimmed before storing, so "PORT = 636 " is stored as "636",
				// which Integer.parseInt in setSettingsFromDict accepts; entries whose trimmed key
				// or value is empty are skipped.
				if(key != null && key.trim().length() > 0 && value != null && value.trim().length() > 0) dic.setObjectForKey(value.trim(), key.trim());
			}
		}
		// An empty string or one with no usable entries returns an empty dictionary;
		// setSettingsFromDict treats it as non-null, so string settings become null and flags
		// false.
		return dic;
	}

	/**
	 * True only when all four work-team fields are non-null and not the empty string; a blank " "
	 * passes here, though values coming through createSettingsDictionary are already trimmed and
	 * dropped when empty.
	 */
	public boolean isValidWorkTeamSetup() {
		boolean ret = false;
		if(workTeamKey != null && !workTeamKey.equals("") &&
		   workTeamDNKey != null && !workTeamDNKey.equals("") &&
		   defaultWorkTeamKey != null && !defaultWorkTeamKey.equals("") &&
		   cvWorkTeamKey != null && !cvWorkTeamKey.equals("")) ret = true;
		return ret;
	}
	
	/**
	 * Same rule for reporting user groups, except that the base DN is checked in place of a plain
	 * key.
	 */
	public boolean isValidReportingUserGroupSetup() {
		boolean ret = false;
		if(reportingUserGroupBaseDN != null && !reportingUserGroupBaseDN.equals("") &&
		   reportingUserGroupDNKey != null && !reportingUserGroupDNKey.equals("") &&
		   defaultReportingUserGroupKey != null && !defaultReportingUserGroupKey.equals("") &&
		   cvReportingUserGroupKey != null && !cvReportingUserGroupKey.equals("")) ret = true;
		
		return ret;
	}
	
	@Override
	public String toString(){
		// depthLevel and the null-role and null-view defaults are not included in the output.
		StringBuffer buffer = new StringBuffer();
		buffer.append("CVLDAPInfo[");
		buffer.append(", host = ").append(host);
		buffer.append(", port = ").append(port);
		buffer.append(", connectionTimeout = ").append(connectionTimeout);
		buffer.append(", ldapVersion = ").append(ldapVersion);
		buffer.append(", ldapUserID = ").append(ldapUserID);
		// Prints null when no password is set and asterisks otherwise, so a log shows whether a
		// password is configured without revealing it.
		buffer.append(", ldapPassword = ").append(ldapPassword == null ? null : "********");
		buffer.append(", userBaseDN = ").append(userBaseDN);
		buffer.append(", userNameKey = ").append(userNameKey);
		buffer.append(", memberOfKey = ").append(memberOfKey);
		buffer.append(", defaultViewKey = ").append(defaultViewKey);
		buffer.append(", roleBaseDN = ").append(roleBaseDN);
		buffer.append(", roleDNKey = ").append(roleDNKey);
		buffer.append(", cvRoleKey = ").append(cvRoleKey);
		buffer.append(", viewBaseDN = ").append(viewBaseDN);
		buffer.append(", viewDNKey = ").append(viewDNKey);
		buffer.append(", cvViewKey = ").append(cvViewKey);
		buffer.append(", createUsers = ").append(createUsers);
		buffer.append(", recursiveRoles = ").append(recursiveRoles);
		buffer.append(", recursiveViews = ").append(recursiveViews);
		buffer.append(", useSSL = ").append(useSSL);
		buffer.append(", keyStorePath = ").append(keyStorePath);
		buffer.append(", firstNameKey =").append(firstNameKey);
		buffer.append(", lastNameKey =").append(lastNameKey);
		buffer.append(", emailKey =").append(emailKey);
		buffer.append(", workTeamDNKey =").append(workTeamDNKey);
		buffer.append(", workTeamKey =").append(workTeamKey);
		buffer.append(", defaultWorkTeamKey =").append(defaultWorkTeamKey);
		buffer.append(", cvWorkTeamKey =").append(cvWorkTeamKey);
		buffer.append(", reportingUserGroupDNKey =").append(reportingUserGroupDNKey);
		buffer.append(", reportingUserGroupKey =").append(reportingUserGroupBaseDN);
		buffer.append(", defaultReportingUserGroupKey =").append(defaultReportingUserGroupKey);
		buffer.append(", cvReportingUserGroupKey =").append(cvReportingUserGroupKey);
		buffer.append(", obtainRolesFromUser =").append(obtainRolesFromUser);
		buffer.append(", obtainViewsFromUser =").append(obtainViewsFromUser);
		buffer.append(", obtainWorkTeamsFromUser =").append(obtainWorkTeamsFromUser);
		buffer.append(", obtainReportingUserGroupFromUser =").append(obtainReportingUserGroupFromUser);
		buffer.append("]");
		return buffer.toString();

	}
}
