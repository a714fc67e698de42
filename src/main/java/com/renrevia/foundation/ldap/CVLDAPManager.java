/*
 * Connects to an LDAP server with a configured service account, finds a user by a configured name
 * attribute, checks the user's password by binding a second connection as that user, and collects
 * role, view, work team and reporting user group values plus name and email from the user's entry.
 * connect must run before authenticate, which does nothing while the shared connection is null;
 * authenticateUserByBind opens and closes its own connection. authenticate fills instance lists
 * and name fields that the getters later return, so an instance holds the result of its most
 * recent call. Group values are either copied from the user entry or resolved through processDns,
 * which looks up group entries by DN and can follow their membership attributes up to a configured
 * depth.
 */
package com.renrevia.foundation.ldap;

import com.renrevia.foundation.exceptions.CVLDAPException;
import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPJSSESecureSocketFactory;
import com.novell.ldap.LDAPSearchConstraints;
import com.novell.ldap.LDAPSearchResults;
import com.novell.ldap.LDAPSocketFactory;
import com.novell.ldap.util.Base64;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Connects to an LDAP server and obtains roles, default view and work teams for a user
 *
 */
public class CVLDAPManager implements ICVLDAP{
	/** Logging */
	public static Logger logger = Logger.getLogger(CVLDAPManager.class);
	
	//Characters used in search filter escaping
	private static final String ESC_NULL_CHAR = Matcher.quoteReplacement("\\00");
	/**
	 * Each replacement goes through Matcher.quoteReplacement because appendReplacement treats a
	 * backslash as an escape in replacement text; unquoted, "\\5c" would lose its backslash.
	 */
	private static final String ESC_BACKSLASH = Matcher.quoteReplacement("\\5c");
	private static final String ESC_FORWARDSLASH = Matcher.quoteReplacement("\\2f");
	private static final String ESC_ASTERISK = Matcher.quoteReplacement("\\2a");
	private static final String ESC_OPEN_PAREN = Matcher.quoteReplacement("\\28");
	private static final String ESC_CLOSE_PAREN = Matcher.quoteReplacement("\\29");

	/**
	 * Overwritten in the constructor, where a configured -1 is turned into LDAP v3.
	 */
	public int ldapVersion = 3;
	
	/** ldapMasterUserDN - if needed, the master access username */
	public String ldapMasterUserDN;
	
	/** ldapPassword - if needed, the master access password */
	public String ldapPassword;
	
	/** host - hostname of the LDAP server */
	public String host = "";
	
	/** port - port of the LDAP server */
	public int port = 389;
	
	/** connectionTimeout - number of milliseconds to wait before timing out a connection attempt */
	public int connectionTimeout = CVLDAPInfo.CONNECTION_TIMEOUT;

	/** Base DN that user's reside in */
	public String userBaseDN = "";
	
	/** Base DN that role's reside in */
	public String roleBaseDN = "";
	
	/** Base DN that work team's reside in */
	public String workTeamBaseDN = "";

	/** Base DN that reporting user groups reside in */
	public String reportingUserGroupBaseDN = "";

	/**
	 * Shared service-account connection, set by connect and used by every search in authenticate
	 * and processDns; null until connect is called.
	 */
	private LDAPConnection connection = null;
	
	/**
	 * Settings object kept for attribute keys and flags; authenticate writes empty strings into
	 * its email and name keys when they are null.
	 */
	private CVLDAPInfo ldapInfo = null;		
	
	/**
	 * Result lists, created fresh by each successful search in authenticate and returned as
	 * NSArray by the getters.
	 */
	private NSMutableArray roles = null;	
	private NSMutableArray views = null;	
	
	private NSMutableArray workTeams = null;
	private NSMutableArray reportingUserGroups = null;
	
	/**
	 * Filled from the last matching attribute of a validated user entry; reset to null at the
	 * start of each search.
	 */
	public String firstName = null;
	public String lastName = null;
	public String email = null;

