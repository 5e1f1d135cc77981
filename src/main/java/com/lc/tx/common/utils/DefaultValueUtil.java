/*
 * Gives the value an unset field of a type would hold; reference types and void give null.
 */
package com.lc.tx.common.utils;

import java.lang.reflect.Array;

public class DefaultValueUtil {

	public static Object getDefaultValue(final Class<?> type) {
		if (!type.isPrimitive() || void.class.equals(type)) {
			return null;
		}
		// A one-element primitive array starts filled with the type's default, so int.class gives
		// boxed 0 and boolean.class gives false.
		return Array.get(Array.newInstance(type, 1), 0);
	}
}
