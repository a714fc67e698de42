package com.renrevia.foundation.data;

import com.renrevia.foundation.exceptions.CVSystemException;
import com.renrevia.foundation.utilities.StringUtils;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSMutableSet;
import com.webobjects.foundation.NSSet;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;

/** 
 * Used to encapsulate data during import processing.
 *
 */
public class ImportDataWrapper {
	
	public static Logger logger = Logger.getLogger(ImportDataWrapper.class);
	private boolean exportRepository = false;
	private boolean exportContentData = false;
	private boolean exportCategories = false;
	private boolean exportUserGroups = false;
	private String currentUserID = null;
	private String currentName = null;
	private String currentRepositoryGUID = null;
	private String sourceRepositoryGUID = null;
	private String newRepositoryGUID;// new GUID from target server
	private String newRepositoryRefKey = null;// new RefKey from target server
	private String newRepositoryName = null;// new Name from target server
	private NSSet existingCategoriesRefKeys = null;
	private NSSet existingUserGroupsRefKeys = null;
	private NSMutableSet excludeSet = null;
	private boolean clone = false;
	private boolean merge = false;
	/**
	 * Highest object ids handed out so far. -1 means none yet, so the first id assigned is 0.
	 */
	private int currentSiteObjectID = -1;
	private int currentTagObjectID = -1;
	private NSMutableDictionary channelRefKeyReplaceDict = null;
	/**
	 * Channel GUIDs seen with files. Adding the same GUID twice has no effect, and an unknown GUID
	 * reads as having no files.
	 */
	private NSMutableSet channelsWithFiles = new NSMutableSet();
	/**
	 * Maps replacement site id to repository GUID, the reverse direction of tagOidTable, which
	 * maps original tag root id to replacement id.
	 */
	public NSMutableDictionary siteOidTable = new NSMutableDictionary();
	public NSMutableDictionary tagOidTable = new NSMutableDictionary();
	private HashMap guidReplacementMap = new HashMap();// we need to keep an
														// internal storing of
														// guids with their new
														// account after
														// retrieving the new
														// names
	private File importDir = null;
	public String replaceSiteGuidInImport = "";
	public String replaceSiteRefkeyInImport = "";
	public NSSet systemDataListIds = null;
	public NSSet localeListIds = null;
	public boolean isOldStyleExport = false;
	public boolean returnToLoginScreen = false;
	/** SMTP Server which should be used **/
	public String smtpServer = "";
	public boolean useSmtpAuthentication = false;
	public String smtpUserName = "";
	public String smtpPassword = "";
	public String adminEmail = "";
	public NSSet systemChannelIDs = null;// GUIDs
	
	/**
	 * Constructor creates a wrapper holding the mail settings used during
	 * the import.
	 */
	public ImportDataWrapper(String smtpServer,
			boolean useSmtpAuthentication,
			String smtpUserName,
			String smtpPassword,
			String adminEmail) {
		this.smtpServer = smtpServer;
		this.useSmtpAuthentication = useSmtpAuthentication;
		this.smtpUserName = smtpUserName;
		this.smtpPassword = smtpPassword;
		this.adminEmail = adminEmail;
	}
	
	public void addChannelWithFile(String channelGuid) {
		channelsWithFiles.addObject(channelGuid);
	}
	
	public boolean doesChannelHasFiles(String channelGuid) {
		return channelsWithFiles.containsObject(channelGuid);
	}
	