	/**
	 * Maximum nesting for processDns recursion, replaced in the constructor by the configured
	 * value.
	 */
	private int depthLevel = 3;
	/**
	 * Counter reset to 0 by each processes* method and incremented on every processDns call,
	 * including sibling calls, since it is never decremented on return.
	 */
	private int currDepthLevel = 0;
	
	/**
	 * CVLDAPManager() - takes the LDAP server settings; no connection is made here
	 * 
	 * @param info : LDAP connection and attribute mapping settings
	 */
	public CVLDAPManager (CVLDAPInfo info) {
		ldapMasterUserDN    = info.getLdapUserID();
		ldapPassword        = info.getLdapPassword();
		host 				= info.getHost();
		port 				= info.getPort();
		connectionTimeout 	= info.getConnectionTimeout();
		userBaseDN 			= info.getUserBaseDN();
		roleBaseDN 			= info.getRoleBaseDN();
		workTeamBaseDN 		= info.getWorkTeamDNKey();
		reportingUserGroupBaseDN = info.getReportingUserGroupBaseDN();
		ldapInfo = info;
		ldapVersion    = info. getLdapVersion();

        // A configured version of -1 means unset and selects LDAP v3.
        if (ldapVersion == -1) {
			ldapVersion = LDAPConnection.LDAP_V3;
		}
		depthLevel = info.getDepthLevel();
	}

	/**
	 * Builds an unconnected LDAPConnection with the configured timeout; with SSL enabled it first
	 * points the JVM-wide trust store property at the configured key store path and installs a
	 * JSSE socket factory.
	 */
	private LDAPConnection getConnection() {
		if (ldapInfo.getUseSSL() ) {
			System.setProperty("javax.net.ssl.trustStore", ldapInfo.getKeyStorePath());
			LDAPSocketFactory ssf    =  new LDAPJSSESecureSocketFactory();
			// setSocketFactory is static, so the factory also applies to other LDAPConnection
			// objects created later in the same JVM.
			LDAPConnection.setSocketFactory(ssf);
		}

		logger.debug("LDAP Connection timeout:"+connectionTimeout);
		return new LDAPConnection(connectionTimeout);
	}

	/**
	 * Opens the shared connection and binds it with the service account; returns whether the bind
	 * succeeded and wraps every failure in CVLDAPException after logging.
	 */
	public boolean connect() throws CVLDAPException {
		boolean result = false;

		try {
			this.connection = this.getConnection();

		    this.connection.connect(this.host, this.port);
		    // A null service password throws NullPointerException here, which the generic catch
		    // below wraps in CVLDAPException.
		    this.connection.bind(ldapVersion, this.ldapMasterUserDN, this.ldapPassword.getBytes("UTF8"));
		    
		    // The result comes from the connection's bound state rather than from the bind call
		    // itself.
		    result = this.connection.isBound();
		} catch (LDAPException e) {
			CVLDAPException exception = new CVLDAPException(e);
			logger.error ("Unable to connect to LDAP server:" + e.getMessage());
			throw exception;
		} catch (UnsupportedEncodingException uee){
			logger.error("Unable to process LDAP password");
			CVLDAPException exception = new CVLDAPException(uee);
			throw exception;
		} catch (Exception ex) {
			CVLDAPException exception = new CVLDAPException(ex);
			logger.error("CVLDAPManager.connect() -- exception occurred while connecting to LDAP Server:"+ex.getMessage());
			throw exception;			
		}

		return result;
	}
	
