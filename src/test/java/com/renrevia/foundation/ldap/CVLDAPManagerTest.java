/*
 * Runs the LDAP client from CVLDAPFactory against an UnboundID in-memory directory that is started
 * once for the class and loaded from an LDIF text of three people and six groups. The settings
 * string maps each client lookup (user names, roles, views, work teams, reporting groups) to
 * attributes of that directory. Groups are matched by their distinguishedName attribute and
 * labelled by description. Each test connects a new client, authenticates a user and reads the
 * values gathered for that user; the server is shut down after all tests.
 */
package com.renrevia.foundation.ldap;

import static org.junit.Assert.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CVLDAPManagerTest {

    /**
     * A suffix shared by every group DN: its leading comma lets it follow "cn=NAME", and
     * substring(1) below turns it into the groups base DN.
     */
    static final String G = ",ou=groups,dc=example,dc=com";
    /**
     * DN of the group whose cn has an accented letter; editors and authors are members of it, and
     * claire points at it from all four mapping attributes.
     */
    static final String STAFF = "cn=R\u00e9daction" + G;
    static InMemoryDirectoryServer server;
    static String settings;

    @BeforeClass
    public static void startServer() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // A null schema turns off schema checking, so entries may carry attributes that their
        // object classes do not define.
        config.setSchema(null); // the AD-like memberOf/distinguishedName and the mapping attributes
        // This bind DN and password reappear in the settings as MASTER_USER_ID and
        // MASTER_PASSWORD.
        config.addAdditionalBindCredentials("cn=admin", "adminpw");
        // Port 0 lets the system pick a free port, which getListenPort reads back into the
        // settings below.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        server = new InMemoryDirectoryServer(config);
        // alice has names, mail, two role groups and one group for each other mapping; bob has
        // only a surname and no group links; claire links every mapping to the accented group,
        // which editors and authors are also members of.
        String ldif = "dn: dc=example,dc=com\nobjectClass: domain\ndc: example\n\n"
            + "dn: ou=people,dc=example,dc=com\nobjectClass: organizationalUnit\nou: people\n\n"
            + "dn: ou=groups,dc=example,dc=com\nobjectClass: organizationalUnit\nou: groups\n\n"
            + "dn: uid=alice,ou=people,dc=example,dc=com\nobjectClass: person\nuid: alice\nuserPassword: secret\n"
            + "givenName: Alice\nsn: Smith\nmail: alice@example.com\nmemberOf: cn=editors" + G + "\nmemberOf: cn=authors" + G
            + "\nviewDN: cn=public" + G + "\nworkTeam: cn=team1" + G + "\nreportGroup: cn=sales" + G + "\n\n"
            + "dn: uid=bob,ou=people,dc=example,dc=com\nobjectClass: person\nuid: bob\nuserPassword: pw\nsn: Jones\n\n"
            + "dn: uid=claire,ou=people,dc=example,dc=com\nobjectClass: person\nuid: claire\nuserPassword: pw\nsn: Roux\n"
            + "memberOf: " + STAFF + "\nviewDN: " + STAFF + "\nworkTeam: " + STAFF + "\nreportGroup: " + STAFF + "\n\n"
            + group("editors", "EDITOR", "memberOf: " + STAFF) + group("authors", "AUTHOR", "memberOf: " + STAFF)
            + group("R\u00e9daction", "\u00c9quipe", null) + group("public", "PUBLIC", null)
            + group("team1", "TEAM1", null) + group("sales", "SALES", null);
        // The first argument clears any existing entries before the LDIF is imported.
        server.importFromLDIF(true, new LDIFReader(new ByteArrayInputStream(ldif.getBytes(StandardCharsets.UTF_8))));
        server.startListening();
        String groups = G.substring(1);
        // RECURSIVE_ROLES=Y is what lets roles reached through a group's own memberOf appear for
        // alice; NULL_ROLE and NULL_VIEW supply the values expected for a user with no links.
        settings = "HOST=localhost;PORT=" + server.getListenPort() + ";MASTER_USER_ID=cn=admin;MASTER_PASSWORD=adminpw;"
            + "USER_BASEDN=ou=people,dc=example,dc=com;USERNAME_KEY=uid;FIRSTNAME_KEY=givenName;LASTNAME_KEY=sn;EMAIL_KEY=mail;"
            + "MEMBER_OF_KEY=memberOf;ROLE_BASEDN=" + groups + ";ROLE_DN_KEY=distinguishedName;CV_ROLE_KEY=description;RECURSIVE_ROLES=Y;"
            + "VIEW_KEY=viewDN;VIEW_BASEDN=" + groups + ";VIEW_DN_KEY=distinguishedName;CV_VIEW_KEY=description;"
            + "WORK_TEAMS_DEFAULT=workTeam;WORK_TEAMS_DN_KEY=" + groups + ";WORK_TEAMS_KEY=distinguishedName;CV_WT_KEY=description;"
            + "REPORTING_USERGROUP_DEFAULT=reportGroup;REPORTING_USERGROUP_BASEDN_KEY=" + groups
            + ";REPORTING_USERGROUP_DN_KEY=distinguishedName;CV_REPORTING_USERGROUP_KEY=description;NULL_ROLE=GUEST;NULL_VIEW=DEFAULT";
    }

    /**
     * Builds one group entry whose distinguishedName attribute repeats its DN, the key the
     * settings match user links against; a non-null more adds one extra line such as a memberOf,
     * and the trailing blank line ends the entry.
     */
    static String group(String cn, String description, String more) {
        return "dn: cn=" + cn + G + "\nobjectClass: groupOfNames\ncn: " + cn + "\ndistinguishedName: cn=" + cn + G
            + "\ndescription: " + description + "\n" + (more == null ? "" : more + "\n") + "\n";
    }

    @AfterClass
    public static void stopServer() {
        server.shutDown(true);
    }

    /**
     * Builds a client from the shared settings and fails the test unless connect succeeds.
     */
    static ICVLDAP connected() throws Exception {
        ICVLDAP ldap = CVLDAPFactory.getInstance(new CVLDAPInfo(settings));
        assertTrue(ldap.connect());
        return ldap;
    }

    @Test
    public void passwordLogIn() throws Exception {
        ICVLDAP ldap = connected();
        assertTrue(ldap.authenticate("alice", "secret", true));
        assertFalse(ldap.authenticate("alice", "wrong", true));
        assertFalse(ldap.authenticate("alice", "wrong", false));
        // Read with the line above: when the third argument is false, a wrong password still fails
        // but a null password succeeds.
        assertTrue(ldap.authenticate("alice", null, false)); // single sign-on
        // An unknown uid fails even with a password that another user has.
        assertFalse(ldap.authenticate("nobody", "secret", true));
        assertTrue(ldap.disconnect());
    }

    @Test
    public void rolesViewsTeamsGroupsAndNames() throws Exception {
        ICVLDAP ldap = connected();
        assertTrue(ldap.authenticate("alice", "secret", true));
        // staff is reached from editors and from authors; its non-LDIF-safe name comes once, Base64-encoded
        String staff = ((CVLDAPManager) ldap).safeValue("\u00c9quipe");
        assertEquals(new HashSet<Object>(Arrays.asList("EDITOR", "AUTHOR", staff)), new HashSet<Object>(ldap.getRoles()));
        // The set comparison ignores order and duplicates, so only this count shows the accented
        // group is not listed twice.
        assertEquals(3, ldap.getRoles().count());
        assertEquals(Arrays.asList("PUBLIC"), ldap.getViews());
        assertEquals(Arrays.asList("TEAM1"), ldap.getWorkTeams());
        assertEquals(Arrays.asList("SALES"), ldap.getReportingUserGroups());
        assertEquals("Alice", ldap.readFirstName());
        assertEquals("Smith", ldap.readLastName());
        assertEquals("alice@example.com", ldap.readEmail());

        assertTrue(ldap.authenticate("bob", "pw", true));
        // bob has no memberOf or viewDN, so the settings' NULL_ROLE and NULL_VIEW values come
        // back, and with no givenName the first name is null.
        assertEquals(Arrays.asList("GUEST"), ldap.getRoles());
        assertEquals(Arrays.asList("DEFAULT"), ldap.getViews());
        assertNull(ldap.readFirstName());

        // a non-ASCII group DN is searched for as read
        assertTrue(ldap.authenticate("claire", "pw", true));
        // Each of claire's four lists holds just the safe form of the accented group's
        // description.
        for (Object found : Arrays.asList(ldap.getRoles(), ldap.getViews(), ldap.getWorkTeams(), ldap.getReportingUserGroups()))
            assertEquals(Arrays.asList(staff), found);
        ldap.disconnect();
    }
}
