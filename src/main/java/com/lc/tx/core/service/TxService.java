/*
 * Contract for transactional services: init receives the shared TxConfig at startup, and getUrls
 * returns the paths the service treats as transactional.
 */
package com.lc.tx.core.service;

import com.lc.tx.common.configure.TxConfig;

import java.util.Set;

public interface TxService {

	void init(TxConfig txConfig);

	Set<String> getUrls();
}
