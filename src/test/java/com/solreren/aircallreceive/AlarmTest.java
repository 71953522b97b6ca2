/*
 * Robolectric tests of the anti-theft flow. Arming from the home screen shows a countdown dialog,
 * a shake after the countdown opens LockActivity, and the lock screen plays a looping sound until
 * the right password is typed. A fake accelerometer is fed readings through the shadow
 * SensorManager. The main looper is advanced by hand, so countdown timers and posted work run at
 * chosen moments. A further test checks that a countdown picked in AdvanceSettingActivity is used
 * by the next arming.
 */
package com.solreren.aircallreceive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	private Sensor accelerometer;
	private HomeActivity home;

	@Before
	public void deviceWithAccelerometerAndDecoder() {
		// ignoreShake is static, so it is reset here to keep one test from leaking its value into
		// the next.
		HomeActivity.ignoreShake = 1;
		Context context = RuntimeEnvironment.getApplication();
		// Registering a shadow accelerometer lets getDefaultSensor find one, so arming can start
		// listening.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(context.getSystemService(SensorManager.class)).addSensor(accelerometer);
		// Every media source gets a 1000 ms clip with no preparation delay, so LockActivity's
		// player can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Delivers one reading to every listener registered with the shadow SensorManager.
	 */
	private void reading(float x, float y, float z) {
		shadowOf(home.getSystemService(SensorManager.class)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, z }).build());
	}

	/**
	 * The jump to x = 18 and the return to 0 each change one axis by 18, which is at least 15, so
	 * one call reports two shakes.
	 */
	private void shake() {
		reading(0, 0, 9.8f);
		reading(18, 4, 9.8f);
		reading(0, 0, 9.8f);
	}

	private AlertDialog arm() {
		home = HomeActivityTest.launch().get();
		home.findViewById(R.id.security_toggle).performClick();
		// Idling for zero seconds runs only work that is already posted, such as showing the
		// countdown dialog.
		ShadowLooper.idleMainLooper(0, TimeUnit.SECONDS);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void armCountsDownThenAShakeOpensTheLockScreenOnce() {
		AlertDialog countdown = arm();
		assertTrue(AccelerometerManager.isListening());
		assertTrue(shadowOf(countdown).getMessage().toString().contains("5"));
		shake();
		// A shake during the countdown must not open the lock screen.
		assertNull(shadowOf(home).getNextStartedActivity());

		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertFalse(countdown.isShowing());
		// These readings vary by at most 0.2 on x, far below the shake threshold.
		for (int still = 0; still < 20; still++) {
			reading(0.1f * (still % 3), 0, 9.8f);
		}
		assertNull(shadowOf(home).getNextStartedActivity());
		// Two shake calls report four shakes, yet exactly one LockActivity start is recorded.
		shake();
		shake();
		assertEquals(LockActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(home).getNextStartedActivity());

		home.findViewById(R.id.security_toggle).performClick();
		assertFalse(AccelerometerManager.isListening());
		// getBoolean defaults to true here, so the assertion passes only if disarming stored siren
		// as false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("siren", true));
	}

	@Test
	public void armWithoutAnAccelerometerCountsDownButDoesNotListen() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).removeSensor(accelerometer);
		AlertDialog countdown = arm();
		assertFalse(AccelerometerManager.isListening());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertFalse(countdown.isShowing());
	}

	@Test
	public void countdownChosenInSettingsIsUsedByTheNextArming() {
		home = HomeActivityTest.launch().get();
		home.findViewById(R.id.btn_setting).performClick();
		Intent settings = shadowOf(home).getNextStartedActivity();
		AdvanceSettingActivity screen = Robolectric.buildActivity(AdvanceSettingActivity.class, settings).setup().get();
		// The first row is the countdown list preference; clicking it opens its choice dialog.
		shadowOf(screen.getListView()).performItemClick(0);
		ShadowLooper.idleMainLooper(0, TimeUnit.SECONDS);
		// Before any choice the countdown value is 5, the same number the first test finds in its
		// dialog.
		assertEquals("5", ((ListPreference) screen.findPreference("countdown")).getValue());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper(0, TimeUnit.SECONDS);
		assertEquals("10", PreferenceManager.getDefaultSharedPreferences(home).getString("countdown", null));

		AlertDialog dialog = arm();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("10"));
		// After nine seconds the dialog is still up and the tenth second closes it, which pins the
		// countdown at 10 seconds.
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		assertTrue(dialog.isShowing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(dialog.isShowing());
	}

	private ActivityController<LockActivity> lockScreen() {
		arm();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		shake();
		// The lock screen is built from the intent that HomeActivity started after the shake.
		return Robolectric.buildActivity(LockActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	private static void type(LockActivity lock, int... digits) {
		// Index i holds the button for digit i, so each digit must be 0 to 9.
		int[] keys = { R.id.lock_btn_zero, R.id.lock_btn_one, R.id.lock_btn_two, R.id.lock_btn_three, R.id.lock_btn_four,
				R.id.lock_btn_five, R.id.lock_btn_six, R.id.lock_btn_seven, R.id.lock_btn_eight, R.id.lock_btn_nine };
		for (int digit : digits) {
			lock.findViewById(keys[digit]).performClick();
		}
	}

	private static int background(LockActivity lock, int id) {
		// Reports which drawable resource the view's background was created from.
		return shadowOf(lock.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstLockChoosesAndStoresThePassword() {
		LockActivity lock = lockScreen().get();
		assertTrue(lock.mp.isPlaying());
		assertTrue(lock.mp.isLooping());
		// No password is stored yet, so the first four digits typed become the password.
		assertEquals("Choose your password", lock.txtPrompt.getText().toString());
		type(lock, 4, 2, 0, 7);
		assertEquals("4207", PreferenceManager.getDefaultSharedPreferences(lock).getString("password", null));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("4207"));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void laterLockOpensOnlyForTheRightPassword() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putString("password", "4207").commit();
		LockActivity lock = lockScreen().get();
		assertEquals("Enter Your Password", lock.txtPrompt.getText().toString());
		// Back must not close the lock screen.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());

		type(lock, 4, 2, 0, 8);
		// A wrong four-digit entry clears the field and turns the red indicator on without closing
		// the screen.
		assertEquals("", ((EditText) lock.findViewById(R.id.lock_editText1)).getText().toString());
		assertEquals(R.drawable.red, background(lock, R.id.setred));
		assertFalse(lock.isFinishing());

		type(lock, 4, 2, 0, 7);
		assertEquals(R.drawable.green, background(lock, R.id.setgreen));
		assertTrue(lock.isFinishing());
		assertFlashStopped(lock);
	}

	@Test
	public void lockScreenLeftTwiceWithoutThePasswordStopsFlashingWhenDestroyed() {
		ActivityController<LockActivity> lock = lockScreen();
		// Makes the shadow player react to calls made in the wrong state the way a real player
		// does.
		shadowOf(lock.get().mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The screen is left and reopened before a second leave and destroy, so the flash timer
		// must be stopped even after a restart.
		lock.pause().stop().restart().resume().pause().stop().destroy();
		assertFlashStopped(lock.get());
	}

	private static void assertFlashStopped(LockActivity lock) {
		TimerTask flash = new TimerTask() {
			public void run() {
			}
		};
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// this passes only if flashTimer was cancelled.
		assertThrows(IllegalStateException.class, () -> lock.flashTimer.schedule(flash, 0));
	}
}
