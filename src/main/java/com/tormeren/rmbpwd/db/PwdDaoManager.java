/*
 * Reads and writes rows of the pwd_action table through the shared PwdHelperDB, storing each
 * PwdBean field in the text column of the same name. Each method opens a link on the helper, does
 * one operation, and calls closeLink in finally so the helper's link count stays balanced.
 * Failures are logged, or in queryAll ignored, instead of being thrown to the caller. The time
 * value serves as the row key for updates and deletes.
 */
package com.tormeren.rmbpwd.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tormeren.rmbpwd.MyApp;
import com.tormeren.rmbpwd.bean.PwdBean;

import java.util.ArrayList;
import java.util.List;

public class PwdDaoManager {
    /**
     * Shared by all instances; each constructor assigns it again from getInstance, which hands
     * back the one helper for the process.
     */
    static PwdHelperDB helper;

    public PwdDaoManager(){
         helper= PwdHelperDB.getInstance(MyApp.getContext());

    }

    /**
     * The _id column is filled by SQLite's autoincrement. Because any exception is caught and only
     * logged, the caller cannot tell whether the row was written.
     */
    public void insert(PwdBean bean){
        SQLiteDatabase mdb=helper.openWriteLink();

        try{
            ContentValues values=new ContentValues();
            values.put("time",bean.getTime());
            values.put("account",bean.getAccount());
            values.put("pwd",bean.getPwd());
            values.put("website",bean.getWebsite());
            values.put("remember",bean.getRemember());
            values.put("type",bean.getType());
            values.put("imgPath",bean.getImgPath());
            values.put("imgCover",bean.getImgCover());
            values.put("imgName",bean.getImgName());
            values.put("imgSize",bean.getImgSize());

            mdb.insert(PwdHelperDB.TABLE_NAME_ACTION,null,values);
        }catch (Exception e){
            Log.e("PwdLog",e.toString());
        }finally {
            helper.closeLink();
        }
    }

    public void updateByTime(PwdBean bean){
        try {
            SQLiteDatabase mdb = helper.openWriteLink();
            ContentValues values=new ContentValues();
            values.put("time",bean.getTime());
            values.put("account",bean.getAccount());
            values.put("pwd",bean.getPwd());
            values.put("website",bean.getWebsite());
            values.put("remember",bean.getRemember());
            values.put("type",bean.getType());
            values.put("imgPath",bean.getImgPath());
            values.put("imgCover",bean.getImgCover());
            values.put("imgName",bean.getImgName());
            values.put("imgSize",bean.getImgSize());
            // Changes every row whose time equals the bean's time; if none matches, nothing is
            // written and no row is inserted. Putting time back into the values leaves the key
            // unchanged.
            mdb.update(PwdHelperDB.TABLE_NAME_ACTION, values, "time=?", new String[]{bean.getTime() });

        }catch (Exception e){
            Log.e("PwdLog",e.toString());
        }finally {
            helper.closeLink();
        }
    }

    public void delectByTime(String time){
        try {
            SQLiteDatabase mdb = helper.openWriteLink();
        // Removes all rows with this time; an unknown time deletes nothing and raises no error.
        mdb.delete(PwdHelperDB.TABLE_NAME_ACTION,"time=?",new String[]{time});
    }catch (Exception e){
            Log.e("PwdLog",e.toString());
        }finally {
            helper.closeLink();
        }

    }




    public List<PwdBean> queryAll(){
        SQLiteDatabase mdb=helper.openReadLink();
        List<PwdBean> list=new ArrayList<>();
        try{
            // Null columns and null order mean every column is read, in SQLite's default row
            // order.
            Cursor mdbCursor=mdb.query(PwdHelperDB.TABLE_NAME_ACTION,null, null,null, null, null, null, null);

            while (mdbCursor.getCount()>0&&mdbCursor.moveToNext()){
                ContentValues values=new ContentValues();
                // Copies the row into ContentValues so fields can be read by column name; _id is
                // copied too but is not put into the bean.
                DatabaseUtils.cursorRowToContentValues(mdbCursor,values);

                PwdBean bean=new PwdBean(values.getAsString("time")
                        ,values.getAsString("account")
                        ,values.getAsString("pwd")
                        ,values.getAsString("website")
                        ,values.getAsString("remember")
                        ,values.getAsString("type")
                        ,values.getAsString("imgPath")
                        ,values.getAsString("imgCover")
                        ,values.getAsString("imgName")
                        ,values.getAsString("imgSize"));
                list.add(bean);


            }
            mdbCursor.close();
        }catch (Exception e){
        }finally {
            helper.closeLink();
        }
        // On a failure the list holds only the rows read before it, possibly none, so an empty
        // result does not prove the table is empty.
        return list;

    }

}
