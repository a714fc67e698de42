/*
 * Builds a Properties object from the public fields of a class, keyed by field name with each
 * field's static value as the String value, logging each pair at debug level.
 */
package com.renrevia.foundation.utilities;

import java.lang.reflect.Field;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertyTemplateCreator
{
	public static Logger logger = Logger.getLogger(PropertyTemplateCreator.class);

	public static Properties createTemplateData(Class classToUse )
	{
		Properties properties = new Properties();

		try
		{
			Field[] fieldList = classToUse.getFields();
			for (int i = 0; i < fieldList.length; i++)
			{
				Field field = fieldList[i];
				String fieldName = field.getName();
				// The null receiver works only for static fields; an instance or non-String field
				// throws, is logged below, and ends the loop, so later fields are left out.
				String val = (String) field.get(null);
				properties.put(fieldName, val);
				if (logger.isDebugEnabled())
				{
					logger.debug("TEMPLATE -- " + fieldName + " = " + val);
				}
			}
		}
		catch (Throwable e)
		{
			logger.error(e,e);
		}

		return properties;
	}

}
