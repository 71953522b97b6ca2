/*
 * Robolectric tests of the two management tabs reached from the home screen's media_manage button.
 * openTab follows the real path from the home click to MediaManageActivity to the tab's own
 * intent, and checks that the tab targets the expected class before building it. The tests then
 * check which preference keys each control writes, and that the auto-answer notification follows
 * only "enabled".
 */
package com.solreren.aircallreceive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageTabsTest {

	private <T extends Activity> T openTab(String tag, Class<T> tabActivity) {
		HomeActivity home = HomeActivityTest.launch().get();
		home.findViewById(R.id.media_manage).performClick();
		Intent manage = shadowOf(home).getNextStartedActivity();
		MediaManageActivity tabs = Robolectric.buildActivity(MediaManageActivity.class, manage).setup().get();
		// The tab's content intent is looked up by its tag, the same tag that MediaManageActivity
		// registers.
		Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(tabActivity.getName(), tab.getComponent().getClassName());
		return Robolectric.buildActivity(tabActivity, tab).setup().get();
	}

	private static int notifications(Activity activity) {
		// Counts only notifications currently posted, so a cancelled notification no longer
		// counts.
		return activity.getSystemService(NotificationManager.class).getActiveNotifications().length;
	}

	@Test
	public void airCallTogglesStoreTheirKeysAndEnabledDrivesTheNotification() {
		AirCallTab1 tab = openTab("aircall", AirCallTab1.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tab);
		assertFalse(tab.enable.isChecked());
		assertEquals(0, notifications(tab));

		tab.enable.performClick();
		assertTrue(prefs.getBoolean("enabled", false));
		assertEquals(1, notifications(tab));
		// The speaker and headset toggles store their own keys and leave the single notification
		// as it was.
		tab.enable_speaker.performClick();
		assertTrue(prefs.getBoolean("enable_speaker", false));
		tab.use_headset.performClick();
		assertTrue(prefs.getBoolean("use_headset", false));
		assertEquals(1, notifications(tab));
		tab.enable.performClick();
		assertFalse(prefs.getBoolean("enabled", true));
		assertEquals(0, notifications(tab));
	}

	@Test
	public void answerWhichCallsStoresTheChosenItem() {
		AirCallTab1 tab = openTab("aircall", AirCallTab1.class);
		String[] stored = { "all", "contacts", "starred" };
		// Each round reopens the dialog from button1 and picks item i, which must store stored[i].
		for (int item = 0; item < stored.length; item++) {
			tab.findViewById(R.id.button1).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			assertEquals(stored[item], PreferenceManager.getDefaultSharedPreferences(tab).getString("which_contacts", null));
		}
	}

	@Test
	public void airMediaToggleStoresMediaAndLeavesTheNotificationToEnabled() {
		AirMediaTab2 tab = openTab("airmedia", AirMediaTab2.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tab);
		// enabled is written directly rather than through a toggle. The notification count after
		// each media click therefore shows that it follows enabled: 1 while true, 0 once false.
		prefs.edit().putBoolean("enabled", true).commit();
		tab.media.performClick();
		assertTrue(prefs.getBoolean("media", false));
		assertEquals(1, notifications(tab));

		prefs.edit().putBoolean("enabled", false).commit();
		tab.media.performClick();
		assertFalse(prefs.getBoolean("media", true));
		assertEquals(0, notifications(tab));
	}
}
