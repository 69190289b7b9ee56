/*
 * Takes a host name, resolves it and decides from ping and traceroute output whether to store it
 * in a whitelist or a blacklist table, then rebuilds firewall rules from the whitelist. The Add
 * button starts a worker thread that calls webToIP, which resolves the address and runs PTTMethod
 * (up to eleven pings whose reply times are bucketed) and then pingMethod. pingMethod estimates
 * hops from the TTL and chains into traceRouteMethod, which counts traceroute hops and always ends
 * in finalSpoofingChecker. The steps pass results through instance fields such as ip, website,
 * str, hopCountFromPing, counter, pttStatus and the canbe flags rather than parameters, so they
 * must run in this order. Each step appends its output to a log file through one BufferedWriter
 * opened in onCreate and closed in onDestroy.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * All analysis state lives in fields shared by the UI thread and the worker thread started from
 * the Add button; the steps reset counters and clear website and ip so a later analysis starts
 * fresh.
 */
public class IPChecker extends Activity {
    Button btnaddfavwebsitesADDID, btnaddfavwebsitescancelID;
    EditText edittextaddfavwebsitesID;

    /**
     * Set to true after a whitelist insertion; nothing in this class sets it back to false, and
     * being static it outlives the activity instance.
     */
    public static boolean statusfromIPcheckerWhitelist = false;
    /**
     * Same as the whitelist flag, but set after a blacklist insertion.
     */
    public static boolean statusfromIPcheckerBlacklist = false;

    public DatabasehelperForWhitelist dbhelperForWhitelist;
    public datainsertionForWhitelist diobjforwhitelist;

    public DatabasehelperForBlacklist dbhelperForBlacklist;
    public datainsertionForBlacklist diobjforblacklist;
    //Cursor to step through the records one after the other
    Cursor cur;
    String website;
    String fakewebsite;
    String ip;
    String oldpass;
    ProgressDialog pdg;
    /**
     * Collects ping output, one newline-prefixed entry per output line; PTTMethod and pingMethod
     * both append to it and clear it after parsing.
     */
    String str = "";
    /**
     * Set by traceRouteMethod, then read and cleared by finalSpoofingChecker.
     */
    boolean canbeWhitelisted = false;
    boolean canbeBlacklisted = false;
    /**
     * Result of PTTMethod; whitelisting needs both this and canbeWhitelisted.
     */
    boolean pttStatus = false;
    int ttlValue = 0;
    float pttValue = 0;
    /**
     * Hops estimated from the ping TTL, compared with counter in traceRouteMethod.
     */
    int hopCountFromPing = 0;
    /**
     * Traceroute output line count; starting at -1 means the first output line is not counted, and
     * webToIP resets it to -1 before each analysis.
     */
    int counter = -1;
    int pos;

    /**
     * Buckets of ping reply times by leading characters: pptN counts replies whose time text
     * starts with the digits of N, so one reply can land in two buckets, e.g. "12.3" counts in
     * both ppt1 and ppt12. PTTMethod zeroes all twenty after each run.
     */
    int ppt0 = 0;
    int ppt1 = 0;
    int ppt2 = 0;
    int ppt3 = 0;
    int ppt4 = 0;
    int ppt5 = 0;
    int ppt6 = 0;
    int ppt7 = 0;
    int ppt8 = 0;
    int ppt9 = 0;
    int ppt10 = 0;
    int ppt11 = 0;
    int ppt12 = 0;
    int ppt13 = 0;
    int ppt14 = 0;
    int ppt15 = 0;
    int ppt16 = 0;
    int ppt17 = 0;
    int ppt18 = 0;
    int ppt19 = 0;

