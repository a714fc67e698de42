/*
 * Builds a dictionary from prototype field names to column type strings for the configured or a
 * given database. The name is trimmed, upper-cased and matched against the Oracle and SQL Server
 * names in DataBaseTypes. The matching prototype class is instantiated only so that its declared
 * fields can be read by reflection.
 */
package com.renrevia.foundation.database;

import com.renrevia.foundation.utilities.Application;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.lang.reflect.Field;

public class ProtoypeFactory {

	public ProtoypeFactory() {
		super();
	}

	/**
	 * Takes the database name from Application settings.
	 */
	public static NSDictionary<String, Object> getExternalTypesForDB() {
		String dbType = Application.getDataBaseName();
		return getExternalTypesForDB(dbType);
	}

	@SuppressWarnings("unchecked")
	public static NSDictionary<String, Object> getExternalTypesForDB(
			String dbType) {

		IPrototype prototype = null;

		NSMutableDictionary<String, Object> dict = null;

		// A null dbType throws. Otherwise the class is chosen by the name, and an unsupported
		// database throws before any dictionary is built.
		if (dbType != null) {
			dbType = dbType.trim().toUpperCase();

			System.out
					.println("INITIALIZING EXTERNAL TYPES FOR DATABASE: " + dbType);

			if (dbType.equals(DataBaseTypes.ORACLE_NAME)) {
				// create oracle prototypes
				prototype = new PrototypesForOracle();
			} else if (dbType.equals(DataBaseTypes.MSSQLSERVER_NAME)) {
				// create MS sql server prototypes
				prototype = new PrototypesForMSSQLServer();
			} else {
				throw new RuntimeException("DATABASE NOT SUPPORTED");
			}

			if (prototype != null) {

				dict = new NSMutableDictionary<String, Object>();

				try {

					// collect every static "prototype_" field of the chosen class
					Class<?> prototypeClass = prototype.getClass();
					// getDeclaredFields covers only fields declared on the class itself, and
					// get(null) reads them as statics.
					Field[] fields = prototypeClass.getDeclaredFields();

					for (int i = 0; i < fields.length; i++) {
						try {
							Field field = fields[i];
							String name = field.getName();
							Object value = field.get(null);
							if (name != null && value != null
									&& name.startsWith("prototype_")) {
								// The key is the field name and the value is the type string. For
								// example, prototype_text maps to CLOB for Oracle and to ntext for
								// SQL Server.
								dict.setObjectForKey(value, name);
							}
						} catch (IllegalAccessException e1) {
							// An access failure ends the scan, and the method returns whatever was
							// gathered so far.
							break;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Other failures, such as get(null) on an instance field, surface as a
					// RuntimeException wrapping the cause.
					throw new RuntimeException("PROBLEM READING PROTOTYPES", e);
				}

				return dict;
			} else {
				throw new RuntimeException(
						"NO MATCHING PROTOTYPES FOUND FOR DATABASE");
			}
		} else {
			throw new RuntimeException("DATABASE TYPE NOT SUPPLIED");
		}

	}

}
