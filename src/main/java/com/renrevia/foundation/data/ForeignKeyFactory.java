/*
 * Holds a fixed, in-memory catalogue of database foreign-key relationships and answers lookups
 * against it. The constructor fills the catalogue once through initKeys, and each public query
 * then scans that single array in insertion order, comparing strings without regard to case. A
 * caller can find an entry by constraint name, list the entries that point at a given table and
 * column, or recover the referencing column for a pair of tables. For the lookups that stop at
 * their first hit, the order in which initKeys adds entries decides the answer. A separate,
 * smaller list marks relationships that merge handling leaves in place; a key belongs to it only
 * if all five of its strings match.
 */
package com.renrevia.foundation.data;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

/**
 * Contains information about Foreign Key relationships in the database.
 */
public class ForeignKeyFactory
{

    //
    // Instance Fields
    //

    private NSArray<ForeignKey> array = null;

    //
    // Constructors
    //

    /**
     * Default constructor.
     */
    public ForeignKeyFactory()
    {
        // Each query method reads the array field without a null check, and the field starts as
        // null until initKeys assigns it. The catalogue must therefore be built here, before any
        // lookup can run. Each instance builds its own copy of the whole list.
        this.initKeys();
    }

    //
    // Public Methods
    //

    /**
     * Returns the defined key for the name passed in, null otherwise.
     */
    public ForeignKey keyForName(String name)
    {
        // Stays null unless a matching entry is found, so a null name, an empty catalogue and a
        // name with no match all return null.
        ForeignKey ret = null;

        // A null name skips the scan entirely. Without this guard the result would be the same,
        // because equalsIgnoreCase with a null argument returns false, but every entry would still
        // be visited.
        if (name != null)
        {
            // Linear scan by index in insertion order. It has the same effect as the enhanced for
            // loops that the other queries use over the same array.
            for (int i = 0; i < this.array.count(); i++)
            {
                // The array is typed to ForeignKey and is filled only by initKeys, so this cast
                // succeeds for every element.
                ForeignKey fk = (ForeignKey) this.array.objectAtIndex(i);

                // Entries whose name is null are passed over, so the call below never runs on a
                // null name.
                if (fk.getFkname() != null)
                {
                    // Matching ignores case, so a request for "caselink_site_fk" finds the entry
                    // registered as "CASELINK_site_FK". The mixed-case names further down need no
                    // special spelling from callers.
                    if (fk.getFkname().equalsIgnoreCase(name))
                    {
                        ret = fk;
                        // Stops at the first match. When several entries share one name, the
                        // earliest one added is returned and the later ones can never be reached
                        // through this method.
                        break;
                    }
                }
            }
        }

        return ret;
    }

    //
    // Private Method
    //

