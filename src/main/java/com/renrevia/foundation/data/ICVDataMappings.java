package com.renrevia.foundation.data;

/**
 * Stores the CAS and database mapping for column types.
 *
 */
public interface ICVDataMappings
{

	/**
	 * Retrieves the cas type for the key passed in.
	 * @param key
	 * @return string value of the cas type
	 */
	public String casTypeForKey(String key);

	/**
	 * Retrieves the database type for the key passed in.
	 * @param key
	 * @return string value of the database type
	 */
	public String databaseTypeForKey(String key);

}
