/*
 * Before a Feign request is sent, copies the current thread's transaction context into a request
 * header as Gson JSON. This happens only for URLs that TxHelper accepts for the "mtxService" bean;
 * all other requests pass through unchanged. Because the context comes from a thread-local, the
 * interceptor must run on the thread that started the transaction.
 */
package com.lc.tx.mtx.springcloud.feign;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.common.utils.GsonUtil;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.core.helper.TxHelper;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * 发送请求前，设置事务到请求头
 */
@Configuration
public class MtxFeignInterceptor implements RequestInterceptor {

	private static final Logger log = LoggerFactory.getLogger(MtxFeignInterceptor.class);

	/**
	 * set mtx 事务信息到请求头
	 */
	@Override
	public void apply(RequestTemplate requestTemplate) {

		// 判断是否是事务service，不是直接返回
		String requestUrl = requestTemplate.request().url();
		// "mtxService" matches the bean name declared on MtxService, which supplies the
		// transactional URL set.
		if (!TxHelper.isTx("mtxService", requestUrl)) {
			return;
		}

		log.debug("== tcc request template url ==> {}.", requestUrl);
		log.debug("== mtx feign interceptor Thread ID: " + Thread.currentThread().getId());
		log.debug("<=========================== start mtx request template header ===========================>");
		TxTransactionContext transactionContext = TxTransactionContextLocal.getInstance().get();
		String contextStr = GsonUtil.getInstance().toJson(transactionContext);
		log.debug("== set mtx transaction header name:{} value:{}.", "X-Lc_mtx_transaction_context", contextStr);
		// The JSON is sent exactly as serialized, so a context with no bound transaction is still
		// written under this header name.
		requestTemplate.header("X-Lc_mtx_transaction_context", contextStr);
		log.debug("<=========================== end mtx request template header ===========================>");
	}

}
