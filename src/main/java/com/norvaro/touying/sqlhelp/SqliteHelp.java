/*
 * Opens list.db at schema version 1 and, when the file is first created, builds the two text-only
 * tables that SqliteManager reads and writes.
 */
package com.norvaro.touying.sqlhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelp extends SQLiteOpenHelper {

    public SqliteHelp(Context context) {
        super(context, "list.db", null, 1);//版本为1
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SqliteManager reads rows by column index 0 to 4, so this column order must stay fixed.
        String sql="create table list (name varchar(20),url varchar(50),imageUrl varchar(50),name2 varchar(50),isimage varchar(50))";
        db.execSQL(sql);

        String sql2="create table udn (udn varchar(50),name varchar(50))";
        db.execSQL(sql2);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
