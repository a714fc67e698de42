package com.renrevia.foundation.utilities;

import com.renrevia.foundation.database.DataBaseTypes;
import com.renrevia.foundation.exceptions.CVIOException;
import com.webobjects.eoaccess.EODatabaseChannel;
import com.webobjects.eoaccess.EODatabaseContext;
import com.webobjects.eoaccess.EOEntity;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.jdbcadaptor.JDBCAdaptorException;

import er.extensions.eof.ERXDatabaseContextDelegate;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.server.UID;
import java.sql.SQLException;
import java.util.UUID;

import org.apache.log4j.Logger;

public class DatabaseContextDelegate extends ERXDatabaseContextDelegate
{
    private static String _ipAddress = null;
    private static Logger logger = Logger.getLogger(DatabaseContextDelegate.class);

    /**
     * Logger to which the execution time of SQL selects is written at debug level
     */
    public final static Logger sqlExecutionLogger = Logger.getLogger("com.renrevia.sql.execution.time");
    
    /**
     * Time, in milliseconds, at which the last SQL select started
     */
    private long startMillis;
    
    /**
     * Per-thread start time, used when object store pooling is enabled
     */
    private ThreadLocal<long[]> startTimes = new ThreadLocal<long[]>() {
        @Override
        protected long[] initialValue() {
            return new long[]{-1};
        }
    };
    
    /**
     * Generates a new primary key for database operations.  This method identifies current 
     * database type and invokes relevant method to generate a primary key
     * 
     * @see leachSalzUUID
     * @return Primary Key made of alphanumeric characters
     * @throws CVIOException 
     * 
     */
    public static String newPrimaryKey() throws CVIOException
    {
        String pk = null;
        if (DataBaseTypes.isOracle())
            pk = leachSalzUUID();
        else
            pk = rmiUID();
        return pk;
    }


    /**
     * Provides a 32 character hexadecimal primary key.
     * @return random UUID with its dashes removed.
     */
    private static String leachSalzUUID()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * returns a String built from part of the local ip address and a java.rmi.server.UID,
     * with '.', ':' and '-' replaced by '0'. Note,
     * Networked file systems and multiple Virtual machines are <b>not</b> accounted
     * for. 
     *
     * @return UID String
     * @throws CVIOException  Exception for failing to detect local host name.
     */
    private static String rmiUID() throws CVIOException
    {
        UID uid = new UID();
        StringBuffer guid = new StringBuffer();
        guid.append(ipAddress());
        guid.append(uid.toString());
        return guid.toString().replace('.', '0').replace(':', '0').replace('-', '0');
    }

    /**
     * @return  the <b>local</b> machines ip address without its first six characters
     * @throws CVIOException 
     */
    private static String ipAddress() throws CVIOException
    {
        if (_ipAddress == null) {
            try {
                String address = InetAddress.getLocalHost().getHostAddress();
                _ipAddress = address.substring(6);
            } catch (UnknownHostException thrownCondition) {
                CVIOException exception = new CVIOException(thrownCondition);
                exception
                        .appendLogInfo("DatabaseContextDelegate.ipAddress()" +
                                       " Unable to find Local Host. This is needed to generated " +
                                       " primaryKeys for objects ");
                throw exception;
            } catch (java.lang.SecurityException thrownCondition) {
                CVIOException exception = new CVIOException(thrownCondition);
                exception
                        .appendLogInfo("DatabaseContextDelegate.ipAddress()" +
                                       " Host has security settings that prevent the application" +
                                       " from getting the ip address. This is needed to generated " +
                                       " primaryKeys for objects ");
                throw exception;
            }
        }
        return _ipAddress;
    }


    /*
     * Called when the database context needs to generate a primary key for a newly-inserted
     * enterprise object
     * 
     * (non-Javadoc)
     * @see com.webobjects.eoaccess.EODatabaseContext.Delegate#databaseContextNewPrimaryKey(com.webobjects.eoaccess.EODatabaseContext, java.lang.Object, com.webobjects.eoaccess.EOEntity)
     */
    public NSDictionary databaseContextNewPrimaryKey(EODatabaseContext dc, Object object, EOEntity anEntity)
    {
        try {
            return new NSDictionary(newPrimaryKey(), "recordID");
        } catch (CVIOException e) {
            logger.error(e, e);
            return null;
        }
    }
    
    
    
    /**
     * When using the MS SQL Server database, exceptions caused by a dropped connection are
     * handled here by letting the database handle the dropped connection; all other
     * exceptions are left to the database context.
     */
    public boolean databaseContextShouldHandleDatabaseException(EODatabaseContext dbCtxt, Throwable e)
    {
        if (DataBaseTypes.isMsSqlServer())
        {
            JDBCAdaptorException jdbcException = null;
            if (e instanceof JDBCAdaptorException)
            jdbcException = (JDBCAdaptorException)e;
            
            boolean manuallyHandleConnection = false;
            
            String errorMessage = e.getMessage();
            
            if (null != jdbcException)
            {
               
                SQLException sqlx = jdbcException.sqlException(); 
                
                
                if ("Not connected".equals(errorMessage))
                {
                    manuallyHandleConnection = true;
                }
                else if ("Invalid state, the Connection object is closed.".equals(errorMessage))
                {
                    manuallyHandleConnection = true;
                }
                else if (null != sqlx)
                {   
                    if ("HY010".equals(sqlx.getSQLState()))
                    {
                        manuallyHandleConnection = true;
                    }
                    else if ("08S01".equals(sqlx.getSQLState()))
                    {
                        manuallyHandleConnection = true;
                    }
                }
            }
            
            if (manuallyHandleConnection)
            {
                dbCtxt.lock();
                dbCtxt.database().handleDroppedConnection();
                dbCtxt.unlock();
                return false;
            }
            else
            {
                return true;
            }
        }        
        else
        {
            return true;
        }
    }

    /*
     * Debugging code, will be called before fetching objects from the database (non-Javadoc)
     * @see com.webobjects.eoaccess.EODatabaseContext.Delegate#databaseContextShouldSelectObjects(com.webobjects.eoaccess.EODatabaseContext, com.webobjects.eocontrol.EOFetchSpecification, com.webobjects.eoaccess.EODatabaseChannel)
     */
    @Override
    public boolean databaseContextShouldSelectObjects(EODatabaseContext dbCtxt, EOFetchSpecification fetchSpec, EODatabaseChannel dbChannel)
    {
        if (sqlExecutionLogger.isDebugEnabled()) {
            if (IQECManager.usesObjectStorePooling()) {
                startTimes.get()[0] = System.currentTimeMillis();
            } else {
                startMillis = System.currentTimeMillis();
            }
        }
        return true;
    }
    
    @Override
    public void databaseContextDidSelectObjects(EODatabaseContext dbCtxt, EOFetchSpecification fetchSpec, EODatabaseChannel dbChannel)
    {
        if (sqlExecutionLogger.isDebugEnabled()) {
            long end = System.currentTimeMillis();
            if (IQECManager.usesObjectStorePooling()) {
                long myStartMillis = startTimes.get()[0];
                startTimes.get()[0] = -1; //reset
                sqlExecutionLogger.debug("SQL Query took " + (end - myStartMillis) + " ms");
            } else {
                sqlExecutionLogger.debug("SQL Query took " + (end - startMillis) + " ms");
            }
        }
    }
}