	/**
	 * Method to transform a site object id as read from the export data to the
	 * site object id assigned to the current repository, assigning a new one
	 * and saving the mapping if none exists yet.
	 */
	public String handleSiteObjectID(String currentID) throws CVSystemException {
		int currentValue = getCurrentSiteObjectID();// get the current highest
													// site oid encountered
		String rootID = null;
		// The root is the part before the first dot, so "12.3" gives "12". An id without a dot is
		// replaced whole.
		if (currentID.indexOf(".") > -1)
			rootID = currentID.substring(0, currentID.indexOf("."));
		else
			rootID = currentID;
		// see if we already have a mapping for the repository
		String replaceID = null;
		NSArray ns = null;
		// The site table is keyed by replacement id with the repository GUID as value, so every
		// site id of one repository gets the same replacement whatever its root. A clone looks up
		// the target repository GUID, any other import the source GUID.
		if (clone)
			ns = siteOidTable.allKeysForObject(newRepositoryGUID);
		else
			ns = siteOidTable.allKeysForObject(sourceRepositoryGUID);
		if (ns != null && ns.count() > 0) {
			replaceID = (String) ns.objectAtIndex(0);
			// A stored mapping never lowers the counter below the highest id handed out so far.
			// Integer.parseInt expects every key in siteOidTable to be numeric.
			currentValue = Integer.parseInt(replaceID);
			setCurrentSiteObjectID(Math.max(getCurrentSiteObjectID(), currentValue));
		}
		if (replaceID == null) {
			// we haven't yet found a mapping for the current objectid
			currentValue++;
			// The counter starts at -1, so the first repository mapped gets formattedObjectID(0)
			// and the next formattedObjectID(1).
			replaceID = StringUtils.formattedObjectID(currentValue);
			if (clone)
				siteOidTable.setObjectForKey(newRepositoryGUID, replaceID);
			else
				siteOidTable.setObjectForKey(sourceRepositoryGUID, replaceID);
			setCurrentSiteObjectID(currentValue);
		} else {
			// The parsed key is passed through formattedObjectID again before it is substituted.
			replaceID = StringUtils.formattedObjectID(currentValue);
		}
		// Only the first occurrence of the root is replaced, and rootID is read as a regular
		// expression. quoteReplacement keeps any '$' or '\' in the new id literal.
		currentID = currentID.replaceFirst(rootID, Matcher.quoteReplacement(replaceID));
		return currentID;
	}
	
	/**
	 * Method to transform a user defined tag object ID as read from the
	 * export data to a new user defined tag object ID while saving the
	 * mapping of the original to the new one.
	 */
	public String handleTagObjectID(String currentID) throws CVSystemException {
		int currentValue = getCurrentTagObjectID();// get the current highest
													// tag oid encountered
		String rootID = null;
		if (currentID.indexOf(".") > -1)
			rootID = currentID.substring(0, currentID.indexOf("."));
		else
			rootID = currentID;
		// see if we already have a mapping
		String replaceID = (String) tagOidTable.objectForKey(rootID);
		// Unlike the site table, tagOidTable is keyed by the original root id, so each distinct
		// root gets its own new id and a repeated root reuses it. Example: with the counter at -1,
		// "12.3" becomes formattedObjectID(0) + ".3", and a later "12.7" reuses that same id.
		if (replaceID == null) {
			// we haven't yet found a mapping for the current objectid
			currentValue++;
			replaceID = StringUtils.formattedObjectID(currentValue);
			tagOidTable.setObjectForKey(replaceID, rootID);
			setCurrentTagObjectID(currentValue);
		}
		currentID = currentID.replaceFirst(rootID, Matcher.quoteReplacement(replaceID));
		return currentID;
	}
	
	public boolean getExportCategories() {
		return exportCategories;
	}
	
	public void setExportCategories(boolean exportCategories) {
		this.exportCategories = exportCategories;
	}
	
	public boolean getExportContentData() {
		return exportContentData;
	}
	
	public void setExportContentData(boolean exportContentData) {
		this.exportContentData = exportContentData;
	}
	
	public boolean getExportRepository() {
		return exportRepository;
	}
	
	public void setExportRepository(boolean exportRepository) {
		this.exportRepository = exportRepository;
	}
	
	public boolean getExportUserGroups() {
		return exportUserGroups;
	}
	
	public void setExportUserGroups(boolean exportUserGroups) {
		this.exportUserGroups = exportUserGroups;
	}
	
	public String getCurrentUserID() {
		return this.currentUserID;
	}
	
	public void setCurrentUserID(String currentUserID) {
		this.currentUserID = currentUserID;
	}
	
