/*
 * Checks the main screen and the screens it opens: the start-up state with and without a network,
 * the market links behind rate and more apps, the exit dialog on back, and the help text. Tests
 * that follow a market link then call noMarketApp, so the same click also takes the branch where
 * no app can handle the link. Each test launches its own main screen through Screens.
 */
package com.sg.bribevia.ipspoofingdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	@Test
	public void freshInstallShowsNoStatusAndInstallsTheBinary()
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		// With no stored status the screen shows this fixed text, and launching has already
		// installed the binary with execute permission.
		assertEquals("STATUS: Currently no status is available.", main.statustextID.getText().toString());
		assertTrue(FirewallMainInterface.iptablesFile(main).canExecute());
		assertTrue(main.ttlinspectorbtnID.isEnabled());
	}

	@Test
	public void offlineAlertsAndDisablesTheTtlInspector()
	{
		Context context = RuntimeEnvironment.getApplication();
		// No active network is set before launch, so the screen alerts with its msg field and
		// disables the TTL inspector.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		assertEquals(main.msg, Screens.alert());
		assertFalse(main.findViewById(R.id.ttlinspectorbtnID).isEnabled());
	}

	@Test
	public void rateItNowOpensTheMarket()
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		Screens.click(main, R.id.ratethisappbtnID);
		// The rate dialog's positive button opens the app's market page with ACTION_VIEW.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.sg.bribevia.ipspoofingdetector", intent.getDataString());

		noMarketApp();
		Screens.click(main, R.id.ratethisappbtnID);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals("No market app is installed", ShadowToast.getTextOfLatestToast());
	}

	/** From here on, starting an intent that no installed app takes fails as on a device. */
	private static void noMarketApp()
	{
		// Robolectric then throws ActivityNotFoundException for an intent that nothing resolves
		// instead of recording it, so the app's not-found branch shows its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void moreAppsListsTwelveAppsAndOpensTheTappedOne()
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		Screens.click(main, R.id.moreAppsbtnID);
		MoreApps moreApps = Screens.follow(main, MoreApps.class);
		ListView list = (ListView) moreApps.findViewById(R.id.moreappslistID);
		// Twelve entries; the third is the recorder app, and tapping it opens that app's market
		// page.
		assertEquals(12, list.getAdapter().getCount());
		View row = list.getChildAt(2);
		assertEquals("Audio & Video Recorder", ((TextView) row.findViewById(R.id.customSettingsPagetextID)).getText().toString());
		list.performItemClick(row, 2, 2);
		assertEquals("market://details?id=com.sg.bribevia.audioandvideorecorder.lite", shadowOf(moreApps).getNextStartedActivity().getDataString());
		noMarketApp();
		list.performItemClick(row, 2, 2);
		assertEquals("No market app is installed", ShadowToast.getTextOfLatestToast());
		moreApps.onBackPressed();
		assertTrue(moreApps.isFinishing());
	}

	@Test
	public void backOffersExitWhichClosesAndCancelWhichDoesNot()
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		pressBack(main);
		assertFalse(main.isFinishing());
		// Neutral dismisses the back dialog and keeps the screen open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Screens.idle();
		assertFalse(main.isFinishing());
		pressBack(main);
		assertFalse(main.isFinishing());
		noMarketApp();
		// Positive leads to the market, so with no market app it only toasts and the screen stays.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals("No market app is installed", ShadowToast.getTextOfLatestToast());
		pressBack(main);
		// Negative is the button that finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertTrue(main.isFinishing());
	}

	private static void pressBack(IPSpoofingDetectorMainActivity main)
	{
		// Back is sent as a down and up pair, as a key press delivers it, and the looper is then
		// run so that the dialog appears.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.idle();
	}

	@Test
	public void helpAndAboutShowsTheHelp()
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		Screens.click(main, R.id.helpandaboutbtnID);
		Help help = Screens.follow(main, Help.class);
		// The help layout is a scroll view whose first child holds the text.
		ScrollView scroll = (ScrollView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		String text = ((TextView) scroll.getChildAt(0)).getText().toString();
		assertTrue(text.contains("Evaluate spoofed IP:") && text.contains("'Root'"));
	}
}
