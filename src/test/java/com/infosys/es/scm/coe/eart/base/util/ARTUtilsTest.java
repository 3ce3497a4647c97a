/*
 * Checks that ARTUtils.getURLDtls splits a server URL into its mode, host, port and context name.
 * It also checks that isConnxnTested accepts the right password and throws for a wrong one, with
 * the server's <Errors> reply in the message. startStandIns runs first so that localhost:18080 has
 * something to answer.
 */
package com.infosys.es.scm.coe.eart.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.infosys.es.scm.coe.eart.TestSupport;
import com.infosys.es.scm.coe.eart.yantra.impl.apicaller.YantraHTTPApiCaller;

import java.util.HashMap;

import org.junit.Test;

/** The connection check against the server from a URL, user and password. */
public class ARTUtilsTest {

	@Test
	public void checksTheConnectionFromTheUrlUserAndPassword() throws Exception {
		TestSupport.startStandIns();
		HashMap<String, String> dtls = ARTUtils.getURLDtls("http://localhost:18080/smcfs", "admin", "password", "9.1");
		assertEquals("http", dtls.get("MODE"));
		assertEquals("localhost", dtls.get("ServerHost"));
		assertEquals("18080", dtls.get("ServerPort"));
		assertEquals("smcfs", dtls.get("CtxName"));
		assertTrue(ARTUtils.isConnxnTested(new YantraHTTPApiCaller(dtls)));
		try {
			// A wrong login must throw rather than return false, because fail follows this call
			// directly.
			ARTUtils.isConnxnTested(new YantraHTTPApiCaller(
					ARTUtils.getURLDtls("http://localhost:18080/smcfs", "admin", "wrong", "9.1")));
			fail("a wrong password passed");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("<Errors>"));
		}
	}
}
