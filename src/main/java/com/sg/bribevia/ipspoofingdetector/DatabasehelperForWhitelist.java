/*
 * Creates and versions a separate SQLite database holding the whitelist table, with the same name
 * and IP columns as the blacklist helper but its own file and table name, so the two lists never
 * share rows.
 */
package com.sg.bribevia.ipspoofingdetector;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class DatabasehelperForWhitelist extends SQLiteOpenHelper
{
    //Field name for website name and website ip

    public static final String WEBSITENAME = "websitename";
    public static final String WEBSITEIP = "websiteip";

    private static final String DATABASE_NAME = "bribeviaIpSpoofingDetectionWhitelistDatabase.db";
    private static final int DATABASE_VERSION = 1;

    //Name of the table which will be created

    public static final String TABLE = "whitelist";

    //Constructor

    public DatabasehelperForWhitelist(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // Names and IPs must be present and unique, so a duplicate name or a duplicate IP makes an
        // insert fail a constraint; _ID is an autoincrement key.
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
        if (oldVersion < newVersion)
        {
            Log.d("EventsData", "onUpgrade\t: ");
            database.execSQL("DROP TABLE IF EXISTS " + TABLE);
            // Runs only when the stored version is below DATABASE_VERSION, dropping the table
            // first, so every saved whitelist entry is discarded.
            onCreate(database);
        }
    }
}
