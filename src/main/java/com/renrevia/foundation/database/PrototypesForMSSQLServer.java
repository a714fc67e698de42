/*
 * Maps each prototype_ name to the SQL Server column type that ProtoypeFactory publishes for it,
 * read by reflection from these public static fields. Every varchar size, plus guid and objectid,
 * gives the same nvarchar with no length, so the size in a name is not part of the value. Number,
 * money and parentobjectid all give numeric.
 */
package com.renrevia.foundation.database;

public class PrototypesForMSSQLServer implements IPrototype {

	public static final String prototype_char1 = "nchar";
	public static final String prototype_guid = "nvarchar";
	public static final String prototype_number = "numeric";
	public static final String prototype_text = "ntext";
	public static final String prototype_timestamp = "datetime";
	public static final String prototype_varchar1 = "nvarchar";
	public static final String prototype_varchar10 = "nvarchar";
	public static final String prototype_varchar100 = "nvarchar";
	public static final String prototype_varchar1000 = "nvarchar";
	public static final String prototype_varchar2000 = "nvarchar";
	public static final String prototype_varchar4000 = "nvarchar";
	public static final String prototype_varchar50 = "nvarchar";
	public static final String prototype_varchar500 = "nvarchar";
	public static final String prototype_varchar255 = "nvarchar";
	public static final String prototype_money = "numeric";
	public static final String prototype_objectid = "nvarchar";
    public static final String prototype_parentobjectid = "numeric";
}
