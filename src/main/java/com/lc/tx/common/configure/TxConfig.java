/*
 * Settings bean that TxBootstrap passes to each TxService's init. It holds only the base package
 * names, stored exactly as given.
 */
package com.lc.tx.common.configure;

public class TxConfig {

	private String[] scanBasePackages;

	public String[] getScanBasePackages() {
		return scanBasePackages;
	}

	public void setScanBasePackages(final String[] scanBasePackages) {
		this.scanBasePackages = scanBasePackages;
	}
}
