/*
 * Inserts, reads and deletes name and IP rows in the whitelist table, using a helper passed into
 * each call. Each call reopens the database from the helper and stores it in db; the query also
 * stores its cursor in cur. close() closes the cursor from the most recent query, so a query
 * should run before it.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class datainsertionForWhitelist
{
   	Context context;	
	SQLiteDatabase db;
	Cursor cur;
	DatabasehelperForWhitelist dbhelperForWhitelist;
	public String[] columns= new String[]{"_ID","websitename","websiteip"};
	
	public void insertWhitelistWebsitenameandIP(DatabasehelperForWhitelist dbhelperForWhitelist,String webname,String ipnumber)
	{
		ContentValues cv;
		db = dbhelperForWhitelist.getWritableDatabase();//inserting website name and IP into whitelist table
		cv = new ContentValues();
		cv.put("websitename",webname);
		cv.put("websiteip",ipnumber);	
	    db.insert("whitelist",null,cv);
	    return;
	}
	
	public Cursor getrecordsforWhitelistWebsitenameandIP(DatabasehelperForWhitelist dbhelperForWhitelist)
	{
		db=dbhelperForWhitelist.getReadableDatabase();
		// All rows, ordered by _ID, so the list positions used by WhiteListItem follow insertion
		// order.
		cur=db.query("whitelist",columns,null,null,null,null,"_ID");
		return cur;	
	}
	
	public void deleterecordsWhitelistWebsitenameandIP(DatabasehelperForWhitelist dbhelperForWhitelist,String webname)
	{
		db=dbhelperForWhitelist.getWritableDatabase();
		// The name is bound as a parameter; every row with that exact name is removed, and none
		// matching changes nothing.
		db.execSQL("delete from whitelist where websitename = ?;", new Object[]{webname});
	}
	
	public void close(DatabasehelperForWhitelist dbhelperForWhitelist) 
	{
		cur.close();
		db.close();
		dbhelperForWhitelist.close();
	}

}
