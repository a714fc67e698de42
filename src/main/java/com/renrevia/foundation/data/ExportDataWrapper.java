package com.renrevia.foundation.data;

import com.webobjects.foundation.NSArray;

/**
 * Options for one export run. Unset strings are empty rather than null, contentChannels is null
 * until set, includeContent starts true and every other flag starts false.
 */
public class ExportDataWrapper {
	
	/**
	 * This class stores each choice as given and checks nothing between them. For example,
	 * contentChannels may stay null while exportContentData is true.
	 */
	private boolean exportRepository = false;
	
	private NSArray contentChannels = null;
	
	private boolean exportContentData = false;
	
	private boolean exportCategories = false;
	
	private boolean exportUserGroups = false;
	
	/**
	 * The path, names and date format are kept as given, with no path or format check.
	 */
	private String filePath = "";
	
	private String fullName = "";
	
	private String activeLocaleDateTimeFormat = "";
	
	private String zipFileName = "";
	
	/**
	 * The batch, leave-on-server and notify flags only record the choice. This class does not act
	 * on them or on userEmail.
	 */
	private boolean isBatchJob = false;
	
	private boolean leaveOnServer = false;
	
	private boolean includeContent = true;
	
	private String userEmail = "";
	
	private boolean notifyWhenDone = false;
	
	/**
	 * The mail settings have no accessors, so only the five-argument constructor or direct field
	 * access sets them.
	 */
	public String smtpServer = "";
	public boolean useSmtpAuthentication = false;
	public String smtpUserName = "";
	public String smtpPassword = "";
	public String adminEmail = "";

	public ExportDataWrapper(String smtpServer, boolean useSmtpAuthentication, String smtpUserName,
							 String smtpPassword, String adminEmail){
		this.smtpServer = smtpServer;
		this.useSmtpAuthentication = useSmtpAuthentication;
		this.smtpUserName = smtpUserName;
		this.smtpPassword = smtpPassword;
		this.adminEmail = adminEmail;
	}
	
	/**
	 * Leaves the mail settings as empty strings with authentication off.
	 */
	public ExportDataWrapper(){
		
	}


	/**
	 * @return Returns the contentChannels.
	 */
	public NSArray getContentChannels() {
		return contentChannels;
	}

	/**
	 * @param contentChannels
	 *            The contentChannels to set.
	 */
	public void setContentChannels(NSArray contentChannels) {
		this.contentChannels = contentChannels;
	}

	/**
	 * @return Returns the exportCategories.
	 */
	public boolean getExportCategories() {
		return exportCategories;
	}

	/**
	 * @param exportCategories
	 *            The exportCategories to set.
	 */
	public void setExportCategories(boolean exportCategories) {
		this.exportCategories = exportCategories;
	}

	/**
	 * @return Returns the exportContentData.
	 */
	public boolean getExportContentData() {
		return exportContentData;
	}

	/**
	 * @param exportContentData
	 *            The exportContentData to set.
	 */
	public void setExportContentData(boolean exportContentData) {
		this.exportContentData = exportContentData;
	}

	/**
	 * @return Returns the exportRepository.
	 */
	public boolean getExportRepository() {
		return exportRepository;
	}

	/**
	 * @param exportRepository
	 *            The exportRepository to set.
	 */
	public void setExportRepository(boolean exportRepository) {
		this.exportRepository = exportRepository;
	}

	/**
	 * @return Returns the exportUserGroups.
	 */
	public boolean getExportUserGroups() {
		return exportUserGroups;
	}

	/**
	 * @param exportUserGroups
	 *            The exportUserGroups to set.
	 */
	public void setExportUserGroups(boolean exportUserGroups) {
		this.exportUserGroups = exportUserGroups;
	}

	/**
	 * @return Returns the activeLocaleDateTimeFormat.
	 */
	public String getActiveLocaleDateTimeFormat() {
		return activeLocaleDateTimeFormat;
	}

	/**
	 * @param activeLocaleDateTimeFormat
	 *            The activeLocaleDateTimeFormat to set.
	 */
	public void setActiveLocaleDateTimeFormat(String activeLocaleDateTimeFormat) {
		this.activeLocaleDateTimeFormat = activeLocaleDateTimeFormat;
	}

	/**
	 * @return Returns the isBatchJob.
	 */
	public boolean isBatchJob() {
		return isBatchJob;
	}

	/**
	 * @param calledFromBatchList
	 *            The isBatchJob to set.
	 */
	public void setBatchJob(boolean calledFromBatchList) {
		// Stored in isBatchJob, which isBatchJob() reads back.
		this.isBatchJob = calledFromBatchList;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * @return Returns the zipFileName.
	 */
	public String getZipFileName() {
		return zipFileName;
	}

	/**
	 * @param zipFileName
	 *            The zipFileName to set.
	 */
	public void setZipFileName(String zipFileName) {
		this.zipFileName = zipFileName;
	}

	/**
	 * @return Returns the leaveOnServer.
	 */
	public boolean isLeaveOnServer() {
		return leaveOnServer;
	}

	/**
	 * @param leaveOnServer
	 *            The leaveOnServer to set.
	 */
	public void setLeaveOnServer(boolean leaveOnServer) {
		this.leaveOnServer = leaveOnServer;
	}

	/**
	 * @return Returns the includeContent.
	 */
	public boolean isIncludeContent() {
		return includeContent;
	}

	/**
	 * @param includeContent
	 *            The includeContent to set.
	 */
	public void setIncludeContent(boolean includeContent) {
		this.includeContent = includeContent;
	}

	/**
	 * @return the notifyWhenDone
	 */
	public boolean isNotifyWhenDone() {
		return notifyWhenDone;
	}

	/**
	 * @param notifyWhenDone
	 *            the notifyWhenDone to set
	 */
	public void setNotifyWhenDone(boolean notifyWhenDone) {
		this.notifyWhenDone = notifyWhenDone;
	}

	/**
	 * @return the userEmail
	 */
	public String getUserEmail() {
		return userEmail;
	}

	/**
	 * @param userEmail
	 *            the userEmail to set
	 */
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}


}
