/*
 * An Android screen checks whether a site's address looks spoofed by comparing two hop-count
 * estimates, then stores the verdict and applies firewall rules. The Add button accepts only two
 * listed host names, each paired with a fixed second host. A background thread runs webToIP, then
 * pingMethod, traceRouteMethod and finalSpoofingChecker in turn; each step reads fields the
 * previous one set. The ping's TTL yields one hop estimate and the traceroute line count yields
 * another, and the difference picks whitelist or blacklist. Each step is appended to a text log on
 * external storage.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPChecker1 extends Activity
{
	/**
	 * website is the typed host and fakewebsite its paired host; ip and fakeip are their resolved
	 * addresses, set in webToIP.
	 */
	String website,fakewebsite,ip,fakeip;
	/**
	 * Static, so they keep their value after this activity finishes; each is set true when its
	 * branch in finalSpoofingChecker completes.
	 */
	public static boolean statusfromIPcheckerWhitelist1 = false;
	public static boolean statusfromIPcheckerBlacklist1 = false;
	
	Button btnaddfavwebsitesADDID1,btnaddfavwebsitescancelID1;
	EditText edittextaddfavwebsitesID1;
	/**
	 * counter starts at -1, so after traceRouteMethod it holds one less than the number of
	 * traceroute output lines.
	 */
	int ttlValue=0, hopCountFromPing=0, counter=-1; 
	public datainsertionForWhitelist diobjforwhitelist;
	public DatabasehelperForWhitelist dbhelperForWhitelist;
	public datainsertionForBlacklist diobjforblacklist;
	public DatabasehelperForBlacklist dbhelperForBlacklist;
	ProgressDialog pdg; 
	StringBuilder pingResult1;
	Cursor cur;
	InetAddress  ia,fakeia;
	String str ="";
	/**
	 * Set by traceRouteMethod, then read and reset to false by finalSpoofingChecker.
	 */
	boolean canbeWhitelisted = false,canbeBlacklisted = false;
	/**
	 * pos is the index of the TTL match in the ping output.
	 */
	int pos,hopcountforFirewallenabledWebsite;
	String oldpass;
	
	File file;
	FileWriter logWriter;
	BufferedWriter out;
	
	// ADMOB
		private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		private InterstitialAd mInterstitial;
		//For Enabling Admob Banner
		private AdView adView = null;

	@Override
	public void onCreate (Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView (R.layout.ipchecker1);
	    
	    // The log file is created if absent and opened in append mode, so every analysis adds to
	    // earlier ones.
	    file = new File("/sdcard/IPspoofing_LOG_FILE.txt");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
		try {
			logWriter = new FileWriter(file,true);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Error opening the log file", Toast.LENGTH_SHORT).show();
			// Without a writer every later log write would fail, so the screen closes at once.
			finish();
			return;
		}	
		out = new BufferedWriter(logWriter);
	    
	    btnaddfavwebsitesADDID1 = (Button) findViewById(R.id.btnaddfavwebsitesADDID1);
	    btnaddfavwebsitescancelID1 = (Button) findViewById(R.id.btnaddfavwebsitescancelID1);
	    edittextaddfavwebsitesID1 = (EditText) findViewById(R.id.edittextaddfavwebsitesID1);
	    dbhelperForWhitelist = new DatabasehelperForWhitelist(this);
		diobjforwhitelist = new datainsertionForWhitelist();
		dbhelperForBlacklist = new DatabasehelperForBlacklist(this);
		diobjforblacklist = new datainsertionForBlacklist();
		
		pdg=new ProgressDialog(this);
	    pdg.incrementProgressBy(10);
	    pdg.setMax(100);
	    pdg.setTitle("Processing...");
	    pdg.setMessage("Please wait!");
	    
	    btnaddfavwebsitesADDID1.setOnClickListener(new View.OnClickListener() 
	    {	
	    	@Override
			public void onClick(View v) 
	    	{
	    		// Runs on each Add tap; validation goes empty check, prefix check, then the
	    		// two-entry list.
	    		website = edittextaddfavwebsitesID1.getText().toString();
	    		
	    		// An empty field skips all checks here and is reported by the separate check
	    		// further down.
	    		if(!website.equalsIgnoreCase(""))
	    		{
	    			//Accept only websites starting with 'www' or 'm'
	    			if(website.startsWith("www") || website.startsWith("m")) 
		    		{
	    				//Clear  field
	    				edittextaddfavwebsitesID1.setText("");
	    				
	    				// Only these two names, matched case-insensitively, are analysed; each
	    				// gets a fixed second host whose address is the one pinged.
	    				if(website.equalsIgnoreCase("www.google.com") || website.equalsIgnoreCase("www.cnn.com"))
	    				{
	    					if(website.equalsIgnoreCase("www.google.com"))
	    					fakewebsite = "www.cbi.nic.in"; 
	    					if(website.equalsIgnoreCase("www.cnn.com"))
	    					fakewebsite = "www.hack.me";
	    					
	    					//Show progress bar
		    				pdg.show();
		    				
	    					//-------------Thread begins from here!--------------//
	    					Thread t = new Thread(){
	    						// Name lookups and the ping and traceroute processes block, so the
	    						// whole chain runs on this thread rather than the UI thread.
	    						public void run(){
	    							try {
										// The IOException covers the log writes made anywhere
										// along the chain that starts here.
										webToIP(website,fakewebsite);
									}	catch (IOException e)		{
										e.printStackTrace();
									}
	    						}
	    					};
	    					t.start();
	    					//-------------End of Thread!--------------//
	    					
	    				}
	    				else{
	    					// Any name that passes the prefix check but is not one of the two
	    					// listed ends here without analysis.
	    					Toast.makeText(IPChecker1.this, "This website is not found in the Evaluation list!", Toast.LENGTH_LONG).show();
	    				}
	    				
		    		}
		    		else{
		    			Toast.makeText(IPChecker1.this, "Please start with 'www' or 'm' ", Toast.LENGTH_SHORT).show();
		    		}
	    		}
	    		if(website.equalsIgnoreCase("")){
	    			Toast.makeText(IPChecker1.this, "This field cannot be Empty", Toast.LENGTH_SHORT).show();
	    		}
	    	}
	    }
		);
	    
	    btnaddfavwebsitescancelID1.setOnClickListener(new View.OnClickListener() 
	    {	
	    	@Override
	    	public void onClick(View v) 
	    	{
	    		// Cancel closes the screen without starting any lookup.
	    		finish();
	    	}
	  	});		
	}
	
	//=============Method's Start from here=======================================================================//


	//=============Function to get IP for The given website =======================================================//
	public void webToIP(String website, String fakewebsite) throws IOException {
		
		//To get the current IP for the website being entered.
		try {			
			// If either name fails to resolve, the dialog is dismissed and nothing is logged or
			// stored.
			ia = InetAddress.getByName(website);	
			}	catch(UnknownHostException e)		{
				// Nothing is analysed or stored for a host that does not resolve.
				pdg.dismiss();
				return;
			}
		//To get the IP for the fake website
		try {			
			fakeia = InetAddress.getByName(fakewebsite);	
			}	catch(UnknownHostException e)		{
				pdg.dismiss();
				return;
			}
		

			out.write("\n\n\t\t\t\t\t\t=:ANALYSIS:=\n\n");
			// getHostAddress gives the numeric text form, which the ping and traceroute commands
			// use.
			ip = ia.getHostAddress();
			fakeip = fakeia.getHostAddress();
			
			System.out.println("The IP is: "+ip);
			System.out.println("The fake IP is: "+fakeip);		
			out.write("	IP address:"+ip);
			out.write("	Fake IP address:"+fakeip); 
		
			// after get IP from website call pingMethod()
			ttlValue=0;
			// These are reset before each run so hop counts from an earlier tap cannot leak into
			// this one.
			hopCountFromPing=0;
			counter = -1;
			pingMethod();
	}
		//=============      End of website to IP Method     =======================================================//
	
	
	//=============Function to PING the given IP =======================================================//
	public void pingMethod() throws IOException{

		// Ping method to get the TTL
		try {  
			// One echo request is sent to the paired host's address, not to the typed site's.
			String pingCmd = "ping -c 1 " + fakeip;
	        Runtime r = Runtime.getRuntime();
	        Process p = r.exec(pingCmd);
	        
	        String inputLine;   
	        
	        // Connect to pipe to get the ping data			
	        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
	        out.write("\n\t\t\tPing result:");
	        // Reading stops when the process closes its output; every line is logged and kept in
	        // str for TTL parsing.
	        while ((inputLine = in.readLine()) != null) 
	        {
	            System.out.println(inputLine);
	            out.write("\n\t"+inputLine);
	            //For TTL get bellow String
	            str += "\n"+inputLine;
	        }
	        in.close();
	        //extracting ttl from ping result
			String delimiter = "=";
		
		// Extract TTL for PING data		
		if(str.contains("TTL=")){
			// Uppercase "TTL=" is tried first, then lowercase below; the same parsing applies to
			// whichever form is found.
			pos = str.indexOf("TTL=");
			// Takes "ttl=" plus the next three characters, so "ttl=64 ms" gives "ttl=64 " and
			// "ttl=128" gives "ttl=128". Splitting on the first "=" and keeping the number before
			// any space yields 64 or 128, and "ttl=5 t" yields 5. The match must be followed by at
			// least three characters.
			String ttlField = str.substring(pos,pos+7);
			String[] ttlParts = ttlField.split(delimiter, 2);
			 str = "";	
			// Anything after the number is dropped by splitting on whitespace; a non-numeric field
			// makes Integer.valueOf throw NumberFormatException.
			ttlValue = Integer.valueOf(ttlParts[1].trim().split("\\s")[0]);
			
			System.out.println("ttlValue : "+ttlValue);
			out.write("\n	TTL value:"+String.valueOf(ttlValue));
			// The hop count is the distance up to the nearest common starting TTL of 32, 64, 128
			// or 256. For example, TTL 57 gives 64-57 = 7, TTL 117 gives 128-117 = 11, and TTL 64
			// gives 0.
			if(ttlValue==256)
				hopCountFromPing = 256-ttlValue;
			if(ttlValue==128)
				hopCountFromPing = 128-ttlValue;
			if(ttlValue==64)
				hopCountFromPing = 64-ttlValue;
			if(ttlValue==32)
				hopCountFromPing = 32-ttlValue;
			if(ttlValue<256 && ttlValue>128)
				hopCountFromPing = 256-ttlValue;
			if(ttlValue<128 && ttlValue>64)
				hopCountFromPing = 128-ttlValue;
			if(ttlValue<64 &&  ttlValue>32)
				hopCountFromPing = 64-ttlValue;
			if(ttlValue<32 &&  ttlValue>=0)
				hopCountFromPing = 32-ttlValue; 
		}

		// str was cleared if the uppercase branch matched, so at most one branch parses a result.
		if(str.contains("ttl=")){
			
			pos = str.indexOf("ttl=");
			String ttlField = str.substring(pos,pos+7);
			String[] ttlParts = ttlField.split(delimiter, 2);
			 str = "";	
			ttlValue = Integer.valueOf(ttlParts[1].trim().split("\\s")[0]);
			System.out.println("ttlValue : "+ttlValue);
			out.write("\n	TTL value:"+String.valueOf(ttlValue));	
			
			if(ttlValue==256)
				hopCountFromPing = 256-ttlValue;
			if(ttlValue==128)
				hopCountFromPing = 128-ttlValue;
			if(ttlValue==64)
				hopCountFromPing = 64-ttlValue;
			if(ttlValue==32)
				hopCountFromPing = 32-ttlValue;
			if(ttlValue<256 && ttlValue>128)
				hopCountFromPing = 256-ttlValue;
			if(ttlValue<128 && ttlValue>64)
				hopCountFromPing = 128-ttlValue;
			if(ttlValue<64 &&  ttlValue>32)
				hopCountFromPing = 64-ttlValue;
			if(ttlValue<32 &&  ttlValue>=0)
				hopCountFromPing = 32-ttlValue;			
		}
		if(!(str.contains("TTL=") && str.contains("ttl="))){
			
			// Copies the ping hop count into the field named for firewall-enabled websites.
			hopcountforFirewallenabledWebsite = hopCountFromPing;
			System.out.println("hopcountforFirewallenabledWebsite = "+hopcountforFirewallenabledWebsite);
		}
		
		
	// Cleared so the next run's ping output does not get appended to this one.
	str ="";
		
		
		System.out.println("hopCountFromPing = "+hopCountFromPing);
		out.write("\n	Hop Count:"+String.valueOf(hopCountFromPing));		
		
		} catch (IOException e) {
		  // A failed ping clears all four names and addresses and stops the chain before
		  // traceroute.
		  System.out.println(e);
		  this.website="";
		  this.ip="";
		  this.fakewebsite="";
		  this.fakeip="";
		  // A ping failure ends the analysis here, with nothing stored.
		  pdg.dismiss();
		  return;
		}
		
		// Reached only when the ping step finished without an IOException.
		traceRouteMethod();
		
	}



	
	
	//=============Function for Traceroute the given IP=======================================================//
	public void traceRouteMethod() throws IOException{
			
			// Traceroute call here..
			try {  
				// Traceroute targets the typed site's address; -n prints numeric addresses and -w
				// 1 waits one second per probe.
				String traceRouteCmd = "traceroute -n -w 1 " + ip;
		        String traceRouteResult = "";    
		       
		        Runtime r = Runtime.getRuntime();
		        Process p = r.exec(traceRouteCmd);
		        
		        String inputLine;       
		        // Connect to pipe to get the traceroute data		   
		        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		        out.write("\n\t\t\tTraceroute result:");
		        // Each output line adds one to counter, so it estimates the hop count from the
		        // number of lines.
		        while ((inputLine = in.readLine()) != null) {
		            System.out.println(inputLine);
		            out.write("\n\t"+inputLine);
		            traceRouteResult += inputLine;
		            counter++;
		        }  
			    	
		        in.close();
		        System.out.println("Total Hop number from Traceroute : "+counter);
		        out.write("\n	Total Hop number from Traceroute :"+String.valueOf(counter));	
		        
				} catch (IOException e) {
				  System.out.println(e);
				  this.website="";
				  this.ip="";
				  pdg.dismiss();
				  return;
				}
				// The dialog is dismissed before the verdict, whether or not traceroute succeeded.
				pdg.dismiss();
				
				// The two estimates must differ by at most 3. For example, 12 traceroute lines
				// give counter 11, and a ping hop count of 10 differs by 1, so the site is
				// whitelisted; a hop count of 5 differs by 6, so it is blacklisted.
				if(	counter==hopCountFromPing    ||  counter-1==hopCountFromPing  || 
					counter-2==hopCountFromPing  ||  counter-3==hopCountFromPing  ||
					counter+1==hopCountFromPing  ||  counter+2==hopCountFromPing  || counter+3==hopCountFromPing)
				{
					canbeWhitelisted = true;
					System.out.println("canbeWhitelisted: "+canbeWhitelisted);
					out.write("\n	canbeWhitelisted:"+String.valueOf(canbeWhitelisted));	
					finalSpoofingChecker();
				}
				else{
					canbeBlacklisted = true;
					System.out.println("canbeBlacklisted: "+canbeBlacklisted);
					out.write("\n	canbeBlacklisted:"+String.valueOf(canbeBlacklisted));	
					finalSpoofingChecker();
				}		
	}
	
	

	//=============Function to Final IP-spoofing check =======================================================//
	public void finalSpoofingChecker()throws IOException{
		
			//For insertion on True condition(canbeWhitelisted)
			if(canbeWhitelisted){
				
				// Stores the typed name and its resolved address.
				diobjforwhitelist.insertWhitelistWebsitenameandIP(dbhelperForWhitelist, website, ip);	  //Insertion in Whitelist	
				canbeWhitelisted= false;
				
				//To get The total records
				cur = diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(dbhelperForWhitelist);
				cur.moveToFirst();
				// The array is sized from the cursor's row count, so it holds exactly one entry
				// per stored whitelist row.
				String[] records = new String[cur.getCount()];
				int i = 0;
				
				// The guard avoids reading from an empty cursor, which would leave the zero-length
				// array as is.
				if (cur.getCount() != 0) {
						cur.moveToFirst();
						do {
							// Only the websiteip column is collected; these addresses are what the
							// firewall rules receive.
							records[i++] = cur.getString(cur.getColumnIndex("websiteip"));
						} while (cur.moveToNext());
				}  
				cur.close();
			System.out.println("Toatl Records in whitelist: "+records.length);
			// The full whitelist address list, not just this site, goes to
			// FirewallMainInterface.applyIptablesRulesForWhitlist just below.
			out.write("\n	Toatl Records in whitelist:"+String.valueOf(records.length));
			out.write("\n\n\t\t\t\t\t\t=:End Of ANALYSIS:(Whitelist)=\n\n");
			//Call IP Tables for Whitelist
			FirewallMainInterface.applyIptablesRulesForWhitlist(this, true, records);	
			this.website="";
			this.ip="";
			// Marks a completed whitelist run for code that reads this static flag after the
			// screen closes.
			statusfromIPcheckerWhitelist1 = true;
			// finish only asks the activity to close; the method keeps running to the cleanup and
			// flush at the end.
			finish();
			}
		
			//For insertion on False condition(canbeBlacklisted)
			if(canbeBlacklisted){
					
					// The site goes into the blacklist table; the rule update below is still built
					// from the whitelist table's rows.
					diobjforblacklist.insertBlacklistWebsitenameandIP(dbhelperForBlacklist, website, ip);	  //Insertion in Blacklist	
					canbeBlacklisted= false;
					
					//To get The total records
					cur = diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(dbhelperForWhitelist);
					cur.moveToFirst();
					String[] records = new String[cur.getCount()];
					int i = 0;
					
					if (cur.getCount() != 0) {
							cur.moveToFirst();
							do {
								records[i++] = cur.getString(cur.getColumnIndex("websiteip"));
							} while (cur.moveToNext());
						}  
						cur.close();
						
					//Call IP Tables for Whitelist
					FirewallMainInterface.applyIptablesRulesForWhitlist(this, true, records);	
					this.website="";
					this.ip="";
					out.write("\n\n\t\t\t\t\t\t=:End Of ANALYSIS:=(Blacklist)\n\n");
					// Marks a completed blacklist run, parallel to the whitelist flag.
					statusfromIPcheckerBlacklist1 = true;
					finish();
				}
				this.website="";
				this.ip="";
				// Flushing makes this run's entries appear in the file; the writer stays open
				// until onDestroy closes it.
				out.flush();
				finish();	
	
}


	//=====================================================================//
	

	
// To override Back Press button..
@Override
public void onBackPressed() {
	
	// Back closes the screen without waiting for any running analysis thread.
	finish();// call this to finish the current activity
	
}

@Override
public void onPause() {
// Nothing is stopped here, so a running analysis continues while the screen is paused.
super.onPause();

}
@Override
public void onDestroy() {
// Closing the log writer flushes what is still buffered and releases the file.
if (out != null) {
	try {
		out.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
}
super.onDestroy();
}

}
