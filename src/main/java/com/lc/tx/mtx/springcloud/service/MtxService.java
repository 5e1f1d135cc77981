/*
 * Scans the configured packages once for Mtx-annotated methods on FeignClient interfaces and
 * gathers their RequestMapping URLs. getUrls exposes the result, and the Feign interceptor refers
 * to this bean by the name "mtxService".
 */
package com.lc.tx.mtx.springcloud.service;

import com.lc.tx.common.configure.TxConfig;
import com.lc.tx.common.utils.ReflectionUtil;
import com.lc.tx.core.service.TxService;
import com.lc.tx.mtx.annotation.Mtx;
import com.lc.tx.springcloud.utils.AnnotationUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;

@Component("mtxService")
public class MtxService implements TxService {

	private static final Logger log = LoggerFactory.getLogger(MtxService.class);
	
	/**
	 * This set is static and shared by all instances, while the init flag belongs to each
	 * instance; the set still ignores duplicate URLs.
	 */
	private static final Set<String> urls = new HashSet<String>();

	private boolean init = false;

	@Override
	public void init(TxConfig txConfig) {

		// Later calls do no work, so package settings passed after the first init are ignored.
		if (init) {
			return;
		}

		// 初始化 feign 地址

		log.debug("Reflections for packages {}.", Arrays.toString(txConfig.getScanBasePackages()));

		List<RequestMapping> requestMappingList =
				ReflectionUtil.getTxMethod(FeignClient.class, Mtx.class, RequestMapping.class, txConfig.getScanBasePackages());

		// 获取 url
		urls.addAll(AnnotationUtil.getTxUrl(requestMappingList));

		init = true;

		log.debug("tx urls ==> {}.", urls);

	}

	@Override
	public Set<String> getUrls() {
		// Returns the live shared set rather than a copy.
		return urls;
	}
}
