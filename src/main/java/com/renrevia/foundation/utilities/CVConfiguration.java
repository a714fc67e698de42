/*
 * Loads one repository's settings from config/<key>/config.properties under the IM home folder and
 * wraps each entry in a CVConfigParameter kept in a dictionary by key. The constructor reads or
 * creates the file through loadConfiguration, which records its modification time, then builds the
 * dictionary with loadProperties; the raw Properties are kept so edits can be written back.
 * saveProperties writes those Properties and then reloads both views, so the dictionary reflects
 * raw edits only after a save. A static SYSTEM configuration is cached, and getDefaultConfig
 * reloads it whenever its file is newer than the last load.
 */
package com.renrevia.foundation.utilities;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

public class CVConfiguration implements Serializable
{
    public static Logger logger =  Logger.getLogger(CVConfiguration.class);
    
    public static final String CONFIG_FILE_NAME = "config.properties";

    /**
     * Maps each key to its CVConfigParameter. loadProperties swaps in a fresh dictionary, so keys
     * gone from the Properties vanish here too.
     */
    private NSMutableDictionary config = null;
    private boolean 		isDefault = false;
    /**
     * Names the folder under config that holds this repository's file, for example SYSTEM for the
     * default.
     */
    private String 			repositoryRefKey = null;
    /**
     * Holds the raw entries as last read from disk; setValueForKey and
     * removeAndStoreConfigParameter edit this object directly.
     */
    private Properties 		javaProperties = null;

    private static CVConfiguration _defaultConfig = null;
    private static String _imHomeFolder = null;
    
    /**
     * Holds the disk modification time recorded by the last loadConfiguration, or -1 before any
     * load; fileHasChanges compares against it.
     */
    public long fileModifiedDate = -1;
    
    /**
     * Private constructor
     * 
     * @param repositoryRefKey
     * @param isDefault
     * @throws Exception
     */
    private CVConfiguration(String repositoryRefKey, boolean isDefault) throws Exception
    {
        // Both fields must be set before loading, because configFilePath reads repositoryRefKey
        // and loadProperties passes isDefault into every parameter.
        this.isDefault = isDefault;
        this.repositoryRefKey = repositoryRefKey;
        this.javaProperties = loadConfiguration();
        loadProperties(getJavaProperties());
    }
    
    /**
     * Creates a default repository configuration based on the default configuration file
     * @throws Exception
     */
    public static void loadDefaultConfiguration() throws Exception
    {
        // Replaces any cached default, even one already loaded.
        setDefaultConfig(new CVConfiguration("SYSTEM", true));
    }
    
    /**
     * Loads a configuration for a repository from disk
     * 
     * @param repositoryRefKey
     * @return
     * @throws Exception
     */
    public static CVConfiguration loadConfigurationForRepository(String repositoryRefKey) throws Exception
    {
        // The SYSTEM check trims and ignores case, so " system " counts as default. The key itself
        // is kept as given, so the file path still contains " system " with its spaces.
        if (repositoryRefKey != null && 
            repositoryRefKey.trim().equalsIgnoreCase("SYSTEM"))
        {
            return new CVConfiguration(repositoryRefKey, true);
        }
        else
        {
            // A null key also lands here, and StringBuffer.append turns it into a folder named
            // null.
            CVConfiguration conf = new CVConfiguration(repositoryRefKey, false);
            return conf;
        }
    }
    
    /**
     * Populates the config dictionary with parameters in properties
     * 
     * @param properties
     */
    public void loadProperties(Properties properties)
    {
        // Null properties leave an empty dictionary.
        config = new NSMutableDictionary();
        if (properties != null)
        {
            Enumeration e = properties.keys();
            while (e.hasMoreElements())
            {
                String key = (String)e.nextElement();
                String value = properties.getProperty(key);
                
                // The configuration's own isDefault flag goes to every parameter, whereas
                // createNewConfigParameter sets its flags per call.
                CVConfigParameter configParam = new CVConfigParameter(key, value, isDefault, this);
                config.setObjectForKey(configParam, key);
                if (logger.isDebugEnabled()) logger.debug(repositoryRefKey + " Set " + configParam + " for " + key);
            }
        }
    }
    
    /**
     * @return the javaProperties
     */
    public Properties getJavaProperties()
    {
        return this.javaProperties;
    }

    /**
     * @param val the javaProperties to set
     */
    public void setJavaProperties(Properties val)
    {
        this.javaProperties = val;
    }

