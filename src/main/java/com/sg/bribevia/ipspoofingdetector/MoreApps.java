/*
 * Shows a scrolling list of other apps with a banner ad, and preloads an interstitial ad.
 * Customadapter builds each row from the parallel arrays, and a row click opens the matching store
 * link through an ACTION_VIEW intent. Pressing back shows the interstitial if it has finished
 * loading, then always finishes the activity.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Lists other apps by the same developer. Each row is built from the same index in text, imagesid1
 * and imagesid2, and a click opens marketlinks at that index. All four arrays must stay the same
 * length, because getCount uses text.length and a shorter array throws
 * ArrayIndexOutOfBoundsException.
 */
public class MoreApps extends Activity
{
	public ListView moreappslistID;
	/**
	 * These three views are overwritten on each getView call, so they only ever refer to the last
	 * row built, not to any particular row.
	 */
	public TextView commontextview;
	public ImageView commonimageview1;
	public ImageView commonimageview2;
	public String exhibcomicon;
	
	private static final String AD_UNIT_ID ="ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd mInterstitial;
	private AdView adView=null;
	
	/**
	 * Holds the position of the most recently clicked row. It is written in onItemClick and used
	 * there to index marketlinks.
	 */
	public int pos;
	int imagesid1[] = {R.drawable.mic_red_normal_btn2,R.drawable.mic_red_normal_btn2,R.drawable.audiovideo,R.drawable.friends,R.drawable.multicolorkeyboardfree,R.drawable.multicolorkeyboardpaid,R.drawable.weather,R.drawable.flashlight,R.drawable.gifticon,R.drawable.christmas,R.drawable.applauncher,R.drawable.battery_usage};
	int imagesid2[] = {R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow,R.drawable.arrow};
	public String text[]={"Change Your Voice Lite", "Change Your Voice - Pro","Audio & Video Recorder","Friends & Messenger","Multicolor Soft Keyboard Free","Multicolor Soft Keyboard Paid","World's Weather Forecast--Lite","Flash Light & Mirror","Perfect Gift","Christmas & New Year Live Wallpaper","Application Launcher","Battery Usage Statistics"};
	public String marketlinks[]={"market://details?id=com.sg.bribevia.simplevoice.changeyourownvoice","market://details?id=com.sg.bribevia.simplevoice.changeyourownvoice.pro","market://details?id=com.sg.bribevia.audioandvideorecorder.lite","market://details?id=com.sg.bribevia.swapmessenger","market://details?id=com.sg.bribevia.keyboard.free","market://details?id=com.sg.bribevia.keyboard.pro","market://details?id=com.sg.bribevia.weatherapp","market://details?id=com.sg.bribevia.flashlight","market://details?id=com.sg.bribevia.theperfectgiftapp","market://details?id=com.sg.bribevia.livewallpaper.christmas","market://details?id=com.sg.bribevia.applaunher","market://details?id=com.sg.bribevia.batteryusagestatistics"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);
		
		
		
		adView=new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout linearLayoutAd = (LinearLayout)findViewById(R.id.linearLayoutAdsID);
		linearLayoutAd.addView(adView);
		AdRequest adrequest=new AdRequest.Builder().build();
		adView.loadAd(adrequest);
		
		// Loaded at creation so it has time to be ready by the time back is pressed. It uses the
		// same unit ID as the banner.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(AD_UNIT_ID);
		mInterstitial.loadAd(new AdRequest.Builder().build());
		
		
		
		moreappslistID=(ListView)findViewById(R.id.moreappslistID);
		moreappslistID.setAdapter(new Customadapter(this));
		moreappslistID.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				
				// The row position indexes marketlinks, which follows the same order as the adapter
				// rows.
				pos= moreappslistID.getPositionForView(arg1);
				// Writes to standard output, which Android sends to logcat.
				System.out.println ("Position: "+String.valueOf(pos));
				
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(marketlinks[pos]));
				try
				{
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(MoreApps.this, "No market app is installed", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	/**
	 * finish is called whether or not the interstitial was shown, so back always closes this
	 * screen. super.onBackPressed is not called.
	 */
	@Override
	public void onBackPressed()
	{
		if(mInterstitial!=null && mInterstitial.isLoaded())
		{
			mInterstitial.show();
		}
		finish();
	}
	
	@Override 
	public void onDestroy()
	{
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
		super.onResume();
		if(adView!=null)
		{
			adView.resume();
		}
	}
	
	
	public class Customadapter extends BaseAdapter
	{
		Context context;
	public Customadapter(Context contex)
	{
		context=contex;
	}
	@Override
		public int getCount() 
	{
		return text.length;
	}

	@Override
	public Object getItem(int position)
	{
		// Both getItem and getItemId return the row index itself, boxed in getItem, so an item and
		// its ID equal its position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public  View getView(int pos, View convertView, ViewGroup parent) 
	{
		// A fresh row is inflated on every call instead of reusing convertView, so each returned
		// view is new. With a null parent, the root layout's layout_ attributes are not applied.
		convertView=getLayoutInflater().inflate(R.layout.customlayoutformoreapps, null);
		
		commontextview=(TextView)convertView.findViewById(R.id.customSettingsPagetextID);
		commonimageview1=(ImageView)convertView.findViewById(R.id.customSettingsPageimageID);
		commonimageview2=(ImageView)convertView.findViewById(R.id.customSettingsPageimageID1);
		
		// The same index selects all three values. For example, position 2 gives "Audio & Video
		// Recorder" with the audiovideo icon and the arrow image.
		commontextview.setText(text[pos]);
		commonimageview1.setImageResource(imagesid1[pos]);
		commonimageview2.setImageResource(imagesid2[pos]);
		
		return convertView;
	}
	}
}
