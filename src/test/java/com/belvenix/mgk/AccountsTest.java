/*
 * Drives the account screens through their real views under Robolectric: visitor and agency login,
 * registration, password reset and change, the personal centre's entries, avatar upload, logout,
 * and saving personal details. Every test begins with StandIns.start on the application. Results
 * are checked through warnings, toasts, started intents, SharedPreferences and the files under
 * FileServer.root(). Private helpers do the shared steps of logging in, picking from a popup list
 * and dragging a view.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.StandIns.waitFor;
import static com.belvenix.mgk.Ui.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenix.mgk.activity.BirthdayChooseActivity;
import com.belvenix.mgk.activity.ChangePasswordActivity;
import com.belvenix.mgk.activity.CompletePersonalInfoActivity;
import com.belvenix.mgk.activity.ForgotPasswordActivity;
import com.belvenix.mgk.activity.LoginActivity;
import com.belvenix.mgk.activity.MyDonationActivity;
import com.belvenix.mgk.activity.MyOrderActivity;
import com.belvenix.mgk.activity.PeopleCenterActivity;
import com.belvenix.mgk.activity.RegisterActivity;
import com.belvenix.mgk.activity.ResetPasswordActivity;
import com.belvenix.mgk.util.SharedPreferencesUtil;
import com.belvenix.mgk.util.UserPerformanceUtil;
import com.belvenix.mgk.util.XmlUtil;
import com.belvenix.stub.FileServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 10: login, register, forgotten password, personal centre, change password, personal info. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	/**
	 * Each test gets its own application, since JUnit builds a new test instance for every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StandIns.start(app);
	}

	/**
	 * Builds a fresh LoginActivity each time, so tests that log in twice go through a new screen.
	 * The activity is returned so a caller can retype and resubmit.
	 */
	private LoginActivity login(String user, String pass) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.username, user);
		type(a, R.id.passwrod, pass);
		a.findViewById(R.id.submit_login).performClick();
		return a;
	}

	/**
	 * Fails unless the people centre opens next. Tests end with it to prove that a new password is
	 * the one that now works.
	 */
	private void loggedIn(String user, String pass) {
		login(user, pass);
		next(PeopleCenterActivity.class);
	}

	@Test
	public void visitorLogin() {
		// Uses the same number three times. An empty password is stopped with a warning, a wrong
		// one gets the error toast, and only 123456 opens the centre.
		LoginActivity a = login("13800000001", "");
		assertEquals("登录名密码不能为空", warn());
		type(a, R.id.passwrod, "654321");
		a.findViewById(R.id.submit_login).performClick();
		toast("用户名或密码错误");
		type(a, R.id.passwrod, "123456");
		a.findViewById(R.id.submit_login).performClick();
		next(PeopleCenterActivity.class);
		// A phone-number login is stored as account type 2 with account id 1001; the agency test
		// below expects type 1.
		assertEquals("2", SharedPreferencesUtil.getString(app, "account_type", ""));
		assertEquals("1001", XmlUtil.getAccIdString(app));
	}

	@Test
	public void agencyLoginOpensTheAgencysCentre() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Choosing the agency tab hides login_linear before the agency code and password are
		// typed.
		a.findViewById(R.id.travel_agency).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.login_linear).getVisibility());
		type(a, R.id.username, "agency01");
		type(a, R.id.passwrod, "123456");
		a.findViewById(R.id.submit_login).performClick();
		next(PeopleCenterActivity.class);
		assertEquals("1", SharedPreferencesUtil.getString(app, "account_type", ""));
		assertEquals("LX0001", UserPerformanceUtil.getAgentUserInfo(app).getCode());

		// A second centre, built after the login, must show the agency's name and hide
		// change-password, so both must come from what the login stored.
		PeopleCenterActivity p = Robolectric.buildActivity(PeopleCenterActivity.class).setup().get();
		assertEquals("敦煌国际旅行社", text(p, R.id.name));
		assertEquals(View.GONE, p.findViewById(R.id.change_password).getVisibility());
	}

	@Test
	public void registerRefusesATakenNumberAndLogsIn() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(r, R.id.username, "13800000001");
		type(r, R.id.mima, "123456");
		type(r, R.id.newmima, "123456");
		r.findViewById(R.id.login).performClick();
		// The taken number is refused with a toast. For the second try only the number changes;
		// both password fields keep their text.
		toast("该手机号已注册");
		type(r, R.id.username, "13900000009");
		r.findViewById(R.id.login).performClick();
		next(PeopleCenterActivity.class);
		assertEquals("13900000009", UserPerformanceUtil.getUserInfo(app).getLogin());
		assertEquals("2", SharedPreferencesUtil.getString(app, "account_type", ""));
	}

	@Test
	public void forgottenPasswordIsResetWithTheIssuedCode() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(R.id.forget_password).performClick();
		ForgotPasswordActivity f = open(ForgotPasswordActivity.class, next(ForgotPasswordActivity.class));
		type(f, R.id.phone, "13800000001");
		f.findViewById(R.id.next).performClick();
		Intent reset = next(ResetPasswordActivity.class);
		// The code is read back from the intent rather than known in advance, and
		// ResetPasswordActivity is opened with the same intent the forgot screen sent.
		String code = reset.getStringExtra("randNum");
		assertEquals("13800000001", reset.getStringExtra("phoneNum"));

		ResetPasswordActivity r = open(ResetPasswordActivity.class, reset);
		type(r, R.id.identifying_code, code);
		type(r, R.id.change_password_new, "654321");
		type(r, R.id.change_password_double, "654321");
		r.findViewById(R.id.change_password_confirm).performClick();
		next(LoginActivity.class);
		loggedIn("13800000001", "654321");
	}

	@Test
	public void peopleCentreOpensItsEntriesUploadsTheAvatarAndLogsOut() throws Exception {
		loggedIn("13800000001", "123456");
		PeopleCenterActivity p = Robolectric.buildActivity(PeopleCenterActivity.class).setup().get();
		assertEquals("13800000001", text(p, R.id.name));
		p.findViewById(R.id.my_order).performClick();
		next(MyOrderActivity.class);
		p.findViewById(R.id.my_donation).performClick();
		// My donation is the only entry here whose intent is checked for the login name, as
		// loginName.
		assertEquals("13800000001", next(MyDonationActivity.class).getStringExtra("loginName"));
		p.findViewById(R.id.change_password).performClick();
		next(ChangePasswordActivity.class);
		p.findViewById(R.id.complete_info).performClick();
		next(CompletePersonalInfoActivity.class);

		p.findViewById(R.id.head).performClick();
		// The picker may be started after the click returns, so the test polls instead of reading
		// the next intent at once.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
		// Answers the picker request with the registered URI, as the system would after a picture
		// is chosen; the upload then runs with no further clicks.
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		waitFor(() -> !UserPerformanceUtil.getUserInfo(app).getHeadPicture().isEmpty());
		// The stored head picture is a path relative to FileServer.root(), and the file there must
		// match the picked bytes exactly.
		File kept = new File(FileServer.root(), UserPerformanceUtil.getUserInfo(app).getHeadPicture());
		assertArrayEquals(image, Files.readAllBytes(kept.toPath()));

		// A name is saved first so that the check after logout proves the personal-info
		// preferences were emptied, not simply empty from the start.
		app.getSharedPreferences(CompletePersonalInfoActivity.SHARED_PERSONAL_INFO, 0).edit()
				.putString(CompletePersonalInfoActivity.KEY_NAME, "张三").commit();
		p.findViewById(R.id.logout).performClick();
		assertTrue(p.isFinishing());
		assertEquals("", XmlUtil.getAccIdString(app));
		assertTrue(app.getSharedPreferences(CompletePersonalInfoActivity.SHARED_PERSONAL_INFO, 0).getAll().isEmpty());
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		loggedIn("13800000001", "123456");
		ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		assertEquals("13800000001", text(c, R.id.change_password_username));
		type(c, R.id.change_password_old, "111111");
		type(c, R.id.change_password_new, "654321");
		type(c, R.id.change_password_double, "654321");
		c.findViewById(R.id.change_password_confirm).performClick();
		// The wrong old password is refused, and the new ones stay typed for the retry.
		toast("旧密码不正确");
		type(c, R.id.change_password_old, "123456");
		c.findViewById(R.id.change_password_confirm).performClick();
		toast("密码修改成功");
		loggedIn("13800000001", "654321");
	}

	/**
	 * Clicks each child of the latest popup whose text equals title. Every child must be a
	 * TextView or the cast throws, and a title with no match clicks nothing without any error.
	 */
	private void pick(String title) {
		ViewGroup items = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) items.getChildAt(i).performClick();
		}
	}

	/**
	 * Sends one down, one move and one up at x = 10, all sharing one down time, with the move and
	 * the up dy pixels below the start; a positive dy drags the content down.
	 */
	private static void drag(View wheel, float dy) {
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}

	@Test
	public void personalInfoIsSavedAndShownAgain() {
		loggedIn("13800000001", "123456");
		CompletePersonalInfoActivity c = Robolectric.buildActivity(CompletePersonalInfoActivity.class).setup().get();
		// ID type and sex are chosen from popup lists by their visible text.
		c.findViewById(R.id.personal_info_idcard_type).performClick();
		pick("护照");
		c.findViewById(R.id.personal_info_sex).performClick();
		pick("男");

		c.findViewById(R.id.personal_info_birthday).performClick();
		Intent choose = next(BirthdayChooseActivity.class);
		BirthdayChooseActivity b = open(BirthdayChooseActivity.class, choose);
		View year = b.findViewById(R.id.year);
		// three rows show; dragging down by three rows goes back three years
		drag(year, year.getHeight());
		b.findViewById(R.id.confirm).performClick();
		Intent result = shadowOf(b).getResultIntent();
		String birthday = result.getStringExtra("birthday");
		// Checks only the year prefix, three years before the current year; the full string is
		// compared after saving.
		assertTrue(birthday, birthday.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 3) + "-"));
		// Hands the chooser's result back as the reply to the request that opened it, as the
		// framework would once the chooser finishes.
		shadowOf(c).receiveResult(choose, Activity.RESULT_OK, result);

		type(c, R.id.personal_info_name, "张三");
		type(c, R.id.personal_info_idcard, "E12345678");
		type(c, R.id.personal_info_mobile, "13800000001");
		type(c, R.id.personal_info_email, "zhang@example.com");
		c.findViewById(R.id.personal_info_confirm).performClick();
		toast("修改个人信息成功");
		assertTrue(c.isFinishing());

		// A new activity must show every saved field, the birthday string included, without any
		// typing.
		CompletePersonalInfoActivity again = Robolectric.buildActivity(CompletePersonalInfoActivity.class).setup().get();
		assertEquals("张三", text(again, R.id.personal_info_name));
		assertEquals("护照", text(again, R.id.personal_info_idcard_type));
		assertEquals("男", text(again, R.id.personal_info_sex));
		assertEquals(birthday, text(again, R.id.personal_info_birthday));
		assertEquals("E12345678", text(again, R.id.personal_info_idcard));
	}

	@Test
	public void passwordIsNotKeptWhenNotRemembered() {
		// Calls the UserPerformanceUtil from the cloudcheckpadhttputil Preferences package
		// directly, with false as the last argument, and expects the PASSWORD entry in
		// user.performance to read as empty.
		com.belvenix.cloudcheckpadhttputil.dto.Consumer user = new com.belvenix.cloudcheckpadhttputil.dto.Consumer();
		user.setUserName("13800000001");
		com.belvenix.cloudcheckpadhttputil.Preferences.UserPerformanceUtil.saveUserInfo(app, user, "123456", false);
		assertEquals("", app.getSharedPreferences("user.performance", 0).getString("PASSWORD", ""));
	}
}