    /**
     * @param key
     * @return configParameter for provided key
     */
    public CVConfigParameter getParameterForKey(String key)
    {
    	// Without a dictionary there is nothing to look up, so null is returned.
    	if (config!=null){
        CVConfigParameter configParam = (CVConfigParameter)config.valueForKey(key);
        
        return configParam;
    	}
    	return null;
    }
    
    /**
     * Returns a list of all loaded parameters
     * @return
     */
    public NSArray getAllParameters()
    {
        return config.allValues();
    }
    
    /**
     * Returns a list of only editable parameters
     * @return
     */
    public NSArray getAllEditableParameters()
    {
        NSArray params = config.allValues();
        NSMutableArray results = null;
        // Returns null, not an empty array, when no parameters are loaded; when some exist but
        // none is editable the result is an empty array.
        if (params != null && params.count() > 0)
        {
            results = new NSMutableArray();
            Enumeration e = params.objectEnumerator();
            while (e.hasMoreElements())
            {
                CVConfigParameter conf = (CVConfigParameter)e.nextElement();
                if (conf.getIsEditable())
                {
                    results.addObject(conf);
                }
            }
        }
        return results;
    }
    
    /**
     * Stores a new configuration parameter to disk and memory
     * 
     * @param key
     * @param value
     * @throws Exception
     */
    public CVConfigParameter storeNewConfigParameter(String key, String value, boolean isDefault, boolean isEncrypted, boolean isEditable) throws Exception
    {
        // The parameter is built with its flags and then persisted through its own saveProperty,
        // and that same instance is returned.
        CVConfigParameter param = createNewConfigParameter(key, value, isDefault, isEncrypted, isEditable);
        param.saveProperty();
        return param;
    }
    
    /**
     * Creates a new config parameter instance
     * 
     * @param key
     * @param value
     * @param isDefault
     * @param isEncrypted
     * @param isEditable
     * @return
     * @throws Exception
     */
    private CVConfigParameter createNewConfigParameter(String key, String value, boolean isDefault, boolean isEncrypted, boolean isEditable) throws Exception
    {
        CVConfigParameter param = new CVConfigParameter(key, value, this);
        param.setIsDefault(isDefault);
        param.setEncrypted(isEncrypted);
        param.setIsEditable(isEditable);
        return param;
    }
    
    /**
     * Use this if you want to remove the parameter. This will also pull it out the javaProperties list.
     * 
     * @param key
     * @param store if true the properties file will be saved as well
     * @throws Exception
     */
    public void removeAndStoreConfigParameter(String key, boolean store) throws Exception
    {
        // The key must leave both maps: if it stayed in javaProperties, the reload inside
        // saveProperties would rebuild it into config. With store false the file keeps the key
        // until a later save.
        config.removeObjectForKey(key);
        getJavaProperties().remove(key);
        if (store)
        {
            saveProperties();
        }
    }
    
    public String configFilePath()
    {
        // For IM home /opt/im and key SYSTEM this gives /opt/im/config/SYSTEM/config.properties;
        // an unset IM home yields a path starting with null.
        StringBuffer sb = new StringBuffer();
        sb.append(CVConfiguration.getIMHome());
        sb.append("/config/");
        sb.append(repositoryRefKey);
        sb.append("/");
        sb.append(CVConfiguration.CONFIG_FILE_NAME);
        return sb.toString();
    }
    
    /**
     * This is the master update procedure, used by both the initialization and reload calls
     * @throws Exception
     */
    public Properties loadConfiguration() throws Exception
    {
        // Set config file path:
        String path = configFilePath();
        Properties conf = new Properties();
        
        // Create the file if it doesn't exist:
        File configFile = new File(path);
        // A missing file is created holding a single # line, which Properties reads as a comment,
        // so a new repository starts with no parameters, now and on the next read.
        if (!configFile.exists())
        {
            new File(getIMHome() + "/config/" + repositoryRefKey).mkdirs();
            CVIOUtils.writeStringToFile("#DO NOT MODIFY. Configuration File for Repository " + repositoryRefKey, path);
        }
        else 
        {
            // pre existing file, read the contents:
            FileInputStream in = new FileInputStream(configFile);
            try
            {
                // The finally block closes the stream even when load throws, and the exception
                // still reaches the caller.
                conf.load(in);
            }
            finally
            {
                in.close();
            }
            if (logger.isDebugEnabled()) logger.debug("#DO NOT MODIFY. Configuration File for Repository " + repositoryRefKey + "   " + path);
        }
        // The time is recorded after the file is written or read, so a file this method just
        // created does not count as changed.
        fileModifiedDate = configFile.lastModified();
        return conf;
    }
    
