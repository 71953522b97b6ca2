/*
 * A smoke run that starts whatever activity the manifest marks as launcher, waits for startup
 * work, and prints what a user would see instead of asserting. It prints each toggle and button
 * with its state, whether the loading dialog has closed, whether any notification is up, and every
 * message logged under the "Ads" tag. It fails only if something throws.
 */
package com.solreren.aircallreceive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is read from the launch intent, so the run follows any change of
		// launcher in the manifest.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Same wait as in the home-screen test: the loading dialog closes only after real time
		// passes.
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper(0, TimeUnit.SECONDS);

		System.out.println("Started " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
		System.out.println("Loading dialog gone: " + !ShadowDialog.getLatestDialog().isShowing());
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		System.out.println("Auto-answer notification up: " + (shadowOf(notifications).getAllNotifications().size() > 0));
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Ads")) {
			System.out.println("Ads: " + log.msg);
		}
	}

	private static void print(View view) {
		// CompoundButton extends Button, so it must be checked first or toggles would print as
		// plain buttons. Views of other types print nothing, and groups are walked depth-first.
		if (view instanceof CompoundButton) {
			CompoundButton toggle = (CompoundButton) view;
			System.out.println("Toggle: " + toggle.getText() + (toggle.isChecked() ? " (checked)" : " (unchecked)"));
		} else if (view instanceof Button) {
			System.out.println("Button: " + ((Button) view).getText() + (view.isEnabled() ? " (enabled)" : " (disabled)"));
		} else if (view instanceof ViewGroup) {
			for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
				print(((ViewGroup) view).getChildAt(child));
			}
		}
	}
}
