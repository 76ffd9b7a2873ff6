package cn.ixnoto.youchu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.ixnoto.youchu.ServerTestBase;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.User;

/** Login through RestClient as LoginActivity joins it: the session survives a restart of the app. */
public class RestClientSessionTest extends ServerTestBase {

	@Test
	public void loginKeepsSessionAcrossRestart() throws Exception {
		String uid = login("13800000001");

		// A new process: no cookie store in memory, a new application restoring from the preferences.
		restart();
		assertEquals(uid, SysApplication.getInstance().getUserId_2());
		assertEquals("normal", SysApplication.getInstance().getRole());

		Double.parseDouble(send(RestClient::ucookbBalance));
	}

	@Test
	public void wrongPasswordIsRefusedWithServerDetail() {
		ResponseEntity<User> login = call(r -> RestClient.login("13800000001", "wrong-password", r));
		assertNotEquals(0, login.getStatus());
		assertTrue(login.getDetail() != null && !login.getDetail().isEmpty());
	}
}
