/*
 * Answers whether a table column is a GUID key column, using a map built once from the EOF model
 * named Content. The first isColumnAKey call fills the map. Each key is an entity's uppercased
 * external table name, and its value is the set of uppercased column names whose attribute
 * prototype is GUID. Both lookup arguments are uppercased, so matching ignores case.
 */
package com.renrevia.foundation.data;

import com.webobjects.eoaccess.EOAttribute;
import com.webobjects.eoaccess.EOEntity;
import com.webobjects.eoaccess.EOModel;
import com.webobjects.eoaccess.EOModelGroup;
import com.webobjects.eoaccess.EOUtilities;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableSet;
import com.webobjects.foundation.NSSet;

import er.extensions.eof.ERXEC;

import java.util.Enumeration;
import java.util.Hashtable;

public class ExportDataHelper {

	private Hashtable<String, NSSet> keyColumnsTable = null;

	/**
	 * Returns true if the given column of the given table is a GUID key column.
	 * @param tableName external table name
	 * @param columnName external column name
	 * @return whether or not the column passed in is a key
	 */
	public boolean isColumnAKey(String tableName, String columnName) {
		boolean result = false;
		// Built on first use and then kept for the life of this instance; later model changes are
		// not picked up.
		if (keyColumnsTable == null) {
			initialize();
		}

		// An unknown table gives a null set and so false; a null tableName or columnName throws
		// instead.
		NSSet set = keyColumnsTable.get(tableName.toUpperCase());
		if (set != null) {
			if (set.containsObject(columnName.toUpperCase())) {
				result = true;
			}
		}
		return result;
	}

	private void initialize() {
		keyColumnsTable = new Hashtable<String, NSSet>();
		EOEditingContext ec = ERXEC.newEditingContext();
		ec.setSharedEditingContext(null);
		EOModelGroup modelGroup = EOUtilities.modelGroup(ec);

		// If no Content model exists, the map stays empty but non-null, so every lookup returns
		// false and initialization is not retried.
		EOModel model = modelGroup.modelNamed("Content");
		if (model != null) {
			NSArray entities = model.entities();
			if (entities != null) {
				Enumeration entityEnumeration = entities.objectEnumerator();
				while (entityEnumeration.hasMoreElements()) {
					EOEntity entity = (EOEntity) entityEnumeration.nextElement();
					NSMutableSet keySet = new NSMutableSet();
					// Entities without an external name are skipped; an entity with no GUID
					// attributes still gets an empty set, so its lookups return false.
					if (entity.externalName() != null) {
						keyColumnsTable.put(entity.externalName().toUpperCase(), keySet);
						Enumeration attributeEnumeration = entity.attributes().objectEnumerator();
						while (attributeEnumeration.hasMoreElements()) {
							EOAttribute attribute = (EOAttribute) attributeEnumeration.nextElement();
							if (attribute.prototypeName() != null && attribute.prototypeName().equalsIgnoreCase("GUID")) {
								keySet.addObject(attribute.columnName().toUpperCase());
							}
						}
					}
				}
			}
		}
	}
}
