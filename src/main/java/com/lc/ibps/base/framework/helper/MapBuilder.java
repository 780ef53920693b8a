/*
 * Fluent builder for a string-keyed parameter map; build returns the live map, so later puts still
 * change it.
 */
package com.lc.ibps.base.framework.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数Map构建器
 *
 */
public class MapBuilder {
	private final Map<String, Object> map = new HashMap<>();

	public MapBuilder put(String key, Object value) {
		map.put(key, value);
		return this;
	}

	public Map<String, Object> build() {
		return map;
	}
}