	/**
	 * False when connect has never run or the connection was dropped; the value is logged at debug
	 * level.
	 */
	public boolean isConnected () {
		boolean result = ((this.connection != null) && (this.connection.isConnected()));
		if (logger.isDebugEnabled()) logger.debug("isConnected = " + result);
		return result;
	}

	
	public boolean isBound () {
		boolean result = ((this.connection != null) && (this.connection.isBound()));
		return result;
	}

	
	/**
	 * Returns true when there is no connection to close, and false when disconnect throws
	 * anything, after logging it.
	 */
	public boolean disconnect () {
		boolean result = false;

		if (this.connection != null) {	
			try {
				this.connection.disconnect();
				result = true;
			} catch (LDAPException e) {
				logger.error("CVLDAPManager.disconnnect() -- Exception trying to disconnect from LDAP server. "+e.getMessage());
				result = false;
			} catch (Exception ex) {
				logger.error ("CVLDAPManager.disconnnect() -- Exception occurred while disconnecting from LDAP Server: "+ex.getMessage());
				result = false;
			} catch (Throwable e){
				logger.error ("CVLDAPManager.disconnnect() -- Exception trying to disconnect from LDAP server.",e);
				result = false;				
			}
		} else {
			result = true;
		}
		
		return result;
	}
	
	
	/**
	 * Checks a DN and password by binding a separate short-lived connection as that user, leaving
	 * the shared service connection bound as the service account. Returns false rather than
	 * throwing on any failure.
	 */
	public boolean authenticateUserByBind (String userdn, String password) {
				
		boolean result = false;
		
        // A null DN, null password or empty password returns false without contacting the server;
        // an empty password would otherwise reach bind, which LDAP treats as an unauthenticated
        // bind.
        if ((userdn != null) && (password != null) && (password.length() > 0)) {
        	
            // A new connection is used so the bind does not change the identity of the shared
            // connection.
            LDAPConnection userConn = this.getConnection();
            
            try {
	            userConn.connect(this.host, this.port);
	
		    	if (logger.isDebugEnabled()) logger.debug("about to authenticateUserByBind with userdn and password");
		    	userConn.bind(ldapVersion, userdn, password.getBytes("UTF8"));
				
	            result = userConn.isBound();	
	            
            	if (logger.isDebugEnabled()) logger.debug("authenticateUserByBind result: " + result);		
			} catch (UnsupportedEncodingException e) {
	            result = false;	
			} catch (LDAPException e) {
				logger.error ("authenticateUserByBind() : LDAPException occured while connecting or binding to LDAP Server:",e);
	            result = false;
			} catch (Exception ex) {
				logger.error ("authenticateUserByBind() : Exception occurred while connecting or binding to LDAP Server:",ex);
	            result = false;
			} catch (Throwable e ) {
	            result = false;
			} finally {        
				// The user connection is always disconnected, whether the bind worked or failed,
				// so one call leaves no open socket behind.
				if (userConn != null) try { userConn.disconnect(); } 
				catch (LDAPException disconnectException) { logger.error ("authenticateUserByBind() can't disconnect" + disconnectException); }
				catch (Exception ex) { logger.error ("authenticateUserByBind() : Exception occurred while disconnecting from LDAP Server:" + ex.getMessage()); }
				catch (Throwable disconnectException) { logger.error ("authenticateUserByBind() can't disconnect" + disconnectException); }
	        }
                    
        }
        
        return result;
	}

	/**
	 * Returns the first-name value captured by the last authenticate call, or null if none was
	 * found.
	 */
	public String readFirstName() {
		return firstName;
	}

	public String readLastName() {
		return lastName;
	}

	public String readEmail() {
		return email;
	}
	
