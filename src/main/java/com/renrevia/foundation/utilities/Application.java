/*
 * An abstract WebObjects application base whose constructor sets the message encodings and then
 * runs initialize(). initialize() checks the IM_HOME directory tree and reads
 * repository.properties, from a file beside appPath() when running as a servlet or from the
 * resource manager otherwise. It then records the app in config/registeredapps.xml, loads the
 * domain's application properties into the static appData, sets the database type and the EOF
 * delegate, and prepares the shared and per-instance temp directories. Static helpers such as
 * getProperty, getDataBaseName and getRepositoryProperty read that state through appData or
 * appInstance(), so they depend on initialize() having run. Any exception that reaches
 * initialize()'s outer handler is logged and ends in terminate(), and dispatchRequest can answer
 * 404 for blacklisted URL extensions before normal dispatch.
 */
package com.renrevia.foundation.utilities;

import com.renrevia.foundation.database.DataBaseTypes;
import com.renrevia.foundation.xml.DOMHelper;
import com.renrevia.foundation.xml.XPathHelper;
import com.renrevia.infra.ArchExecution;
import com.renrevia.infra.security.OKEncryptionException;
import com.renrevia.infra.security.OKResourceEncryption;
import com.webobjects.appserver.WOContext;
import com.webobjects.appserver.WOMessage;
import com.webobjects.appserver.WORequest;
import com.webobjects.appserver.WOResourceManager;
import com.webobjects.appserver.WOResponse;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.jspservlet.WOServletContext;

