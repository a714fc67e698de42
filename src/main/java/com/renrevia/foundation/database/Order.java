package com.renrevia.foundation.database;

/**
 * Sort direction of an ORDER BY clause.
 */
public final class Order
{
	public static final Order ASCENDING = new Order("ASC");
	public static final Order DESCENDING = new Order("DESC");

	private final String sql;

	private Order(String sql)
	{
		this.sql = sql;
	}

	/**
	 * Accepts "ASC"/"ASCENDING" and "DESC"/"DESCENDING" in any letter case, surrounding whitespace
	 * ignored. Any other value, and null, gives null.
	 */
	public static Order valueOf(String value)
	{
		if (value == null)
		{
			return null;
		}
		String v = value.trim();
		if (v.equalsIgnoreCase("ASC") || v.equalsIgnoreCase("ASCENDING"))
		{
			return ASCENDING;
		}
		if (v.equalsIgnoreCase("DESC") || v.equalsIgnoreCase("DESCENDING"))
		{
			return DESCENDING;
		}
		return null;
	}

	/**
	 * The SQL keyword: ASC or DESC.
	 */
	public String getSQL()
	{
		return sql;
	}

	@Override
	public String toString()
	{
		return sql;
	}
}