	/**
	 * Looks up the user, optionally validates the password by binding as the user,
	 * and reads the user's roles, views, work teams, reporting user groups, name and email.
	 */	
	public boolean authenticate(String userid, String password, boolean validatePassword) throws CVLDAPException{		
		// Stays false when the connection is null, the userid is null, or it holds "*", since no
		// search runs in those cases.
		boolean result = false;
		
		if ((this.connection != null) && (userid != null) && !(userid.contains("*"))) {
			
        	try {
        		if (logger.isDebugEnabled()) logger.debug("## authenticating userid:" + userid);

    			// Builds "(key=value)", e.g. key uid and userid a*b(c) gives (uid=a\2ab\28c\29),
    			// so user input cannot add wildcards or filter terms.
    			StringBuilder searchFilter = new StringBuilder();
    			searchFilter.append('(');
    			searchFilter.append(this.ldapInfo.getUserNameKey());
    			searchFilter.append('=');
    			searchFilter.append(escapeSearchFilter(userid));
    			searchFilter.append(')');

    				// Null keys become empty strings, both in the request list below and in the
    				// shared settings object for later calls.
    				if (ldapInfo.getEmailKey() == null) ldapInfo.setEmailKey("");
					if (ldapInfo.getFirstNameKey() == null) ldapInfo.setFirstNameKey("");
					if (ldapInfo.getLastNameKey() == null) ldapInfo.setLastNameKey("");

					ArrayList<String> returnAttributes = new ArrayList<String>();
					returnAttributes.add(this.ldapInfo.getMemberOfKey());
					returnAttributes.add(this.ldapInfo.getDefaultViewKey());
					returnAttributes.add(this.ldapInfo.getEmailKey());
					returnAttributes.add(this.ldapInfo.getFirstNameKey());
					returnAttributes.add(this.ldapInfo.getLastNameKey());
					
					// Work team and reporting group attributes are requested only when their keys
					// are set and not blank.
					if ((ldapInfo.getDefaultWorkTeamKey() != null) && ldapInfo.getDefaultWorkTeamKey().trim().length() > 0) {
						returnAttributes.add(this.ldapInfo.getDefaultWorkTeamKey());
					}
					
					if ((ldapInfo.getDefaultReportingUserGroupKey() != null) && ldapInfo.getDefaultReportingUserGroupKey().trim().length() > 0) {
						returnAttributes.add(this.ldapInfo.getDefaultReportingUserGroupKey());
					}
					
					String returnAttrs[] = new String[returnAttributes.size()];
					returnAttributes.toArray(returnAttrs); 
				
    				// Subtree search under the user base DN, returning only the requested
    				// attributes with their values.
    				LDAPSearchResults searchResults = connection.search(this.userBaseDN, LDAPConnection.SCOPE_SUB, searchFilter.toString(), returnAttrs, false);

    				// Fresh lists and names on every call, so the getters reflect the most recent
    				// authenticate. Before the first call they return null.
    				this.firstName = this.lastName = this.email = null;
    				// Replaced before reading entries, so values from a previous user do not carry
    				// over.
    				this.roles = new NSMutableArray();
    				this.views = new NSMutableArray();
    				this.workTeams = new NSMutableArray();
    				this.reportingUserGroups = new NSMutableArray();
    				
    				// Each entry found is checked on its own; result is overwritten per entry, so
    				// with several matches the last entry's outcome is returned while lists keep
    				// values from every accepted entry.
    				while (searchResults.hasMore()) {
    					LDAPEntry nextEntry = null;
    					
    					try {
    						
    						nextEntry = searchResults.next();
    					}
    				    catch (LDAPException e) {
                            // An entry that fails to load is logged and skipped; the remaining
                            // entries are still read.
                            logger.error(e,e);
                            continue;
                        }
    					
    					if (logger.isDebugEnabled()) logger.debug("getting DN");
    					
    					String userDn = nextEntry.getDN ();
    					
    					// Without password validation and without a password (single sign-on) a found DN is enough
    					
    					if (validatePassword || (password != null && password.length() > 0)){
    						if (logger.isDebugEnabled()) logger.debug("Validating User with Password");
    						// Password check binds as the found DN; with validatePassword true and
    						// an empty password this returns false.
    						result = this.authenticateUserByBind(userDn, password);
    						
    					} else {
    						if (logger.isDebugEnabled()) logger.debug ("Validating User without Password - Must be single sign on");
    						// Accepts the user when the DN is not blank.
    						result = ((userDn != null) && (userDn.trim().length() > 0));
    					}
    					
    					if (result) {            	       			       	    
    			        	if (logger.isDebugEnabled()) logger.debug("Attributes:");
    			            
    			            // Only entries that passed the check contribute attributes to the
    			            // lists and name fields.
    			            LDAPAttributeSet attributeSet = nextEntry.getAttributeSet();
    			            Iterator allAttributes = attributeSet.iterator();
    			            
    			            while (allAttributes.hasNext()) {
    			                LDAPAttribute attribute = (LDAPAttribute)allAttributes.next();
    			                String attributeName = attribute.getName();
    			                
    			                if (logger.isDebugEnabled()) logger.debug ("Attribute Name: " + attributeName);           
    			                    			                
    			                // Attribute names compare case-insensitively, since servers may
    			                // return names in a different case than requested.
    			                if (attributeName.equalsIgnoreCase(this.ldapInfo.getDefaultViewKey())) {
    			                	
    			                    Enumeration allViewValues = attribute.getStringValues();
    			                    
    			                    if (allViewValues != null) {
    			                    	while (allViewValues.hasMoreElements()) {
    			                    		String value = (String) allViewValues.nextElement();
    			                    		
				                		// Either stores the value itself, Base64-encoded if not
				                		// LDIF-safe, or treats it as a view DN and resolves it
				                		// through processDns.
				                		if (ldapInfo.getObtainViewsFromUser()) {
				                			if (logger.isDebugEnabled()) logger.debug("Found View = " + value);
                							views.addObject(safeValue (value));
				        		        } else {
				        		        	// Whether nested view memberships are followed comes
				        		        	// from the recursive-views setting.
				        		        	processesViews(views, ldapInfo.getRecursiveViews(), value);
				        		        }
    			                    	}
    			                    }            
    			                }
    			                
    			                // Unlike views and roles, DN lookups here and for reporting groups
    			                // always recurse, and run only when the matching setup check
    			                // passes.
    			                if (attributeName.equalsIgnoreCase(this.ldapInfo.getDefaultWorkTeamKey())) {
    			                	Enumeration allWorkTeamValues = attribute.getStringValues();
    			                	
    			                	if (allWorkTeamValues != null) {
    			                		while (allWorkTeamValues.hasMoreElements()) {
    			                			String value = (String) allWorkTeamValues.nextElement();
                			        						
		                					if (ldapInfo.getObtainWorkTeamsFromUser()) {
		                						if (logger.isDebugEnabled()) logger.debug("Found Work Team = " + value);
		                						workTeams.addObject(safeValue (value));
                			        		} else {
                			        	    		if (this.ldapInfo.isValidWorkTeamSetup()) {
                			        	    			processesWorkTeams(workTeams, true, value);
                			        	    		}
                			        		}
        	    			                }
	                			    	}    			                
    			                }

    			                // Same pattern as work teams, using the reporting user group keys
    			                // and setup check.
    			                if (attributeName.equalsIgnoreCase(this.ldapInfo.getDefaultReportingUserGroupKey())) {
    			                	Enumeration allUserGroupValues = attribute.getStringValues();
    			                	
    			                	if (allUserGroupValues != null) {
    			                		while (allUserGroupValues.hasMoreElements()) {
    			                			String value = (String) allUserGroupValues.nextElement();
                			        						
         				    	    				if (ldapInfo.getObtainReportingUserGroupFromUser()) {
		                						if (logger.isDebugEnabled()) logger.debug("Found User Group = " + value);
		                						reportingUserGroups.addObject(safeValue (value));
                			        		} else {
            	                				    if (ldapInfo.isValidReportingUserGroupSetup()) {
            	                				    	processesReportingUserGroups(reportingUserGroups, true, value);
                			        	    		}
                			        		}
        	    			                }
	                			    	}    			                
    			                }    			                
    			                
    			                // The email and name branches are tried only for attributes that
    			                // are not the membership attribute; getStringValue keeps the first
    			                // value of a multi-valued attribute.
    			                if (attributeName.equalsIgnoreCase(ldapInfo.getMemberOfKey())) {
    			                	Enumeration allRoleValues = attribute.getStringValues();
    			                	
    			                    if (allRoleValues != null) {
    			                    	while (allRoleValues.hasMoreElements()) {
    			                    		String value = (String) allRoleValues.nextElement();
    			                    	
                        						if (ldapInfo.getObtainRolesFromUser()) {
                        							if (logger.isDebugEnabled()) logger.debug("Found role = " + value);
                        							roles.addObject (safeValue(value));
                        		        		} else {
                	        		        			processesRoles (roles, ldapInfo.getRecursiveRoles(), value);
                			        		    	}    			                    		
            			        		        }
    			                    	}
    			                } else if (attributeName.equalsIgnoreCase(ldapInfo.getEmailKey())) {
    			                	email = attribute.getStringValue();
    			                } else if (attributeName.equalsIgnoreCase(ldapInfo.getFirstNameKey())) {
    			                	firstName = attribute.getStringValue();
    			                } else if (attributeName.equalsIgnoreCase(ldapInfo.getLastNameKey())) {
    			                	lastName = attribute.getStringValue();
    			                }            
    			            }                        
    			        }
    				}        
    				// A user found without roles or views gets the configured NULL_ROLE / NULL_VIEW.
    				if (result && roles.count() == 0 && ldapInfo.getDefaultRoleForNull() != null) roles.addObject(ldapInfo.getDefaultRoleForNull());
    				// Applied only when the returned result is true, so a failed login gets no
    				// default role or view.
    				if (result && views.count() == 0 && ldapInfo.getDefaultViewForNull() != null) views.addObject(ldapInfo.getDefaultViewForNull());
			} catch (LDAPException e) {
				result = false;
				
				CVLDAPException exception = new CVLDAPException(e);
				exception.appendLogInfo("CVLDAPManager.authenticate() Unable to authenticate user in LDAP server due to LDAPException");
				throw exception;
			} catch (Exception e) {
				result = false;
				
				CVLDAPException exception = new CVLDAPException(e);
				exception.appendLogInfo("CVLDAPManager.authenticate() Unable to authenticate user in LDAP server due to Exception");
				throw exception;
			}			
		}     
	    
        
        // The userid is logged as given, before any escaping.
        if (logger.isDebugEnabled()) logger.debug("## user authenticated - " + userid + ",success=" + result);	        
	    
	    return result;	
	}
	
		
	/**
	 * Adds every string value of an attribute to the array, Base64-encoding values that are not
	 * LDIF-safe, in the same way as safeValue.
	 */
	private void assignValuesToArray (LDAPAttribute attribute, NSMutableArray array) {
		Enumeration allValues = attribute.getStringValues();
		if (allValues != null) {
			while (allValues.hasMoreElements()) {
				String value = (String)allValues.nextElement();
			
				if (!Base64.isLDIFSafe(value)){
					value = Base64.encode(value.getBytes());
				}
				array.addObject(value);
			}
		}
	}
	
