/*
 * Robolectric tests of the home screen: what launching requests from the ad classes, the loading
 * dialog, the store-page buttons, ExtraActivity and the auto-answer toggle. The other test classes
 * share launch and adLogs. adLogs counts messages logged under the "Ads" tag, which is how ad
 * requests and interstitial shows are observed.
 */
package com.solreren.aircallreceive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.solreren.aircallreceive";

	@Before
	public void freshStart() {
		// ShowOnce.once and ignoreShake are static and outlive each test, so both are set back to
		// 1 before every test.
		InterstitialAds.ShowOnce.setOnce(1);
		HomeActivity.ignoreShake = 1;
	}

	static ActivityController<HomeActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Uses the manifest's launcher intent, as a tap on the home screen would.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(HomeActivity.class, intent).setup();
	}

	static long adLogs(String message) {
		// Counts exact matches only, so "interstitial ad requested" is never counted as a show.
		return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals(message)).count();
	}

	@Test
	public void startLoadsBannerEndsLoadingAndShowsOneInterstitialUntilBack() throws Exception {
		HomeActivity first = launch().get();
		assertEquals(1, adLogs("banner ad requested"));
		assertEquals(1, adLogs("interstitial ad shown"));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The loading dialog closes only after real time passes, so the test sleeps and then runs
		// the pending main-thread work.
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper(0, TimeUnit.SECONDS);
		assertFalse(loading.isShowing());

		// A second launch requests another banner but no second interstitial. Only after back
		// finishes an activity does the next launch show one again.
		HomeActivity second = launch().get();
		assertEquals(2, adLogs("banner ad requested"));
		assertEquals(1, adLogs("interstitial ad shown"));

		second.onBackPressed();
		assertTrue(second.isFinishing());
		launch();
		assertEquals(2, adLogs("interstitial ad shown"));
	}

	@Test
	public void extraShowsAnInterstitialOnEachPress() {
		HomeActivity home = launch().get();
		home.findViewById(R.id.asd).performClick();
		home.findViewById(R.id.asd).performClick();
		// Each press starts a load that completes in a task posted to the main looper, so neither
		// ad is shown until the looper runs. Then both are shown, giving 1 + 2 = 3.
		assertEquals(1, adLogs("interstitial ad shown"));
		ShadowLooper.idleMainLooper(0, TimeUnit.SECONDS);
		assertEquals(3, adLogs("interstitial ad shown"));
	}

	@Test
	public void rateAndSettingOpenTheStorePage() {
		HomeActivity home = launch().get();
		for (int id : new int[] { R.id.rate, R.id.setting }) {
			home.findViewById(id).performClick();
			Intent store = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(STORE_PAGE, store.getDataString());
		}
	}

	@Test
	public void extraActivityIsDeclaredAndShowsItsLayout() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, ExtraActivity.class);
		// Resolving the intent proves that the manifest declares ExtraActivity.
		assertEquals(ExtraActivity.class.getName(), intent.resolveActivityInfo(context.getPackageManager(), 0).name);
		ExtraActivity extra = Robolectric.buildActivity(ExtraActivity.class, intent).setup().get();
		ViewGroup content = extra.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
	}

	@Test
	public void autoAnswerToggleSetsEnabledAndTheNotification() {
		HomeActivity home = launch().get();
		NotificationManager notifications = home.getSystemService(NotificationManager.class);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("enabled", false));
		assertEquals(0, notifications.getActiveNotifications().length);

		// One click turns auto answer on: the preference is stored and a single ongoing
		// notification with the auto-answer text is posted. A second click reverses both.
		home.findViewById(R.id.tb1).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("enabled", false));
		assertEquals(1, notifications.getActiveNotifications().length);
		Notification status = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Auto answer is on", status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((status.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		home.findViewById(R.id.tb1).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("enabled", true));
		assertEquals(0, notifications.getActiveNotifications().length);
	}
}
