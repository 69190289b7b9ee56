/*
 * Creates and versions the SQLite database that holds the blacklist table of website names and
 * IPs; its column and table constants are what other classes, such as the blacklist list screen,
 * use to query it.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class DatabasehelperForBlacklist extends SQLiteOpenHelper
{
    //Field name for website name and website ip

    public static final String WEBSITENAME = "websitename";
    public static final String WEBSITEIP = "websiteip";

    private static final String DATABASE_NAME = "bribeviaIpSpoofingDetectionBlacklistDatabase.db";
    private static final int DATABASE_VERSION = 1;

    //Name of the table which will be created

    public static final String TABLE = "blacklist";

    //Constructor

    public DatabasehelperForBlacklist(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // Both columns are NOT NULL and UNIQUE, so the database rejects a second row that repeats
        // either a name or an IP; _ID autoincrements as the row key.
        String sql = "create table "
                + TABLE
                + "( "
                + BaseColumns._ID
                + " integer primary key autoincrement, "

                + WEBSITENAME
                + " text not null unique, "
                + WEBSITEIP
                + " text not null unique "
                + " );";
        Log.d("Databasehelper", "onCreate: " + sql);
        database.execSQL(sql);

    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // On a version increase the table is dropped and recreated, so all stored entries are
        // lost; a downgrade does nothing here.
        if (oldVersion < newVersion)
        {
            Log.d("EventsData", "onUpgrade\t: ");
            database.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(database);
        }
    }
}