	/**
	 * Resolves one role DN into role values, using the role base DN and role keys, after resetting
	 * the depth counter for a fresh traversal.
	 */
	private void processesRoles (NSMutableArray array, boolean recursive, String roleDn) {
		String[] roleReturnAttrs = new String[] { this.ldapInfo.getCvRoleKey(), this.ldapInfo.getMemberOfKey() };
		// Reset here so each DN from the user entry starts with the full depth allowance.
		this.currDepthLevel = 0;
		processDns (roleReturnAttrs, roleDn, this.ldapInfo.getRoleBaseDN(), this.ldapInfo.getRoleDNKey(), this.ldapInfo.getCvRoleKey(), this.ldapInfo.getMemberOfKey(), array, recursive);
	}

	private void processesViews (NSMutableArray array, boolean recursive, String viewDn) {
		String[] viewReturnAttrs = new String[] { this.ldapInfo.getCvViewKey(), this.ldapInfo.getDefaultViewKey() };
		this.currDepthLevel = 0;
		processDns (viewReturnAttrs, viewDn, this.ldapInfo.getViewBaseDN(), this.ldapInfo.getViewDNKey(), this.ldapInfo.getCvViewKey(), this.ldapInfo.getDefaultViewKey(), array, recursive);
	}
	
	private void processesWorkTeams (NSMutableArray array, boolean recursive, String wteamDn) {
		String[] workteamReturnAttrs = new String[] { this.ldapInfo.getCvWorkTeamKey(), this.ldapInfo.getDefaultWorkTeamKey() };
		this.currDepthLevel = 0;
		processDns (workteamReturnAttrs, wteamDn, this.ldapInfo.getWorkTeamDNKey(), this.ldapInfo.getWorkTeamKey(), this.ldapInfo.getCvWorkTeamKey(), this.ldapInfo.getDefaultWorkTeamKey(), array, recursive);
	}

