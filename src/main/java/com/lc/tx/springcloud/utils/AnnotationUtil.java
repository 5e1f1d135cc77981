/*
 * Merges the value and path attributes of each RequestMapping into one set of URL strings; an
 * empty list gives an empty set.
 */
package com.lc.tx.springcloud.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.web.bind.annotation.RequestMapping;

public class AnnotationUtil {

	public static Set<String> getTxUrl(final List<RequestMapping> requestMappingList) {
		Set<String> urls = new HashSet<>();
		for (RequestMapping requestMapping : requestMappingList) {
			// Both aliases are read, and the set drops the duplicate, so
			// @PostMapping("/account/pay") gives one entry.
			urls.addAll(Arrays.asList(requestMapping.value()));
			urls.addAll(Arrays.asList(requestMapping.path()));
		}
		return urls;
	}
}
