/*
 * Drives the TTL inspector and the spoofed-IP evaluator end to end under Robolectric and checks
 * what each leaves behind: rows in the white or black list database, lines appended to the shared
 * log file, iptables rules, the stored status and the alert the main screen shows after it
 * resumes. Tests reach a checker through the main screen with openChecker, wait on its worker with
 * awaitFinish, and read results with row and logFrom. The static result flags of both checkers are
 * reset after each test, and the last test counts open descriptors on the log and puts a directory
 * at the log path to force an open failure.
 */
package com.sg.bribevia.ipspoofingdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class CheckersTest
{
	/**
	 * Path that both checkers append to; logFrom and openLogs read it, and the last test moves it
	 * aside and puts it back.
	 */
	static final String LOG = "/sdcard/IPspoofing_LOG_FILE.txt";

	@After
	public void clearResults()
	{
		// The checkers report through static flags that outlive one activity, so they are set back
		// to false after every test to keep a result from showing up in a later test.
		IPChecker.statusfromIPcheckerWhitelist = IPChecker.statusfromIPcheckerBlacklist = false;
		IPChecker1.statusfromIPcheckerWhitelist1 = IPChecker1.statusfromIPcheckerBlacklist1 = false;
	}

	/** Deactivate, then the checker's button: the screen that a user gets. */
	static <T extends Activity> T openChecker(IPSpoofingDetectorMainActivity main, int button, Class<T> screen)
	{
		// A checker starts only after a deactivate, since a second launch without one is refused
		// with an alert (see FirewallTest), so each call deactivates first.
		Screens.click(main, R.id.deactivateipfirewallbtnID);
		Screens.click(main, button);
		return Screens.follow(main, screen);
	}

	static void awaitFinish(Activity checker) throws InterruptedException
	{
		// Polls every 50 ms for at most 1200 rounds, so a checker gets about 60 seconds to finish
		// its background work before the assertion fails.
		for (int i = 0; i < 1200 && !checker.isFinishing(); i++)
		{
			Thread.sleep(50);
		}
		assertTrue("the checker did not finish", checker.isFinishing());
	}

	static String row(Cursor cur)
	{
		cur.moveToFirst();
		return cur.getCount() + ":" + (cur.getCount() == 0 ? "" : cur.getString(1) + "=" + cur.getString(2));
	}

	static String logFrom(long offset) throws IOException
	{
		RandomAccessFile log = new RandomAccessFile(LOG, "r");
		// Only the bytes written after offset are read; offset must not exceed the current length,
		// or the array size would be negative.
		byte[] added = new byte[(int) (log.length() - offset)];
		log.seek(offset);
		log.readFully(added);
		log.close();
		return new String(added);
	}

	@Test
	public void ttlInspectorWhitelistsTheSiteLogsItAndReports() throws Exception
	{
		ActivityController<IPSpoofingDetectorMainActivity> controller = Screens.launch();
		IPSpoofingDetectorMainActivity main = controller.get();
		IPChecker checker = openChecker(main, R.id.ttlinspectorbtnID, IPChecker.class);
		// Taken before the click so that logFrom returns only what this analysis appends; a
		// missing log reads as length 0.
		long logged = new File(LOG).length();
		checker.edittextaddfavwebsitesID.setText("www.example.com");
		Screens.click(checker, R.id.btnaddfavwebsitesADDID);
		awaitFinish(checker);

		assertEquals("1:www.example.com=127.0.0.2", row(checker.diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(checker.dbhelperForWhitelist)));
		String log = logFrom(logged);
		assertTrue(log, log.contains("IP address:127.0.0.2") && log.contains("TTL value:64") && log.contains("Hop Count:0"));
		assertTrue(log, log.contains("Total Hop number from Traceroute :1") && log.contains("=:End Of ANALYSIS:(Whitelist)="));
		assertEquals("-o lo -j ACCEPT\n-d 127.0.0.2 -j ACCEPT\n-j REJECT\n", FirewallTest.listing(main));

		// The result alert and the Whitelistactive status are checked only after the main screen
		// pauses and resumes; the test expects them to appear on resume.
		controller.pause().resume();
		Screens.idle();
		assertEquals("Website is added into the 'White list' ", Screens.alert());
		assertEquals("Whitelistactive", FirewallTest.status(main));
	}

	@Test
	public void ttlInspectorChecksItsInput() throws IOException
	{
		IPChecker checker = openChecker(Screens.launch().get(), R.id.ttlinspectorbtnID, IPChecker.class);
		Screens.click(checker, R.id.btnaddfavwebsitesADDID);
		assertEquals("This value cannot be Empty", ShadowToast.getTextOfLatestToast());
		checker.edittextaddfavwebsitesID.setText("example.com");
		Screens.click(checker, R.id.btnaddfavwebsitesADDID);
		// A site must begin with www or m, so example.com is rejected before any lookup.
		assertEquals("Please start with 'www' or 'm' ", ShadowToast.getTextOfLatestToast());

		// A name that does not resolve must leave both lists empty.
		checker.webToIP("www.unresolved.example");
		assertEquals("0:", row(checker.diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(checker.dbhelperForWhitelist)));
		assertEquals("0:", row(checker.diobjforblacklist.getrecordsforBlacklistWebsitenameandIP(checker.dbhelperForBlacklist)));
	}

	/** The checker's decision after traceroute to a loopback address, which counts 1 hop. */
	static IPChecker traceRoute(String website, String ip, int hopCountFromPing) throws IOException
	{
		IPChecker checker = Robolectric.buildActivity(IPChecker.class).setup().get();
		// The fields that earlier steps of a check would fill are set directly, so
		// traceRouteMethod runs on its own.
		checker.website = website;
		checker.ip = ip;
		checker.hopCountFromPing = hopCountFromPing;
		checker.pttStatus = true;
		checker.traceRouteMethod();
		return checker;
	}

	@Test
	public void traceRouteHopsWithinThreeOfPingHopsWhitelistAndFartherBlacklist() throws IOException
	{
		// With traceroute counting 1 hop, 5 ping hops give a gap of 4, more than 3, so the site is
		// blacklisted; 4 ping hops give a gap of 3 and it is whitelisted.
		IPChecker far = traceRoute("www.example.com", "127.0.0.2", 5);
		assertEquals("1:www.example.com=127.0.0.2", row(far.diobjforblacklist.getrecordsforBlacklistWebsitenameandIP(far.dbhelperForBlacklist)));
		IPChecker near = traceRoute("m.example.com", "127.0.0.3", 4);
		assertEquals("1:m.example.com=127.0.0.3", row(near.diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(near.dbhelperForWhitelist)));
	}

	@Test
	public void evaluateSpoofedIpWhitelistsAnEvaluatedSiteAndRefusesOthers() throws Exception
	{
		ActivityController<IPSpoofingDetectorMainActivity> controller = Screens.launch();
		IPChecker1 checker = openChecker(controller.get(), R.id.evaluatespoofedipbtnID, IPChecker1.class);
		checker.edittextaddfavwebsitesID1.setText("www.example.com");
		Screens.click(checker, R.id.btnaddfavwebsitesADDID1);
		assertEquals("This website is not found in the Evaluation list!", ShadowToast.getTextOfLatestToast());

		// Called before the log offset is taken, so anything this call logs is left out of the
		// text checked below.
		checker.webToIP("www.unresolved.example", "www.hack.me");
		long logged = new File(LOG).length();
		checker.edittextaddfavwebsitesID1.setText("www.google.com");
		Screens.click(checker, R.id.btnaddfavwebsitesADDID1);
		awaitFinish(checker);
		assertEquals("1:www.google.com=127.0.0.4", row(checker.diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(checker.dbhelperForWhitelist)));
		String log = logFrom(logged);
		assertTrue(log, log.contains("Fake IP address:127.0.0.5") && log.contains("=:End Of ANALYSIS:(Whitelist)="));

		controller.pause().resume();
		Screens.idle();
		assertEquals("Website is added into the 'White list' ", Screens.alert());
	}

	/** How many descriptors this JVM holds open on the log file. */
	static long openLogs() throws IOException
	{
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd")))
		{
			// Each entry of /proc/self/fd is a link to what that descriptor has open, which holds
			// only on Linux. target gives null for a link it cannot read, and LOG.equals(null) is
			// false, so such entries are not counted.
			return fds.filter(fd -> LOG.equals(target(fd))).count();
		}
	}

	static String target(Path fd)
	{
		try
		{
			return Files.readSymbolicLink(fd).toString();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	@Test
	public void checkersReleaseTheLogAndCloseWhenItCannotBeOpened() throws Exception
	{
		ActivityController<IPChecker> ttl = Robolectric.buildActivity(IPChecker.class).setup();
		ActivityController<IPChecker1> evaluate = Robolectric.buildActivity(IPChecker1.class).setup();
		// Each checker holds the log open while it lives, so destroying both must lower the count
		// by at least 2.
		long open = openLogs();
		ttl.destroy();
		evaluate.destroy();
		// Not equal: the collector may also close what an earlier test left open.
		assertTrue(openLogs() <= open - 2);

		File log = new File(LOG), kept = new File(LOG + ".kept");
		// With a directory at the log path the checkers cannot open the log; the real log is kept
		// aside and restored in finally.
		assertTrue(log.renameTo(kept) && log.mkdir());
		try
		{
			IPSpoofingDetectorMainActivity main = Screens.launch().get();
			assertTrue(openChecker(main, R.id.ttlinspectorbtnID, IPChecker.class).isFinishing());
			assertEquals("Error opening the log file", ShadowToast.getTextOfLatestToast());
			// Cleared so the next assertion can only pass on a toast from the evaluator, not on
			// the one the inspector left.
			ShadowToast.reset();
			assertTrue(openChecker(main, R.id.evaluatespoofedipbtnID, IPChecker1.class).isFinishing());
			assertEquals("Error opening the log file", ShadowToast.getTextOfLatestToast());
		}
		finally
		{
			log.delete();
			kept.renameTo(log);
		}
	}
}
