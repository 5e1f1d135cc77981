/*
 * Decides whether a request URL hits a transactional path of the TxService bean with the given
 * name.
 */
package com.lc.tx.core.helper;

import com.lc.tx.core.service.TxService;

public class TxHelper {

	public static boolean isTx(final String serviceName, final String url) {
		// 去掉查询参数后比较
		String path = url.split("\\?", 2)[0];
		// The comparison is exact: /account/pay?amount=5 becomes /account/pay and matches, but a
		// URL that still includes scheme and host does not match a bare path.
		return SpringBeanUtil.getInstance().getBean(serviceName, TxService.class).getUrls().contains(path);
	}
}
