/*
 * Inserts, reads and deletes name and IP rows in the blacklist table, using a helper passed into
 * each call. Each call reopens the database from the helper and stores it in db; the query also
 * stores its cursor in cur. close() closes the cursor from the most recent query, so a query
 * should run before it.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class datainsertionForBlacklist
{
   	Context context;	
	SQLiteDatabase db;
	Cursor cur;
	DatabasehelperForBlacklist dbhelperForBlacklist;
	public String[] columns= new String[]{"_ID","websitename","websiteip"};
	
	public void insertBlacklistWebsitenameandIP(DatabasehelperForBlacklist dbhelperForBlacklist,String webname,String ipnumber)
	{
		ContentValues cv;
		db = dbhelperForBlacklist.getWritableDatabase();//inserting website name and IP into blacklist table
		cv = new ContentValues();
		cv.put("websitename",webname);
		cv.put("websiteip",ipnumber);	
	    db.insert("blacklist",null,cv);
	    return;
	}
	
	public Cursor getrecordsforBlacklistWebsitenameandIP(DatabasehelperForBlacklist dbhelperForBlacklist)
	{
		db=dbhelperForBlacklist.getReadableDatabase();
		// All rows, ordered by _ID, so positions follow insertion order.
		cur=db.query("blacklist",columns,null,null,null,null,"_ID");
		return cur;	
	}
	
	public void deleterecordsBlacklistWebsitenameandIP(DatabasehelperForBlacklist dbhelperForBlacklist,String webname)
	{
		db=dbhelperForBlacklist.getWritableDatabase();
		// The name is bound as a parameter; every row with that exact name is removed, and none
		// matching changes nothing.
		db.execSQL("delete from blacklist where websitename = ?;", new Object[]{webname});
	}
	
	public void close(DatabasehelperForBlacklist dbhelperForBlacklist) 
	{
		cur.close();
		db.close();
		dbhelperForBlacklist.close();
	}

}
