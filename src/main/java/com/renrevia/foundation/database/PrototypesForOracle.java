/*
 * Maps each prototype_ name to the Oracle column type that ProtoypeFactory publishes for it by
 * reading these public static fields. Every varchar size, plus guid and objectid, resolves to
 * VARCHAR2 with no length. Number, money and parentobjectid resolve to NUMBER, and text to CLOB.
 */
package com.renrevia.foundation.database;

public class PrototypesForOracle implements IPrototype {

	public static final String prototype_char1 = "CHAR";
	public static final String prototype_guid = "VARCHAR2";
	public static final String prototype_number = "NUMBER";
	public static final String prototype_text = "CLOB";
	public static final String prototype_timestamp = "TIMESTAMP";
	public static final String prototype_varchar1 = "VARCHAR2";
	public static final String prototype_varchar10 = "VARCHAR2";
	public static final String prototype_varchar100 = "VARCHAR2";
	public static final String prototype_varchar1000 = "VARCHAR2";
	public static final String prototype_varchar2000 = "VARCHAR2";
	public static final String prototype_varchar4000 = "VARCHAR2";
	public static final String prototype_varchar50 = "VARCHAR2";
	public static final String prototype_varchar500 = "VARCHAR2";
	public static final String prototype_varchar255 = "VARCHAR2";
	public static final String prototype_money = "NUMBER";
	public static final String prototype_objectid = "VARCHAR2";
    public static final String prototype_parentobjectid = "NUMBER";
}
