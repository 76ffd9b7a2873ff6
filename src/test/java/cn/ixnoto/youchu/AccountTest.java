/*
 * Drives the login, registration and password-reset screens under Robolectric. The tests click
 * views and type into fields, then wait on toasts, on started activities and on the SMS code
 * ShopServer holds for a phone. Helpers open login from the My tab of a MainActivity controller,
 * walk the shared phone-verification step, and bring MainActivity back with the intent the
 * finished screen started. Each test therefore follows the app's own navigation instead of
 * launching screens directly. Results are also checked by calling RestClient.login.
 */
package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.Objects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnoto.youchu.dengl.EnterPassword;
import cn.ixnoto.youchu.dengl.ForgotPassword;
import cn.ixnoto.youchu.dengl.LoginActivity;
import cn.ixnoto.youchu.dengl.RegisterPasswordActivity;
import cn.ixnoto.youchu.dengl.RegisterPhoneActivity;
import cn.ixnoto.youchu.dengl.RegisterTypeActivity;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.http.RestClient;
import shop.ShopServer;

/** Log in, register (buyer and dealer) and reset a forgotten password through the app's screens. */
public class AccountTest extends AccountSupport {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static boolean shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Shows the tab and returns its fragment's view. */
	static View tab(Activity main, int tab) {
		// Launch.idle runs before the shown fragment is read, so the read comes after the tab
		// switch has been handled.
		main.findViewById(tab).performClick();
		Launch.idle();
		return StartTest.shownTab(main);
	}

	/** The home screen, logged out, and the login screen opened from its My tab. */
	static LoginActivity openLogin(ActivityController<MainActivity> main) {
		View my = tab(main.get(), R.id.tab5);
		assertTrue(shown(my, R.id.my_login_container));
		my.findViewById(R.id.my_login).performClick();
		LoginActivity login = next(main.get(), LoginActivity.class).get();
		// The home screen is paused and stopped, as when another screen covers it; backOnMyTab
		// later restarts it.
		main.pause().stop();
		return login;
	}

	/** Phone and SMS code on the shared verify screen (register or reset), then its next step. */
	static <T extends Activity> T verifyPhone(Activity screen, String phone, Class<T> then) {
		type(screen, R.id.phone, phone);
		screen.findViewById(R.id.next_button).performClick();
		// Pressing next before asking for a code must bring this toast.
		toast("请获取验证码");
		// Holds the code from before the request, possibly null, so the wait below can tell a
		// newly issued code from an old one.
		String before = ShopServer.smsCode(phone);
		screen.findViewById(R.id.code_button).performClick();
		// a new code issued and its answer taken in (the loading dialog closes then)
		waitFor(() -> !Objects.equals(before, ShopServer.smsCode(phone)) && !ShadowDialog.getLatestDialog().isShowing());
		type(screen, R.id.code, ShopServer.smsCode(phone));
		screen.findViewById(R.id.next_button).performClick();
		// The check of the code happens asynchronously, so the test waits until a next screen has
		// been started.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return next(screen, then).get();
	}

	/** The app's answer to a done registration or reset: back on the home screen, on the My tab. */
	static View backOnMyTab(ActivityController<MainActivity> main, Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// Gives MainActivity the intent the finished screen started, as onNewIntent, then restarts
		// it to mimic coming back.
		main.newIntent(started(from, MainActivity.class));
		main.restart().resume();
		View my = StartTest.shownTab(main.get());
		// The user's details arrive asynchronously, so the test waits until a name is shown.
		waitFor(() -> text(my, R.id.my_username).length() > 0);
		return my;
	}

	@Test
	public void loginIsCheckedThenShowsOnEveryTab() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		LoginActivity login = openLogin(main);

