package com.renrevia.foundation.utilities;

import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSTimestamp;

public class DictUtils {
    /**
     * Static method used to encapsulate the DRY code for extracting String values
     * out of <code>NSDictionaries</code> 
     * 
     * @param dict <code>NSDictionary</code> from which to extract the <code>String</code>
     * @param key key of the <code>String</code> value
     * @return <code>String</code> value from dictionary; otherwise null is returned
     */
    public static String getStringValueFromDict(NSDictionary dict, String key) {
        String result = null;
        if (dict != null) {
            Object resultObject = dict.objectForKey(key);
            if (resultObject != null && !resultObject.equals(NSKeyValueCoding.NullValue))
                result = (String) resultObject;
        }
        return result;
    }    
    
    /**
     * Static method used to encapsulate the DRY code for extracting int values
     * out of <code>NSDictionaries</code> 
     * 
     * @param dict <code>NSDictionary</code> from which to extract the <code>int</code>
     * @param key object to get the <code>int</code> value from
     * @return <code>int</code> value from dictionary; otherwise 0 is returned
     */
    public static int getIntValueFromDict(NSDictionary dict, String key) {
        int result = 0;
        if (dict != null) {
            Object resultObject = dict.objectForKey(key);
            if (resultObject != null && !resultObject.equals(NSKeyValueCoding.NullValue)) {
                Number count = (Number) dict.objectForKey(key);
                if (count != null) {
                    result = count.intValue();
                }
            }
        }
        return result;
    }     
    
    /**
     * Static method used to encapsulate the DRY code for extracting NSTimestamp values
     * out of <code>NSDictionaries</code> 
     * 
     * @param dict <code>NSDictionary</code> from which to extract the <code>NSTimestamp</code>
     * @param key key of the <code>NSTimestamp</code> value
     * @return <code>NSTimestamp</code> value from dictionary; otherwise null is returned
     */
    public static NSTimestamp getTimestampValueFromDict(NSDictionary dict, String key) {
        NSTimestamp result = null;
        if (dict != null) {
            Object resultObject = dict.objectForKey(key);
            if (resultObject != null && !resultObject.equals(NSKeyValueCoding.NullValue))
                result = (NSTimestamp) resultObject;
        }
        return result;
    }
    
}
