package com.renrevia.foundation.utilities;

import com.renrevia.foundation.database.DataBaseTypes;

import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

/**
 * This class is responsible for managing the scheduler
 * 
 */
public class JobScheduler
{
    /** The logger. */
    public static Logger logger = Logger.getLogger(JobScheduler.class);    
    /**
     * Gets the scheduler.
     * 
     * @return the scheduler
     */
    public static Scheduler getScheduler()
    {
        // Null until startScheduler has obtained a scheduler.
        return sched;
    }
    public static Scheduler sched;
    
    /**
     * Stops the scheduler.
     */
    public static void stopScheduler()
    {
       try{
        // Called before any start, sched is null; the resulting exception is logged and running is
        // left unchanged.
        sched.shutdown();;
        running=false;    
       }
       catch(Exception e){
           logger.error(e,e);
       }
        
    }
    
    /**
     * Parallel to defaultQuartzValues: entry x pairs with default x, so both arrays must keep the
     * same length and order. Index 0 must stay the delegate class, because startScheduler tests x
     * == 0 to detect an explicitly set delegate.
     */
    public static String[] basicQuartzProps = {
        "org.quartz.jobStore.driverDelegateClass",
        "org.quartz.scheduler.instanceName",
        "org.quartz.scheduler.instanceId",
        "org.quartz.threadPool.class",
        "org.quartz.threadPool.threadCount",
        "org.quartz.threadPool.threadPriority",
        "org.quartz.jobStore.class",
        "org.quartz.jobStore.useProperties",
        "org.quartz.jobStore.dataSource",
        "org.quartz.jobStore.tablePrefix",
        "org.quartz.jobStore.instanceId",
        "org.quartz.jobStore.misfireThreshold",
        "org.quartz.dataSource.myDS.driver",
        "org.quartz.dataSource.myDS.URL",
        "org.quartz.dataSource.myDS.user",
        "org.quartz.dataSource.myDS.password",
        "org.quartz.dataSource.myDS.maxConnections"        
    };
  //"JDBCDriver", "JDBCURL", "JDBCUserid" and "JDBCPassword" are keywords whose values are read from the given properties
    /** The default quartz values. */
    public static String[] defaultQuartzValues = {
        "org.quartz.impl.jdbcjobstore.oracle.OracleDelegate",
        "TestScheduler",
        "AUTO",
        "org.quartz.simpl.SimpleThreadPool",
        "15",
        "5",
        "org.quartz.impl.jdbcjobstore.JobStoreTX",
        "false",
        "myDS",
        "QRTZ_",
        "1",
        "600000",
        "JDBCDriver",
        "JDBCURL",
        "JDBCUserid",
        "JDBCPassword",
        "5"        
    };
    /** The running. */
    public static boolean running = false;
    
    /**
     * Starts the scheduler.
     * 
     * @param propFile the prop file
     * 
     * @return success
     */
    public static boolean startScheduler(Properties propFile)
    {
    	// Every key in the Properties object must be a String, otherwise the cast in the loop
    	// throws ClassCastException. This path always reads the password from JDBCPassword.
    	PropertiesConfiguration props = new PropertiesConfiguration();
    	
    	// if properties file given, re-use to modify defaults
    	if(propFile != null)
    	{
    		Enumeration e = propFile.keys();
    		while(e.hasMoreElements())
    		{
    			String key = (String)e.nextElement();
    			props.setProperty(key, propFile.getProperty(key));
    		}
    	}
    	return startScheduler(props, false);
    }
    
    /**
     * Configures and starts the scheduler. To get a job completed, the scheduler must be running.
     * 
     * @param propFile
     *            the file that constains quartz specific information
     * @param passwordEncrypted
     *            if true, the database password is taken from Application
     * 
     * @return true if the scheduler started successfully, otherwise false
     */
    public static boolean startScheduler(PropertiesConfiguration propFile, boolean passwordEncrypted)
    {
        boolean ret = false;
        
        try
        {
            System.out.println("Initializing Scheduler");
            StdSchedulerFactory up = new StdSchedulerFactory();
            if (logger.isDebugEnabled()) logger.debug(" Got scheduler factory");
            
            Properties qp = new Properties();
            //pull from the props file, default etc
            String 	temp;
            boolean foundDelegate = false;
            for(int x=0;x<basicQuartzProps.length;x++)
            {
            	// A missing or empty value falls back to the default. The four JDBC keywords
            	// redirect to another key in the same configuration.
            	temp = propFile.getString(basicQuartzProps[x]);
            	if(temp == null || temp.equals("")){
            		if(defaultQuartzValues[x].equalsIgnoreCase("JDBCDriver")){
            			temp = propFile.getString("JDBCDriver");
            		}
            		else if(defaultQuartzValues[x].equalsIgnoreCase("JDBCURL")){
            			temp = propFile.getString("JDBCURL");
            		}
            		else if(defaultQuartzValues[x].equalsIgnoreCase("JDBCUserid")){
            			temp = propFile.getString("JDBCUserid");
            		}
            		else if(defaultQuartzValues[x].equalsIgnoreCase("JDBCPassword")){
                		if (passwordEncrypted) {
                			// When encrypted, the password comes from Application, and any
                			// JDBCPassword entry is ignored.
                			temp = Application.getDatabasePassword();
                		}
                		else {
                			temp = propFile.getString("JDBCPassword");
                		}
            		}
            		else{
                		// Other defaults are used literally. The index-0 default is an Oracle
                		// delegate, which the check after the loop may replace.
                		temp = defaultQuartzValues[x];
            		}
            	}
            	else
            	{
                    // foundDelegate becomes true only when the delegate is explicitly configured.
                    if(x == 0)
                    	foundDelegate = true;
            	}
                qp.put(basicQuartzProps[x],temp);
            }
            //make sure the Delegate is set
            if(!foundDelegate)
            {
            	
                // If the type code matches neither branch, the Oracle default from the table stays
                // in effect and only an error is logged.
                if(DataBaseTypes.getDbType() == 3)
                    qp.setProperty("org.quartz.jobStore.driverDelegateClass", "org.quartz.impl.jdbcjobstore.MSSQLDelegate");
                else if(DataBaseTypes.getDbType() == 1)
                    qp.setProperty("org.quartz.jobStore.driverDelegateClass", "org.quartz.impl.jdbcjobstore.oracle.OracleDelegate");
                else
                	logger.error("Could not find correct Delegate to use with Quartz. DBCode = " +DataBaseTypes.getDbType());
            }
            if (logger.isDebugEnabled()) logger.debug("set Delegate to "+qp.getProperty("org.quartz.jobStore.driverDelegateClass"));
            up.initialize(qp);
            if (logger.isDebugEnabled()) logger.debug("Initialized quartz properties from "+propFile);
            SchedulerFactory schedFact = up;
            sched = schedFact.getScheduler();
            if (logger.isDebugEnabled()) logger.debug("Got a quartz scheduler");
            // sched is already assigned before start, so it stays set even if start throws and
            // false is returned.
            sched.start();
            System.out.println("Scheduler Initialized");
            ret = true;
            // running becomes true only after start returns normally.
            running=true;
        }
        catch (Exception e)
        {
            logger.error(e,e);
            System.out.println("FAILED TO INITIALIZE SCHEDULER");
            //if this failed, it never started so make sure running is false
            running = false;
        }
        return ret;
    }
    
    
}
