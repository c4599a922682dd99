/*
 * Gives the app access to a prebuilt SQLite file shipped in assets, copying it into the app's
 * database folder the first time and opening it otherwise. The constructor stores the file name
 * and path in static fields that the static getTablesName and the copy step rely on, so a helper
 * must be constructed first. Queries go through a single static handle: getData and
 * getDataWithCondition close it and reopen it as the helper's readable database, and callers close
 * it again with closeDatabase once their cursor is done.
 */
package com.pelvovex.fazayelSadakat;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataHelper extends SQLiteOpenHelper {
    public static final String TAG = "datahelper";
    /**
     * Static and set by each constructor, so the most recently built helper decides the path every
     * other caller uses.
     */
    public static   String DB_PATH;
    public static   String DB_NAME;

    public static SQLiteDatabase my_db;
    public Context mContext;

    public DataHelper(Context context,String DB_name) {
        // Version 1 with empty onCreate and onUpgrade: the schema and rows come only from the
        // asset copy.
        super(context, DB_name, null, 1);
        this.mContext = context;
        DataHelper.DB_NAME = DB_name;
        DB_PATH = mContext.getDatabasePath(DB_name).getAbsolutePath();
        Log.d(TAG, "DataHelper: database absolute path is "+DB_PATH);



        // An existing file is opened read-write into the shared handle; a missing one is copied in
        // from assets and left unopened until a query opens it.
        if (checkdatabase()){
            openDatabase();
        }else{
            createdatabase();
        }
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public void createdatabase() {
       boolean dbexists = checkdatabase();
       if (!dbexists){
           // getReadableDatabase creates the file and its folder first, so copyDatabase has a
           // place to write the asset bytes over; it is closed before they are written.
           SQLiteDatabase dbreadable = this.getReadableDatabase();
           dbreadable.close();
           copyDatabase();
       }
    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if
                (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            db.disableWriteAheadLogging();
        }
    }

    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            File dbfile = new File(DB_PATH);
            // Only the file's presence is checked, not whether it holds a valid database.
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            Log.d(TAG, "checkdatabase: database does not exists");
        }
        return checkdb;
    }


    public void opendatabase()throws SQLException{
           my_db = SQLiteDatabase.openDatabase(DB_PATH,null,SQLiteDatabase.OPEN_READWRITE);
    }
    public void openDatabase(){
        if (my_db == null || !my_db.isOpen()){
            my_db = SQLiteDatabase.openDatabase(DB_PATH,null,SQLiteDatabase.OPEN_READWRITE);
        }
    }
    public void closeDatabase(){
        if (my_db!=null){
            my_db.close();
        }
    }
    @Override public  synchronized  void close(){
        if (my_db!=null){
            my_db.close();
        }
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    public static ArrayList<String> getTablesName(){
       ArrayList<String> tableList = new ArrayList<>();
        my_db = SQLiteDatabase.openDatabase(DB_PATH,null,SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = my_db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            tableList.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        // The last name the query returned is dropped from the list; with no tables the index is
        // -1 and remove throws.
        tableList.remove(tableList.size()-1);
        return tableList;
    }

    public boolean copyDatabase() {
        try {
            InputStream myinput = mContext.getAssets().open(DB_NAME);
            OutputStream myoutput = new FileOutputStream(DB_PATH);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1 at end of stream; an IOException
            // anywhere returns false, possibly after part of the file is written.
            while ((length = myinput.read(buffer)) > 0) {
                myoutput.write(buffer, 0, length);
            }
            myoutput.flush();
            myoutput.close();
            myinput.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns every row and column; the caller closes the cursor. This also closes the shared
     * handle and replaces it with the helper's own.
     */
    public Cursor getData(String tableName){
        closeDatabase();
        my_db =this.getReadableDatabase();
        Cursor cursor =
                my_db.query(tableName,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
        return cursor;
    }

    public Cursor getDataWithCondition(String tableName,String where,String[] whereArgs){
       closeDatabase();
       my_db = this.getReadableDatabase();
       Cursor cursor =
               my_db.query(tableName,
                       null,
                       where,
                       whereArgs,
                       null,
                       null,
                       null);
       return cursor;
    }

    /**
     * Reverses the text, then subtracts the offset from each char: "abc" with offset 1 becomes
     * "cba", then "ba`".
     */
    public static String to_String(String strCode, int intOffset)
    {
        StringBuffer sb = new StringBuffer(strCode);
        strCode = sb.reverse().toString();
        char[] chrContent = strCode.toCharArray();
        for(int i=0; i<chrContent.length; i++) {
            chrContent[i] = (char)(chrContent[i] - intOffset);
        }
        String va = String.valueOf(chrContent);
        return va;
    }


}
