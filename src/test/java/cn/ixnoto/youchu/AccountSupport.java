package cn.ixnoto.youchu;

import org.robolectric.shadows.ShadowToast;

/** Steps shared by the account and user-centre tests. */
public abstract class AccountSupport extends ServerTestBase {

	/** A fresh buyer, logged in; its id. */
	static String loggedInBuyer() {
		return login(newUser("normal"));
	}

	/** Waits until the latest toast reads the text. */
	static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