	private void processesReportingUserGroups (NSMutableArray array, boolean recursive, String reportingUserGroupDn) {
		String[] reportingUserGroupReturnAttrs = new String[] { this.ldapInfo.getCvReportingUserGroupKey(), this.ldapInfo.getDefaultReportingUserGroupKey() };
		this.currDepthLevel = 0;
		processDns (reportingUserGroupReturnAttrs, reportingUserGroupDn, this.ldapInfo.getReportingUserGroupBaseDN(), this.ldapInfo.getReportingUserGroupDNKey(), this.ldapInfo.getCvReportingUserGroupKey(), this.ldapInfo.getDefaultReportingUserGroupKey(), array, recursive);
	}
	
	/**
	 * Searches baseDn for entries whose dnMapKey equals dn, adds each entry's cvMapKey value to
	 * placeHolderArray without duplicates, and for each memberOfKey value may call itself to
	 * resolve nested groups. Errors are logged and end only the current call, leaving values
	 * already added in place.
	 */
	private void processDns (String[] attrs, String dn, String baseDn, String dnMapKey, String cvMapKey, String memberOfKey, NSMutableArray placeHolderArray, boolean recursive) {
		try {
			// With depthLevel 3: first call sets 1, recursion allowed (1<3); nested call sets 2,
			// allowed; next call sets 3, and 3<3 stops further recursion.
			currDepthLevel++;

			if (logger.isDebugEnabled()) logger.debug (" DepthLevel " + this.depthLevel + " CurrDepthLevel " + this.currDepthLevel);
			if (logger.isDebugEnabled()) logger.debug("\n\nRECURSIVE DN:" + dn);

			StringBuilder searchFilter = new StringBuilder();
			searchFilter.append('(');
			searchFilter.append(dnMapKey);
			searchFilter.append('=');
			searchFilter.append(escapeSearchFilter(dn));
			searchFilter.append(')');

			if (logger.isDebugEnabled()) logger.debug ("DN Search String: " + searchFilter.toString());

			LDAPSearchConstraints constraints = new LDAPSearchConstraints();
			// The hop limit governs how many referrals the search follows and is set to the same
			// depth value.
			constraints.setHopLimit(this.depthLevel);
			LDAPSearchResults searchResults = connection.search (baseDn, LDAPConnection.SCOPE_SUB, searchFilter.toString(), attrs, false, constraints);

			while (searchResults.hasMore()) {
				LDAPEntry nextEntry = null;

				try {
					nextEntry = searchResults.next();                     
				} catch(LDAPException exception) {
					logger.error(exception,exception);
					continue;
				}

				LDAPAttributeSet attributeSet = nextEntry.getAttributeSet();                   
				Iterator attributes = attributeSet.iterator();

				while (attributes.hasNext()) {
					LDAPAttribute attribute = (LDAPAttribute) attributes.next();
					String attributeName = attribute.getName();
					if (logger.isDebugEnabled()) logger.debug("Attribute Name: " + attributeName);

					// Only the first value of the mapped attribute is taken, encoded by safeValue
					// when needed.
					if (attributeName.equalsIgnoreCase(cvMapKey)) {
						String value = safeValue ((String) attribute.getStringValue());
						if (logger.isDebugEnabled()) logger.debug("attribute " + cvMapKey + " = " + value);
						// Duplicate check keeps a group reached along several membership paths
						// from being listed twice.
						if (!placeHolderArray.containsObject(value)) {
							placeHolderArray.addObject(value);
						}
					} else if (attributeName.equalsIgnoreCase(memberOfKey)) {
						// Values here are DNs of parent groups, passed back into processDns as the
						// next dn to look up.
						Enumeration allValues = attribute.getStringValues();

						while (allValues.hasMoreElements()) {                           
							String nextVal = (String)allValues.nextElement();
							if (logger.isDebugEnabled()) logger.debug ("nextVal Value: " + nextVal);

							// Follow nested memberships only until the configured depth is reached
							if (recursive && (this.currDepthLevel < this.depthLevel)){
								// The counter is shared, so calls for earlier siblings also use up
								// the depth allowance of later ones.
								processDns (attrs, nextVal, baseDn, dnMapKey, cvMapKey, memberOfKey, placeHolderArray, recursive);                                    
							} else {                 
								if (logger.isDebugEnabled()) logger.debug ("DEPTHLEVEL REACHED");
								// Once the limit is hit, the remaining membership values of this
								// attribute are skipped.
								break;                  
							}
						}
					}                               
				}
			}
		} catch (LDAPException e) {
			logger.error(e,e);
		} catch (Exception e) {
			logger.error("CVLDAPManager.processDns() -- Exception occured during processDns",e);
		}
	}

