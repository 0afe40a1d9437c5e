/*
 * Lazily creates one IgprFactory on the first request; the method is synchronized so concurrent
 * first calls share a single instance.
 */
package com.telvizo.genepanel.bean.utils;

/**
 * Shared instances of the application.
 */
public class MostUsedBeans {

	private static IgprFactory igprFactory;

	public static synchronized IgprFactory getIgprFactoryInstance() {
		if (igprFactory == null) {
			igprFactory = new IgprFactory();
		}
		return igprFactory;
	}
}
