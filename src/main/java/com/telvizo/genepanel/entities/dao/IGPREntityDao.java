package com.telvizo.genepanel.entities.dao;

import java.util.List;
import java.util.Map;

/**
 * Reads and writes the entities of one table of the bookmark store.
 */
public interface IGPREntityDao {

	/**
	 * Inserts the entity and sets on it the ID the store gave it.
	 */
	void saveEntity(Object entity);

	/**
	 * Deletes the rows whose columns equal every value in the map.
	 */
	void deleteEntityByColumnValue(Map<String, Object> whereConditions);

	/**
	 * Runs the named statement with the values in order. The entity and options are not used.
	 */
	void updateEntityData(Object entity, String statementName, Object[] values, Object options);

	/**
	 * All entities of the table, in the order they were stored.
	 */
	List<Object> getAllEntities();
}
