/*
 * Startup hook that runs when Spring hands over the application context. It first publishes the
 * context through SpringBeanUtil, then calls init on every TxService bean with the single TxConfig
 * bean.
 */
package com.lc.tx.core.bootstrap;

import com.lc.tx.common.configure.TxConfig;
import com.lc.tx.core.helper.SpringBeanUtil;
import com.lc.tx.core.service.TxService;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class TxBootstrap implements ApplicationContextAware {

	@Override
	public void setApplicationContext(final ApplicationContext applicationContext) {
		// Stored before the init calls, so any SpringBeanUtil lookup made during them already sees
		// this context.
		SpringBeanUtil.getInstance().setApplicationContext(applicationContext);
		// Throws if there is no TxConfig bean or more than one.
		TxConfig txConfig = applicationContext.getBean(TxConfig.class);
		applicationContext.getBeansOfType(TxService.class).values().forEach(txService -> txService.init(txConfig));
	}
}
