/*
 * One registered participant of a transaction, holding its destination, its pattern code, the
 * recorded invocation and a transaction id that is set after construction.
 */
package com.lc.tx.mtx.common.bean.entity;

import com.lc.tx.common.bean.entity.TxInvocation;

public class MtxTxParticipant {

	private final String destination;

	private final String pattern;

	private final TxInvocation invocation;

	/**
	 * Left null by the constructor, so it must be set before
	 * MtxTransactionEngine.registerParticipant, which groups participants by this id.
	 */
	private String transId;

	public MtxTxParticipant(final String destination, final String pattern, final TxInvocation invocation) {
		this.destination = destination;
		this.pattern = pattern;
		this.invocation = invocation;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(final String transId) {
		this.transId = transId;
	}
}