    /**
     * Build all keys together.
     */
    private void initKeys()
    {
        // This mutable builder is used only while the catalogue is being constructed. It is
        // published through the field typed as NSArray once every entry has been added.
        NSMutableArray<ForeignKey> arr = new NSMutableArray<ForeignKey>();

        // Each entry follows the same five-string pattern shown by the values here: a constraint
        // name, the referencing table and its column, then the referenced table and its column.
        // Apart from the multi-column entries further down, the referenced column is always
        // RECORDID.
        arr.addObject(new ForeignKey("CASELINK_site_FK", "CASELINK", "SITEID", "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("CASELINKCONTENT_content_FK", "CASELINKCONTENT", "CONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CASELINKCONTENT_caseLink_FK", "CASELINKCONTENT", "CASELINKID", "CASELINK", "RECORDID"));
        arr
                .addObject(new ForeignKey("CHANNELUSER_TAG_FK", "CHANNELUSERGROUPS", "TAGID", "TAG",
                        "RECORDID"));
        arr.addObject(new ForeignKey("CHANUSER_CHANNEL_FK", "CHANNELUSERGROUPS", "CHANNELID",
                "CONTENTCHANNEL", "RECORDID"));
        // CONTENT refers to itself through two columns, ALIASID here and PARENTCONTENTID below.
        // Because this entry is added first,
        // sourceFieldForSourceTableDestTableAndDestField("CONTENT", "CONTENT", "RECORDID") returns
        // "ALIASID". Moving it after the parent entry would change that answer. The same five
        // strings also appear in the merge-ignore list.
        arr.addObject(new ForeignKey("CONTENT_ALIAS_FK", "CONTENT", "ALIASID", "CONTENT",
                "RECORDID"));
        arr.addObject(new ForeignKey("CONTENT_CNTCHANNEL_FK", "CONTENT", "CONTENTCHANNELID",
                "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENT_LOCALE_FK", "CONTENT", "LOCALEID", "LOCALE",
                "RECORDID"));
        arr.addObject(new ForeignKey("CONTENT_OWNERSITE_FK", "CONTENT", "ROOTSITEID", "SITE",
                "RECORDID"));
        // This is the second self-reference on CONTENT. The source-field lookup for the
        // CONTENT/CONTENT pair never returns it, because the ALIASID entry is reached first. It is
        // still included in foreignKeysForDestTableAndField("CONTENT", "RECORDID").
        arr.addObject(new ForeignKey("CONTENT_PARENT_FK", "CONTENT", "PARENTCONTENTID",
                "CONTENT", "RECORDID"));
        // This entry is repeated exactly in foreignKeysToIgnoreDuringMerge, so
        // ignoreKeyDuringMerge returns true when given it.
        arr.addObject(new ForeignKey("CONTENT_QUERY_FK", "CONTENT", "QUERYID", "QUERY",
                "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTASS_MASCONT_FK", "CONTENTASSOCIATION",
                "MASTERCONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTASSOC_RCONTENT_FK", "CONTENTASSOCIATION",
                "RELATEDCONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTCHANNEL_LOOKUPCODE_FK", "CONTENTCHANNEL",
                "LOOKUPCODEID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTCHANNEL_RATING_FK", "CONTENTCHANNEL", "SURVEYID",
                "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTCHANNEL_SITE_FK", "CONTENTCHANNEL", "SITEID",
                "SITE", "RECORDID"));
        // Names are compared as whole strings, so a name without separators, like this one, is
        // looked up the same way as the underscored names.
        arr.addObject(new ForeignKey("CONTENTLOCALEREQUESTCONTENTFK", "CONTENTLOCALEREQUEST",
                "CONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTLOCALEREQUEST_LOCALE_FK",
                "CONTENTLOCALEREQUEST", "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTCHANNEL_WORKFLOW_FK", "CONTENTCHANNEL",
                "WORKFLOWID", "WORKFLOW", "RECORDID"));
        // CONTENTCHANNELASSOCIATION refers to CONTENTCHANNEL through both PARENTID and
        // SUBORDINATEID. The source-field lookup for that table pair returns "PARENTID", because
        // this entry comes first.
        arr.addObject(new ForeignKey("CONTCHANASSOC_PARTCTCHAN_FK",
                "CONTENTCHANNELASSOCIATION", "PARENTID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("CONTCHANASSOC_SUBCNTCHAN_FK",
                "CONTENTCHANNELASSOCIATION", "SUBORDINATEID", "CONTENTCHANNEL", "RECORDID"));
        // The same association table also refers to CONTENT. A source-field lookup toward CONTENT
        // therefore returns "SUBORDINATECONTENTREFID", since it is the only column of this table
        // aimed at CONTENT.
        arr.addObject(new ForeignKey("CONTCHANASSOC_SUBCNTREF_FK",
                "CONTENTCHANNELASSOCIATION", "SUBORDINATECONTENTREFID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CHANNELMETRICSTAG_CHANNEL_FK",
                "CONTENTCHANNELMETRICSTAG", "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("CHANNELMETRICSTAG_TAG_FK", "CONTENTCHANNELMETRICSTAG",
                "TAGID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("CCNEWSLETTER_CHANNEL_FK", "CONTENTCHANNELNEWSLETTER",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("CCNEWSLETTER_NEWSLETTER_FK",
                "CONTENTCHANNELNEWSLETTER", "NEWSLETTERID", "NEWSLETTER", "RECORDID"));
        arr.addObject(new ForeignKey("CCPRIVILEGE_CCHAN_FK", "CONTENTCHANNELPRIVILEGE",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("CCPRIVILEGE_PRIVILEGE_FK", "CONTENTCHANNELPRIVILEGE",
                "PRIVILEGEID", "PRIVILEGE", "RECORDID"));
        arr.addObject(new ForeignKey("CCRESOURCE_CNTCHAN_FK", "CONTENTCHANNELRESOURCE",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("CCRESOURCE_LOCALE_FK", "CONTENTCHANNELRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("CCTAG_CONTENTCHANNEL_FK", "CONTENTCHANNELTAG",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("CCTAG_TAG_FK", "CONTENTCHANNELTAG", "TAGID", "TAG",
                "RECORDID"));
        // CONTENTHISTORY refers to three different tables through three columns. Each destination
        // has exactly one column here, so the source-field lookup for any of these pairs is
        // unambiguous.
        arr.addObject(new ForeignKey("CONTENTHISTORY_CNTTEXT_FK", "CONTENTHISTORY",
                "CONTENTTEXTID", "CONTENTTEXT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTHISTORY_CONTENT_FK", "CONTENTHISTORY",
                "CONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTHISTORY_LCODE_FK", "CONTENTHISTORY",
                "DESCLOOKUPCODEID", "LOOKUPCODE", "RECORDID"));
        arr
                .addObject(new ForeignKey("CONTENTMETAD_CONTENT_FK", "CONTENTMETADATA",
                        "CONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTMETAD_SCHEMA_FK", "CONTENTMETADATA", "SCHEMAID",
                "XMLSCHEMA", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTMETRICS_CONTENT_FK", "CONTENTMETRICS",
                "CONTENTID", "CONTENT", "RECORDID"));
        // The referencing column name need not echo the referenced table. Here TYPEID points at
        // TAG, and lookups use only the stored strings, never a naming convention.
        arr.addObject(new ForeignKey("CONTENTMETRICS_TAG_FK", "CONTENTMETRICS", "TYPEID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTRECOMM_CONTENT_FK",
                "CONTENTRECOMMENDATION", "CONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTRECOMMTAG_RECOMM_FK",
                "CONTENTRECOMMENDATIONTAG", "RECOMMENDATIONID", "CONTENTRECOMMENDATION",
                "RECORDID"));
        arr.addObject(new ForeignKey("CNTTXTUSRGRP_TAG_FK", "CONTENTTEXTUSERGROUP", "TAGID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("CNTTXTUSRGRP_CONTENTTEXT_FK",
                "CONTENTTEXTUSERGROUP", "CONTENTTEXTID", "CONTENTTEXT", "RECORDID"));
        arr.addObject(new ForeignKey("CNTTXTCAT_CONTENTTEXT_FK", "CONTENTTEXTCATEGORY",
                "CONTENTTEXTID", "CONTENTTEXT", "RECORDID"));
        arr.addObject(new ForeignKey("CNTTXTCAT_TAG_FK", "CONTENTTEXTCATEGORY", "TAGID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTTEXT_CONTENT_FK", "CONTENTTEXT", "CONTENTID",
                "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTTEXT_LOCALE_FK", "CONTENTTEXT", "LOCALEID",
                "LOCALE", "RECORDID"));
        // Several tables point at LOOKUPCODE through differently named columns: PRIORITYID here,
        // and LOOKUPCODEID, DESCLOOKUPCODEID, LISTTYPEID and others elsewhere. A destination query
        // for LOOKUPCODE/RECORDID gathers all of them.
        arr.addObject(new ForeignKey("CONTENTTEXT_PRIORITY_FK", "CONTENTTEXT", "PRIORITYID",
                "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTTEXT_WFSTEP_FK", "CONTENTTEXT", "WFSTEPID",
                "WORKFLOWSTEP", "RECORDID"));
        // This entry is repeated in the merge-ignore list, so ignoreKeyDuringMerge returns true
        // for it.
        arr.addObject(new ForeignKey("CONTENTTEXTPUB_CNTTEXT_FK", "CONTENTTEXTPUB",
                "CONTENTTEXTID", "CONTENTTEXT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTTEXTPUB_CONTENT_FK", "CONTENTTEXTPUB",
                "CONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTTEXTPUB_LOCALE_FK", "CONTENTTEXTPUB", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTTEXTPUB_PRIORITY_FK", "CONTENTTEXTPUB",
                "PRIORITYID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTVALUE_CONTENT_FK", "CONTENTVALUE", "CONTENTID",
                "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CONTENTVALUE_CONTENTTEXTPUB_FK", "CONTENTVALUE",
                "CONTENTTEXTPUBID", "CONTENTTEXTPUB", "RECORDID"));
        arr.addObject(new ForeignKey("DATALIST_CONTENTCHANNEL_FK", "DATALIST",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr
                .addObject(new ForeignKey("DATALIST_DATALISTTYPE_FK", "DATALIST", "LISTTYPEID",
                        "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("DATALIST_OWNERSITE_FK", "DATALIST", "OWNERSITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("DATALISTFILTER_DATALIST_FK", "DATALISTFILTER",
                "DATALISTID", "DATALIST", "RECORDID"));
        arr.addObject(new ForeignKey("DATALISTITEM_DATALIST_FK", "DATALISTITEM", "DATALISTID",
                "DATALIST", "RECORDID"));
        arr.addObject(new ForeignKey("DATALISTITEMRESOURCE_ITEM_FK", "DATALISTITEMRESOURCE",
                "DATALISTITEMID", "DATALISTITEM", "RECORDID"));
        arr.addObject(new ForeignKey("DATALISTITEMRESOURCE_LOCALE_FK",
                "DATALISTITEMRESOURCE", "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("DATALISTRESOURCE_DATALIST_FK", "DATALISTRESOURCE",
                "DATALISTID", "DATALIST", "RECORDID"));
        arr.addObject(new ForeignKey("DATALISTRESOURCE_LOCALE_FK", "DATALISTRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("EVENT_EVENTTYPE_FK", "EVENT", "LOOKUPCODEID",
                "LOOKUPCODE", "RECORDID"));
        // Same five-string pattern as the split-line entries; formatting does not affect the
        // stored values.
        arr.addObject(new ForeignKey("EVENT_SITE_FK", "EVENT", "SITEID", "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("EVENTRESOURCE_EVENT_FK", "EVENTRESOURCE", "EVENTID",
                "EVENT", "RECORDID"));
        arr.addObject(new ForeignKey("EVENTRESOURCE_LOCALE_FK", "EVENTRESOURCE", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("LCATRESOURCE_LCATEGORY_FK",
                "LOOKUPCATEGORYRESOURCE", "LOOKUPCATEGORYID", "LOOKUPCATEGORY", "RECORDID"));
        arr.addObject(new ForeignKey("LCATRESOURCE_LOCALE_FK", "LOOKUPCATEGORYRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        // LOOKUPCODE itself points at LOOKUPCATEGORY, so those codes form a two-level chain that
        // many other tables reference.
        arr.addObject(new ForeignKey("LCODE_LOOKUPCATEGORY_FK", "LOOKUPCODE", "CATEGORYID",
                "LOOKUPCATEGORY", "RECORDID"));
        arr.addObject(new ForeignKey("LCODERESOURCE_LOCALE_FK", "LOOKUPCODERESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("LCODERESOURCE_LOOKUPCODE_FK", "LOOKUPCODERESOURCE",
                "LOOKUPCODEID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("NEWSLETTER_OWNERSITE_FK", "NEWSLETTER", "OWNERSITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("NLETRESOURCE_LOCALE_FK", "NEWSLETTERRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("NLETRESOURCE_NEWSLETTER_FK", "NEWSLETTERRESOURCE",
                "NEWSLETTERID", "NEWSLETTER", "RECORDID"));
        arr.addObject(new ForeignKey("NEWSLETTERSITE_NEWSLETTER_FK", "NEWSLETTERSITE",
                "NEWSLETTERID", "NEWSLETTER", "RECORDID"));
        arr.addObject(new ForeignKey("NEWSLETTERSITE_SITE_FK", "NEWSLETTERSITE", "SITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("NLETTERSURVEY_NEWSLETTER_FK", "NEWSLETTERSURVEY",
                "NEWSLETTERID", "NEWSLETTER", "RECORDID"));
        arr.addObject(new ForeignKey("NLETTERSURVEY_SURVEY_FK", "NEWSLETTERSURVEY",
                "SURVEYID", "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("NOTIFREC_NOTIFIC_FK", "NOTIFICATIONRECIPIENTS",
                "NOTIFICATIONID", "NOTIFICATIONS", "RECORDID"));
        arr.addObject(new ForeignKey("NOTIFICAT_LOCALE_FK", "NOTIFICATIONS", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("NOTIFICAT_SITE_FK", "NOTIFICATIONS", "OWNERSITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("PRIVILEGE_LOOKUPCODE_FK", "PRIVILEGE", "LOOKUPCODEID",
                "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("PRIVILEGERESOURCE_LOCALE_FK", "PRIVILEGERESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("PRIVILEGERESOURCE_PRLVGE_FK", "PRIVILEGERESOURCE",
                "PRIVILEGEID", "PRIVILEGE", "RECORDID"));
        // The PUB* tables use mixed-case constraint names. keyForName still matches them in any
        // case, but ignoreKeyDuringMerge needs the other four strings to match as well.
        arr.addObject(new ForeignKey("PUBSECURITYTAG_tag_FK", "PUBSECURITYTAG", "TAGID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("PUBSECURITYTAG_ctp_FK", "PUBSECURITYTAG", "PUBID",
                "CONTENTTEXTPUB", "RECORDID"));
        arr.addObject(new ForeignKey("PUBSITE_site_FK", "PUBSITE", "SITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("PUBSITE_ctp_FK", "PUBSITE", "PUBID", "CONTENTTEXTPUB",
                "RECORDID"));
        arr.addObject(new ForeignKey("PUBTAG_tag_FK", "PUBTAG", "TAGID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("PUBTAG_ctp_FK", "PUBTAG", "PUBID", "CONTENTTEXTPUB",
                "RECORDID"));
        // For multi-column keys, both column lists are stored as one comma-separated string,
        // "JOB_NAME, JOB_GROUP". The lookups compare that string whole, so a query for the field
        // "JOB_NAME" alone, or with different spacing around the comma, finds nothing for these
        // entries.
        arr.addObject(new ForeignKey("Q_JOB_LIST_FK", "QRTZ_JOB_LISTENERS",
                "JOB_NAME, JOB_GROUP", "QRTZ_JOB_DETAILS", "JOB_NAME, JOB_GROUP"));
        arr.addObject(new ForeignKey("Q_TRIGGERS_FK", "QRTZ_TRIGGERS",
                "JOB_NAME, JOB_GROUP", "QRTZ_JOB_DETAILS", "JOB_NAME, JOB_GROUP"));
        // The QRTZ_* trigger tables point at QRTZ_TRIGGERS on the composite trigger columns.
        // QRTZ_TRIGGERS in turn points at QRTZ_JOB_DETAILS on the composite job columns, so a
        // destination query on either table yields only the level directly beneath it.
        arr.addObject(new ForeignKey("Q_SIMPLE_TRIGGERS_FK", "QRTZ_SIMPLE_TRIGGERS",
                "TRIGGER_NAME, TRIGGER_GROUP", "QRTZ_TRIGGERS",
                "TRIGGER_NAME, TRIGGER_GROUP"));
        arr.addObject(new ForeignKey("Q_CRON_TRIGG_FK", "QRTZ_CRON_TRIGGERS",
                "TRIGGER_NAME, TRIGGER_GROUP", "QRTZ_TRIGGERS",
                "TRIGGER_NAME, TRIGGER_GROUP"));
        arr.addObject(new ForeignKey("Q_BLOB_TRIGGER_FK", "QRTZ_BLOB_TRIGGERS",
                "TRIGGER_NAME, TRIGGER_GROUP", "QRTZ_TRIGGERS",
                "TRIGGER_NAME, TRIGGER_GROUP"));
        arr.addObject(new ForeignKey("Q_TRIG_LISTEN_FK", "QRTZ_TRIGGER_LISTENERS",
                "TRIGGER_NAME, TRIGGER_GROUP", "QRTZ_TRIGGERS",
                "TRIGGER_NAME, TRIGGER_GROUP"));
        arr.addObject(new ForeignKey("QUERY_CONTENTCHANNEL_FK", "QUERY",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("QUERY_MATCHTYPE_FK", "QUERY", "MATCHTYPEID",
                "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("QUERY_OWNERSITE_FK", "QUERY", "SITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("QUERY_QUERYTYPE_FK", "QUERY", "QUERYTYPEID",
                "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("QUERYRESOURCE_LOCALE_FK", "QUERYRESOURCE", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("QUERYRESOURCE_QUERY_FK", "QUERYRESOURCE", "QUERYID",
                "QUERY", "RECORDID"));
        arr.addObject(new ForeignKey("SCHEMAATTRIBUTE_DATALIST_FK", "SCHEMAATTRIBUTE",
                "DATALISTID", "DATALIST", "RECORDID"));
        arr.addObject(new ForeignKey("SCHEMAATTRIBUTE_FORMLCODE_FK", "SCHEMAATTRIBUTE",
                "FLOOKUPCODEID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("SCHEMAATTRIBUTE_LCODE_FK", "SCHEMAATTRIBUTE",
                "LOOKUPCODEID", "LOOKUPCODE", "RECORDID"));
        // SCHEMAATTRIBUTE refers to itself through PARENTID. The same five strings are in the
        // merge-ignore list, so ignoreKeyDuringMerge returns true for this entry.
        arr.addObject(new ForeignKey("SCHEMAATTRIBUTE_PARENT_FK", "SCHEMAATTRIBUTE",
                "PARENTID", "SCHEMAATTRIBUTE", "RECORDID"));
        arr.addObject(new ForeignKey("SCHEMAATTRIBUTE_SCHEMA_FK", "SCHEMAATTRIBUTE",
                "SCHEMAID", "XMLSCHEMA", "RECORDID"));
        arr.addObject(new ForeignKey("SCHEATTRIBRES_LOCALE_FK",
                "SCHEMAATTRIBUTERESOURCE", "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SCHEATTRIBRES_SCHEATTRIB_FK",
                "SCHEMAATTRIBUTERESOURCE", "ATTRIBUTEID", "SCHEMAATTRIBUTE", "RECORDID"));
        // SECUREDACTIVITY points at LOOKUPCODE through both CATEGORY and CONTEXT. The source-field
        // lookup for that table pair returns "CATEGORY", because this entry is added first.
        arr.addObject(new ForeignKey("SECUREDACTIVITY_SORTCAT_FK", "SECUREDACTIVITY",
                "CATEGORY", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("SECUREDACTIVITY_USAGECNT_FK", "SECUREDACTIVITY",
                "CONTEXT", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("SECACTIVITYRES_LOCALE_FK",
                "SECUREDACTIVITYRESOURCE", "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SECACTIVITYRES_SECACTVTY_FK",
                "SECUREDACTIVITYRESOURCE", "SECUREDACTIVITYID", "SECUREDACTIVITY",
                "RECORDID"));
        arr.addObject(new ForeignKey("SECAPPACTIVITY_SECACTVTY_FK",
                "SECUREDAPPACTIVITY", "ACTIVITYID", "SECUREDACTIVITY", "RECORDID"));
        arr.addObject(new ForeignKey("SECAPPACTIVITY_SECAPPITEM_FK",
                "SECUREDAPPACTIVITY", "APPITEMID", "SECUREDAPPITEM", "RECORDID"));
        arr.addObject(new ForeignKey("SECURITYROLE_OWNERSITE_FK", "SECURITYROLE", "SITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("SECURITYROLE_ROLETYPE_FK", "SECURITYROLE",
                "LOOKUPCODEID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLEACTIVITY_SECROLE_FK",
                "SECURITYROLEACTIVITY", "ROLEID", "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLEACTVTY_SECACTVTY_FK",
                "SECURITYROLEACTIVITY", "ACTIVITYID", "SECUREDACTIVITY", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLEPRIVIL_CCPRIVILEGE_FK",
                "SECURITYROLEPRIVILEGE", "CONTENTCHANNELPRIVILEGEID",
                "CONTENTCHANNELPRIVILEGE", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLEPRIVIL_SECROLE_FK", "SECURITYROLEPRIVILEGE",
                "SECURITYROLEID", "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLERES_LOCALE_FK", "SECURITYROLERESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLERES_SECROLE_FK", "SECURITYROLERESOURCE",
                "ROLEID", "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLESUBSITE_SECROLE_FK", "SECURITYROLESUBSITE",
                "ROLEID", "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLESUBSITE_SITE_FK", "SECURITYROLESUBSITE",
                "SITEID", "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("ROLESURVEYPRIVILEGESROLEFK",
                "SECURITYROLESURVEYPRIVILEGES", "SECURITYROLEID", "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("ROLESURVEYSURVEYPRIVILEGEFK",
                "SECURITYROLESURVEYPRIVILEGES", "SURVEYPRIVILEGEID", "SURVEYPRIVILEGE",
                "RECORDID"));
        arr.addObject(new ForeignKey("SECROLEWF_SECURITYROLE_FK", "SECURITYROLEWORKFLOW",
                "ROLEID", "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("SECROLEWF_WORKFLOWSTEP_FK", "SECURITYROLEWORKFLOW",
                "WORKFLOWSTEPID", "WORKFLOWSTEP", "RECORDID"));
        // SITE has one entry per referencing column. Three of them, the default user role, the
        // registration schema and the registration stylesheet, are also in the merge-ignore list.
        arr.addObject(new ForeignKey("SITE_DEFAULTLOCALE_FK", "SITE", "LOCALEID", "LOCALE",
                "RECORDID"));
        // This entry is in the merge-ignore list, so ignoreKeyDuringMerge returns true for it.
        arr.addObject(new ForeignKey("SITE_DEFAULTUSERROLE_FK", "SITE", "USERROLEID",
                "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("SITE_DESUSERREGSCHE_FK", "SITE", "USERREGSCHEMAID",
                "XMLSCHEMA", "RECORDID"));
        arr.addObject(new ForeignKey("SITE_DESUSERREGSTYLE_FK", "SITE", "USERREGSTYLESHEETID",
                "STYLESHEET", "RECORDID"));
        // SITE refers to itself through PARENTID. Unlike the other self-references on CONTENT and
        // SCHEMAATTRIBUTE, this one is not in the merge-ignore list.
        arr.addObject(new ForeignKey("SITE_PARENT_FK", "SITE", "PARENTID", "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("CNTTXTVIEW_CONTENTTEXT_FK", "CONTENTTEXTVIEW",
                "CONTENTTEXTID", "CONTENTTEXT", "RECORDID"));
        arr.addObject(new ForeignKey("CNTTXTVIEW_SITE_FK", "CONTENTTEXTVIEW", "SITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("SITECHANNEL_CHANNEL_FK", "SITECONTENTCHANNEL",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("SITECHANNEL_SITE_FK", "SITECONTENTCHANNEL", "SITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("SITELOCALE_LOCALE_FK", "SITELOCALE", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SITELOCALE_SITE_FK", "SITELOCALE", "SITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("SITEPROPERTY_SCHEMAXMLCNT_FK", "SITEPROPERTY",
                "SCHEMAID", "XMLSCHEMA", "RECORDID"));
        arr.addObject(new ForeignKey("SITEPROPERTY_SITE_FK", "SITEPROPERTY", "SITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("SITERESOURCE_LOCALE_FK", "SITERESOURCE", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SITERESOURCE_SITE_FK", "SITERESOURCE", "SITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("SITETAG_SITE_FK", "SITETAG", "SITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("SITETAG_TAG_FK", "SITETAG", "TAGID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("STYLESHEET_LOCALE_FK", "STYLESHEET", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("STYLESHEET_LOOKUPCODE_FK", "STYLESHEET",
                "LOOKUPCODEID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("STYLESHEET_SITE_FK", "STYLESHEET", "SITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("STYLESHEET_SUPERTYPECODE_FK", "STYLESHEET",
                "SUPERTYPECODEID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("STYLESHEET_XMLSCHEMA_FK", "STYLESHEET", "XMLSCHEMAID",
                "XMLSCHEMA", "RECORDID"));
        arr.addObject(new ForeignKey("STYLESRES_LOCALE_FK", "STYLESHEETRESOURCE", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("STYLESRES_OWNERSTYLE_FK", "STYLESHEETRESOURCE",
                "STYLESHEETID", "STYLESHEET", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEY_OWNERSITE_FK", "SURVEY", "SITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("SURVEY_SURVEYTYPE_FK", "SURVEY", "SURVEYTYPEID",
                "LOOKUPCODE", "RECORDID"));
        // SURVEY, SURVEYRESULTS and several other tables point at USERINFORMATION through a USERID
        // column, so a destination query for USERINFORMATION/RECORDID returns all of them in the
        // order added.
        arr.addObject(new ForeignKey("SURVEY_USER_FK", "SURVEY", "USERID", "USERINFORMATION",
                "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYANSWER_SVYQUESTION_FK", "SURVEYANSWER",
                "SURVEYQUESTIONID", "SURVEYQUESTION", "RECORDID"));
        arr.addObject(new ForeignKey("SVYANSWERRES_LOCALE_FK", "SURVEYANSWERRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SVYANSWERRES_SURVEYANSWER_FK",
                "SURVEYANSWERRESOURCE", "SURVEYANSWERID", "SURVEYANSWER", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYPRIVILEGEPRIVILEGEFK", "SURVEYPRIVILEGE",
                "PRIVILEGEID", "PRIVILEGE", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYPRIVILEGESURVEYFK", "SURVEYPRIVILEGE",
                "SURVEYID", "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYQUESTION_QTYPE_FK", "SURVEYQUESTION",
                "QUESTIONTYPEID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYQUESTION_SURVEY_FK", "SURVEYQUESTION",
                "SURVEYID", "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("SVYQUESTIONRES_LOCALE_FK", "SURVEYQUESTIONRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SVYQUESTIONRES_SVYQUESTION_FK",
                "SURVEYQUESTIONRESOURCE", "SURVEYQUESTIONID", "SURVEYQUESTION", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYRESOURCE_LOCALE_FK", "SURVEYRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYRESOURCE_SURVEY_FK", "SURVEYRESOURCE", "SURVEYID",
                "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYRESULTS_CONTENT_FK", "SURVEYRESULTS",
                "CONTENTID", "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYRESULTS_LOCALE_FK", "SURVEYRESULTS",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYRESULTS_SURVEY_FK", "SURVEYRESULTS", "SURVEYID",
                "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYRESULTS_USER_FK", "SURVEYRESULTS", "USERID",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("SVYRESDETAILS_ANSWER_FK", "SURVEYRESULTSDETAILS",
                "ANSWERID", "SURVEYANSWER", "RECORDID"));
        arr.addObject(new ForeignKey("SVYRESDETAILS_QUESTION_FK", "SURVEYRESULTSDETAILS",
                "QUESTIONID", "SURVEYQUESTION", "RECORDID"));
        arr.addObject(new ForeignKey("SVYRESDETAILS_SVYRESULTS_FK", "SURVEYRESULTSDETAILS",
                "SURVEYRESULTID", "SURVEYRESULTS", "RECORDID"));
        arr.addObject(new ForeignKey("SYRSTNLETTER_NEWSLETTER_FK", "SURVEYRESULTSNEWSLETTER",
                "NEWSLETTERID", "NEWSLETTER", "RECORDID"));
        arr.addObject(new ForeignKey("SYRSTNLETTER_SURVEYRESULTS_FK",
                "SURVEYRESULTSNEWSLETTER", "SURVEYRESULTID", "SURVEYRESULTS", "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYSITE_SITE_FK", "SURVEYSITE", "SITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("SURVEYSITE_SURVEY_FK", "SURVEYSITE", "SURVEYID",
                "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("TAG_LOOKUPCODE_FK", "TAG", "LOOKUPCODEID",
                "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("TAG_OWNERSITE_FK", "TAG", "OWNERSITEID", "SITE",
                "RECORDID"));
        // TAG refers to itself through PARENTID, like SITE, CONTENT and SCHEMAATTRIBUTE do
        // elsewhere in this list.
        arr.addObject(new ForeignKey("TAG_PARENT_FK", "TAG", "PARENTID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("TAGRESOURCE_LOCALE_FK", "TAGRESOURCE", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("TAGRESOURCE_TAG_FK", "TAGRESOURCE", "TAGID", "TAG",
                "RECORDID"));
        arr.addObject(new ForeignKey("TAGROLE_SECURITYROLE_FK", "TAGROLE", "ROLEID",
                "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("TAGROLE_TAG_FK", "TAGROLE", "TAGID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("TAGUSER_TAG_FK", "TAGUSER", "TAGID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("TAGUSER_USER_FK", "TAGUSER", "USERID",
                "USERINFORMATION", "RECORDID"));
        // The same TASKS/OWNERSITEID/SITE relationship is added again near the end under the
        // placeholder name "TBD". A destination query for SITE returns both entries. The
        // source-field lookup gives "OWNERSITEID" either way, while ignoreKeyDuringMerge treats
        // them as different keys because their names differ.
        arr.addObject(new ForeignKey("TASKS_SITE_FK", "TASKS", "OWNERSITEID", "SITE",
                "RECORDID"));
        // This entry is in the merge-ignore list. Near the end, TASKSTATUS also points back at
        // TASKS through TASKID, so these two tables reference each other.
        arr.addObject(new ForeignKey("TASKS_TASKSTATUS_FK", "TASKS", "STATUSID", "TASKSTATUS",
                "RECORDID"));
        arr.addObject(new ForeignKey("USERCATEGORY_CATEGORY_FK", "USERCATEGORY", "CATEGORYID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("USERCATEGORY_USER_FK", "USERCATEGORY", "USERID",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("USERLOCALE_USER_FK", "USERLOCALE", "USERID",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("USERLOCALE_LOCALE_FK", "USERLOCALE", "LOCALEID",
                "LOCALE", "RECORDID"));
        // USERINFORMATION points at SITE through both DEFAULTSUBSITEID and OWNERSITEID. The
        // source-field lookup for that table pair returns "DEFAULTSUBSITEID", because this entry
        // is added before the owner-site one.
        arr.addObject(new ForeignKey("USERINF_DEFAULTSUBSITE_FK", "USERINFORMATION",
                "DEFAULTSUBSITEID", "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("USERINF_LOCALE_FK", "USERINFORMATION", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("USERINF_PREFERREDEMAIL_FK", "USERINFORMATION",
                "LOOKUPCODEID", "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("USERINFORM_OWNERSITE_FK", "USERINFORMATION",
                "OWNERSITEID", "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("USERPROPERTY_SCHEMAFXMLCNT_FK", "USERPROPERTY",
                "SCHEMAID", "XMLSCHEMA", "RECORDID"));
        arr.addObject(new ForeignKey("USERPROPERTY_USER_FK", "USERPROPERTY", "USERID",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("USERROLE_SECURITYROLE_FK", "USERROLE", "ROLEID",
                "SECURITYROLE", "RECORDID"));
        arr.addObject(new ForeignKey("USERSITE_user_FK", "USERSITE", "USERID",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("USERSITE_site_FK", "USERSITE", "SITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("USERSURVEMAILS_SURVEY_FK", "USERSURVEYEMAILS",
                "SURVEYID", "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("USERSURVEMAILS_USER_FK", "USERSURVEYEMAILS",
                "USERID", "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("WFCONDCATEGORIES_TAG_FK", "WFCONDCATEGORIES", "TAGID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("WFCONDCATEGORIES_WFCOND_FK", "WFCONDCATEGORIES",
                "WORKFLOWCONDITIONID", "WORKFLOWCONDITION", "RECORDID"));
        arr.addObject(new ForeignKey("WFCONDLOCALES_LOCALE_FK", "WFCONDLOCALES", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("WFCONDLOCALES_WFCOND_FK", "WFCONDLOCALES",
                "WORKFLOWCONDITIONID", "WORKFLOWCONDITION", "RECORDID"));
        arr.addObject(new ForeignKey("WFCONDUSERGROUPS_TAG_FK", "WFCONDUSERGROUPS", "TAGID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("WFCONDUSERGROUPS_WFCOND_FK", "WFCONDUSERGROUPS",
                "WORKFLOWCONDITIONID", "WORKFLOWCONDITION", "RECORDID"));
        arr.addObject(new ForeignKey("WORKFLOW_SITE_FK", "WORKFLOW", "OWNERSITEID", "SITE",
                "RECORDID"));
        arr.addObject(new ForeignKey("WORKFLOWCONDITION_WFSTEP_FK", "WORKFLOWCONDITION",
                "WORKFLOWSTEPID", "WORKFLOWSTEP", "RECORDID"));
        // WORKFLOWREJECTIONSTEPS points at WORKFLOWSTEP through REJECTID and STEPID. Because
        // REJECTID is added first, it is what the source-field lookup for that pair returns.
        arr.addObject(new ForeignKey("WFREJECTSTEP_REJECTSTEP_FK", "WORKFLOWREJECTIONSTEPS",
                "REJECTID", "WORKFLOWSTEP", "RECORDID"));
        arr.addObject(new ForeignKey("WFREJECTSTEP_WFSTEP_FK", "WORKFLOWREJECTIONSTEPS",
                "STEPID", "WORKFLOWSTEP", "RECORDID"));
        arr.addObject(new ForeignKey("WORKFLOWRESOURCE_LOCALE_FK", "WORKFLOWRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("WORKFLOWRESOURCE_WORKFLOW_FK", "WORKFLOWRESOURCE",
                "WORKFLOWID", "WORKFLOW", "RECORDID"));
        arr.addObject(new ForeignKey("WORKFLOWSTEP_WORKFLOW_FK", "WORKFLOWSTEP",
                "WORKFLOWID", "WORKFLOW", "RECORDID"));
        arr.addObject(new ForeignKey("WFSTEPRES_LOCALE_FK", "WORKFLOWSTEPRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("WFSTEPRES_WORKFLOWSTEP_FK", "WORKFLOWSTEPRESOURCE",
                "WORKFLOWSTEPID", "WORKFLOWSTEP", "RECORDID"));
        arr.addObject(new ForeignKey("XMLATTSERGROUP_SCHEMAATT_FK",
                "XMLATTRIBUTEUSERGROUP", "ATTRIBUTEID", "SCHEMAATTRIBUTE", "RECORDID"));
        arr.addObject(new ForeignKey("XMLATTUSERGROUP_TAG_FK", "XMLATTRIBUTEUSERGROUP",
                "TAGID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("XMLSCHEMA_SCHEMATYPE_FK", "XMLSCHEMA", "LOOKUPCODEID",
                "LOOKUPCODE", "RECORDID"));
        arr.addObject(new ForeignKey("XMLSCHEMARES_LOCALE_FK", "XMLSCHEMARESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("XMLSCHEMARES_XMLSCHEMA_FK", "XMLSCHEMARESOURCE",
                "XMLSCHEMAID", "XMLSCHEMA", "RECORDID"));

        // Entries from here on are grouped by table rather than sorted by name. Position in the
        // list matters only for the lookups that stop at the first hit.
        arr.addObject(new ForeignKey("REPLACEMENTTOKENS_sites_FK", "REPLACEMENTTOKENS",
                "SITEID", "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("REPLACEMENTTOKENS_locale_FK", "REPLACEMENTTOKENS",
                "LOCALEID", "LOCALE", "RECORDID"));

        arr.addObject(new ForeignKey("WORKTEAM_parent_FK", "WORKTEAM", "PARENTID", "WORKTEAM",
                "RECORDID"));
        arr.addObject(new ForeignKey("WORKTEAM_ownerSite_FK", "WORKTEAM", "OWNERSITEID",
                "SITE", "RECORDID"));

        arr.addObject(new ForeignKey("WORKTEAMRESOURCE_workTeam_FK", "WORKTEAMRESOURCE",
                "WORKTEAMID", "WORKTEAM", "RECORDID"));
        arr.addObject(new ForeignKey("WORKTEAMRESOURCE_locale_FK", "WORKTEAMRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));

        arr.addObject(new ForeignKey("TEAMUSERS_workTeam_FK", "TEAMUSERS", "TEAMID",
                "WORKTEAM", "RECORDID"));
        arr.addObject(new ForeignKey("TEAMUSERS_userInformation_FK", "TEAMUSERS", "USERID",
                "USERINFORMATION", "RECORDID"));

        arr.addObject(new ForeignKey("CRSITE_site_FK", "CRSITE", "SITEID", "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("CRSITE_recommendation_FK", "CRSITE",
                "RECOMMENDATIONID", "CONTENTRECOMMENDATION", "RECORDID"));
        // Lookups against this relationship must pass the table name exactly as spelled in this
        // string, though case is ignored.
        arr.addObject(new ForeignKey("TRANSREQLOCALES_locale_FK",
                "TRANSALTIONREQUESTLOCALES", "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("TRANSREQLOCALES_contChan_FK",
                "TRANSALTIONREQUESTLOCALES", "CHANNELID", "CONTENTCHANNEL", "RECORDID"));

        // discussion board relationships
        arr.addObject(new ForeignKey("DBABUSE_message_FK", "DBABUSE", "MESSAGEID", "DBMESSAGE",
                "RECORDID"));
        // Discussion-board tables point at one another: forum to board, topic to forum, and
        // message to topic. A destination query on any of these tables therefore lists only the
        // tables one step below it.
        arr.addObject(new ForeignKey("DBFORUM_db_FK", "DBFORUM", "DISCUSSIONBOARDID",
                "DISCUSSIONBOARD", "RECORDID"));
        arr.addObject(new ForeignKey("DBFORUM_category_FK", "DBFORUM", "CATEGORYID", "TAG",
                "RECORDID"));
        arr.addObject(new ForeignKey("DBFORUMRESOURCElocaleFK", "DBFORUMRESOURCE", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("DBFORUMRESOURCEforumFK", "DBFORUMRESOURCE", "FORUMID",
                "DBFORUM", "RECORDID"));
        arr.addObject(new ForeignKey("DBMESSAGE_topic_FK", "DBMESSAGE", "TOPICID", "DBTOPIC",
                "RECORDID"));
        // DBMESSAGE refers to itself through PARENTID, in addition to its TOPICID and LOCALEID
        // references.
        arr.addObject(new ForeignKey("DBMESSAGE_parent_FK", "DBMESSAGE", "PARENTID", "DBMESSAGE",
                "RECORDID"));
        arr.addObject(new ForeignKey("DBMESSAGE_locale_FK", "DBMESSAGE", "LOCALEID", "LOCALE",
                "RECORDID"));
        arr.addObject(new ForeignKey("DBTOPIC_locale_FK", "DBTOPIC", "LOCALEID", "LOCALE",
                "RECORDID"));
        arr.addObject(new ForeignKey("DBTOPIC_forum_FK", "DBTOPIC", "FORUMID", "DBFORUM",
                "RECORDID"));
        arr.addObject(new ForeignKey("DISCUSSIONBOARD_site_FK", "DISCUSSIONBOARD", "OWNERSITEID",
                "SITE", "RECORDID"));
        // DISCUSSIONBOARD points at SURVEY through TOPICRATINGID and MESSAGERATINGID. The
        // source-field lookup for that pair returns "TOPICRATINGID", because it is added first.
        arr.addObject(new ForeignKey("DBtopicRatingFK", "DISCUSSIONBOARD", "TOPICRATINGID",
                "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("DBmessageRatingFK", "DISCUSSIONBOARD", "MESSAGERATINGID",
                "SURVEY", "RECORDID"));
        arr.addObject(new ForeignKey("DISBOARDLOCALElocaleFK", "DISCUSSIONBOARDLOCALE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("DISBOARDLOCALE_db_FK", "DISCUSSIONBOARDLOCALE",
                "DISCUSSIONID", "DISCUSSIONBOARD", "RECORDID"));
        arr.addObject(new ForeignKey("DISBOARDRESOURCElocaleFK", "DISCUSSIONBOARDRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("DISBOARDRESOURCE_db_FK", "DISCUSSIONBOARDRESOURCE",
                "DISCUSSIONID", "DISCUSSIONBOARD", "RECORDID"));
        arr.addObject(new ForeignKey("DISCUSSIONBOARDTAGtagFK", "DISCUSSIONBOARDTAG", "TAGID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("DISCUSSIONBOARDTAG_db_FK", "DISCUSSIONBOARDTAG",
                "DISCUSSIONID", "DISCUSSIONBOARD", "RECORDID"));
        arr.addObject(new ForeignKey("DISBOARDSITEsiteFK", "DISCUSSIONBOARDSITE", "SITEID",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("DISBOARDSITE_db_FK", "DISCUSSIONBOARDSITE",
                "DISCUSSIONID", "DISCUSSIONBOARD", "RECORDID"));
        arr.addObject(new ForeignKey("SUBSCRIPTION_subOwner_FK", "SUBSCRIPTION", "USERID",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("SUBSCRIPTION_locale_FK", "SUBSCRIPTION", "LOCALEID",
                "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("SUBSCRIPTION_dBTopic_FK", "SUBSCRIPTION", "TOPICID",
                "DBTOPIC", "RECORDID"));
        arr.addObject(new ForeignKey("SUBSCRIPTION_dBForum_FK", "SUBSCRIPTION", "FORUMID",
                "DBFORUM", "RECORDID"));
        arr.addObject(new ForeignKey("SUBSCRIPTION_contChan_FK", "SUBSCRIPTION", "CHANNELID",
                "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("SUBSCRIPTION_content_FK", "SUBSCRIPTION", "CONTENTID",
                "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("SUBSCRIPTIONTAG_tag_FK", "SUBSCRIPTIONTAG", "TAGID",
                "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("SUBSCRIPTIONTAG_subs_FK", "SUBSCRIPTIONTAG",
                "SUBSCRIPTIONID", "SUBSCRIPTION", "RECORDID"));
        // The referencing column here is OWNERSITE, not OWNERSITEID as elsewhere, so a
        // source-field lookup for REPUTATIONCONFIG and SITE returns "OWNERSITE".
        arr.addObject(new ForeignKey("REPUTATIONCONFIG_site_FK", "REPUTATIONCONFIG", "OWNERSITE",
                "SITE", "RECORDID"));
        arr.addObject(new ForeignKey("REPUTATIONLEVEL_RC_FK", "REPUTATIONLEVEL", "REPUTATIONID",
                "REPUTATIONCONFIG", "RECORDID"));
        arr.addObject(new ForeignKey("DBFORUMMETRICS_forum_FK", "DBFORUMMETRICS", "FORUMID",
                "DBFORUM", "RECORDID"));
        arr.addObject(new ForeignKey("DBMETRICS_discussionBoard_FK", "DBMETRICS",
                "DISCUSSIONBOARDID", "DISCUSSIONBOARD", "RECORDID"));
        // This is the second DBABUSE reference, added well after its message entry. Because its
        // destination, DBTOPIC, differs, the earlier entry does not shadow it in any lookup.
        arr.addObject(new ForeignKey("DBABUSEtopicFK", "DBABUSE", "TOPICID", "DBTOPIC",
                "RECORDID"));
        arr.addObject(new ForeignKey("DBTOPICMETRICS_topic_FK", "DBTOPICMETRICS", "TOPICID",
                "DBTOPIC", "RECORDID"));
        arr.addObject(new ForeignKey("REPUTATIONLEVELRES_RL_FK", "REPUTATIONLEVELRESOURCE",
                "REPUTATIONLEVELID", "REPUTATIONLEVEL", "RECORDID"));
        arr.addObject(new ForeignKey("REPUTATIONLEVELRES_loc_FK", "REPUTATIONLEVELRESOURCE",
                "LOCALEID", "LOCALE", "RECORDID"));
        arr.addObject(new ForeignKey("REPUTATIONREWARD_RC_FK", "REPUTATIONREWARD", "REPUTATIONID",
                "REPUTATIONCONFIG", "RECORDID"));
        arr.addObject(new ForeignKey("DBPRIVILEGE_forum_FK", "DBPRIVILEGE", "FORUMID", "DBFORUM",
                "RECORDID"));
        arr.addObject(new ForeignKey("DBPRIVILEGE_db_FK", "DBPRIVILEGE", "DISCUSSIONBOARDID",
                "DISCUSSIONBOARD", "RECORDID"));
        arr.addObject(new ForeignKey("DBPRIVILEGEVALUE_privilege_FK", "DBPRIVILEGEVALUE",
                "PRIVILEGEID", "DBPRIVILEGE", "RECORDID"));
        arr.addObject(new ForeignKey("DBPRIVILEGEVALUE_UG_tag_FK", "DBPRIVILEGEVALUEUSERGROUPS",
                "TAGID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("DBPRIVILEGEVALUE_UG_PVAL_FK", "DBPRIVILEGEVALUEUSERGROUPS",
                "PRIVILEGEVALUEID", "DBPRIVILEGEVALUE", "RECORDID"));
        arr.addObject(new ForeignKey("USERKEYVALUES_userInfo_FK", "USERKEYVALUES", "USERID",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("DBMESSAGEFILTER_db_FK", "DBMESSAGEFILTER", "DISCUSSIONID",
                "DISCUSSIONBOARD", "RECORDID"));

        arr.addObject(new ForeignKey("CONTCHANREQTAG_tag_FK", "CONTENTCHANNELREQUIREDTAG",
                "TAGID", "TAG", "RECORDID"));
        arr.addObject(new ForeignKey("CONTCHANREQTAG_Chan_FK", "CONTENTCHANNELREQUIREDTAG",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("CBR_channel_FK", "CONTENTBATCHREQUEST", "CHANNELID",
                "CONTENTCHANNEL", "RECORDID"));
        // The content-batch entries form a chain: CONTENTBATCHREQUEST points at CONTENTCHANNEL,
        // and CONTENTBATCHLOCALEOWNER points at CONTENTBATCHREQUEST.
        arr.addObject(new ForeignKey("CBO_batchRequest_FK", "CONTENTBATCHLOCALEOWNER",
                "REQUESTID", "CONTENTBATCHREQUEST", "RECORDID"));
        arr.addObject(new ForeignKey("CBD_content_FK", "CONTENTBATCHDOCUMENT", "CONTENTID",
                "CONTENT", "RECORDID"));
        arr.addObject(new ForeignKey("CBD_contentText_FK", "CONTENTBATCHDOCUMENT",
                "CONTENTTEXTID", "CONTENTTEXT", "RECORDID"));
        arr.addObject(new ForeignKey("GSRDOCDETAIL_WORKFLOWSTEP_FK", "GSRDOCDETAIL",
                "WORKFLOWSTEPID", "WORKFLOWSTEP", "RECORDID"));
        arr.addObject(new ForeignKey("GSRDOCDETAIL_CntChannel_FK", "GSRDOCDETAIL",
                "CONTENTCHANNELID", "CONTENTCHANNEL", "RECORDID"));
        arr.addObject(new ForeignKey("GSRDOCDETAIL_ContentText_FK", "GSRDOCDETAIL",
                "CONTENTTEXTID", "CONTENTTEXT", "RECORDID"));
        arr.addObject(new ForeignKey("GSRSR_CONTENTTEXT_FK", "GSRSEARCHRESULT", "CONTENTTEXTID",
                "CONTENTTEXT", "RECORDID"));
        // GSRDOCDETAIL has four references spread across this group: WORKFLOWSTEP, CONTENTCHANNEL,
        // CONTENTTEXT, GSRREQUEST and GSRDOCTRANSLATIONINFO. Each points at a different table, so
        // their scattered order does not change any lookup result.
        arr.addObject(new ForeignKey("GSRDOCDETAIL_GSRRequest_FK", "GSRDOCDETAIL", "REQUESTID",
                "GSRREQUEST", "RECORDID"));
        // GSRREQUEST points at USERINFORMATION through LASTMODIFIEDBY and USERID. The source-field
        // lookup for that pair returns "LASTMODIFIEDBY", because this entry is added first.
        arr.addObject(new ForeignKey("GSRREQUEST_ModifiedBy_FK", "GSRREQUEST", "LASTMODIFIEDBY",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("GSRREQUEST_Requestor_FK", "GSRREQUEST", "USERID",
                "USERINFORMATION", "RECORDID"));
        arr.addObject(new ForeignKey("GSRDOCDETAIL_GSRTransInfo_FK", "GSRDOCDETAIL",
                "GSRDOCTRANSLATIONINFOID", "GSRDOCTRANSLATIONINFO", "RECORDID"));

        // SITEUSERGROUPS links SITE and TAG, and is the last of the entries that carry a specific
        // constraint name.
        arr.addObject(new ForeignKey("SITEUG_TAG_FK", "SITEUSERGROUPS", "TAGID", "TAG",
                "RECORDID"));
        arr.addObject(new ForeignKey("SITEUG_SITE_FK", "SITEUSERGROUPS", "SITEID", "SITE",
                "RECORDID"));
        
        // relationships without a named constraint
        arr.addObject(new ForeignKey("TBD", "XMLSCHEMA", "OWNERID", "CONTENTCHANNEL",
                "RECORDID"));
        // From here to the end, each entry carries the same placeholder name, "TBD". When a lookup
        // matches on that name, the earliest such entry is returned. The others can be found only
        // through the table-and-column queries or allKeys.
        arr.addObject(new ForeignKey("TBD", "CONTENTPREVIEWURL", "CONTENTCHANNELID",
                "CONTENTCHANNEL", "RECORDID"));
        arr
            .addObject(new ForeignKey("TBD", "CONTENTLOG", "CONTENTID", "CONTENT",
                    "RECORDID"));
        // The referencing column here is CONTENTDATA's own RECORDID, so the source-field lookup
        // for CONTENTDATA and CONTENTTEXT returns "RECORDID".
        arr
            .addObject(new ForeignKey("TBD", "CONTENTDATA", "RECORDID", "CONTENTTEXT",
                    "RECORDID"));
        arr
            .addObject(new ForeignKey("TBD", "CONTENTUSERVISIT", "CONTENTID",
                    "CONTENT", "RECORDID"));
        // TASKS points at eight different tables through the entries from here down to the
        // recommendation entry. Each uses a different column, so the source-field lookup for TASKS
        // with any one of those destinations has exactly one answer.
        arr
            .addObject(new ForeignKey("TBD", "TASKS", "CONTENTID", "CONTENT",
                    "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "TASKS", "CONTENTTEXTID",
                    "CONTENTTEXT", "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "TASKS", "WORKFLOWSTEPID",
                    "WORKFLOWSTEP", "RECORDID"));
            // This repeats the values of TASKS_SITE_FK under the placeholder name. That is why
            // foreignKeysForDestTableAndField("SITE", "RECORDID") returns two TASKS entries for
            // the same column.
            arr
            .addObject(new ForeignKey("TBD", "TASKS", "OWNERSITEID", "SITE",
                    "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "TASKS", "TOPICID", "DBTOPIC",
                    "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "TASKS", "MESSAGEID", "DBMESSAGE",
                    "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "TASKS", "FORUMID", "DBFORUM",
                    "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "TASKS", "RECOMMENDATIONID",
                    "CONTENTRECOMMENDATION", "RECORDID"));
            // This reverses the direction of TASKS_TASKSTATUS_FK. Asking
            // foreignKeysForDestTableAndField for TASKS/RECORDID returns this entry, while asking
            // for TASKSTATUS/RECORDID returns the named one.
            arr
            .addObject(new ForeignKey("TBD", "TASKSTATUS", "TASKID", "TASKS",
                    "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "TASKPARAMETER", "TASKID", "TASKS",
                    "RECORDID"));
            // TASKLOG.OBJECTID is registered as pointing at both CONTENT and CONTENTTEXT. The
            // source-field lookup returns "OBJECTID" for either destination, and a destination
            // query for either table includes it.
            arr
            .addObject(new ForeignKey("TBD", "TASKLOG", "OBJECTID", "CONTENT",
                    "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "TASKLOG", "OBJECTID", "CONTENTTEXT",
                    "RECORDID"));
            // SURVEYRESULTS also points at DBTOPIC. This makes it the last of six entries whose
            // destination is DBTOPIC: message, subscription, abuse, topic metrics, tasks and this
            // one.
            arr
            .addObject(new ForeignKey("TBD", "SURVEYRESULTS", "TOPICID", "DBTOPIC",
                    "RECORDID"));
            arr
            .addObject(new ForeignKey("TBD", "WFCONDSITES", "SITEID", "SITE",
                    "RECORDID"));

        // The field is assigned only after every entry has been added, so the queries never see a
        // partly built list.
        this.array = arr;
    }

    /**
     * This method will return all the keys in this factory.
     */
    public NSArray<ForeignKey> allKeys()
    {
        // Returns the array built by initKeys, not a copy, with entries in insertion order. Its
        // runtime object is the mutable array from initKeys, and every lookup on this factory
        // reads that same object.
        return this.array;
    }

    /**
     * Given a source table name, destination table name, and destination field name, this methods returns the source
     * field name that maps to the destination field name.
     * 
     * @param sourceTable The name of the source table for the foreign key.
     * @param destTable The name of the destination table for the foreign key.
     * @param destField The name of the destination field for the foreign key.
     * 
     * @return The name of the source field that maps to the destination field, null if no map is found.
     */
    public String sourceFieldForSourceTableDestTableAndDestField(String sourceTable,
                                                                 String destTable,
                                                                 String destField)
    {
        // Remains null when no entry matches all three criteria, which is also the result when any
        // argument is null.
        String sourceField = null;

        // Entries are visited in insertion order and the first match wins. For example,
        // ("CONTENT", "CONTENT", "RECORDID") stops at CONTENT_ALIAS_FK and returns "ALIASID",
        // never reaching CONTENT_PARENT_FK.
        for (ForeignKey key : this.array)
        {
            // All three strings must match, each ignoring case. A null argument never matches,
            // because equalsIgnoreCase(null) returns false. Composite columns must be given whole,
            // for example ("QRTZ_TRIGGERS", "QRTZ_JOB_DETAILS", "JOB_NAME, JOB_GROUP") returns
            // "JOB_NAME, JOB_GROUP".
            if (key.getSrctable().equalsIgnoreCase(sourceTable)
                && key.getDestable().equalsIgnoreCase(destTable)
                && key.getDesfield().equalsIgnoreCase(destField))
            {
                sourceField = key.getSrcfield();
                // Stops at the first hit, so later entries for the same table pair, like
                // PARENTCONTENTID above, are not considered.
                break;
            }
        }

        return sourceField;
    }

    /**
     * Given a table name and field name, returns an array of ForeignKey model objects that map to that table name and
     * field name.
     * 
     * @param table The name of the table for the foreign key.
     * @param field The name of the field for the foreign key.
     * @return NSArray containing the foreign key model objects.
     */

    public NSArray<ForeignKey> foreignKeysForDestTableAndField(String table, String field)
    {
        // A new array is built on every call, so callers may change the result without affecting
        // the catalogue. It is empty, never null, when nothing matches.
        NSMutableArray<ForeignKey> fkeys = new NSMutableArray<ForeignKey>();

        for (ForeignKey key : this.array)
        {
            // Only the destination side is tested, so the result can mix many referencing tables.
            // For example, ("DBTOPIC", "RECORDID") yields six entries in insertion order:
            // DBMESSAGE_topic_FK, SUBSCRIPTION_dBTopic_FK, DBABUSEtopicFK,
            // DBTOPICMETRICS_topic_FK, then the TASKS and SURVEYRESULTS placeholder entries.
            if (key.getDestable().equalsIgnoreCase(table)
                && key.getDesfield().equalsIgnoreCase(field))
            {
                // Every match is kept, including entries that repeat another's tables and columns
                // under a different name, such as the two TASKS/OWNERSITEID entries when querying
                // SITE.
                fkeys.add(key);
            }
        }

        return fkeys;
    }

    /**
     * Method that returns an NSArray of foreign keys that should be ignored or otherwise not deleted during the merge.
     * Add other data mapping sets here.
     * 
     * @return NSArray of ForeignKey model objects.
     */
    private NSArray<ForeignKey> foreignKeysToIgnoreDuringMerge()
    {
        // The list is rebuilt on every call. Its entries only count if all five strings equal
        // those of a catalogue entry, ignoring case, so an entry added here that differs from the
        // catalogue in any column or name will never match a key taken from allKeys.
        NSMutableArray<ForeignKey> fkeys = new NSMutableArray<ForeignKey>();

        // The same five strings appear again below. Because a match only sets the flag to true,
        // the repeat does not change any result.
        fkeys
                .addObject(new ForeignKey("SITE_DESUSERREGSCHE_FK", "SITE",
                        "USERREGSCHEMAID", "XMLSCHEMA", "RECORDID"));
        // This mirrors the SCHEMAATTRIBUTE self-reference in the catalogue. It is the only
        // parent-style self-reference listed here besides the CONTENT alias entry.
        fkeys.addObject(new ForeignKey("SCHEMAATTRIBUTE_PARENT_FK", "SCHEMAATTRIBUTE",
                "PARENTID", "SCHEMAATTRIBUTE", "RECORDID"));
        fkeys.addObject(new ForeignKey("SITE_DEFAULTUSERROLE_FK", "SITE", "USERROLEID",
                "SECURITYROLE", "RECORDID"));
        fkeys
                .addObject(new ForeignKey("SITE_DESUSERREGSCHE_FK", "SITE",
                        "USERREGSCHEMAID", "XMLSCHEMA", "RECORDID"));
        fkeys.addObject(new ForeignKey("SITE_DESUSERREGSTYLE_FK", "SITE",
                "USERREGSTYLESHEETID", "STYLESHEET", "RECORDID"));
        // The reverse TASKSTATUS-to-TASKS entry in the catalogue is not listed, so
        // ignoreKeyDuringMerge returns false for it.
        fkeys.addObject(new ForeignKey("TASKS_TASKSTATUS_FK", "TASKS", "STATUSID",
                "TASKSTATUS", "RECORDID"));
        fkeys.addObject(new ForeignKey("CONTENT_QUERY_FK", "CONTENT", "QUERYID", "QUERY",
                "RECORDID"));
        fkeys.addObject(new ForeignKey("CONTENTTEXTPUB_CNTTEXT_FK", "CONTENTTEXTPUB",
                "CONTENTTEXTID", "CONTENTTEXT", "RECORDID"));
        // CONTENT_PARENT_FK is not listed, so of the two CONTENT self-references only the alias
        // one is ignored during merge.
        fkeys.addObject(new ForeignKey("CONTENT_ALIAS_FK", "CONTENT", "ALIASID", "CONTENT",
                "RECORDID"));

        return fkeys;
    }

    /**
     * Return true if the key passed in should be ignored or otherwise not deleted during the merge, false otherwise.
     * 
     * @param fkey the ForeignKey model to compare to all those keys that should be ignored.
     * @return boolean true if it should be ignored, false otherwise.
     */
    public boolean ignoreKeyDuringMerge(ForeignKey fkey)
    {
        // Starts as false, so a key that matches no ignore entry, or an empty ignore list, yields
        // false.
        boolean ignore = false;

        // Each call builds the nine-entry ignore list anew before scanning it, so the cost is paid
        // per key checked.
        for (ForeignKey key : this.foreignKeysToIgnoreDuringMerge())
        {
            // All five strings must match, each ignoring case. A key with the same tables and
            // columns as a listed entry but a different name, such as the placeholder
            // TASKS/OWNERSITEID entry, is not ignored. Since getFkname is called on fkey directly,
            // fkey must not be null, or a NullPointerException is thrown.
            if (key.getFkname().equalsIgnoreCase(fkey.getFkname())
                && key.getSrctable().equalsIgnoreCase(fkey.getSrctable())
                && key.getSrcfield().equalsIgnoreCase(fkey.getSrcfield())
                && key.getDestable().equalsIgnoreCase(fkey.getDestable())
                && key.getDesfield().equalsIgnoreCase(fkey.getDesfield()))
            {
                // The loop does not stop here, but no later iteration sets the flag back to false,
                // so any single match makes the result true.
                ignore = true;
            }
        }

        return ignore;
    }
}
