/*
 * Emptiness checks that treat null, an empty string, an empty collection and an empty map alike.
 */
package com.lc.ibps.base.core.util;

import java.util.Collection;
import java.util.Map;

/**
 * 对象工具类
 *
 */
public class BeanUtils {

	/**
	 * 为null、空字符串、空集合或空Map时为空
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		} else if (o instanceof String) {
			return ((String) o).isEmpty();
		} else if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		} else if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		// Any other type counts as non-empty, including arrays and whitespace-only strings such as
		// " ".
		return false;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
