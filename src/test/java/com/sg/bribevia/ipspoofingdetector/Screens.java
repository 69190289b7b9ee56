package com.sg.bribevia.ipspoofingdetector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app's screens as a user does: the main screen from the launcher, a click, and the
 * screen that the click started.
 */
final class Screens
{
	static ActivityController<IPSpoofingDetectorMainActivity> launch()
	{
		return Robolectric.buildActivity(IPSpoofingDetectorMainActivity.class).setup();
	}

	static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		idle();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The screen that the last click started, started in turn. */
	static <T extends Activity> T follow(Activity from, Class<T> screen)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return started;
	}

	/** The message of the latest alert dialog. */
	static String alert()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
