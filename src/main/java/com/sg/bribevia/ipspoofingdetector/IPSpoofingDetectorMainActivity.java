/*
 * Runs the main screen of a root-based firewall. At creation it shows a banner ad, disables the
 * TTL inspector button when offline, installs binaries through FirewallMainInterface and wires
 * every button. Activating needs root and successfully applied iptables rules before "Active" is
 * saved under the STATUS preference key. Deactivating purges the rules, saves "Deactive" and sets
 * deactiavtepressed, which gates the two checker screens. On return from those screens, onResume
 * consumes static flags that IPChecker and IPChecker1 set, shows an alert for each, and calls
 * readStatus to turn the stored STATUS string into the status label.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class IPSpoofingDetectorMainActivity extends Activity
{			
	/**
	 * Preference file shared by onCreate, the click handlers, onResume and readStatus. Its STATUS
	 * key holds "Active", "Deactive" or "Whitelistactive", and readStatus treats a missing key as
	 * "AAA".
	 */
	public static String prefname="BribeviaIPFirewallPreference";
	public SharedPreferences sharedpref;
	public SharedPreferences.Editor editor;
	public Button activateipfirewallbtnID;
	public Button deactivateipfirewallbtnID;
	public Button usewhitelistbtnID;
	public Button useblacklistbtnID;
	public Button ipidandttlvalidatorbtnID;
	public Button ratethisappbtnID;
	public Button helpandaboutbtnID;
	public Button moreAppsbtnID;
	public TextView statustextID;
	/**
	 * Only a successful purge sets this, and launching either checker screen clears it, so each
	 * deactivation allows one launch. It is not persisted, so a new instance of this activity
	 * starts at false.
	 */
	public boolean deactiavtepressed=false;
	public String msg="No internet connection detected. Please check your internet connection. \n\n\t\t\t\t\tThank You";
	public Button ttlinspectorbtnID;
	public Button evaluatespoofedipbtnID;
	
	
	private static final String AD_UNIT_ID ="ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd mInterstitial;
	private AdView adView=null;	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
         
		// The banner is built in code and added to linearLayoutAdsID. It is kept in a field so
		// that onPause, onResume and onDestroy can drive its lifecycle.
		adView=new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout linearLayoutAd = (LinearLayout)findViewById(R.id.linearLayoutAdsID);
		linearLayoutAd.addView(adView);
		AdRequest adrequest=new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		
		
        
        // Connectivity is checked only here, so the button's enabled state stays as set even if
        // the network changes while the activity lives.
        if(!isConnect())
        {
        	FirewallMainInterface.alert(this,msg);
        	
        	ttlinspectorbtnID=(Button)findViewById(R.id.ttlinspectorbtnID);
            ttlinspectorbtnID.setEnabled(false);
            ttlinspectorbtnID.setBackgroundColor(Color.DKGRAY);
            
        }
        if(isConnect())
        {
        	ttlinspectorbtnID=(Button)findViewById(R.id.ttlinspectorbtnID);
        	ttlinspectorbtnID.setEnabled(true);
        }
        
        // editor must exist before any click handler or onResume uses it. onResume always runs
        // after onCreate, so it is set by then.
        sharedpref=getSharedPreferences(prefname,Context.MODE_PRIVATE);
		editor=sharedpref.edit();
		readStatus();
		
		
		// A failed install is only reported by a toast; all buttons are still wired below.
		boolean binaryfilesinstalledstatus=FirewallMainInterface.installedBinaries(this,true);
		if(!binaryfilesinstalledstatus)
		{
			Toast.makeText(this,"Error installing binary files",Toast.LENGTH_SHORT).show();
		}
			
		
      	activateipfirewallbtnID=(Button)findViewById(R.id.activateipfirewallbtnID);
      	deactivateipfirewallbtnID=(Button)findViewById(R.id.deactivateipfirewallbtnID);
      	
      	usewhitelistbtnID=(Button)findViewById(R.id.usewhitelistbtnID);
      	useblacklistbtnID=(Button)findViewById(R.id.useblacklistbtnID);
      	ttlinspectorbtnID=(Button)findViewById(R.id.ttlinspectorbtnID);
        ipidandttlvalidatorbtnID=(Button)findViewById(R.id.ipidandttlvalidatorbtnID);
        evaluatespoofedipbtnID=(Button)findViewById(R.id.evaluatespoofedipbtnID);
        helpandaboutbtnID=(Button)findViewById(R.id.helpandaboutbtnID);
        ratethisappbtnID=(Button)findViewById(R.id.ratethisappbtnID);
        moreAppsbtnID=(Button)findViewById(R.id.moreAppsbtnID);
       
        
      
     
      	
		statustextID=(TextView)findViewById(R.id.statustextID);

      	
        
		activateipfirewallbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// The root check comes first, and STATUS is written only when the rules were
				// applied. On either failure the stored status and the label stay as they were.
				boolean rootstatus=FirewallMainInterface.hasRootAccess(IPSpoofingDetectorMainActivity.this, true);
				if(rootstatus)
				{
					Toast.makeText(IPSpoofingDetectorMainActivity.this,"This Phone has 'Root' Access!", Toast.LENGTH_SHORT).show();
					boolean rulesappliedstatus=FirewallMainInterface.applyIptablesRules(IPSpoofingDetectorMainActivity.this, true);
					if(rulesappliedstatus)
					{
						Toast.makeText(IPSpoofingDetectorMainActivity.this,"Rules applied Successfully!",Toast.LENGTH_SHORT).show();
						// commit writes synchronously, so readStatus on the next line reads the
						// new value back and the label matches it.
						editor.putString("STATUS","Active");
						editor.commit();
						readStatus();
						
					}
					else
					{
						Toast.makeText(IPSpoofingDetectorMainActivity.this,"Rules can not be applied!",Toast.LENGTH_SHORT).show();
					}	
				}
				else
				{
					
					Toast.makeText(IPSpoofingDetectorMainActivity.this,"This Phone does not have 'Root' Access!", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	
		deactivateipfirewallbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				
				// A successful purge is the only path that opens the checker screens. A failed
				// purge leaves deactiavtepressed and STATUS unchanged.
				boolean purgestatus=FirewallMainInterface.purgeIptables(IPSpoofingDetectorMainActivity.this,true);
				if(purgestatus)
				{
					Toast.makeText(IPSpoofingDetectorMainActivity.this,"All previous rules are Erased Successfully!",Toast.LENGTH_SHORT).show();
					deactiavtepressed=true;
					editor.putString("STATUS","Deactive");
					editor.commit();
					readStatus();
				}
				else
				{
					Toast.makeText(IPSpoofingDetectorMainActivity.this,"Failed to erase all previous rules!",Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		usewhitelistbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(IPSpoofingDetectorMainActivity.this,WhiteListItem.class);
				startActivity(intent);
			}
		});
		
		useblacklistbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(IPSpoofingDetectorMainActivity.this,BlackListItem.class);
				startActivity(intent);
			}
		});
		
		ttlinspectorbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(IPSpoofingDetectorMainActivity.this,IPChecker.class);
				
				// The first branch does not change the flag, so exactly one of the two ifs runs.
				// The flag is cleared before startActivity, so opening the screen again after
				// returning needs another deactivation.
				if(deactiavtepressed==false)
				{
					String message="Please Deactivate IP firewall before going to use this option. \n\n\t\t\t\t\tThank You!";
					FirewallMainInterface.alert(IPSpoofingDetectorMainActivity.this,message);
				}
				
				if(deactiavtepressed==true)
				{
					deactiavtepressed=false;
					startActivity(intent);
				}
			}
		});
		
		ipidandttlvalidatorbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
			}
		});
		
		evaluatespoofedipbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(IPSpoofingDetectorMainActivity.this,IPChecker1.class);
				
				if(deactiavtepressed==false)
				{
					String message="Please Deactivate IP firewall before going to use this option. \n\n\t\t\t\t\tThank You!";
					FirewallMainInterface.alert(IPSpoofingDetectorMainActivity.this,message);
				}
				
				if(deactiavtepressed==true)
				{
					deactiavtepressed=false;
					startActivity(intent);
				}
				
			}
		});
		
		helpandaboutbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(IPSpoofingDetectorMainActivity.this,Help.class);
				startActivity(intent);
				
			}
		});
		
		ratethisappbtnID.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder alert=new AlertDialog.Builder(IPSpoofingDetectorMainActivity.this);
				alert.setTitle("Love IPspoofing Detector & Firewall?");
				alert.setPositiveButton("Rate it now", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						Intent intent=new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.sg.bribevia.ipspoofingdetector"));
						try
						{
							startActivity(intent);
						}
						catch (ActivityNotFoundException e)
						{
							Toast.makeText(IPSpoofingDetectorMainActivity.this, "No market app is installed", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				alert.setNeutralButton("Not now", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						
					}
				});
				alert.show();
			}
		});
		
		moreAppsbtnID.setOnClickListener(new View.OnClickListener() 
		{
					
					@Override
					public void onClick(View arg0)
					{
						Intent intent=new Intent(IPSpoofingDetectorMainActivity.this,MoreApps.class);
						startActivity(intent);
					}
		});
	}
	
	@Override 
	public void onDestroy()
	{
		// adView is assigned in onCreate, so this check only matters if creation did not get that
		// far.
		if(adView!=null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override 
	public void onPause() 
	{
		if(adView!=null)
		{
			adView.pause();
		}
		super.onPause();
	}
	
	@Override 
	public void onResume() 
	{
		// super.onResume runs before the banner resumes, mirroring onPause, where the banner
		// pauses before super.
		super.onResume();
		if(adView!=null)
		{
			adView.resume();
		}
		
		// Each static flag is reset to false right after its alert, so the message shows once per
		// event. The two IPChecker flags also store a STATUS value, while the two IPChecker1 flags
		// only show an alert.
		if(IPChecker.statusfromIPcheckerWhitelist==true)
		{
			String message="Website is added into the 'White list' ";
			FirewallMainInterface.alert(this, message);
			IPChecker.statusfromIPcheckerWhitelist=false;
			editor.putString("STATUS","Whitelistactive");
			editor.commit();
			readStatus();
		}
		
		if(IPChecker.statusfromIPcheckerBlacklist==true)
		{
			String message="Website is added into the 'Black list' ";
			FirewallMainInterface.alert(this, message);
			IPChecker.statusfromIPcheckerBlacklist=false;
			editor.putString("STATUS","Whitelistactive");
			editor.commit();
			readStatus();
		}
		
		if(IPChecker1.statusfromIPcheckerWhitelist1==true)
		{
			String message="Website is added into the 'White list' ";
			FirewallMainInterface.alert(this, message);
			IPChecker1.statusfromIPcheckerWhitelist1=false;
		}
		
		if(IPChecker1.statusfromIPcheckerBlacklist1==true)
		{
			String message="TTL's didn't match. Source may be spoofed. So Website is added into the 'Black list'";
			FirewallMainInterface.alert(this, message);
			IPChecker1.statusfromIPcheckerBlacklist1=false;
		}
		// Refreshes the label even when no flag was set, for example after returning from the
		// white list, black list or help screens.
		readStatus();
	}
	
	/**
	 * Reads STATUS through a fresh getSharedPreferences call on the same file the editor writes.
	 * For example, "Deactive" selects the OFF text. A stored value matching none of the four
	 * strings leaves the label text unchanged.
	 */
	public void readStatus()
	{
		String status;
		SharedPreferences shareprefs=getSharedPreferences(prefname,Context.MODE_PRIVATE); 
		status=shareprefs.getString("STATUS","AAA");
		
		if(status.equals("Active"))
		{
			statustextID=(TextView)findViewById(R.id.statustextID);
			statustextID.setText("STATUS: Firewall is 'ON' and its presently blocking all the Apps to access internet.");
		}
		
		if(status.equals("Deactive"))
		{
			statustextID=(TextView)findViewById(R.id.statustextID);
			statustextID.setText("STATUS: Firewall is 'OFF' and its presently allowing all the Apps to access internet.");
		}
		if(status.equals("Whitelistactive"))
		{
			statustextID=(TextView)findViewById(R.id.statustextID);
			statustextID.setText("STATUS: Whitelisted Firewall is 'ON' and its presently allowing all the whitelisted websites/IPs to access internet and blocking other websites/IPs/Apps to access internet.");
		}
		if(status.equals("AAA"))
		{
			statustextID=(TextView)findViewById(R.id.statustextID);
			statustextID.setText("STATUS: Currently no status is available.");
		}
	}
	/**
	 * getActiveNetworkInfo returns null when no network is active. A network that is still
	 * connecting counts as connected here.
	 */
	public boolean isConnect() 
  	{
		  ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		  NetworkInfo netInfo = cm.getActiveNetworkInfo();
		  if (netInfo != null && netInfo.isConnectedOrConnecting())
		  { 
			  return true;
		  } 
		  return false;
  	}
	
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
		// Back opens this dialog and consumes the event; every other key goes on to super below.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// The dialog offers three actions. "Rate it" opens the same store link as the rate
			// button. "Exit" finishes the activity. "Cancel" does nothing beyond the dialog
			// closing itself.
			AlertDialog.Builder alert=new AlertDialog.Builder(this);
			alert.setTitle("IPspoofing Detector & Firewall");
			ImageView imgview=new ImageView(this);
			imgview.setImageResource(R.drawable.firewallicon);
			alert.setView(imgview);
			alert.setPositiveButton("Rate it", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
					Intent intent=new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.sg.bribevia.ipspoofingdetector"));
					try
					{
						startActivity(intent);
					}
					catch (ActivityNotFoundException e)
					{
						Toast.makeText(IPSpoofingDetectorMainActivity.this, "No market app is installed", Toast.LENGTH_SHORT).show();
					}
				}
			});
		
			alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() 
			{
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) 
				{
					finish();
				}
			});
		
			alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
					
				}
			});
			alert.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