	public String getCurrentName() {
		return this.currentName;
	}
	
	public void setCurrentName(String currentName) {
		this.currentName = currentName;
	}
	
	public String getCurrentRepositoryGUID() {
		return this.currentRepositoryGUID;
	}
	
	public void setCurrentRepositoryGUID(String currentRepositoryID) {
		this.currentRepositoryGUID = currentRepositoryID;
	}
	
	public boolean getClone() {
		return clone;
	}
	
	public void setClone(boolean clone) {
		this.clone = clone;
	}
	
	public NSSet getExistingCategoriesRefKeys() {
		return existingCategoriesRefKeys;
	}
	
	public void setExistingCategoriesRefKeys(NSSet existingCategoriesRefKeys) {
		this.existingCategoriesRefKeys = existingCategoriesRefKeys;
	}
	
	public NSSet getExistingUserGroupsRefKeys() {
		return existingUserGroupsRefKeys;
	}
	
	public void setExistingUserGroupsRefKeys(NSSet existingUserGroupsRefKeys) {
		this.existingUserGroupsRefKeys = existingUserGroupsRefKeys;
	}
	
	public NSMutableSet getExcludeSet() {
		return excludeSet;
	}
	
	public void setExcludeSet(NSMutableSet excludeSet) {
		this.excludeSet = excludeSet;
	}
	
	public int getCurrentSiteObjectID() {
		return this.currentSiteObjectID;
	}
	
	public void setCurrentSiteObjectID(int currentSiteObjectID) {
		this.currentSiteObjectID = currentSiteObjectID;
	}
	
	public int getCurrentTagObjectID() {
		return this.currentTagObjectID;
	}
	
	public void setCurrentTagObjectID(int currentTagObjectID) {
		this.currentTagObjectID = currentTagObjectID;
	}
	
	public String getSourceRepositoryGUID() {
		return sourceRepositoryGUID;
	}
	
	public void setSourceRepositoryGUID(String sourceRepositoryID) {
		this.sourceRepositoryGUID = sourceRepositoryID;
	}
	
	public String getNewRepositoryGUID() {
		return newRepositoryGUID;
	}
	
	public void setNewRepositoryGUID(String newRepositoryGUID) {
		this.newRepositoryGUID = newRepositoryGUID;
	}
	
	public NSMutableDictionary getChannelRefKeyReplaceDict() {
		return channelRefKeyReplaceDict;
	}
	
	public void setChannelRefKeyReplaceDict(NSMutableDictionary channelRefKeyReplaceDict) {
		this.channelRefKeyReplaceDict = channelRefKeyReplaceDict;
	}
	
	public String getNewRepositoryRefKey() {
		return newRepositoryRefKey;
	}
	
	public void setNewRepositoryRefKey(String newRepositoryRefKey) {
		this.newRepositoryRefKey = newRepositoryRefKey;
	}
	
	/**
	 * Returns the map held by this wrapper, so entries a caller adds are seen by later imports
	 * through this wrapper.
	 */
	public HashMap getGuidReplacementMap() {
		return guidReplacementMap;
	}
	
	/**
	 * Replaces the map outright. Passing null makes the getter return null afterwards.
	 */
	public void setGuidReplacementMap(HashMap guidReplacementMap) {
		this.guidReplacementMap = guidReplacementMap;
	}
	
	public boolean isMerge() {
		return merge;
	}
	
	public void setMerge(boolean merge) {
		this.merge = merge;
	}
	
	public String getNewRepositoryName() {
		return newRepositoryName;
	}
	
	public void setNewRepositoryName(String newRepositoryName) {
		this.newRepositoryName = newRepositoryName;
	}
	
	public File getImportDir() {
		return importDir;
	}
	
	public void setImportDir(File importFile) {
		this.importDir = importFile;
	}
	
	public NSSet getSystemChannelIDs() {
		return systemChannelIDs;
	}
	
	public void setSystemChannelIDs(NSSet systemChannelIDs) {
		this.systemChannelIDs = systemChannelIDs;
	}
}