    StringBuilder pingResult1;
    String traceCmd = "";
    public String msg = "No internet connection! You can't use this option without internet connection! Thank you!";
    InetAddress ia;
    /**
     * Copy of hopCountFromPing taken in pingMethod; a zero here together with a traceroute count
     * of 30 also allows whitelisting.
     */
    int hopcountforFirewallenabledWebsite;
    BufferedWriter out;
    FileWriter logWriter;
    File file;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ipchecker);
        // The log file is created if absent and then opened in append mode, so each analysis is
        // added after earlier ones.
        file = new File("/sdcard/IPspoofing_LOG_FILE.txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            logWriter = new FileWriter(file, true);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error opening the log file", Toast.LENGTH_SHORT).show();
            // Without a writer every later out.write would fail, so the activity closes at once.
            finish();
            return;
        }
        out = new BufferedWriter(logWriter);
        btnaddfavwebsitesADDID = (Button) findViewById(R.id.btnaddfavwebsitesADDID);
        btnaddfavwebsitescancelID = (Button) findViewById(R.id.btnaddfavwebsitescancelID);

        edittextaddfavwebsitesID = (EditText) findViewById(R.id.edittextaddfavwebsitesID);

        dbhelperForWhitelist = new DatabasehelperForWhitelist(this);
        diobjforwhitelist = new datainsertionForWhitelist();

        dbhelperForBlacklist = new DatabasehelperForBlacklist(this);
        diobjforblacklist = new datainsertionForBlacklist();

        pdg = new ProgressDialog(this);
        pdg.incrementProgressBy(10);
        pdg.setMax(100);
        // The user can't cancel the dialog; the analysis steps dismiss it when they end or on an
        // IOException.
        pdg.setCancelable(false);
        pdg.setTitle("Processing...");
        pdg.setMessage("Please wait!");

        btnaddfavwebsitesADDID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The entered name goes into the website field, where the worker thread and every
                // later step read it.
                website = edittextaddfavwebsitesID.getText().toString();
                if (!website.equalsIgnoreCase("")) {
                    // Only names starting with "www" or "m" are analysed; the text box is cleared
                    // before the work starts.
                    if (website.startsWith("www") || website.startsWith("m")) {
                        edittextaddfavwebsitesID.setText("");
                        pdg.show();
                        // Name lookup and process execution run off the UI thread; results come
                        // back only through the dialog, the log file and finishing the activity.
                        Thread myThread = new Thread() {
                            public void run() {
                                try {


                                    webToIP(website);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        myThread.start();
                    } else {
                        Toast.makeText(IPChecker.this, "Please start with 'www' or 'm' ", Toast.LENGTH_SHORT).show();
                    }
                }


                // Checked apart from the branch above, so empty input gets only this message.
                if (website.equalsIgnoreCase("")) {
                    Toast.makeText(IPChecker.this, "This value cannot be Empty", Toast.LENGTH_SHORT).show();
                }
            }
        });


        btnaddfavwebsitescancelID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                finish();
            }
        });


    }


    /**
     * Resolves the name, logs the address, resets the per-analysis counters and runs the two
     * probes in order; PTTMethod must come first because pingMethod carries on through traceroute
     * to the final decision, which reads pttStatus.
     */
    public void webToIP(String website) throws IOException {

        try {
            ia = InetAddress.getByName(website);

        } catch (UnknownHostException e) {
            //host could not be resolved; nothing is analysed or stored
            ia = null;
            this.website = "";
            ip = "";
            pdg.dismiss();
            return;
        }
        out.write("\n\n\t\t\t\t\t\t=:ANALYSIS:=\n\n");
        // getHostAddress gives the textual address that the ping and traceroute commands are built
        // from.
        ip = ia.getHostAddress();
        System.out.println("The IP is: " + ip);
        out.write("\tIP address:" + ip);

        //reset the counters for this analysis
        ttlValue = 0;
        hopCountFromPing = 0;
        counter = -1;

        pttStatus = PTTMethod();

        pingMethod();


    }

    /**
     * Runs one ping, reads its TTL to estimate the hop count, then goes on to traceRouteMethod.
     * An IOException ends the analysis with nothing stored.
     */
    public void pingMethod() throws IOException {

        try {
            // ping command
            final String pingCmd = "ping -c 1 " + ip;


            // run command
            final Runtime r = Runtime.getRuntime();
            // Runtime.exec with a single string splits the command on spaces without a shell; only
            // standard output is read, so ping's error text is never seen.
            final Process p = r.exec(pingCmd);

            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String inputLine;


            out.write("\n\t\t\tPing result:");


            // Every line is logged and added to str, which is then searched for the TTL text.
            while ((inputLine = in.readLine()) != null) {


                System.out.println(inputLine);
                out.write("\n\t" + inputLine);
                str += "\n" + inputLine;

            }


            in.close();
            String delimiter = "=";
            String[] ttlParts;
            String ttlField, ttlText;
            int pos;

            // Upper-case and lower-case TTL forms are parsed by two identical blocks.
            if (str.contains("TTL=")) {
                pos = str.indexOf("TTL=");
                // Takes "TTL=" plus the next three characters, then splits on the first "=" and
                // keeps the number before any space. Example: "TTL=52 " gives "52", "TTL=117"
                // gives "117" and "TTL=5 t" gives "5".
                ttlField = str.substring(pos, pos + 7);
                ttlParts = ttlField.split(delimiter, 2);
                ttlText = ttlParts[1].trim().split("\\s")[0];
                ttlValue = Integer.valueOf(ttlText);
                System.out.println("ttlValue : " + ttlValue);
                out.write("\n\tTTL value:" + String.valueOf(ttlValue));
                //now we got : ttlValue
                //Now started getting :hopCountFromPing
                if (ttlValue == 256) {
                    hopCountFromPing = 256 - ttlValue;
                }
                if (ttlValue == 128) {
                    hopCountFromPing = 128 - ttlValue;
                }
                if (ttlValue == 64) {
                    hopCountFromPing = 64 - ttlValue;
                }
                if (ttlValue == 32) {
                    hopCountFromPing = 32 - ttlValue;
                }
                if (ttlValue < 256 && ttlValue > 128) {
                    hopCountFromPing = 256 - ttlValue;
                }
                if (ttlValue < 128 && ttlValue > 64) {
                    hopCountFromPing = 128 - ttlValue;
                }
                if (ttlValue < 64 && ttlValue > 32) {
                    hopCountFromPing = 64 - ttlValue;
                }
                if (ttlValue < 32 && ttlValue >= 0) {
                    hopCountFromPing = 32 - ttlValue;
                }
            }


            // Same parse and hop estimate for the lower-case form; if both forms occur, this one
            // wins because it runs last.
            if (str.contains("ttl=")) {
                pos = str.indexOf("ttl=");
                ttlField = str.substring(pos, pos + 7);
                ttlParts = ttlField.split(delimiter, 2);
                ttlText = ttlParts[1].trim().split("\\s")[0];
                ttlValue = Integer.valueOf(ttlText);
                System.out.println("ttlValue : " + ttlValue);
                out.write("\n\tTTL value:" + String.valueOf(ttlValue));
                //now we got : ttlValue
                //Now started getting :hopCountFromPing
                if (ttlValue == 256) {
                    hopCountFromPing = 256 - ttlValue;
                }
                if (ttlValue == 128) {
                    hopCountFromPing = 128 - ttlValue;
                }
                if (ttlValue == 64) {
                    hopCountFromPing = 64 - ttlValue;
                }
                if (ttlValue == 32) {
                    hopCountFromPing = 32 - ttlValue;
                }
                if (ttlValue < 256 && ttlValue > 128) {
                    hopCountFromPing = 256 - ttlValue;
                }
                if (ttlValue < 128 && ttlValue > 64) {
                    hopCountFromPing = 128 - ttlValue;
                }
                if (ttlValue < 64 && ttlValue > 32) {
                    hopCountFromPing = 64 - ttlValue;
                }
                if (ttlValue < 32 && ttlValue >= 0) {
                    hopCountFromPing = 32 - ttlValue;
                }
            }
            // The copy is taken unless the output holds both "TTL=" and "ttl=".
            if (str.contains("TTL=") == false || str.contains("ttl=") == false) {
                hopcountforFirewallenabledWebsite = hopCountFromPing;
                System.out.println("hopcountforFirewallenabledWebsite = " + hopcountforFirewallenabledWebsite);
            }

            // Clearing str keeps this ping's output from being parsed again by a later run.
            str = "";


            System.out.println("hopCountFromPing = " + hopCountFromPing);
            out.write("\n\tHop Count:" + String.valueOf(hopCountFromPing));

        } catch (IOException e) {
            System.out.println(e);
            website = "";
            ip = "";
            str = "";
            pdg.dismiss();
            return;
        }
        traceRouteMethod();


    }

    /**
     * Runs traceroute with numeric output and a one-second wait per probe, counts its output lines
     * into counter, then compares that count with the ping estimate to pick the whitelist or
     * blacklist path; finalSpoofingChecker is called on both paths.
     */
    public void traceRouteMethod() throws IOException {

        try {
            // traceroute command
            final String traceRouteCmd = "traceroute -n -w 1 " + ip;

            String traceRouteResult = "";


            // run command
            final Runtime r = Runtime.getRuntime();
            final Process p = r.exec(traceRouteCmd);

            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String inputLine;


            out.write("\n\t\t\tTraceroute result:");


            while ((inputLine = in.readLine()) != null) {
                System.out.println(inputLine);
                out.write("\n\t" + inputLine);
                traceRouteResult += inputLine;
                // Because counter starts at -1, thirteen output lines leave it at 12.
                counter++;

            }


            in.close();


            System.out.println("Total Hop number from Traceroute : " + counter);
            out.write("\n\tTotal Hop number from Traceroute :" + String.valueOf(counter));


            traceCmd = "";

        } catch (IOException e) {
            System.out.println(e);
            website = "";
            ip = "";
            traceCmd = "";
            pdg.dismiss();
            return;
        }

        // The dialog closes before the decision; finalSpoofingChecker then finishes the activity.
        pdg.dismiss();
        // Whitelisting needs the traceroute count and the TTL estimate within three of each other,
        // e.g. counter 14 and hopCountFromPing 12 pass while 16 and 12 do not. Since && binds
        // tighter than ||, the last term is its own case: a count of exactly 30 with a zero
        // firewall hop copy also passes.
        if (counter == hopCountFromPing || counter - 1 == hopCountFromPing || counter - 2 == hopCountFromPing || counter - 3 == hopCountFromPing || counter + 1 == hopCountFromPing || counter + 2 == hopCountFromPing || counter + 3 == hopCountFromPing || counter == 30 && hopcountforFirewallenabledWebsite == 0) {
            canbeWhitelisted = true;
            System.out.println("canbeWhitelisted: " + canbeWhitelisted);
            System.out.println("pttStatus: " + pttStatus);
            out.write("\n\tcanbeWhitelisted:" + String.valueOf(canbeWhitelisted));
            finalSpoofingChecker();
        } else {
            canbeBlacklisted = true;
            System.out.println("canbeBlacklisted: " + canbeBlacklisted);
            System.out.println("pttStatus: " + pttStatus);
            out.write("\n\tcanbeBlacklisted:" + String.valueOf(canbeBlacklisted));
            finalSpoofingChecker();
        }


    }


    /**
     * Stores the site in the chosen table and rebuilds firewall rules from every address in the
     * whitelist table; each branch clears its flag and pttStatus, so a second call would do only
     * the final reset.
     */
    public void finalSpoofingChecker() throws IOException {

        //this is related to WHITELIST
        if (canbeWhitelisted == true && pttStatus == true) {

            diobjforwhitelist.insertWhitelistWebsitenameandIP(dbhelperForWhitelist, website, ip);
            canbeWhitelisted = false;
            pttStatus = false;


            // All whitelist rows are read back so the firewall rules are built from the whole
            // table.
            cur = diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(dbhelperForWhitelist);
            cur.moveToFirst();
            //Getting a count of all records
            int siz = cur.getCount();
            //Record Array
            String[] rec = new String[siz];
            //Assigning value to each array element one by one
            if (siz != 0) {
                // The do-while reads the first row before moving, so it needs at least one row; an
                // empty table leaves rec as a zero-length array.
                cur.moveToFirst();
                int ik = 0;
                do {
                    // Only the websiteip column is kept, giving one address per row in cursor
                    // order.
                    rec[ik] = cur.getString(cur.getColumnIndex("websiteip"));
                    ik++;
                } while (cur.moveToNext());

            }
            cur.close();
            System.out.println("Toatl Records in whitelist: " + rec.length);
            out.write("\n\tToatl Records in whitelist:" + String.valueOf(rec.length));
            out.write("\n\n\t\t\t\t\t\t=:End Of ANALYSIS:(Whitelist)=\n\n");
            // The context and the full address list go to FirewallMainInterface; the rules are
            // built from whitelist addresses only.
            FirewallMainInterface.applyIptablesRulesForWhitlist(IPChecker.this, true, rec);

            website = "";
            ip = "";
            statusfromIPcheckerWhitelist = true;
            // finish only schedules the activity's end, so execution goes on to the blacklist
            // check and the final reset below.
            finish();

        }
        //this is related to BLACKLIST
        if (canbeBlacklisted == true) {

            diobjforblacklist.insertBlacklistWebsitenameandIP(dbhelperForBlacklist, website, ip);
            canbeBlacklisted = false;
            pttStatus = false;


            // After the blacklist insert the firewall rules are rebuilt from the whitelist table,
            // read the same way as above.
            cur = diobjforwhitelist.getrecordsforWhitelistWebsitenameandIP(dbhelperForWhitelist);
            cur.moveToFirst();
            //Getting a count of all records
            int siz = cur.getCount();
            //Record Array
            String[] rec = new String[siz];
            //Assigning value to each array element one by one
            if (siz != 0) {
                cur.moveToFirst();
                int ik = 0;
                do {
                    rec[ik] = cur.getString(cur.getColumnIndex("websiteip"));
                    ik++;
                } while (cur.moveToNext());

            }
            cur.close();

            FirewallMainInterface.applyIptablesRulesForWhitlist(IPChecker.this, true, rec);
            website = "";
            ip = "";
            out.write("\n\n\t\t\t\t\t\t=:End Of ANALYSIS:=(Blacklist)\n\n");
            statusfromIPcheckerBlacklist = true;
            finish();
        }

        //after all checks on the website, reset the website & ip Strings to empty for the next step
        website = "";
        ip = "";
        // Writes the buffered log text out to the file; otherwise it stays in memory until
        // onDestroy closes the writer.
        out.flush();
        finish();

    }

    /**
     * Sends up to eleven single pings (i runs from 0 to 10), parses each reply time and returns
     * true when any time bucket reaches five hits, or when a reply carries no time value.
     */
    public boolean PTTMethod() {
        boolean status = false;


        for (int i = 0; i <= 10; i++) {


            try {
                // ping command
                final String pingCmd = "ping -c 1 " + ip;


                // run command

                final Runtime r = Runtime.getRuntime();
                final Process p = r.exec(pingCmd);

                BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String inputLine;


                out.write("\n\t\t\tPing result from PTT:");


                while ((inputLine = in.readLine()) != null) {


                    System.out.println(inputLine);
                    out.write("\n\t" + inputLine);
                    str += "\n" + inputLine;

                }


                in.close();
                String delimiterPtt = "=";
                String[] timeParts;
                String timeField;

                // Takes "time=" plus four characters and keeps the part after "=": "time=23.4 ms"
                // gives "23.4" and "time=8.12 ms" gives "8.12".
                if (str.contains("time=")) {
                    int pos = str.indexOf("time=");
                    timeField = str.substring(pos, pos + 9);
                    timeParts = timeField.split(delimiterPtt, 2);
                    pttValue = Float.valueOf(timeParts[1].trim());
                    String checkValue = timeParts[1].trim();
                    System.out.println("PTT Value : " + pttValue);
                    System.out.println("PTT Value(checkValue) : " + checkValue);
                    out.write("\n\tPTT value:" + String.valueOf(pttValue));

                    // Prefix buckets: "8.12" hits only ppt8, "15.6" hits both ppt1 and ppt15, and
                    // times of 20 or more, such as "23.4", count only in their first-digit bucket.
                    if (checkValue.startsWith("0")) {

                        ppt0++;

                    }
                    if (checkValue.startsWith("1")) {

                        ppt1++;

                    }
                    if (checkValue.startsWith("2")) {
                        ppt2++;

                    }
                    if (checkValue.startsWith("3")) {
                        ppt3++;

                    }
                    if (checkValue.startsWith("4")) {
                        ppt4++;

                    }
                    if (checkValue.startsWith("5")) {
                        ppt5++;

                    }
                    if (checkValue.startsWith("6")) {
                        ppt6++;

                    }
                    if (checkValue.startsWith("7")) {
                        ppt7++;

                    }
                    if (checkValue.startsWith("8")) {
                        ppt8++;

                    }
                    if (checkValue.startsWith("9")) {
                        ppt9++;

                    }
                    if (checkValue.startsWith("10")) {
                        ppt10++;

                    }
                    if (checkValue.startsWith("11")) {

                        ppt11++;

                    }
                    if (checkValue.startsWith("12")) {
                        ppt12++;

                    }
                    if (checkValue.startsWith("13")) {
                        ppt13++;

                    }
                    if (checkValue.startsWith("14")) {
                        ppt14++;

                    }
                    if (checkValue.startsWith("15")) {
                        ppt15++;

                    }
                    if (checkValue.startsWith("16")) {
                        ppt16++;

                    }
                    if (checkValue.startsWith("17")) {
                        ppt17++;

                    }
                    if (checkValue.startsWith("18")) {
                        ppt18++;

                    }
                    if (checkValue.startsWith("19")) {
                        ppt19++;

                    }

                }

                // A reply without a time value ends the loop and makes the result true.
                if (str.contains("time=") == false) {
                    status = true;
                    System.out.println("Status: Break the loop  " + status);
                    break;

                }
                // Cleared before the next ping so each reply is parsed on its own.
                str = "";
            } catch (IOException e) {
                // A failed ping clears website, ip and str, and the loop goes on with the next
                // attempt.
                System.out.println(e);
                website = "";
                ip = "";
                str = "";
            }

        }


        //counting the PTT for the target web ip
        if (ppt0 >= 5) {
            status = true;
        }
        if (ppt1 >= 5) {
            status = true;
        }
        if (ppt2 >= 5) {
            status = true;
        }
        if (ppt3 >= 5) {
            status = true;
        }
        if (ppt4 >= 5) {
            status = true;
        }
        if (ppt5 >= 5) {
            status = true;
        }
        if (ppt6 >= 5) {
            status = true;
        }
        if (ppt7 >= 5) {
            status = true;
        }
        if (ppt8 >= 5) {
            status = true;
        }
        if (ppt9 >= 5) {
            status = true;
        }
        if (ppt10 >= 5) {
            status = true;
        }
        if (ppt11 >= 5) {
            status = true;
        }
        if (ppt12 >= 5) {
            status = true;
        }
        if (ppt13 >= 5) {
            status = true;
        }
        if (ppt14 >= 5) {
            status = true;
        }
        if (ppt15 >= 5) {
            status = true;
        }
        if (ppt16 >= 5) {
            status = true;
        }
        if (ppt17 >= 5) {
            status = true;
        }
        if (ppt18 >= 5) {
            status = true;
        }
        if (ppt19 >= 5) {
            status = true;
        }
        // Each bucket is printed and zeroed so the next call starts from empty counts.
        System.out.println("ppt0 : " + ppt0);
        ppt0 = 0;
        System.out.println("ppt1 : " + ppt1);
        ppt1 = 0;
        System.out.println("ppt2 : " + ppt2);
        ppt2 = 0;
        System.out.println("ppt3 : " + ppt3);
        ppt3 = 0;
        System.out.println("ppt4 : " + ppt4);
        ppt4 = 0;
        System.out.println("ppt5 : " + ppt5);
        ppt5 = 0;
        System.out.println("ppt6 : " + ppt6);
        ppt6 = 0;
        System.out.println("ppt7 : " + ppt7);
        ppt7 = 0;
        System.out.println("ppt8 : " + ppt8);
        ppt8 = 0;
        System.out.println("ppt9 : " + ppt9);
        ppt9 = 0;


        System.out.println("ppt10 : " + ppt10);
        ppt10 = 0;
        System.out.println("ppt11 : " + ppt11);
        ppt11 = 0;
        System.out.println("ppt12 : " + ppt12);
        ppt12 = 0;
        System.out.println("ppt13 : " + ppt13);
        ppt13 = 0;
        System.out.println("ppt14 : " + ppt14);
        ppt14 = 0;


        System.out.println("ppt15 : " + ppt15);
        ppt15 = 0;
        System.out.println("ppt16 : " + ppt16);
        ppt16 = 0;
        System.out.println("ppt17 : " + ppt17);
        ppt17 = 0;
        System.out.println("ppt18 : " + ppt18);
        ppt18 = 0;
        System.out.println("ppt19 : " + ppt19);
        ppt19 = 0;
        System.out.println("Status: " + status);
        return status;

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onBackPressed() {

        // Back closes the activity; a worker thread already running is not stopped by finish.
        finish();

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
        finish();
        super.finish();
    }

    /**
     * Returns true when the active network is connected or connecting; with no active network
     * getActiveNetworkInfo gives null and the method returns false.
     */
    public boolean isConnect() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