	/**
	 * Returns the value unchanged when Base64.isLDIFSafe accepts it; otherwise returns the Base64
	 * text of its bytes in the platform default charset.
	 */
	public String safeValue (String value) {
		if (!Base64.isLDIFSafe(value)){
			value = Base64.encode(value.getBytes());
		}
		
		return value;
	}

	/**
	 * Null until authenticate has run a search; the returned array is the live internal list.
	 */
	public NSArray getRoles() {
		return this.roles;
	}
	
	public NSArray getViews() {
		return this.views;
	}
	/**
	 * Closes the shared connection when the object is collected, if it was not disconnected
	 * earlier.
	 */
	@Override
	protected void finalize() throws Throwable {
		this.disconnect();
		
		super.finalize();
	}

	public NSArray getWorkTeams() {
		return this.workTeams;
	}


	/**
	 * Replaces the list that getWorkTeams returns; the next authenticate search replaces it again.
	 */
	public void setWorkTeams(NSMutableArray workTeams) {
		this.workTeams = workTeams;
	}

	/**
	 * Escapes the special characters outlined in RFC 2254.
	 * This includes \00= (NUL), ()*, \, and /.
	 *
	 * @param filter The string to be modified.
	 * @throws NullPointerException If the String supplied is null.
	 * @return The modified String.
	 *
	 */
	private String escapeSearchFilter(String filter) {
		// Character class matching backslash, slash, asterisk, both parentheses and NUL, the
		// characters rewritten below; it is compiled on every call.
		Pattern p = Pattern.compile("[\\\\/\\*\\(\\)\\x00]");
		Matcher m = p.matcher(filter);
		// StringBuffer is used because Matcher.appendReplacement accepts a StringBuffer.
		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String found = m.group();
			switch (found.charAt(0)) {
				case '\\':
					m.appendReplacement(result, ESC_BACKSLASH);
					break;

				case '/':
					m.appendReplacement(result, ESC_FORWARDSLASH);
					break;

				case '*':
					m.appendReplacement(result, ESC_ASTERISK);
					break;

				case '(':
					m.appendReplacement(result, ESC_OPEN_PAREN);
					break;

				case ')':
					m.appendReplacement(result, ESC_CLOSE_PAREN);
					break;

				case '\00':
					m.appendReplacement(result, ESC_NULL_CHAR);
					break;

				default:
					break;
			}
		}
		// Copies the text after the last match, so input without special characters comes back
		// unchanged.
		m.appendTail(result);

		return result.toString();
	}

	/**
	 * Same lifecycle as getRoles: null before the first search, then the list from the latest
	 * call.
	 */
	public NSArray getReportingUserGroups() {
		return this.reportingUserGroups;
	}
	
	/**
	 * Replaces the list that getReportingUserGroups returns until authenticate runs again.
	 */
	public void setReportingUserGroups(NSMutableArray userGroups) {
		this.reportingUserGroups = userGroups;
	}

}
