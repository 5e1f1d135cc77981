/*
 * Routes calls made through a Feign proxy. Calls to methods declared on Object run on this handler
 * itself. Calls to methods without the Mtx annotation go straight to Feign's own per-method
 * handler. Annotated calls first register a participant with the engine, built from the current
 * thread's transaction context, and then dispatch the same way. setHandlers must be called before
 * invoke, and any failure in the annotated path is logged and turned into the return type's
 * default value.
 */
package com.lc.tx.mtx.springcloud.feign;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.common.bean.entity.TxInvocation;
import com.lc.tx.common.utils.DefaultValueUtil;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.core.helper.SpringBeanUtil;
import com.lc.tx.mtx.annotation.Mtx;
import com.lc.tx.mtx.common.bean.entity.MtxTxParticipant;
import com.lc.tx.mtx.core.service.engine.MtxTransactionEngine;

import feign.InvocationHandlerFactory;
import feign.Target;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mtx 的 FeignHandler
 */
public class MtxFeignHandler implements InvocationHandler {

	private static final Logger log = LoggerFactory.getLogger(MtxFeignHandler.class);

	private Target<?> target;

	private Map<Method, InvocationHandlerFactory.MethodHandler> handlers;
	
	@Override
	public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
		
		// Object 自身的方法直接在本处理器上调用
		if (Object.class.equals(method.getDeclaringClass())) {
			// Invoking on this handler makes equals, hashCode and toString answer for the handler
			// rather than sending a remote request.
			return method.invoke(this, args);
		}

		Mtx mtx = method.getAnnotation(Mtx.class);
		// 没有事务注解，直接交给原处理器
		if (Objects.isNull(mtx)) {
			log.debug("non mtx method invoke {}.{}.", method.getDeclaringClass().getName(), method.getName());
			// The handlers map must hold an entry for every proxied method, or this lookup yields
			// null and the call throws.
			return this.handlers.get(method).invoke(args);
		}

		try {

			MtxTransactionEngine transactionEngine =
					SpringBeanUtil.getInstance().getBean(MtxTransactionEngine.class);

			// Returns null when no transaction context is bound to this thread; the remote call
			// then proceeds without any registration.
			MtxTxParticipant participant = buildParticipant(mtx, method, args);

			if (Objects.nonNull(participant)) {
				transactionEngine.registerParticipant(participant);
			}

			log.debug("mtx method invoke {}.{}.", method.getDeclaringClass().getName(), method.getName());

			// Registration happens before the remote call, so the participant is recorded even if
			// this call then fails.
			return this.handlers.get(method).invoke(args);
		} catch (Throwable throwable) {
			// 调用异常时返回返回类型的默认值
			log.error("feign invoke error", throwable);
			// Nothing is rethrown, so callers cannot tell a failed call from a real default
			// result.
			return DefaultValueUtil.getDefaultValue(method.getReturnType());
		}
	}

	/**
	 * The participant records how to replay the call: the annotation's target class, the method
	 * name, its parameter types and the original arguments, stamped with the current transaction
	 * id.
	 */
	private MtxTxParticipant buildParticipant(Mtx mtx, Method method, Object[] args) {
		TxTransactionContext transactionContext = TxTransactionContextLocal.getInstance().get();
		if (Objects.nonNull(transactionContext)) {
			Class<?> targetClass = mtx.target();
			TxInvocation invocation =
					new TxInvocation(targetClass, method.getName(), method.getParameterTypes(), args);
			String pattern = mtx.pattern().getCode();

			MtxTxParticipant participant = new MtxTxParticipant(mtx.destination(), pattern, invocation);

			participant.setTransId(transactionContext.getTransId());

			return participant;
		}
		return null;
	}

	public void setTarget(final Target<?> target) {
		this.target = target;
	}
	
	/**
	 * Keyed by the proxied interface methods; invoke relies on it being set first.
	 */
	public void setHandlers(final Map<Method, InvocationHandlerFactory.MethodHandler> handlers) {
		this.handlers = handlers;
	}
}
