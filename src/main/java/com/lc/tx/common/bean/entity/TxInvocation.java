/*
 * Immutable record of one method call: the target class, the method name, the parameter types and
 * the argument values. The constructor stores both arrays as passed, without copying them.
 */
package com.lc.tx.common.bean.entity;

public class TxInvocation {

	private final Class<?> targetClass;

	private final String methodName;

	private final Class<?>[] parameterTypes;

	private final Object[] args;

	public TxInvocation(final Class<?> targetClass, final String methodName, final Class<?>[] parameterTypes, final Object[] args) {
		this.targetClass = targetClass;
		this.methodName = methodName;
		this.parameterTypes = parameterTypes;
		this.args = args;
	}
}