    /**
     * Loads the file from disk and compares the dates
     * @return
     */
    public boolean fileHasChanges()
    {
        boolean hasChanges = false;
        String path = configFilePath();
        File configFile = new File(path);
        // Only a strictly newer time counts: with 1000 stored and 2000 on disk the result is true,
        // while a deleted file gives false.
        if (configFile.exists() && configFile.lastModified() > fileModifiedDate)
        {
            if (logger.isDebugEnabled()) logger.debug(path + " -- File has changed on DISK");
            hasChanges = true;
        }
        return hasChanges;
    }
    

    public void setValueForKey(String value, String key)
    {
    	// Only the raw Properties change here; getParameterForKey keeps returning the old
    	// parameter until saveProperties reloads.
    	getJavaProperties().setProperty(key, value);
    }

    public void saveProperties() throws Exception
    {
        FileOutputStream stream = null;
        try
        {
        	// Opening the stream truncates the file, and store with a null comment writes only its
        	// timestamp line, so the creation comment from loadConfiguration is not kept.
        	stream = new FileOutputStream(configFilePath());
        	getJavaProperties().store(stream,null);
        	// Reading back works while the stream is still open because store flushes after
        	// writing. The reload also refreshes fileModifiedDate, so this instance does not treat
        	// its own write as a change.
        	javaProperties = loadConfiguration();
            loadProperties(this.getJavaProperties());
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            if (stream != null)
            {
                try 
                {
                    stream.close();
                } 
                catch (Exception e)
                {
                    // A failure to close is logged rather than thrown, so it never replaces an
                    // exception rethrown above.
                    logger.error(e,e);
                }
            }
        }
    }
    
    public String toString() 
    {
        StringBuffer buffer = new StringBuffer();
        buffer
            .append("CVConfiguration[")
            .append("config = ").append(config)
            .append(", isDefault = ").append(isDefault)
            .append(", repositoryRefKey = ").append(repositoryRefKey)
            .append("]");
        return buffer.toString();
    }

    /**
     * @param config the config to set
     */
    public static void setDefaultConfig(CVConfiguration config) 
    {
        _defaultConfig = config;
    }

    /**
     * @return the config
     */
    public static CVConfiguration getDefaultConfig() 
    {
        try
        {
            // Loads lazily on first use, and again whenever fileHasChanges reports a newer file.
            if(_defaultConfig == null)
            {
                _defaultConfig = loadConfigurationForRepository("SYSTEM");
            }
            else if(_defaultConfig.fileHasChanges())
            {
                if (logger.isDebugEnabled()) logger.debug("\n\n---->\nDEFAULT CONFIGURATION HAS CHANGED -- RELOADING\n---->\n\n");
                _defaultConfig = loadConfigurationForRepository("SYSTEM");
            }
        }
        catch(Exception e)
        {
            // On failure the assignment never happens, so callers get the previous configuration,
            // or null if none was ever loaded.
            logger.error(e,e);
        }
        
        return _defaultConfig;
    }
    
    public static void setIMHome(String imhome) 
    {
        _imHomeFolder = imhome;
    }
    
    public static String getIMHome() 
    {
        if(_imHomeFolder == null)
        {
            // The system property is read only while no folder is set, so setIMHome takes
            // precedence and later changes to the property are ignored.
            _imHomeFolder = System.getProperty("IM_HOME");
        }
        
        return _imHomeFolder;
    }
    
    public static Properties readPropertiesFromFile(Properties p, String filepath)
    {
        File propertiesFile = new File(filepath);
        return readPropertiesFromFile(p, propertiesFile);
    }
    
    public static Properties readPropertiesFromFile(Properties p, File propertiesFile)
    {
        FileInputStream propertiesFileInputStream = null;
        // Read Property File
        try
        {
            propertiesFileInputStream = new FileInputStream(propertiesFile);
            // Entries are added to the given p, which is also returned, so keys already in p
            // survive unless the file redefines them.
            p.load(propertiesFileInputStream);
        }
        catch (IOException exception)
        {
            // A missing or unreadable file is logged, not thrown, and p comes back with whatever
            // was loaded before the error.
            logger.error("\n\n Unable to find properties file\n\n Exception: "+exception);
        }
        finally
        {
            if (propertiesFileInputStream != null)
            {
                try
                {
                    propertiesFileInputStream.close();
                }
                catch (IOException exception)
                {
                    logger.error("\n\n Unable to close properties file\n\n Exception: "+exception);
                }
            }
        }
        
        return p;
    }
}
