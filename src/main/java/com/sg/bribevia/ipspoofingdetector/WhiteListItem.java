/*
 * Shows the rows of the whitelist table as a list of website name and IP pairs, under a banner ad
 * and behind a short loading dialog. Tapping or selecting a row re-queries the table, reads the
 * row at that position, sets the static statusfromfav flag and websiteaddressfromfav, and opens
 * the row's stored IP in a browser over http. A long press records the row's position in pos,
 * which the context menu's delete item uses later to find the row's name. Confirming the delete
 * removes every whitelist row with that name and restarts the screen so the list is queried again.
 * The list's cursor and the database helper are closed in onDestroy.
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

public class WhiteListItem extends Activity
{
		 	/**
		 	 * The handlers reassign and close this field on each use; the adapter keeps its own
		 	 * reference to the cursor from onCreate, so the list is unaffected.
		 	 */
		 	public Cursor cur;//Cursor object represent a row of database table
			/**
			 * Paired by index with to: websitename goes to listtextwebnameID and websiteip goes to
			 * listtextwebname1ID.
			 */
			public String[] desiredcolumns={"websitename","websiteip"};//column names for 2 textview
	        public int[] to = {R.id.listtextwebnameID,R.id.listtextwebname1ID};//id of 2 widgets on which database attributes are contained
	        public DatabasehelperForWhitelist dbhelperForWhitelist;//helper for the whitelist database
	        public datainsertionForWhitelist diobjforwhitelist;//for reading and deleting whitelist records
	        /**
	         * These are static, so the values set by a tap or selection outlive this screen and
	         * can be read without an instance.
	         */
	        public static boolean statusfromfav =false;
	        public static String  websiteaddressfromfav;
	        private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
		   	private InterstitialAd mInterstitial;
			private AdView adView = null;
			Bundle bundle;
			ListView weblistID;
			/**
			 * pos holds the position from the last tap, long press or selection; num is the row
			 * count taken once in onCreate and guards the delete menu.
			 */
			int pos,num;
			String website;
			TextView textwebname,textwebname1;
			String website1;
			public String websiteip;
			public String title;
			public ProgressDialog pgd ;
			public Random rand; 
			public final int ID1=1;

		    @Override
		    public void onCreate(Bundle savedInstanceState) 
		    {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.listitem);     
		        
		    	adView = new AdView(this);
		    	adView.setAdSize(AdSize.BANNER);
		    	adView.setAdUnitId(AD_UNIT_ID);
		    	
		     	//Adding the adView
		    	LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAdsID);
		    	layout.addView(adView);
		    	    
		    	//AdRequest for loading the Banner Ad to the adView
		    	AdRequest adrequest = new AdRequest.Builder().build();
		        adView.loadAd(adrequest);
		        bundle = new Bundle();
		        weblistID = (ListView) findViewById(R.id.weblistID);
		        dbhelperForWhitelist = new DatabasehelperForWhitelist(this);
				diobjforwhitelist = new datainsertionForWhitelist();
				cur=diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(dbhelperForWhitelist);//retrieving data from 'whitelist' table
		        adapter ad = new adapter(this,R.layout.customlistitem,cur,desiredcolumns, to);
				weblistID.setAdapter(ad);
				//To check list is empty or not
			     num=weblistID.getCount();
			     if(num==0){
				        Toast.makeText(this,"There is no website added into White List",Toast.LENGTH_SHORT).show();
				        }
			    registerForContextMenu(weblistID);
			    rand = new Random( );
			    pgd = new ProgressDialog(this);
			    pgd.setProgress(0);
			    //Set the maximum progress
			    pgd.setMax(100);
			    //Set the message of the Dialog
			    pgd.setMessage("Loading... Please Wait");
			    // The dialog is dismissed after rand.nextInt(3) * 1500 ms, so after 0, 1500 or
			    // 3000 ms.
			    pgd.show();//Timer is scheduled to dismiss the progress dialog after a random delay
			       Timer timer =new Timer();
			       timer.schedule(new TimerTask()
			       {
			       @Override
			       public void run()
			       {                    	
			       pgd.dismiss();
			       // Cancelling after the single run lets the timer's thread end.
			       timer.cancel();
			       } 
			       }, rand.nextInt(3) * 1500);//delay time
				weblistID.setOnItemClickListener(new AdapterView.OnItemClickListener()
			       {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
							{
							// Maps the clicked row view to its adapter position, which is also its
							// row index in the _ID-ordered query.
							pos = weblistID.getPositionForView(arg1);
				        	// A separate cursor is queried and closed here, so the adapter's
				        	// cursor is never moved or closed by a tap.
				        	cur=diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(dbhelperForWhitelist);
				        	cur.moveToPosition(pos);//cursor moves to position pos
									WhiteListItem.statusfromfav=true;
				        		websiteaddressfromfav=cur.getString(cur.getColumnIndex("websitename"));
			        			websiteip=cur.getString(cur.getColumnIndex("websiteip"));
			        			cur.close();
			        			Intent intent = new Intent(Intent.ACTION_VIEW);
			        			intent.setData(Uri.parse("http://"+websiteip));
			        			WhiteListItem.this.startActivity(intent);	
							}
			        });
					
				weblistID.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			        {

							@Override
							public boolean onItemLongClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) 
							{
							//remember the position for the context menu
							pos = weblistID.getPositionForView(arg1);
				            	// Returning false leaves the long press unconsumed, so the context
				            	// menu registered on the list still opens.
				            	return false;
				            }    	
					});
					
				weblistID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			        {

							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
							{
							// Runs when focus moves onto a row, for example by keyboard, and does
							// the same lookup and browser launch as a tap.
							pos = weblistID.getPositionForView(arg1);
				        	cur=diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(dbhelperForWhitelist);
				        	cur.moveToPosition(pos);//cursor moves to position pos
									WhiteListItem.statusfromfav=true;
				        		websiteaddressfromfav=cur.getString(cur.getColumnIndex("websitename"));
			        			websiteip=cur.getString(cur.getColumnIndex("websiteip"));
			        			cur.close();
			        			Intent intent = new Intent(Intent.ACTION_VIEW);
			        			intent.setData(Uri.parse("http://"+websiteip));
			        			WhiteListItem.this.startActivity(intent);	
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}    	
					});
			}
		
		    @Override
		    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
		    {
		    	addmenu(menu);
		    	return;
			}
			
			/**
			 * Called from onCreateContextMenu
			 * @param menu The menu to add to
			 */
		    public void addmenu(Menu menu) 
		    {
				// The title string here must match the one compared in onContextItemSelected, or
				// the delete branch never runs.
				menu.add(Menu.NONE, ID1, Menu.NONE, "Delete Website From Whitelist");
				return;
		    }
		    
		     // context menu option menu handler
			@Override
			public boolean onContextItemSelected(MenuItem item)
			{ 
		        title = item.getTitle().toString();
		        switch (item.getItemId())
		        {
			        case ID1:	
			        // With an empty list there is no row at pos to read, so a toast is shown
			        // instead.
			        if(num!=0){
			        	if (title.equals("Delete Website From Whitelist")) 
			        	{	
			        		// The row is found by the pos stored from the long press that opened
			        		// this menu.
			        		cur=diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(dbhelperForWhitelist);
				        	cur.moveToPosition(pos);//cursor moves to position pos
				        	website1=cur.getString(cur.getColumnIndex("websitename"));
				        	cur.close();
				        	 
			        		AlertDialog.Builder dialog1=new AlertDialog.Builder(this);
							dialog1.setTitle("Delete Website Warning!");
							dialog1.setMessage("Are You Sure You Want To Remove "+"'"+website1+"' "+"From Your White List");
							
							dialog1.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									// Deletes by name, so every whitelist row sharing that name is
									// removed, not only the row that was pressed.
									diobjforwhitelist.deleterecordsWhitelistWebsitenameandIP(dbhelperForWhitelist,website1);
									// Finishing and then starting a new instance makes onCreate
									// query the table and count num again, so the list reflects
									// the delete.
									Intent intentwebsiteremove=new Intent(WhiteListItem.this,WhiteListItem.class);
									finish();
									startActivity(intentwebsiteremove);
									return;
								}

							});
							
					    	dialog1.setNegativeButton("No",new DialogInterface.OnClickListener() 
						    {
							@Override
							public void onClick(DialogInterface dialog, int which) 
							    {
								       // No only closes the dialog and leaves the table unchanged.
								       return; 
							    }
							});
							dialog1.show();
							break;
				        }
			         break;	
			
			        }
			        else
			        {
			        	Toast.makeText(this,"White list is Empty!",Toast.LENGTH_SHORT).show();
			        }
			     }
			    // Returns true for every item, so the selection is always treated as handled here.
			    return true;
			}
			
				//to go back to previous Activity when back key is pressed
			    @Override
			    public void onBackPressed() 
			    {
			    	finish();
		        	return;
			    }
			    
			    @Override
			    public void onDestroy() {
			      if (adView != null) {
			        adView.destroy();
			      }
			      // The list's cursor and database close with the screen.
			      ((adapter) weblistID.getAdapter()).c.close();
			      dbhelperForWhitelist.close();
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
			    
				/**
				 * Binds both columns by hand in getView rather than through the from/to mapping
				 * passed to the constructor.
				 */
				public class adapter extends SimpleCursorAdapter
			    {
			    	public Context context;
			    	public Cursor c;
			    		   	
			    public adapter(Context context,int layout,Cursor c,String[] from,int[] to)
			    {
			    	super(context, layout, c, from, to);
			    	this.c = c;
		            this.context = context;
			    }
			    
		      	@Override
		      	public View getView(int pos, View inView, ViewGroup parent)
		      	{               
		      		View v = inView;
		      		// A recycled row view is reused, and a new one is inflated only when none is
		      		// given.
		      		if (v == null) 
		      		{  
		      			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		      		    v = inflater.inflate(R.layout.customlistitem, null);
		      		}
		    
		                
      				// The shared cursor is moved on every call, so its position follows whichever
      				// row was drawn last.
      				c.moveToPosition(pos); //the cursor is moved to the position specified in the function parameters
      				
      				String name=c.getString(c.getColumnIndex("websitename"));//Name of the website
      				String ip=c.getString(c.getColumnIndex("websiteip"));//IP of the website
      				
      				//Setting name to first textView
      				textwebname = (TextView) v.findViewById(R.id.listtextwebnameID);
                	textwebname.setText(name);          	
                	
                		
                	//Setting IP to second textView
      		        textwebname1 = (TextView)v.findViewById(R.id.listtextwebname1ID);
      		        textwebname1.setText(ip);
      		           		        
      				return v;	
      			}
			}	
}
