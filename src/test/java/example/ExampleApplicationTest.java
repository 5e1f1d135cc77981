/*
 * End-to-end tests that start the demo on a random port and call it through the Feign client. Each
 * test sets a context on the test thread through begin, and end clears it after every test so no
 * id leaks into the next one. The tests check which URLs the TxService collected, that an Mtx call
 * in context sends the context and records one participant per call, and what unmarked or
 * context-free calls return.
 */
package example;

import static org.assertj.core.api.Assertions.assertThat;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.core.service.TxService;
import com.lc.tx.mtx.core.service.engine.MtxTransactionEngine;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = ExampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleApplicationTest {

	@Autowired
	private TxService mtxService;

	@Autowired
	private ExampleApplication.AccountClient client;

	@Autowired
	private MtxTransactionEngine engine;

	private void begin(final String transId) {
		TxTransactionContext context = new TxTransactionContext();
		context.setTransId(transId);
		TxTransactionContextLocal.getInstance().set(context);
	}

	@AfterEach
	void end() {
		TxTransactionContextLocal.getInstance().set(null);
	}

	@Test
	void startUpCollectsOnlyMtxUrls() {
		// containsExactly also proves that the unmarked /account/balance mapping is left out.
		assertThat(mtxService.getUrls()).containsExactly("/account/pay");
	}

	@Test
	void mtxCallInContextCarriesHeaderAndRegistersParticipant() {
		begin("t-pay");
		// The server returns the header unchanged, so the body must equal the context serialised
		// as JSON.
		assertThat(client.pay(5)).isEqualTo("{\"transId\":\"t-pay\"}");
		// Paths such as invocation.targetClass let AssertJ read private fields.
		assertThat(engine.getParticipants("t-pay")).singleElement()
				.hasFieldOrPropertyWithValue("destination", "account.pay")
				.hasFieldOrPropertyWithValue("pattern", "topic")
				.hasFieldOrPropertyWithValue("invocation.targetClass", ExampleApplication.AccountController.class)
				.extracting("invocation.args").isEqualTo(new Object[] {5});
		// The server rejects -1, yet the call is expected to return null rather than throw, and a
		// second participant is still expected.
		assertThat(client.pay(-1)).isNull();
		assertThat(engine.getParticipants("t-pay")).hasSize(2);
	}

	@Test
	void callsOutsideMtxGoThroughWithoutRegistering() {
		begin("t-balance");
		// "none" is the header default, so this expects that no header was sent for the unmarked
		// call.
		assertThat(client.balance()).isEqualTo("none");
		assertThat(engine.getParticipants("t-balance")).isEmpty();
		// Clears the context in the middle of the test.
		end();
		// The expected body "null" rather than "none" means a header is still expected to be sent,
		// with the literal value null.
		assertThat(client.pay(5)).isEqualTo("null");
	}
}
