/*
 * Holds the Spring context that is passed in when this class is registered as a bean, so static
 * code can look up beans and typed properties. Both lookups throw NullPointerException until
 * setApplicationContext has run.
 */
package com.lc.ibps.base.core.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring上下文工具类
 *
 */
public class AppUtil implements ApplicationContextAware {
	/**
	 * Static, so every instance and static method shares one context; the last one set wins.
	 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> beanClass) {
		return context.getBean(beanClass);
	}

	public static <T> T getProperty(String key, Class<T> targetType, T defaultValue) {
		// Spring's Environment converts the value to targetType and returns defaultValue when the
		// key is absent.
		return context.getEnvironment().getProperty(key, targetType, defaultValue);
	}
}
