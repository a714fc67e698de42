package com.renrevia.foundation.ldap;

import com.renrevia.foundation.exceptions.CVLDAPException;
import com.webobjects.foundation.NSArray;

/**
 * Contract for one LDAP connection: connect, authenticate a user, then read that user's roles,
 * views and name attributes from the last successful authentication.
 */
public interface ICVLDAP {
    /**
     * The standard unencrypted LDAP port, the same default CVLDAPInfo uses.
     */
    public static final int DEFAULT_PORT = 389;

    /**
     * connection status
     * @return true if a connection has been established
     */
    public boolean isConnected();

    /**
     * attempts to connect using the connection info provided
     * @return true if a successful connection was made
     * @throws CVLDAPException
     *             if there was a problem establishing a connection to the host
     */
    public boolean connect() throws CVLDAPException;

    /**
     * disconnects from the target ldap source
     *@return true if disconnect occured
     */
    public boolean disconnect();

    /**
     * looks the user name up and, with validatePassword or a given password, checks
     * the password by binding as that user (false without a password for single
     * sign-on only: a found user is then enough); if successful reads the user's roles, views, work teams, reporting
     * user groups and names for the getters below.
     * @return true if authenticated, false otherwise
     * @throws CVLDAPException
     *             if there was an operational problem accessing the LDAP
     *             store
     */
    public boolean authenticate(String userName, String password, boolean validatePassword) throws CVLDAPException;

    
    /**
     * Returns an array of CVRole GIDs (String) for the last successful authentication
     * or the default role if no roles were found.
     * Returns empty array if running in recursive mode only.
     */
	public NSArray getRoles();
	
	/**
	 * Returns an array of CVView GIDs (String) for the last successful authentication
     * or the default view if no roles were found.
     * Returns empty array if running in recursive mode only.
	 */
	public NSArray getViews();
	public NSArray getWorkTeams();
	public NSArray getReportingUserGroups();
	
	/**
	 * Reads the configured first name key and returns the read value.
	 * This can only be called after a successful authenticate().
	 */
	public String readFirstName();
	/**
	 * Reads the configured last name key and returns the read value.
	 * This can only be called after a successful authenticate().
	 */
	public String readLastName();
	/**
	 * Reads the configured email key and returns the read value.
	 * This can only be called after a successful authenticate().
	 */
	public String readEmail();
	
}
