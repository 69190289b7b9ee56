/*
 * Checks the white and black list screens against their databases: rows stored through the data
 * classes show in the list, a tap opens the row's IP, and the long-press menu deletes a row after
 * a confirm. checkList runs the same steps for both screens with each screen's view IDs, and each
 * test then counts the rows left. The last test opens both screens with empty databases and checks
 * their toasts.
 */
package com.sg.bribevia.ipspoofingdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest
{
	/**
	 * Opens the list from the main screen with two stored rows, checks that they show, taps the
	 * first, deletes the second through the long press menu, and checks that the list reopens.
	 */
	private static void checkList(int button, Class<? extends Activity> screen, int listId, int nameId, int ipId)
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		Screens.click(main, button);
		Activity list = Screens.follow(main, screen);
		ListView rows = (ListView) list.findViewById(listId);
		// Both rows inserted by the caller must show, the second at index 1 with its name and IP
		// in separate text views.
		assertEquals(2, rows.getCount());
		assertEquals("m.example.com", ((TextView) rows.getChildAt(1).findViewById(nameId)).getText().toString());
		assertEquals("127.0.0.3", ((TextView) rows.getChildAt(1).findViewById(ipId)).getText().toString());

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals("http://127.0.0.2", shadowOf(list).getNextStartedActivity().getDataString());

		// The long-click listener is called directly at position 1, so the menu that follows acts
		// on the second row.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
		// The context menu is built by asking the list to fill a ContextMenuBuilder; its first
		// item is then passed to onContextItemSelected as a selection would be.
		ContextMenuBuilder menu = new ContextMenuBuilder(list);
		rows.createContextMenu(menu);
		assertTrue(menu.getItem(0).getTitle().toString().startsWith("Delete Website From "));
		list.onContextItemSelected(menu.getItem(0));
		// Deletion waits for the confirm dialog's positive button; afterwards the screen starts
		// itself again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(screen.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void whiteListShowsOpensAndDeletesItsWebsites()
	{
		DatabasehelperForWhitelist helper = new DatabasehelperForWhitelist(RuntimeEnvironment.getApplication());
		datainsertionForWhitelist data = new datainsertionForWhitelist();
		data.insertWhitelistWebsitenameandIP(helper, "www.example.com", "127.0.0.2");
		data.insertWhitelistWebsitenameandIP(helper, "m.example.com", "127.0.0.3");
		checkList(R.id.usewhitelistbtnID, WhiteListItem.class, R.id.weblistID, R.id.listtextwebnameID, R.id.listtextwebname1ID);
		// Of the two rows, one must remain after the deletion.
		assertEquals(1, data.getrecordsforWhitelistWebsitenameandIP(helper).getCount());
	}

	@Test
	public void blackListShowsOpensAndDeletesItsWebsites()
	{
		DatabasehelperForBlacklist helper = new DatabasehelperForBlacklist(RuntimeEnvironment.getApplication());
		datainsertionForBlacklist data = new datainsertionForBlacklist();
		data.insertBlacklistWebsitenameandIP(helper, "www.example.com", "127.0.0.2");
		data.insertBlacklistWebsitenameandIP(helper, "m.example.com", "127.0.0.3");
		checkList(R.id.useblacklistbtnID, BlackListItem.class, R.id.weblistblackID, R.id.listtextwebnameblackID, R.id.listtextwebname1blackID);
		assertEquals(1, data.getrecordsforBlacklistWebsitenameandIP(helper).getCount());
	}

	@Test
	public void emptyListsSayTheyAreEmpty()
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		Screens.click(main, R.id.usewhitelistbtnID);
		Screens.follow(main, WhiteListItem.class);
		assertEquals("There is no website added into White List", ShadowToast.getTextOfLatestToast());
		Screens.click(main, R.id.useblacklistbtnID);
		Screens.follow(main, BlackListItem.class);
		assertEquals("Black List is Empty!", ShadowToast.getTextOfLatestToast());
	}
}