		// Ten digits, one short, so the phone check refuses it.
		type(login, R.id.phone, "1380000000");
		type(login, R.id.password, PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		toast("手机号输入不正确");
		type(login, R.id.phone, "13800000001");
		// A wrong password is refused and the login screen stays open.
		type(login, R.id.password, "654321");
		login.findViewById(R.id.login_button).performClick();
		toast("密码错误");
		assertTrue(!login.isFinishing());
		type(login, R.id.password, PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		toast("登录成功");
		assertTrue(login.isFinishing());

		main.restart().resume();
		// This is the name the server holds for this account.
		waitFor(() -> text(StartTest.shownTab(main.get()), R.id.my_username).equals("张记餐厅"));
		assertTrue(shown(StartTest.shownTab(main.get()), R.id.my_user_container));
		assertTrue(shown(tab(main.get(), R.id.tab1), R.id.index_product_images_indicator));
		View find = tab(main.get(), R.id.tab2);
		assertTrue(shown(find, R.id.find_item) && !shown(find, R.id.find_order));
		View messages = tab(main.get(), R.id.tab3);
		// The messages and orders lists fill only after their requests return, hence the waits.
		waitFor(() -> WalletTest.rows(messages.findViewById(R.id.list)) > 0);
		View orders = tab(main.get(), R.id.tab4);
		waitFor(() -> WalletTest.rows(orders.findViewById(R.id.list)) > 0);
		assertEquals("张记餐厅", text(tab(main.get(), R.id.tab5), R.id.my_username));
	}

	@Test
	public void registerAsBuyerAndAsDealerLandsLoggedInOnMyTab() {
		// Each row holds the role sent at registration, the label on the My tab, and the start of
		// the role's own line: coupons for a buyer, shop name for a dealer.
		String[][] roles = { { "normal", "买家", "优惠券 2" }, { "agency", "经销商", "店铺 优厨商户" } };
		for (String[] role : roles) {
			// Clears the user so each pass starts logged out, because openLogin asserts the login
			// container.
			SysApplication.getInstance().clearUser();
			ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
			LoginActivity login = openLogin(main);
			login.findViewById(R.id.register).performClick();
			RegisterTypeActivity type = next(login, RegisterTypeActivity.class).get();
			type.findViewById(role[0].equals("normal") ? R.id.normal : R.id.agency).performClick();
			RegisterPhoneActivity phoneScreen = next(type, RegisterPhoneActivity.class).get();
			String phone = newPhone();
			RegisterPasswordActivity password = verifyPhone(phoneScreen, phone, RegisterPasswordActivity.class);
			// Five characters, so the length toast appears.
			type(password, R.id.password, "12345");
			password.findViewById(R.id.submit_button).performClick();
			toast("密码至少为6位");
			type(password, R.id.password, "abc123");
			password.findViewById(R.id.submit_button).performClick();

			View my = backOnMyTab(main, password);
			assertEquals(role[1], text(my, R.id.my_role));
			waitFor(() -> text(my, role[0].equals("normal") ? R.id.my_coupons : R.id.my_sname).startsWith(role[2]));
			assertEquals(role[0], SysApplication.getInstance().getRole());
			// A direct login confirms the server stored the chosen role.
			assertEquals(role[0], ServerTestBase.<User>ok(r -> RestClient.login(phone, "abc123", r)).getRole());
		}
	}

	@Test
	public void forgottenPasswordIsResetByCodeAndTheOldOneRefused() {
		String phone = newUser("normal");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		LoginActivity login = openLogin(main);
		login.findViewById(R.id.forgot_Password).performClick();
		ForgotPassword forgot = next(login, ForgotPassword.class).get();
		// An unused new phone is refused before any code is sent.
		type(forgot, R.id.phone, newPhone());
		forgot.findViewById(R.id.code_button).performClick();
		toast("该手机号未注册");
		EnterPassword enter = verifyPhone(forgot, phone, EnterPassword.class);
		type(enter, R.id.password, "new-secret");
		enter.findViewById(R.id.submit_button).performClick();
		// The name shows as the phone masked: 13812345678 becomes 138****5678.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(backOnMyTab(main, enter), R.id.my_username));

		// The old password now gives status 4 instead of a user, while the new one logs in.
		assertEquals(4, ServerTestBase.<User>call(r -> RestClient.login(phone, PASSWORD, r)).getStatus());
		ServerTestBase.<User>ok(r -> RestClient.login(phone, "new-secret", r));
	}
}
