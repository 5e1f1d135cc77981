/*
 * Supplies the Feign.Builder that OpenFeign clients are built with, with its invocation handler
 * factory replaced by one that creates an MtxFeignHandler holding the client target and its
 * per-method dispatch map.
 */
package com.lc.tx.mtx.springcloud.feign;

import feign.Feign;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

@Configuration
public class MtxFeignConfiguration {

	@Bean
	@Scope("prototype")
	public Feign.Builder feignBuilder() {
		return Feign.builder().invocationHandlerFactory((target, dispatch) -> {
			// A new handler is created for each proxied client.
			MtxFeignHandler handler = new MtxFeignHandler();
			handler.setTarget(target);
			handler.setHandlers(dispatch);
			return handler;
		});
	}
}
