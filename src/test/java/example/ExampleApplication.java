/*
 * Runnable demo of the Mtx flow. It starts a web app that calls its own account endpoints through
 * a Feign client while a transaction context is set on the calling thread. Only pay is marked with
 * Mtx. Each endpoint returns the context header it received, so the output shows what each call
 * carried, and the last line counts the participants registered under the given id.
 */
package example;

import com.lc.tx.common.bean.context.TxTransactionContext;
import com.lc.tx.common.configure.TxConfig;
import com.lc.tx.core.concurrent.treadlocal.TxTransactionContextLocal;
import com.lc.tx.mtx.MtxPattern;
import com.lc.tx.mtx.annotation.Mtx;
import com.lc.tx.mtx.core.service.engine.MtxTransactionEngine;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Scanning com.lc.tx also picks up TxBootstrap, MtxTransactionEngine and the Feign configuration.
 */
@SpringBootApplication(scanBasePackages = {"com.lc.tx", "example"})
@EnableFeignClients
public class ExampleApplication {

	// Header that the endpoints read; a request without it gets the default "none".
	static final String HEADER = "X-Lc_mtx_transaction_context";

	@Bean
	public TxConfig txConfig() {
		TxConfig txConfig = new TxConfig();
		// Limits the configured packages to this demo.
		txConfig.setScanBasePackages(new String[] {"example"});
		return txConfig;
	}

	// Points back at this same server; local.server.port resolves to the port it actually bound,
	// including a random test port.
	@FeignClient(name = "account", url = "http://localhost:${local.server.port}")
	public interface AccountClient {

		/**
		 * The only Mtx-marked call; its target is the controller that serves it.
		 */
		@Mtx(destination = "account.pay", pattern = MtxPattern.TOPIC, target = AccountController.class)
		@PostMapping("/account/pay")
		String pay(@RequestParam("amount") int amount);

		/**
		 * Left unmarked, as the contrast case.
		 */
		@GetMapping("/account/balance")
		String balance();
	}

	@RestController
	static class AccountController {

		@PostMapping("/account/pay")
		public String pay(@RequestParam("amount") final int amount, @RequestHeader(name = HEADER, defaultValue = "none") final String context) {
			// An unhandled exception here makes the request fail with a server error.
			if (amount < 0) {
				throw new IllegalArgumentException("negative amount");
			}
			return context;
		}

		@GetMapping("/account/balance")
		public String balance(@RequestHeader(name = HEADER, defaultValue = "none") final String context) {
			return context;
		}
	}

	// args[0] is required, since it becomes the transaction id; without it the array access
	// throws.
	public static void main(final String[] args) {
		try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
			TxTransactionContext transactionContext = new TxTransactionContext();
			transactionContext.setTransId(args[0]);
			// Set on this thread before any client call, because the context lives in a
			// ThreadLocal.
			TxTransactionContextLocal.getInstance().set(transactionContext);
			AccountClient client = context.getBean(AccountClient.class);
			System.out.println("pay: " + client.pay(5));
			System.out.println("balance: " + client.balance());
			// Counts the participants registered under the same id.
			System.out.println("participants of " + args[0] + ": "
					+ context.getBean(MtxTransactionEngine.class).getParticipants(args[0]).size());
		}
	}
}
