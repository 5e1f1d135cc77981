/*
 * Hands out one default-configured Gson instance, created once when the class loads.
 */
package com.lc.tx.common.utils;

import com.google.gson.Gson;

public class GsonUtil {

	private static final Gson GSON = new Gson();

	public static Gson getInstance() {
		return GSON;
	}
}
