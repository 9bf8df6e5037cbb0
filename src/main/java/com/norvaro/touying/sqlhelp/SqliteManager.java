/*
 * Wraps SqliteHelp in one shared instance that stores playlist entries in the list table and
 * device names keyed by udn in the udn table. Every method opens the database, runs one
 * parameter-bound statement or query, then closes the cursor and database before returning, so no
 * connection is held between calls. Callers use the boolean queries to check for an existing udn
 * or url before inserting, and they update or delete rows by those same keys.
 */
package com.norvaro.touying.sqlhelp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//sqlite数据库
public class SqliteManager {
    public static SqliteManager sqliteManager;
    SqliteHelp sqliteHelp;
    /**
     * Builds the instance on the first call only; the context passed on later calls is ignored,
     * since the helper was created with the first one.
     */
    public static SqliteManager getInstance(Context context){
        if(sqliteManager==null){
            sqliteManager=new SqliteManager(context);
            return sqliteManager;
        }else return sqliteManager;
    }
    /*数据插入分为两个表格list 储存播放列表的名字，url，imageUrl，name2，isimage
     *                   udn 储存udn name
     *                   */

    /**
     * 插入到List表中
     * @param name
     * @param url
     * @param imageUrl
     * @param name2
     * @param isimage
     * 播放列表名，URL，图像的url，电视或平板的名字，判断是否在播放
     */
    public void insert(String name,String url,String imageUrl,String name2,String isimage){
        // 以参数绑定的方式写入，避免拼接 SQL
        String sql="insert into list values(?,?,?,?,?);";
        SQLiteDatabase db=sqliteHelp.getWritableDatabase();
        // String.valueOf turns a null argument into the text "null", so a null value is stored as
        // that string rather than as SQL NULL.
        db.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(url), String.valueOf(imageUrl),
                String.valueOf(name2), String.valueOf(isimage)});
        db.close();
    }

    /**
     *
     * 插入到udn表中
     * @param udn
     * @param name
     */
    public void insertUdn(String udn,String name){
        String sql="insert into udn values(?,?);";
        SQLiteDatabase db=sqliteHelp.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(udn), String.valueOf(name)});
        db.close();

    }

    /**
     *
     * @param udn
     * @return 判断这个udn是否在udn数据库中，即是否是新的TV或平板
     */
    public  boolean queryUdn(String udn){
        // Returns true when no row has this udn, and false once a match is found.
        boolean flag=true;
        //	 	查询自己的数据库
        String sql="select * from udn where udn=? ";
        SQLiteDatabase db=sqliteHelp.getReadableDatabase();
        Cursor cursor=db.rawQuery(sql, new String[]{String.valueOf(udn)});
        if(cursor.moveToNext()){
            flag=false;
        }
        cursor.close();
        db.close();
        return flag;
    }

    /**
     *
     * @param udn
     * @return 根据udn查询name的名字
     */
    public  String queryUdnName(String udn){
        String name="";
        //	 	查询自己的数据库
        String sql="select * from udn where udn=? ";
        SQLiteDatabase db=sqliteHelp.getReadableDatabase();
        Cursor cursor=db.rawQuery(sql, new String[]{String.valueOf(udn)});
        if(cursor.moveToNext()){
            // Index 1 is the name column of udn; with no match the empty string is returned.
            name=cursor.getString(1);
        }
        cursor.close();
        db.close();
        return name;
    }
    /**
     * Replaced with a fresh map for each row in query, so rows added to the caller's list do not
     * share one map.
     */
    HashMap<String, String> map;

 	public  void update(String udn,String name){
        String sql="update udn set name=? where udn=?";
        SQLiteDatabase db=sqliteHelp.getWritableDatabase();
        // Changes every udn row with a matching udn; if none exists, nothing is written.
        db.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(udn)});
        db.close();
    }
 	public  void updateList(String url,String isimage){
        String sql="update list set isimage=? where url=?";
        SQLiteDatabase db=sqliteHelp.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(isimage), String.valueOf(url)});
        db.close();
    }
 	public  void query(List<Map<String, String>> playlArrayList){
        //	 	查询自己的数据库
        String sql="select * from list ";
        SQLiteDatabase db=sqliteHelp.getReadableDatabase();
        Cursor cursor=db.rawQuery(sql, null);
        while(cursor.moveToNext()){
            System.out.println(cursor.getString(0));
            map=new HashMap<String, String>();
            // The display name joins name and name2: for example, name Movie and name2 Living Room
            // give Movie(Living Room). name2 is also kept on its own.
            map.put("name", cursor.getString(0)+"("+cursor.getString(3)+")");
            map.put("url", cursor.getString(1));
            map.put("name2", cursor.getString(3));
            map.put("imageUrl", cursor.getString(2));
            map.put("isimage", cursor.getString(4));
            // Rows are appended, so entries already in the caller's list remain.
            playlArrayList.add(map);
        }
        cursor.close();
        db.close();
    }


 	/**
 	 * As in queryUdn, true means the url is absent from list.
 	 */
 	public  boolean query(String url){
 	    boolean flag=true;
        //	 	查询自己的数据库
        String sql="select * from list where url=? ";
        SQLiteDatabase db=sqliteHelp.getReadableDatabase();
        Cursor cursor=db.rawQuery(sql, new String[]{String.valueOf(url)});
        if(cursor.moveToNext()){
            flag=false;
        }
        cursor.close();
        db.close();
        return flag;
    }

 	public  void delete(String url){

        //	 	删除自己的数据库中的记录
        String sql="delete from list where url=? ";

        SQLiteDatabase db=sqliteHelp.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(url)});
        db.close();

    }
 	/**
 	 * Removes every row of list but leaves the udn table untouched.
 	 */
 	public  void delete(){

        //	 	删除自己的数据库中的记录
        String sql="delete from list ";
        SQLiteDatabase db=sqliteHelp.getWritableDatabase();
        db.execSQL(sql);
        db.close();

    }

 	private SqliteManager(Context context) {
        sqliteHelp=new SqliteHelp(context);
    }
}
