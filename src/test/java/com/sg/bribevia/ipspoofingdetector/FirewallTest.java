/*
 * Checks the firewall buttons of the main screen and FirewallMainInterface against the rules the
 * installed iptables binary reports and against the STATUS preference. listing runs the binary
 * from the app's bin folder with -L OUTPUT and returns its output; status reads the stored state,
 * which is null until a button has stored one. The tests cover activate, a failed apply,
 * deactivate with its one-launch unlock, and the order of whitelist rules.
 */
package com.sg.bribevia.ipspoofingdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FirewallTest
{
	/** What the installed iptables stand-in lists for the OUTPUT chain. */
	static String listing(Context ctx) throws IOException
	{
		// Runs the binary directly, without su, and returns all of its standard output.
		InputStream out = new ProcessBuilder(FirewallMainInterface.iptablesFile(ctx).getPath(), "-L", "OUTPUT").start().getInputStream();
		return new String(out.readAllBytes());
	}

	static String status(IPSpoofingDetectorMainActivity main)
	{
		return main.getSharedPreferences(IPSpoofingDetectorMainActivity.prefname, Context.MODE_PRIVATE).getString("STATUS", null);
	}

	@Test
	public void activateBlocksAllAppsAndStoresActive() throws IOException
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		Screens.click(main, R.id.activateipfirewallbtnID);
		assertEquals("Active", status(main));
		assertTrue(main.statustextID.getText().toString().contains("Firewall is 'ON'"));
		assertEquals("-o lo -j ACCEPT\n-j REJECT\n", listing(main));
	}

	@Test
	public void failedRulesAlertAndLeaveTheStatus()
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		// Without the binary the root script fails, so applyIptablesRules reports its error in a
		// toast and an alert.
		FirewallMainInterface.iptablesFile(main).delete();
		Screens.click(main, R.id.activateipfirewallbtnID);
		assertEquals("Rules can not be applied!", ShadowToast.getTextOfLatestToast());
		assertTrue(Screens.alert().startsWith("Error blocking"));
		// A failed apply must store no status at all.
		assertNull(status(main));
	}

	@Test
	public void deactivatePurgesAndUnlocksOneCheckerLaunch() throws IOException
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		Screens.click(main, R.id.activateipfirewallbtnID);
		Screens.click(main, R.id.deactivateipfirewallbtnID);
		assertEquals("Deactive", status(main));
		assertTrue(main.statustextID.getText().toString().contains("Firewall is 'OFF'"));
		// Deactivate flushes OUTPUT, so nothing is listed.
		assertEquals("", listing(main));

		Screens.click(main, R.id.ttlinspectorbtnID);
		assertEquals(IPChecker.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The deactivate allowed one checker launch; the second click starts nothing and alerts
		// instead.
		Screens.click(main, R.id.ttlinspectorbtnID);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(Screens.alert().startsWith("Please Deactivate IP firewall"));
	}

	@Test
	public void whitelistRulesAcceptEachIpBeforeTheReject() throws IOException
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		assertTrue(FirewallMainInterface.applyIptablesRulesForWhitlist(main, true, new String[] {"127.0.0.2", "127.0.0.3"}));
		// Accept rules follow the order of the array, after the loopback rule and before the final
		// REJECT.
		assertEquals("-o lo -j ACCEPT\n-d 127.0.0.2 -j ACCEPT\n-d 127.0.0.3 -j ACCEPT\n-j REJECT\n", listing(main));
	}
}
