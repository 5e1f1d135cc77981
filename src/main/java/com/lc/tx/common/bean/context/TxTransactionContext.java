/*
 * Mutable holder for a single transaction id, the value that TxTransactionContextLocal keeps per
 * thread.
 */
package com.lc.tx.common.bean.context;

public class TxTransactionContext {

	private String transId;

	public String getTransId() {
		return transId;
	}

	public void setTransId(final String transId) {
		this.transId = transId;
	}
}
