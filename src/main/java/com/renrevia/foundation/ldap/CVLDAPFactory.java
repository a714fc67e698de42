/*
 * Builds a new CVLDAPManager on every call, exposed only as ICVLDAP.
 */
package com.renrevia.foundation.ldap;

public class CVLDAPFactory {
	public static ICVLDAP getInstance(CVLDAPInfo connectionInfo) {
		return new CVLDAPManager(connectionInfo);
	}
}
