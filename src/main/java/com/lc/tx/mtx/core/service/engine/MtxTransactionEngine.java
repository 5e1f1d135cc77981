/*
 * In-memory registry that groups transaction participants by transaction id for later lookup. The
 * map and every per-id list are concurrent collections, so any thread can register or read, and no
 * entry is ever removed.
 */
package com.lc.tx.mtx.core.service.engine;

import com.lc.tx.mtx.common.bean.entity.MtxTxParticipant;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MtxTransactionEngine {

	private static final Logger log = LoggerFactory.getLogger(MtxTransactionEngine.class);

	/**
	 * Each list keeps its participants in registration order, and duplicates are kept.
	 */
	private final Map<String, List<MtxTxParticipant>> participants = new ConcurrentHashMap<>();

	public void registerParticipant(final MtxTxParticipant participant) {
		// computeIfAbsent creates the list atomically, so two first registrations for the same id
		// share one list. A null transId throws NullPointerException.
		participants.computeIfAbsent(participant.getTransId(), transId -> new CopyOnWriteArrayList<>()).add(participant);
		log.debug("mtx participant {} of {}.", participant, participant.getTransId());
	}

	public List<MtxTxParticipant> getParticipants(final String transId) {
		// An unknown id yields an empty immutable list instead of null. A known id returns the
		// live list, so later registrations show through it.
		return participants.getOrDefault(transId, List.of());
	}
}
