/*
 * Shows the rows of the blacklist table as a list of website name and IP pairs. Tapping or
 * selecting an entry opens its IP in a browser through an ACTION_VIEW intent, and a long press
 * offers to delete it after a confirmation dialog. onCreate loads one cursor for the adapter. Each
 * tap, selection or delete queries a fresh cursor, moves it to the remembered list position pos,
 * reads the row and closes it. A long press stores pos first, so the context menu handler later
 * acts on that row.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BlackListItem extends Activity {
	ListView weblistblackID;
	/**
	 * Source columns for the adapter, matched by index with the view ids in to: the name goes to
	 * the first TextView and the IP to the second.
	 */
	public String[] desiredcolumns = { DatabasehelperForBlacklist.WEBSITENAME,
			DatabasehelperForBlacklist.WEBSITEIP };
	public int[] to = { R.id.listtextwebnameblackID,
			R.id.listtextwebname1blackID };
	Cursor cur;
	public datainsertionForBlacklist diobjforBlacklist;
	String website;
	public ProgressDialog pgd;
	public Random rand;
	Bundle bundle;
	public String websiteip1;
	int num;
	TextView textwebname, textwebname1;
	public final int ID1 = 1;
	public String title;
	public DatabasehelperForBlacklist dbhelperForBlacklist;
	String website1;
	int pos;
	/**
	 * Static, so they keep the last opened entry after this activity finishes; set to true and to
	 * the entry's name whenever an entry is opened.
	 */
	public static boolean statusfromfav = false;
	public static String websiteaddressfromfav1;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd mInterstitial;
	private AdView adView = null;

	// adapter class for the listview of blacklist website name and
	// corresponding website ip

	public class adapter extends SimpleCursorAdapter {
		/**
		 * Kept so getView can move the same cursor that the base adapter holds; onDestroy closes
		 * the list's cursor through this field.
		 */
		public Cursor c;
		public Context context;

		public adapter(Context context, int layout, Cursor c, String[] from,
				int[] to) {
			super(context, layout, c, from, to);
			this.c = c;
			this.context = context;
		}

		@Override
		public View getView(int pos, View inView, ViewGroup parent) {

			View v = inView;
			// Reuses a recycled row view when the list passes one in, and inflates customlistitem1
			// only for a new row.
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.customlistitem1, null);
			}
			// The cursor is shared by all rows, so it must be moved to this row's position before
			// reading, or the row would show whichever row was read last.
			c.moveToPosition(pos);
			// Columns are looked up by name, so the query must return both WEBSITENAME and
			// WEBSITEIP.
			String name = c.getString(c
					.getColumnIndex(DatabasehelperForBlacklist.WEBSITENAME));
			String ip = c.getString(c
					.getColumnIndex(DatabasehelperForBlacklist.WEBSITEIP));

			textwebname = (TextView) v.findViewById(R.id.listtextwebnameblackID);
			textwebname.setText(name);
			textwebname1 = (TextView) v
					.findViewById(R.id.listtextwebname1blackID);
			textwebname1.setText(ip);
			return v;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listitem1);

		// AdMob initialisation

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout linearl = (LinearLayout) findViewById(R.id.linearLayoutAdsID);
		linearl.addView(adView);
		AdRequest adrequest = new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		bundle = new Bundle();
		// making listview object from xml file
		weblistblackID = (ListView) findViewById(R.id.weblistblackID);

		// database operation starts
		dbhelperForBlacklist = new DatabasehelperForBlacklist(this);
		// object of class datainsertion to perform database operations
		diobjforBlacklist = new datainsertionForBlacklist();
		// This cursor stays open for the adapter's whole life and is closed in onDestroy.
		cur = diobjforBlacklist
				.getrecordsforBlacklistWebsitenameandIP(dbhelperForBlacklist);
		// fetching data from database and inserting in listview
		weblistblackID.setAdapter(new adapter(this, R.layout.customlistitem1,
				cur, desiredcolumns, to));
		// counting number of lists in the cursor
		num = weblistblackID.getCount();
		// num is counted once here and is not refreshed later; the delete handler checks it to
		// tell whether the list was empty at launch.
		if (num == 0) {
			Toast toast = Toast.makeText(this, "Black List is Empty!",
					Toast.LENGTH_SHORT);
			toast.show();
		}

		// This line is mainly used for context menu management
		registerForContextMenu(weblistblackID);

		// this is used for generation of random time for progress bar
		rand = new Random();
		pgd = new ProgressDialog(this);
		pgd.setProgress(0);
		pgd.setMax(100);
		pgd.setMessage("Loading... Please Wait");
		pgd.show();
		// The dialog stays up for 0, 1500 or 3000 ms, since nextInt(3) gives 0, 1 or 2 and that is
		// multiplied by 1500.
		Timer t = new Timer();
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				pgd.dismiss();
				// Cancelling the Timer ends its background thread once the single task has run.
				t.cancel();
			}
		}, rand.nextInt(3) * 1500);

		// This method is called when user selects a website item
		weblistblackID
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int arg2, long arg3) {

						// The row's position is recomputed from the clicked view and stored in
						// pos, which the lookup below uses.
						pos = weblistblackID.getPositionForView(v);
						// A new cursor is queried for each click rather than reusing cur, and it
						// is closed once name and IP are read; the adapter keeps its own reference
						// to the first cursor.
						cur = diobjforBlacklist
								.getrecordsforBlacklistWebsitenameandIP(dbhelperForBlacklist);
						cur.moveToPosition(pos);
						// sending website ip of the selected item to browser
						statusfromfav = true;
						websiteaddressfromfav1 = cur.getString(cur.getColumnIndex(DatabasehelperForBlacklist.WEBSITENAME));
						websiteip1 = cur.getString(cur
								.getColumnIndex(DatabasehelperForBlacklist.WEBSITEIP));
						cur.close();
						// creating intent //
						Intent opencustomwebpage = new Intent(Intent.ACTION_VIEW);
						// sending blacklisted ip address to the browser //
						opencustomwebpage.setData(Uri.parse("http://"
								+ websiteip1));
						// redirecting to browser activity //
						startActivity(opencustomwebpage);

					}
				});

		weblistblackID.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View v, int arg2, long arg3) {

						// Stores the pressed row for onContextItemSelected, which runs after the
						// menu choice.
						pos = weblistblackID.getPositionForView(v);
						// Returning false leaves the long press unconsumed, so the context menu
						// registered in onCreate still opens.
						return false;
					}
				});

		weblistblackID.setOnItemSelectedListener(new ListView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View v,
							int arg2, long arg3) {

						// Same lookup as the click handler, so focusing an entry (for example with
						// a keypad) also opens it in the browser.
						pos = weblistblackID.getPositionForView(v);
						cur = diobjforBlacklist
								.getrecordsforBlacklistWebsitenameandIP(dbhelperForBlacklist);
						cur.moveToPosition(pos);
						// sending website ip of the selected item to browser
						statusfromfav = true;
						websiteaddressfromfav1 = cur.getString(cur.getColumnIndex(DatabasehelperForBlacklist.WEBSITENAME));
						websiteip1 = cur.getString(cur
								.getColumnIndex(DatabasehelperForBlacklist.WEBSITEIP));
						cur.close();
						// creating intent //
						Intent opencustomwebpage = new Intent(Intent.ACTION_VIEW);
						// sending blacklisted ip address to the browser //
						opencustomwebpage.setData(Uri.parse("http://"
								+ websiteip1));
						// redirecting to browser activity //
						startActivity(opencustomwebpage);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuinfo) {
		addmenu(menu);
	}

	// //////////////////////////////////////////////////////////////////////
	// This method is called when user long presses any website //
	// ////////////////////////////////////////////////////////////////////
	public void addmenu(Menu menu) {
		// ID1 is the item id that onContextItemSelected switches on; the title set here is also
		// compared there, so the two strings must stay identical.
		menu.add(Menu.NONE, ID1, Menu.NONE, "Delete Website From Blacklist");

	}

	@Override
	// //////////////////////////////////////////////////////////////////////
	// This method is called when user selects menu items ///
	// ////////////////////////////////////////////////////////////////////
	public boolean onContextItemSelected(MenuItem menuitem) {
		title = menuitem.getTitle().toString();
		switch (menuitem.getItemId()) {

			case ID1 : {
				// With no rows at launch, a toast is shown instead of the delete dialog.
				if (num != 0) {
					// //////////////////////////////////////////////////////////////////////
					// This is used to delete items from listview //
					// ////////////////////////////////////////////////////////////////////

					if (title.equals("Delete Website From Blacklist")) {
						// The row is found again by pos from the last long press, and only its
						// name is kept in website1 for the delete call.
						cur = diobjforBlacklist.getrecordsforBlacklistWebsitenameandIP(dbhelperForBlacklist);
						cur.moveToPosition(pos);
						// fetching website address of the selected website
						website1 = cur.getString(cur
								.getColumnIndex(DatabasehelperForBlacklist.WEBSITENAME));
						cur.close();
						AlertDialog.Builder dialog1 = new AlertDialog.Builder(
								this);
						dialog1.setTitle("Delete Website Warning!");
						dialog1.setMessage("Are You Sure You Want To Remove '"
								+ website1 + "' From Your " + "Black List");
						dialog1.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// Deletes by website name; names are unique in the table,
										// so at most one row matches.
										diobjforBlacklist.deleterecordsBlacklistWebsitenameandIP(dbhelperForBlacklist, website1);
										Intent intentwebsiteremove = new Intent(
												BlackListItem.this,
												BlackListItem.class);

										// Finishing and starting this activity again rebuilds the
										// list from the database, so the deleted row disappears
										// and num is recounted.
										finish();
										startActivity(intentwebsiteremove);
									}

								});

						dialog1.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {

									}

								});
						dialog1.show();
					}
				} else {
					Toast.makeText(this, "Black list is Empty!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
		// Returns true for every menu item, marking the selection as handled.
		return true;
	}

	@Override
	public void onBackPressed() {
		// finish() is called without super.onBackPressed(), so Back ends this screen in the same
		// way.
		finish();
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed along with the activity, and onPause and onResume below pause
		// and resume it while the screen is hidden. The list's cursor and database close here.
		if (adView != null) {
			adView.destroy();
		}
		((adapter) weblistblackID.getAdapter()).c.close();
		// Closed after the list's cursor, which was read from this helper's database.
		dbhelperForBlacklist.close();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
