/*
 * Singleton wrapper around a static ThreadLocal that holds the current transaction context. A
 * value set on one thread is invisible to other threads and stays until set again; setting null
 * makes get return null.
 */
package com.lc.tx.core.concurrent.treadlocal;

import com.lc.tx.common.bean.context.TxTransactionContext;

public class TxTransactionContextLocal {

	private static final TxTransactionContextLocal INSTANCE = new TxTransactionContextLocal();

	private static final ThreadLocal<TxTransactionContext> CURRENT = new ThreadLocal<>();

	public static TxTransactionContextLocal getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns null on a thread where nothing has been set.
	 */
	public TxTransactionContext get() {
		return CURRENT.get();
	}

	public void set(final TxTransactionContext context) {
		CURRENT.set(context);
	}
}
