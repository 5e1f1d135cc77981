/*
 * Process-wide singleton that lets code outside Spring look beans up by type, or by name and type,
 * in the context stored at startup.
 */
package com.lc.tx.core.helper;

import org.springframework.context.ApplicationContext;

public class SpringBeanUtil {

	private static final SpringBeanUtil INSTANCE = new SpringBeanUtil();

	/**
	 * Null until setApplicationContext runs; either getBean called before that throws
	 * NullPointerException.
	 */
	private ApplicationContext applicationContext;

	public static SpringBeanUtil getInstance() {
		return INSTANCE;
	}

	public void setApplicationContext(final ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public <T> T getBean(final Class<T> type) {
		return applicationContext.getBean(type);
	}

	public <T> T getBean(final String name, final Class<T> type) {
		return applicationContext.getBean(name, type);
	}
}