import er.extensions.appserver.ERXApplication;
import er.extensions.appserver.ERXMessageEncoding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class Application extends ERXApplication {

	public static Logger logger = Logger.getLogger(Application.class);

	/**
	 * Read as a JVM system property by initializeApplicationDirectories(), and also printed with
	 * the resolved path.
	 */
	public static final String IMHOME_PARAMETER = "IM_HOME";
	/** Key that is used to define the IM_HOME property in the environment. */
	public static final String IM_HOME_KEY = "$" + IMHOME_PARAMETER;
	
	private static final String DB_PSWD_ERR  ="Could not retrieve database password";
	/**
	 * Key in the application properties whose value is the encrypted database password that
	 * getDatabasePassword() decrypts.
	 */
	private static final String JDBC_PASSWORD = "JDBCPassword";
	
	/**
	 * Constants denoting known resource types
	 */
	public static final int IMAGE_RESOURCE_TYPE = 1;
	public static final int STYLESHEET_RESOURCE_TYPE = 2;
	public static final int DOCUMENT_RESOURCE_TYPE = 3;

	// stores application config data
	public static PropertiesConfiguration appData = null;

	/**
	 * Filled by initialize() from repository.properties and read by getRepositoryProperty();
	 * instance.number may be set to "1" here in memory when it was blank.
	 */
	public PropertiesConfiguration repositoryPropertiesData = null;

	/**
	 * Taken from domain.name; initialize() throws if it is blank, and it names the config/<domain>
	 * directory that must exist.
	 */
	public String domainName = null;

	/**
	 * Taken from instance.number, defaulting to "1"; it also names the per-instance subdirectory
	 * of the shared temp directory.
	 */
	public String instanceNumber = null;

	/**
	 * Set from instance.type, or derived in initialize() when that value is blank; written into
	 * registeredapps.xml.
	 */
	public String instanceType = "";

	/**
	 * Created lazily by addPropertyFileForSiteAndFileName; keys are siteRefKey + "&" + fileName,
	 * so site "ABC" and file "x.properties" give "ABC&x.properties".
	 */
	private Hashtable cachedPropertyFiles = null;

	public CVAbstractLocalizedProperties localizedResources = null;

	/**
	 * Created in initialize() and installed as the default delegate of every EODatabaseContext.
	 */
	protected DatabaseContextDelegate databaseContextDelegate = null;

	private boolean isTagLibraryApplication = false;

	/**
	 * Domain names compared in initialize() to choose the instance type and the application type
	 * passed to the properties initializer.
	 */
	public static String MANAGEMENT_CONSOLE_REFKEY = "IMADMIN";

	public static String WEBSERVICE_REFKEY = "IMWEBSERVICES";

	/**
	 * Lazily cached by getDataBaseName(), upper-cased and trimmed.
	 */
	private String dbName = null;

	public boolean appStartedWithProblems = false;

	public boolean finishedDatabaseInit = false;

	/**
	 * True when contextClassName() is WOServletContext; it selects how repository.properties is
	 * read and whether registeredapps.xml is written.
	 */
	public boolean runningAsServlet = false;
	
    /** The IM_HOME directory. */
    private File imHomeDir = null;
    
    /** The config directory underneath of IM_HOME. */
    private File configDir = null;
    
    /** The SYSTEM config directory underneath of IM_HOME/config. */
    private File sysConfigDir = null;
    
    /** The config directory specific to the registered domain (aka application). */
    private File applicationConfigDir = null;
    
    /** The logs directory underneath of IM_HOME. */
    private File logsDir = null;

    /** The backups directory underneath of IM_HOME. */
    private File backupsDir = null;

	/** Shared temp directory, configured by temp.dir or falling back to IM_HOME/tmp */
	private File sharedTempDir = null;
	
	/** Default temp directory IM_HOME/tmp */
	private File defaultTempDir = null;
	
	/** Instance specific temp directory underneath of shared tmp directory */
	private File appInstanceTempDir = null;

    /** The spell check config directory underneath of IM_HOME. */
    private File spellCheckConfigDir = null;
    
    /** The un-registered applications directory underneath of IM_HOME */
    private File unregisteredAppsDir = null;

	/** Random number generator. */
	private Random randomNumberGenerator = new Random();

	public Application() {
		super();

		// Both the per-language and the global Wonder encodings are set to WOMessage's default
		// before initialize() runs.
		ERXMessageEncoding.setDefaultEncodingForAllLanguages(WOMessage.defaultEncoding());
		ERXMessageEncoding.setDefaultEncoding(WOMessage.defaultEncoding());
		if(logger.isDebugEnabled()){
			// Written at info level, but only when debug is enabled for this logger.
			logger.info("WOMessage and ERXMessageEncoding for default and alllanguages set to : " + WOMessage.defaultEncoding());			
		}
		initialize();

	}

	/**
	 * Returns null when no default configuration is available or it has no parameter for the key.
	 */
	public String defaultConfigValueForKey(String key) {
		String result = null;

		if (CVConfiguration.getDefaultConfig() != null) {
			CVConfigParameter param = CVConfiguration.getDefaultConfig().getParameterForKey(key);

			if (param != null) {
				result = param.getValue();
			}
		}

		return result;
	}

	/**
	 * Returns null when the cache has not been created yet or holds no entry for the composed key;
	 * lookup errors are logged and also yield null.
	 */
	public Properties getPropertyFileForSiteAndFileName(String siteRefKey, String fileName) {

		Properties fileRequested = null;
		try {
			if (cachedPropertyFiles != null) {
				fileRequested = (Properties) cachedPropertyFiles.get(siteRefKey + "&" + fileName);
			}
		} catch (Exception e) {
			fileRequested = null;
			logger.error(e, e);
		}

		return fileRequested;
	}

	/**
	 * Replaces any earlier entry for the same site and file. Hashtable rejects null values, so a
	 * null propFile throws inside the try, is logged, and makes the method return false.
	 */
	public boolean addPropertyFileForSiteAndFileName(String siteRefKey, String fileName, Properties propFile) {

		try {
			if (cachedPropertyFiles == null)
				cachedPropertyFiles = new Hashtable();

			cachedPropertyFiles.remove(siteRefKey + "&" + fileName);
			cachedPropertyFiles.put(siteRefKey + "&" + fileName, propFile);
			return true;
		} catch (Exception e) {
			logger.error(e, e);
			return false;
		}
	}

	public File applicationConfigDirectory() {
		// Null until initialize() has resolved domain.name; afterwards it is
		// IM_HOME/config/<domain>.
		return applicationConfigDir;
	}

	/**
	 * Where is the location of system applications and components.
	 */
	public String systemResourceDirectory() {
		return "resources";
	}

	/**
	 * Order matters: the directories come first because configDir is needed both for
	 * registeredapps.xml and for the domain config directory. appData must be loaded before
	 * getDataBaseName() and getProperty() are used.
	 */
	public void initialize() {
		try {

			this.initializeApplicationDirectories();

			// Cleared first so that a failed read leaves domainName null, which the blank check
			// further down turns into an exception.
			this.domainName = null;
			this.instanceNumber = null;

			try {
				System.out.println("\n************************************************************");
				System.out.println("Information Manager Version: " + Version.versionNumber());
				System.out.println("\n************************************************************\n");

                // The directory that holds the application path; its parent names the servlet
                // context below.
                File applicationWebINFDir = new File(appPath());

				repositoryPropertiesData = new PropertiesConfiguration();
                // Servlet mode is recognised only by this exact context class name.
                runningAsServlet = this.contextClassName().equals("com.webobjects.jspservlet.WOServletContext");
				
				// Servlet Context Application
				if (runningAsServlet) {
                    System.out.println("Looking for repository.properties in path [" + applicationWebINFDir.getAbsolutePath() + "]");
                    File repositoryPropertiesFile = new File(applicationWebINFDir, "repository.properties");
                    // load(File) throws ConfigurationException, which is not a RuntimeException,
                    // so a missing file bypasses the inner message and reaches the outer catch.
                    repositoryPropertiesData.load(repositoryPropertiesFile);
				}

				// Direct Connect App
				else {
					WOResourceManager resourcemgr = resourceManager();
                    // In direct-connect mode the properties come from the application's resources,
                    // and the stream is closed even if loading fails.
                    InputStream instream = resourcemgr.inputStreamForResourceNamed("repository.properties", null, null);
                    try {
                        repositoryPropertiesData.load(instream);
                    } finally {
                        IOUtils.closeQuietly(instream);
                    }
				}

				domainName = repositoryPropertiesData.getString("domain.name");

				instanceNumber = repositoryPropertiesData.getString("instance.number");

				/*
				 * If the instance.type is explicitly defined in the repository.properties,
				 * use it, otherwise define it here.
				 */

                instanceType = repositoryPropertiesData.getString("instance.type");

				// Stays null unless infocenter.properties exists beside the app path and defines
				// appType; an app.type element is written only when it is non-null.
				String appType = null;
                File infocenterPropFile = new File(applicationWebINFDir, "infocenter.properties");
				if(infocenterPropFile.exists()){
					PropertiesConfiguration infocenterProperties = new PropertiesConfiguration(infocenterPropFile);
					appType = infocenterProperties.getString("appType");
				}

				// A blank instance.type becomes the domain name for the management console and web
				// services domains, or "INFOCENTER" when infocenter.properties exists. Otherwise
				// it stays blank. A missing domain.name is reported by the check further down.
				if (instanceType == null || instanceType.length() == 0) {
					// Example: domain.name IMADMIN with no instance.type gives instanceType
					// "IMADMIN"; an ordinary domain without infocenter.properties keeps the blank
					// or null value.
					if (MANAGEMENT_CONSOLE_REFKEY.equals(domainName) || WEBSERVICE_REFKEY.equals(domainName)){
						instanceType = domainName;
					}
					else if(infocenterPropFile.exists()){
						instanceType = "INFOCENTER";
					}
				}

				/* Look to see if the instance number was retrieved from the repository.properties file.
				 * If not, default the instance number to a value of 1.
				 */
				if (instanceNumber == null || instanceNumber.length() == 0) {
					// The default is also set back into repositoryPropertiesData so
					// getRepositoryProperty("instance.number") returns "1".
					instanceNumber = "1";
                    // Update the repositoryPropertiesData with instance number = 1
                    repositoryPropertiesData.setProperty("instance.number", instanceNumber);
				}
				
				// Write the values to the registeredapps.xml file.
				if(runningAsServlet){
					//Get the servlet connect url to use in the xml file
					String url = servletConnectURL();
					//Get the context name from the file structure to use in the xml file
                    File applicationDir = applicationWebINFDir.getParentFile();
					// Example: if appPath() is /opt/web/foo/WEB-INF, applicationDir is
					// /opt/web/foo and the context name recorded is "foo".
					String appContext = applicationDir.getName();
					File registeredAppsFile = new File(configDir, "registeredapps.xml");
					Document registeredAppsDocument = null;
					
					// An existing but blank file leaves the document null, so nothing is updated
					// or written.
					if(registeredAppsFile.exists()){
						String docString = CVIOUtils.readFileAsString(registeredAppsFile.getAbsolutePath());
						if(docString != null && docString.trim().length() > 0){
							registeredAppsDocument = DOMHelper.stringToDocument(docString, true);
						}
					}else{
						String intialDocContents = "<registeredapps></registeredapps>";
						registeredAppsDocument = DOMHelper.stringToDocument(intialDocContents, true);
					}
					
					if(registeredAppsDocument != null){
						/* look for the app node based on the path to the app.
						 * If the app node is found, replace the values of the attributes in the xml file with the values obtained above
						 * else, create a new app node and add the attributes with the values obtained above.
						 */
						NodeList nl = XPathHelper.findNodesUsingExpression("//registeredapps/app[path='"+applicationDir.getAbsolutePath()+"']", registeredAppsDocument);
						// Apps are matched by their path element; the first match is updated in
						// place, otherwise a new app element is appended with CDATA children.
						if(nl != null && nl.getLength() > 0){
							Node appNode = nl.item(0);
							Node contextNode = DOMHelper.findChildForParent((Element)appNode, "context", true);
							DOMHelper.setTextForElement((Element)contextNode, appContext);
							Node urlNode = DOMHelper.findChildForParent((Element)appNode, "url", true);
							DOMHelper.setTextForElement((Element)urlNode,url);
							Node repositoryNode = DOMHelper.findChildForParent((Element)appNode, "repository", true);
							DOMHelper.setTextForElement((Element)repositoryNode,domainName);
							Node versionNode = DOMHelper.findChildForParent((Element)appNode, "version", true);
							DOMHelper.setTextForElement((Element)versionNode,Version.versionNumber());
							Node instanceTypeNode = DOMHelper.findChildForParent((Element)appNode, "instance.type", true);
							DOMHelper.setTextForElement((Element)instanceTypeNode,instanceType);
							
							if(appType != null){
								Node appTypeNode = DOMHelper.findChildForParent((Element)appNode, "app.type", true);
								DOMHelper.setTextForElement((Element)appTypeNode,appType);
							}
						} else {
							Element appElement = registeredAppsDocument.createElement("app");
							registeredAppsDocument.getDocumentElement().appendChild(appElement);
							DOMHelper.addCDataElement(appElement, "context", appContext);
							DOMHelper.addCDataElement(appElement, "path", applicationDir.getAbsolutePath());
							DOMHelper.addCDataElement(appElement, "url", servletConnectURL());
							DOMHelper.addCDataElement(appElement, "repository",domainName);
							DOMHelper.addCDataElement(appElement, "version", Version.versionNumber());
							DOMHelper.addCDataElement(appElement, "instance.type",instanceType);
							if(appType != null){
								DOMHelper.addCDataElement(appElement, "app.type",appType);
							}
						}
						// Write the xml file contents back out to the file for persistence
						String xmlFileContents = DOMHelper.printOmitXMLDeclaration(registeredAppsDocument);
						// The whole document is rewritten, without an XML declaration, each time a
						// servlet instance starts.
						CVIOUtils.writeStringToFile(xmlFileContents, registeredAppsFile);
					}
				}
			} catch (RuntimeException e) {
				// Rethrown so the outer handler logs it and terminates the application.
				System.out.println("Unable to load " + "repository.properties" + " file");
				logger.error(e, e);
				throw e;
			}

			if (domainName == null || domainName.trim().equals("")) {
				throw new RuntimeException("domain.name is null, verify that the repository.properties file exists and that 'domain.name' key and value is present");
			}
			
            System.out.println("Bound to Domain: " + domainName);

            // Each domain needs its own IM_HOME/config/<domain> directory; without it start-up
            // stops here.
            this.applicationConfigDir = new File(this.configDir, this.domainName);
            if ( ! this.applicationConfigDir.isDirectory() ) {
            	throw new RuntimeException("Unable to find required configuration directory '" + this.applicationConfigDir.getAbsolutePath() + "'.  This is an indication of improper/incomplete installation.");
            }

            // We now know where configuration and log directory is for a particular repository so initialize the logger...
			CVAppInitializeHelper.logInitializer(imHomeDir, applicationConfigDir, logsDir, domainName, instanceNumber, this.getHost());

			System.out.println("\n\n#######################################\n Application Name = " + super.name() + "\n#######################################\n\n");

			try {
            	// Maps IMADMIN to 1, IMWEBSERVICES to 3 and every other domain to 2, and passes
            	// that to the properties initializer.
            	int applicationType = 1;
                if ( this.domainName.equals(MANAGEMENT_CONSOLE_REFKEY) ) {
                	applicationType = 1;
            	} else if ( this.domainName.equals(WEBSERVICE_REFKEY) ) {
                	applicationType = 3;
            	} else {
					applicationType = 2;
				}
				// Set before the temp-dir logic below, which falls back to it.
				defaultTempDir = new File (imHomeDir, "tmp");
				IMAppPropertiesConfig propUtil = new IMAppPropertiesConfig();
				// From here on the static getProperty() and getApplicationProperties() calls have
				// data to read.
				appData = propUtil.validateAndInitializeApplicationPropertiesFile(this.domainName, applicationType);
				System.out.println("Dir = " + appData.getPath());
			} catch (ConfigurationException e) {
				System.out.println("Cannot properly initialize application\n");
				logger.error("Cannot properly initialize application\n", e);
				// Passed on to the outer handler, which ends in terminate().
				throw e;
			}

			// Load back-end configuration for defaults.
			CVConfiguration.loadDefaultConfiguration();
			// Runs after the default configuration has been loaded.
			CVConfigParameterChecker.synchronizeParameterKeys();

			// Disable page refresh on backtrack.
			this.setPageRefreshOnBacktrackEnabled(false);

			// Let application know what database type was configured.
			// Must be called after appData is read in.
			System.out.println("Database Type requested: " + getDataBaseName());
			// Must follow the appData load, because getDataBaseName() reads DATABASE_TYPE through
			// getProperty() and caches the result.
			DataBaseTypes.setDataBase(getDataBaseName());
			databaseContextDelegate = new DatabaseContextDelegate();
			com.webobjects.eoaccess.EODatabaseContext.setDefaultDelegate(databaseContextDelegate);
			System.out.println("Using database code: " + DataBaseTypes.getDbType());
			// A code of -1 is reported as a missing DATABASE_TYPE, but start-up continues.
			if (DataBaseTypes.getDbType() == -1) {
				System.out.println("** There is no database set in the application.properties file. Please add the DATABASE_TYPE property.");
			}

			// Optional custom default fetch timestamp lag for EOF.
			String defaultTimestampLag = getProperty("default.fetch.Timestamp.lag");
			// Only a non-blank value is used; a value that does not parse as a long is reported
			// and EOF's default lag stays in place.
			if (defaultTimestampLag != null && defaultTimestampLag.trim().length() > 0) {
				System.out.println("USING CUSTOM DEFAULT FETCH TIMESTAMP LAG = " + defaultTimestampLag);
				try {
					long timestampLagLongVal = Long.parseLong(defaultTimestampLag.trim());
					EOEditingContext.setDefaultFetchTimestampLag(timestampLagLongVal);
				} catch (Throwable e) {
					System.out.println("Could not parse DEFAULT FETCH TIMESTAMP LAG with value= " + defaultTimestampLag);
				}
			}
			
			// Ensure that a configured temp dir or default temp dir can be established  
			String configuredTempDirPath = appData.getString("temp.dir");
			// A missing temp.dir leaves sharedTempDir null, which selects the default below.
			if (configuredTempDirPath != null) {
				sharedTempDir = new File(configuredTempDirPath);
			}
			// Falls back to IM_HOME/tmp when temp.dir is unset, or when it does not exist and
			// cannot be created; the fallback is made with a single mkdir, since IM_HOME is known
			// to exist.
			if (sharedTempDir == null || (!sharedTempDir.exists() && !sharedTempDir.mkdirs())) {
				sharedTempDir = defaultTempDir;
				if (!sharedTempDir.exists() && !sharedTempDir.mkdir()) {
					throw new RuntimeException("Neither configured shared temp dir '" + configuredTempDirPath + "' nor default temp directory '" + sharedTempDir.getAbsolutePath() + "' can be made.");
                }
            }
			
			// instance temp dir - placed under shared tmp dir
			appInstanceTempDir = new File(sharedTempDir, instanceNumber);
			// Example: shared temp /data/tmp with instance number "2" gives /data/tmp/2.
			if (!appInstanceTempDir.exists() && !appInstanceTempDir.mkdir()) {
				throw new RuntimeException("Unable to create application instance specific temp directory '" + appInstanceTempDir.getAbsolutePath() + "'");
			}
			
			// clean up the instance specific temp dir
			try {
				// The instance directory is emptied on every start; a failure here only logs a
				// warning and start-up goes on.
				FileUtils.cleanDirectory(appInstanceTempDir);
			} catch (IOException ioe) {
				logger.warn("Unable to clean application instance specific temp directory '" + appInstanceTempDir.getAbsolutePath() + "'");
			}
		}

		catch (Exception ex) {
			// Catches the configuration, directory and rethrown runtime failures from above, logs
			// them and terminates the application.
			ExceptionLogWriter.logException(ex, "Cannot properly initialize application\n");
			ex.printStackTrace();
			this.terminate();
		}

	}

    /**
     * IM_HOME must name an existing directory. config, config/SYSTEM, logs and ssce must already
     * be present, while backups and unregisteredapps are created when absent; any failure throws a
     * RuntimeException.
     */
    private void initializeApplicationDirectories() throws RuntimeException {
        String  imHomePath = System.getProperty(IMHOME_PARAMETER);

        if ((imHomePath != null) && (imHomePath.length() > 0)) {
            imHomeDir = new File(imHomePath);
            if (imHomeDir.exists() && imHomeDir.isDirectory()) {
                // Set value of IMHome defined in the Configuration object
                CVConfiguration.setIMHome(imHomePath);
            } else {
                throw new RuntimeException("Could not find directory '" + imHomePath + "' defined by " + "environment variable '" + IMHOME_PARAMETER
                        + "'. Please set this correctly before starting the application.");
            }
        } else {
            throw new RuntimeException("Could not find environment variable " + "'" + IMHOME_PARAMETER + "'. Please create it before starting the application.");
        }
        System.out.println(IMHOME_PARAMETER + ": " + imHomePath);

        configDir = new File(imHomeDir, "config");
        if (configDir.exists() || configDir.isDirectory()) {
            ;
        } else {
            throw new RuntimeException("Unable to find required configuration directory '" + configDir.getAbsolutePath()
                    + "'.  This is an indication of improper/incomplete installation.");
        }
        this.sysConfigDir = new File(this.configDir, "SYSTEM");
        if (this.sysConfigDir.exists() || this.sysConfigDir.isDirectory()) {
            ;
        } else {
            throw new RuntimeException("Unable to find required SYSTEM configuration directory '" + this.sysConfigDir.getAbsolutePath()
                    + "'.  This is an indication of improper/incomplete installation.");
        }
        logsDir = new File(imHomeDir, "logs");
        if (logsDir.exists() || logsDir.isDirectory()) {
            ;
        } else {
            throw new RuntimeException("Unable to find required logs directory '" + logsDir.getAbsolutePath() + "'.  This is an indication of improper/incomplete installation.");
        }
        backupsDir = new File(imHomeDir, "backups");
        if (backupsDir.exists() || backupsDir.isDirectory()) {
            ;
        } else if (backupsDir.mkdir()) {
            ;
        } else {

            throw new RuntimeException("Unable to find or make required backups directory '" + backupsDir.getAbsolutePath() + "'.");
        }
        spellCheckConfigDir = new File(imHomeDir, "ssce");
        if (spellCheckConfigDir.exists() || spellCheckConfigDir.isDirectory()) {
            ;
        } else {

            throw new RuntimeException("Unable to find or make required spell checker config directory '" + spellCheckConfigDir.getAbsolutePath() + "'.");
        }
        unregisteredAppsDir = new File(imHomeDir, "unregisteredapps");
		// unregisteredapps is created on demand, like backups.
		if (!unregisteredAppsDir.exists() && !unregisteredAppsDir.mkdir()) {
			throw new RuntimeException("Unable to find or make required unregisteredapps directory '" + unregisteredAppsDir.getAbsolutePath() + ".");
        }
    }    

    /**
     * Retrieves the value denoted by the provided key from the application properties.
     * 
     * @param key
     *            The key to locate the value.
     * @return The value or <code>null</code> if the key could not be found.
     */

    public static String getProperty(String key) {

			// Requires appData to have been set by initialize(); before that,
			// getApplicationProperties() returns null and this call throws. Values are trimmed, so
			// "  ORACLE  " comes back as "ORACLE".
			String result = getApplicationProperties().getString(key);

        if (result != null) {
            result = result.trim();
        }

        return result;
    }

    public static String getDatabasePassword() {
		String jdbcPassword =null;
		try {
			// On an OKEncryptionException the error is logged and null is returned.
			String encryptedpwd = getProperty(JDBC_PASSWORD);
			 jdbcPassword = OKResourceEncryption.decryptResource(encryptedpwd);			
		} catch (OKEncryptionException e) {
			logger.error(DB_PSWD_ERR, e);
		}
		return jdbcPassword;

    }

	public static PropertiesConfiguration getApplicationProperties() {
		return appData;
	}

	public static String getRepositoryProperty(String key) {
		// Reads from the running application instance, so it needs initialize() to have created
		// repositoryPropertiesData.
		String result = appInstance().repositoryPropertiesData.getString(key);

		if (result != null) {
			result = result.trim();
		}

		return result;
	}

	public static String getDataBaseName() {

		// Cached after the first non-null read; " oracle " becomes "ORACLE". A missing key leaves
		// dbName null, so the lookup repeats on each call.
		if (appInstance().dbName == null) {
			
			appInstance().dbName = getProperty("DATABASE_TYPE");

			if (appInstance().dbName != null)
				appInstance().dbName = appInstance().dbName.toUpperCase().trim();
		}

			return appInstance().dbName;
	}

	/** Reads properties from a file and loads them into the passed in parameter.
	 * @param p Properties instance to load
	 * @param filepath pathname to a properties file
	 * @return Properties with any attributes loaded from the file.
	 */
	public static Properties readPropertiesFromFile(Properties p, String filepath) {
		// Any failure while opening or loading is only printed, and p is returned with whatever
		// had been loaded; the stream is closed in the finally block.
		FileInputStream propFile = null;
	    try
	    {
	      propFile = new FileInputStream(filepath);
	      p.load(propFile);
	    } catch (Throwable exception) {
	        System.out.println("\n\n Unable to find properties file\n\n Exception: "+ exception);
	    }
	    finally {
	    	if (propFile != null)
	    		try {
	    			propFile.close();
	    		} catch (IOException ce) {
		          System.out.println("\n\n Unable to close properties file\n\n Exception: "+ ce);
		    	}
	    }
		return p;
	}

    public WOResponse handleSessionRestorationErrorInContext(WOContext context) {
        WOResponse response = new WOResponse();
        // Both handlers answer with an empty 302 text/html response; handleException first logs
        // the exception with its context.
        response.setHeader("text/html", "content-type");
        response.setHeader("0", "content-length");
        response.setStatus(302);
        return response;
    }

    public WOResponse handleException(Exception e, WOContext context) {
        WOResponse response = new WOResponse();
        ExceptionLogWriter.logSeriousException(e, context);
        response.setHeader("text/html", "content-type");
        response.setHeader("0", "content-length");
        response.setStatus(302);
        return response;
    }

    public File applicationHomeDir() {
        return this.imHomeDir;
    }

    public File configDirectory() {
        return this.configDir;
    }

    public File systemConfigDirectory() {
        return this.sysConfigDir;
    }

	String defaultTempDirectoryPath() {
		// Adds a trailing separator, for example /im/tmp becomes /im/tmp/.
		return defaultTempDir.getAbsolutePath() + File.separatorChar;
	}

	public File sharedTempDirectory() {
		return this.sharedTempDir;
	}

	private String createUniqueFileName() {
		// The name is the decimal absolute value of a random long.
		return String.valueOf(Math.abs(randomNumberGenerator.nextLong()));
	}

	public File createUniqueDirectoryInSharedTempDirectory() throws IOException {
		File uniqueTempDir = new File(this.sharedTempDir, createUniqueFileName());
		try {
			// forceMkdir also creates missing parents; its IOException is rethrown with the target
			// path in the message.
			FileUtils.forceMkdir(uniqueTempDir);
		}
		catch (IOException ioe) {
			throw new IOException("Unable to make unique directory in shared temp directory " + uniqueTempDir.getAbsolutePath() + ": " + ioe);
		}
		return uniqueTempDir;
	}
	
	public File appInstanceTempDirectory() {
		return this.appInstanceTempDir;
	}
	
	public File createUniqueDirectoryInAppInstanceTempDirectory() throws IOException {
		File uniqueTempDir = new File(this.appInstanceTempDir, createUniqueFileName());
		try {
			// Same as the shared variant, but under the per-instance temp directory that
			// initialize() empties on start.
			FileUtils.forceMkdir(uniqueTempDir);
		}
		catch (IOException ioe) {
			throw new IOException("Unable to make unique directory in application instance temp directory " + uniqueTempDir.getAbsolutePath() + ": " + ioe);
		}
		return uniqueTempDir;
	}
	
    public File logsDirectory() {
        return this.logsDir;
    }

    public File backupsDirectory() {
        return this.backupsDir;
    }

    public File spellCheckerConfigDir() {
        return this.spellCheckConfigDir;
    }

    public String appPath() {
        String filePath = path();
        // Drops the last path segment, so /a/b/Foo.woa gives /a/b. A path with no separator makes
        // lastIndexOf return -1, and substring then throws.
        filePath = filePath.substring(0, filePath.lastIndexOf(File.separator));
        return filePath;
    }

	/**
	 * Decides by the platform file separator rather than by the OS name.
	 */
	public static boolean isOSWindows() {
		// Windows uses File.separator as '\'. RE uses it to define escape character.
		return File.separator.equals("\\");
	}
	
	// File separator escaped for use in regular expressions
	private String getREFileSeparator() {

		// On Windows the backslash is doubled so a regular expression reads it literally.
		if (isOSWindows()) {
			return "\\\\";
		}

		// Unix like systems.
		else
			return File.separator;
	}

	public static Application appInstance() {
		// Casts the running Wonder application; this throws if that application does not extend
		// this class.
		return (Application) erxApplication();
	}

	public CVAbstractLocalizedProperties getLocalizedResources() {
		return localizedResources;
	}

	public void setLocalizedResources(CVAbstractLocalizedProperties localizedReources) {
		this.localizedResources = localizedReources;
	}
	
	/**
	 * Computed once on the first appendToResponse and then reused by webObjectsURL().
	 */
	private String applicationURL = null;
	public String webObjectsURL() {
		return applicationURL;
	}
	
	public void appendToResponse(WOResponse response, WOContext context) {
	
		if (applicationURL == null) {
			// Direct-connect runs take the direct connect URL; servlet runs take the URL of the
			// current HTTP request.
			if (Application.appInstance().wasMainInvoked())
				applicationURL = Application.appInstance().directConnectURL();
			else {
				WOServletContext wocontext = new WOServletContext(context.request());
				HttpServletRequest req = wocontext.httpServletRequest();
				
				applicationURL = req.getRequestURL().toString();
			}
			
			if (applicationURL != null) {
				int index = applicationURL.indexOf(".woa");
				if (index > -1) {
					applicationURL = applicationURL.substring(0, index + 4);
				}
				else
					applicationURL = null;
			}
		}
	
		super.appendToResponse(response, context);
	}

	public boolean isTagLibraryApplication() {
		return isTagLibraryApplication;
	}

	public void setTagLibraryApplication(boolean isTagLibraryApplication) {
		this.isTagLibraryApplication = isTagLibraryApplication;
	}

	public File unregisteredAppsDir() {
		return unregisteredAppsDir;
	}

	public String getInstanceNumber() {
		return this.instanceNumber;
	}
	public boolean isRunningAsServlet (){
		return runningAsServlet;
	}
	
	protected void initializeInfra(){
		try {
			// The execution context is reset in finally, so it is cleared even when assureContext
			// throws.
			ArchExecution.assureContext();
		}
		finally {
			// Reset the execution context back to none at the end of this method
			ArchExecution.resetContext();
		}
	}

	@Override
	public WOResponse dispatchRequest(WORequest aRequest) {
		
		/*
		 * Answers requests for blacklisted extensions with a 404
		 */
		String strEnabled = getProperty("WOComponentRequestHander.extension.blacklist.enabled");
		// Boolean.valueOf is true only for "true" in any case; a missing or blank setting disables
		// the check.
		boolean isEnabled = (strEnabled != null && strEnabled.trim().length() > 0) ? Boolean.valueOf(strEnabled).booleanValue() : false;
		if(isEnabled) {
			//If there is no referring URL, just blacklist
			String referer = aRequest.headerForKey("referer");
			// The check applies when the referer is missing or blank, or names one of these
			// wrapper pages.
			boolean refererContainsPageName = 
					referer == null
					|| (referer != null && referer.trim().length() == 0)
					|| (referer != null && referer.contains(".ContentPageWrapper."))
					|| (referer != null && referer.contains("ContentReviewPageWrapper"))
					|| (referer != null && referer.contains("EditPageWrapper"))
					|| (referer != null && referer.contains("AdminWrapper"));
			//Only check the extension blacklist for these referrers
			if(refererContainsPageName)  {
				try {
					String uri = aRequest.uri();
					String appURLPrefix = aRequest.applicationURLPrefix();
					String reqHandlerKey = aRequest.requestHandlerKey();
					String blacklistExtensions = getProperty("WOComponentRequestHander.extension.blacklist");
					boolean atLeastOneExtensionsMatches = false;
					if(blacklistExtensions != null) {
						// Extensions are separated by "+", so ".jsp+.php" gives ".jsp" and ".php".
						// An empty token, as from "a++b", matches every URI because endsWith("")
						// is true.
						String[] extensionList = blacklistExtensions.split("\\+");
						for(String extension: extensionList) {
							if(uri.endsWith(extension)) {
								atLeastOneExtensionsMatches = true;
								break;
							}
						}
					}
					// The URI must also sit under the current handler; for example prefix
					// /cgi-bin/WebObjects/Foo.woa with key wr requires
					// /cgi-bin/WebObjects/Foo.woa/wr/.
					if(uri.startsWith(appURLPrefix + "/" + reqHandlerKey + "/") && atLeastOneExtensionsMatches) {
						if(logger.isDebugEnabled()) {
							logger.info("WOComponentRequestHander.extension.blacklist match");
							logger.info("Incoming Request: " + aRequest.uri());
							logger.info("- adaptorPrefix() " + aRequest.adaptorPrefix());
							logger.info("- applicationName() " + aRequest.applicationName());
							logger.info("- applicationNumber() " + aRequest.applicationNumber());
							logger.info("- applicationURLPrefix() " + aRequest.applicationURLPrefix());
							logger.info("- requestHandlerKey() " + aRequest.requestHandlerKey());
							logger.info("- requestHandlerPath() " + aRequest.requestHandlerPath());
						}
						WOResponse resourceResponseReplacement = new WOResponse();
						// A bare 404 with client caching disabled replaces normal handling.
						resourceResponseReplacement.setStatus(404);
						resourceResponseReplacement.disableClientCaching();
						if(logger.isDebugEnabled()) {
							logger.info("Returned 404-Page Not Found");
						}
						return resourceResponseReplacement;
					}
				} catch (Exception e) {
					// Errors during the check are logged, and the request falls through to normal
					// dispatch.
					logger.error("Error while checking request for extensions we don't handle. User likely lost the session.");
				}
			}
		}
		return super.dispatchRequest(aRequest);
	}
    
}
