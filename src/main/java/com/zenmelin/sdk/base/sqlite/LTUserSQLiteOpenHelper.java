/*
 * Creates and migrates the on-device SQLite database that stores user records in a single UserInfo
 * table. SQLiteOpenHelper calls onCreate when the file has no schema yet, and onUpgrade when the
 * version stored in the file is lower than DATABASE_VERSION. A fresh install runs only onCreate
 * and an existing install runs only the upgrade steps, so both paths have to arrive at the same
 * set of columns. Upgrades only append columns with ALTER TABLE.
 */
package com.zenmelin.sdk.base.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmelin.sdk.utils.Log.Logs;

/**
 * @Description  用户相关信息存储到本地数据库
 * @Des         升级操作在onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)中进行，
 *              只添加字段，不删除数据库已定义的字段
 */
public class LTUserSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "zenmelin_sdk.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file. A higher value
     * makes it call onUpgrade with the stored version as oldVersion and then record this value, so
     * upgrading from 3 records 4.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * The database is not opened here; SQLiteOpenHelper opens it, and runs onCreate or onUpgrade,
     * on the first getWritableDatabase or getReadableDatabase call.
     */
    public LTUserSQLiteOpenHelper(Context context) {
        //第一个参数Context程序运行上下文，
        // 第二个参数DataBaseName，数据库名字
        // 第三个参数CursorFactory可选的，工厂类，当调用openOrCreateDatabase或则创建时需要。
        //参数DatabaseVersion数据库版本
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Logs.i("SollaFenSDKLog", " LTUserSQLiteOpenHelper     ");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // statement back, so no half-built table is left behind.
        db.beginTransaction();
        try {

            //------------------------ 创建用户信息表  -----------------------
            StringBuilder sql_UserInfo = new StringBuilder();

            sql_UserInfo.append("");
            // With "if not exists", running this against a database that already has UserInfo
            // leaves the table as it is instead of failing.
            sql_UserInfo.append("create table if not exists ");
            sql_UserInfo.append("UserInfo");
            sql_UserInfo.append("(");
            sql_UserInfo.append("_id");
            sql_UserInfo.append(" integer primary key autoincrement,");
            sql_UserInfo.append("userid");
            // The unique, not-null constraint allows at most one row per user id. An insert that
            // repeats an existing userid, or has none, is rejected by SQLite.
            sql_UserInfo.append(" text not null unique,");          //用户ID
            sql_UserInfo.append("userpwd");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("usertoken");
            sql_UserInfo.append(" text,");          //用户Token
            sql_UserInfo.append("userid_other");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("usertoken_other");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("useremail");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("usertype");
            sql_UserInfo.append(" integer,");
            sql_UserInfo.append("userheadurl");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("userlogintype");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("username");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("usernick");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("userphone");
            sql_UserInfo.append(" text,");              //用户登陆手机号

            sql_UserInfo.append("updatetime");
            sql_UserInfo.append(" text,");              //用户登陆时间
            sql_UserInfo.append("userrandomDeviceId");
            sql_UserInfo.append(" text,");              //用户设备ID
            sql_UserInfo.append("returnjson");
            sql_UserInfo.append(" text,");
            //原始用户类型
            sql_UserInfo.append("originalusertype");
            sql_UserInfo.append(" text,");
            //当前用户类型
            sql_UserInfo.append("currentusertype");
            sql_UserInfo.append(" text,");
            //1:第三方登录，不是默认的登录类型  0：默认登录类型
            sql_UserInfo.append("userloginothertype");
            sql_UserInfo.append(" integer,");
            sql_UserInfo.append("userlogintoken");
            sql_UserInfo.append(" text,");
            sql_UserInfo.append("userplatformid");
            sql_UserInfo.append(" text,");

            //添加第三方注册和登陆类型
            sql_UserInfo.append("thirdtype");
            sql_UserInfo.append(" text,");
            //用户标记是否登陆
            sql_UserInfo.append("userloginflag");
            // The last column closes the column list, so a column added after it must move the
            // ");" to the new last entry.
            sql_UserInfo.append(" integer);");

            Logs.i("SollaFenSDKLog", " LTUserSQLiteOpenHelper  ===     " + sql_UserInfo.toString());
            // The statement is built as one string and run as a single execSQL call.
            db.execSQL(sql_UserInfo.toString());

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {

        // onUpgrade receives the version stored in the file, not the one the code last created, so
        // the switch below keys on oldVersion.
        Logs.i("SollaFenSDKLog", " LTUserSQLiteOpenHelper onUpgrade " +
                "oldVersion === " + oldVersion + " newVersion = " + newVersion );
        // Each case adds exactly the columns that its old version lacks, so every case ends in
        // break rather than falling through. Upgrading from 1 to 4 runs only case 1, which adds
        // five columns; from 2 it adds three; from 3 it adds two.
        switch (oldVersion ) {
                case 1:
                    // Each ALTER TABLE adds one column at the end of the table. SQLite rejects a
                    // column name that already exists, and that error would propagate out of
                    // onUpgrade.
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN userloginothertype integer default 0 ");
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN userlogintoken text");
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN userplatformid text");
                    //添加第三方登陆类型
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN thirdtype text");
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN userloginflag integer");
                    break;
                case 2:
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN userplatformid text");
                    //添加第三方登陆类型
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN thirdtype text");
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN userloginflag integer");
                    break;
                case 3:
                    //添加第三方登陆类型
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN thirdtype text");
                    db.execSQL("ALTER TABLE UserInfo"
                            + " ADD COLUMN userloginflag integer");
                    break;
                // Any oldVersion other than 1, 2 or 3 leaves the table unchanged.
                default:
                    break;
        }
    }
}
