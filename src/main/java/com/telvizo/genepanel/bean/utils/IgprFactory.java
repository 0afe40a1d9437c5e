/*
 * Each call returns a new GPREntityDao bound to one table name, and that table name is the DAO's
 * only state, so instances are interchangeable. Names are matched case-sensitively with equals.
 */
package com.telvizo.genepanel.bean.utils;

import com.telvizo.genepanel.entities.dao.GPREntityDao;
import com.telvizo.genepanel.entities.dao.IGPREntityDao;

/**
 * Gives the DAO of the bookmark store by name.
 */
public class IgprFactory {

	/**
	 * "BookmarkDao" works on the bookmark table and "BookmarkGroupDao" on the group table; any
	 * other name gives null.
	 */
	public IGPREntityDao getGPREntityDao(String daoName) {
		if ("BookmarkDao".equals(daoName)) {
			return new GPREntityDao(GPREntityDao.BOOKMARK_TABLE);
		}
		if ("BookmarkGroupDao".equals(daoName)) {
			return new GPREntityDao(GPREntityDao.BOOKMARK_GROUP_TABLE);
		}
		return null;
	}
}
