/*
 * Maps user records between LTUserInfo objects and rows of the UserInfo SQLite table, and offers
 * static helpers to list, look up, save and delete those rows. build turns the row a cursor points
 * at into an LTUserInfo, while compactValue and compactValueUpdate flatten one back into
 * ContentValues; of the fields, only the password is changed on the way, base64-encoded on write
 * and decoded on read. Each public helper creates its own LTUserSQLiteOpenHelper, runs one query
 * or change, and closes the database and helper before returning, so no connection is shared
 * between calls. Both directions rely on the same names in the nested Columns constants.
 */
package com.zenmelin.sdk.base.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zenmelin.sdk.base.sqlite.LTUserSQLiteOpenHelper;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.ArrayList;

/**
 * Holds no state of its own: every member is static, and each database helper takes a Context only
 * to open the helper for that one call.
 */
public class LTUserInfoDatabase
{
  
  
  /**
   * Every query, insert, update and delete in this class targets this table name.
   */
  public static final String TABLE_NAME ="UserInfo";
  
  //  获取升序列表; 
  public static final String DEFAULT_SORT_ORDER="sort asc";
  
  /**
   * Reads only the row the cursor is on now, so the caller must have moved it there first
   * (getUserInfoList loops with moveToNext, the lookups call moveToFirst). Column positions are
   * looked up by name on each call, so the order of columns in the table does not matter, but each
   * Columns name must be in the result set, since getColumnIndex returns -1 for an absent one.
   */
  public static LTUserInfo build(Cursor cursor){
    
    Logs.i("SollaFenSDKLog",
        " build "+" cursor = "+cursor.toString());
    
    final int idxuserID=  cursor.getColumnIndex(Columns.USERID);
    final int idxuserPWD = cursor.getColumnIndex(Columns.USERPWD);
    final int idxuserToken = cursor.getColumnIndex(Columns.USERTOKEN);
    
    final int idxuserOtherID = cursor.getColumnIndex(Columns.USERID_OTHER);
    final int idxuserOtherToken = cursor.getColumnIndex(Columns.USERTOKEN_OTHER);
    
    final int idxuserName = cursor.getColumnIndex(Columns.USERNAME);
    final int idxuserNick = cursor.getColumnIndex(Columns.USERNICK);
    final int idxuserEmail = cursor.getColumnIndex(Columns.USEREMAIL);
    final int idxuserPhone = cursor.getColumnIndex(Columns.USERPHONE);
    final int idxuserHeadurl = cursor.getColumnIndex(Columns.USERHEADURL);
    final int idxuserType= cursor.getColumnIndex(Columns.USERETYPE);
    final int idxuserLoginType = cursor.getColumnIndex(Columns.USERLOGINTYPE);
    
    final int idxuserLoginFlag = cursor.getColumnIndex(Columns.USERLOGINFLAG);
    final int idxupdateTime = cursor.getColumnIndex(Columns.UPDATETIME);
    final int idxuserRandomDeviceId = cursor.getColumnIndex(Columns.USERRANDMDEVICEID);
    final int idxoriginalUserType = cursor.getColumnIndex(Columns.ORIGINALUSERTYPE);
    final int idxcurrentUserType = cursor.getColumnIndex(Columns.CURRENTUSERTYPE);
    final int idxreturnJson= cursor.getColumnIndex(Columns.USERRETURNJSON);
  
    final int idxuserLoginOtherType = cursor.getColumnIndex(Columns.USERLOGINOTHERTYPE);
    final int idxuserThirdType = cursor.getColumnIndex(Columns.USERTHIRDTYPE);
    final int idxuserLoginToken = cursor.getColumnIndex(Columns.USERLOGINTOKEN);
    final int idxuserPlatformID = cursor.getColumnIndex(Columns.USERPLATFORMID);
    
    // Logs the resolved positions of the third-party login columns, which helps show whether those
    // columns exist in the table being read.
    Logs.i("SollaFenSDKLog",
        " build  idxuserLoginOtherType = "+idxuserLoginOtherType+"  idxuserLoginToken = "+idxuserLoginToken);
    
    Logs.i("SollaFenSDKLog",
        " build  idxuserThirdType = "+idxuserThirdType+"  idxuserLoginToken = "+idxuserLoginToken);
    
    LTUserInfo userinfo = new LTUserInfo();
    userinfo.setUserID(cursor.getString(idxuserID));
     // Reverses the base64 encoding done in compactValue and compactValueUpdate, so the object
     // holds the password as it was before saving.
     userinfo.setUserPwd(LTSDKUtils.base64decode(cursor.getString(idxuserPWD)));
    
     userinfo.setUserToken(cursor.getString(idxuserToken));
     userinfo.setUserOtherID(cursor.getString(idxuserOtherID));
     userinfo.setUserOtherToken(cursor.getString(idxuserOtherToken));
     
     userinfo.setUserName(cursor.getString(idxuserName));
     userinfo.setUserNick(cursor.getString(idxuserNick));
     userinfo.setUserEmail(cursor.getString(idxuserEmail));
     userinfo.setUserPhone(cursor.getString(idxuserPhone));
     userinfo.setUserHeadUrl(cursor.getString(idxuserHeadurl));
     // The user type, the login flag and the other-login type are read as ints; every other field
     // is read as a string.
     userinfo.setUserType(cursor.getInt(idxuserType));
     
     userinfo.setUserLoginType(cursor.getString(idxuserLoginType));

     userinfo.setUserLoginFlag(cursor.getInt(idxuserLoginFlag));
     // The updatetime column carries the login time, and it is also the column getUserInfoList
     // sorts by, newest first.
     userinfo.setUserLoginTime(cursor.getString(idxupdateTime));
     
     // A return JSON that was null when saved comes back here as an empty string, because the
     // write side stores "" in place of null.
     userinfo.setUserReturnJson(cursor.getString(idxreturnJson));
     
     userinfo.setUserRandomDeviceId(cursor.getString(idxuserRandomDeviceId));
     userinfo.setOriginalUserType(cursor.getString(idxoriginalUserType));
     userinfo.setCurrentUserType(cursor.getString(idxcurrentUserType));
     
     userinfo.setUserLoginOtherType(cursor.getInt(idxuserLoginOtherType));
     userinfo.setUserThirdType(cursor.getString(idxuserThirdType));
     userinfo.setUserLoginToken(cursor.getString(idxuserLoginToken));
     userinfo.setUserPlatformID(cursor.getString(idxuserPlatformID));
     
     
     Logs.i("SollaFenSDKLog",
         " build "+" userinfo = "+userinfo.toString());
    return userinfo;

  }
  
  /**
   * Builds the full row written by save when no row has this user ID yet. Every column in Columns
   * is filled except the _ID it inherits from BaseColumns, which is left to the table.
   */
  public static ContentValues compactValue(LTUserInfo userinfo){
    
    
    ContentValues values = new ContentValues();
    values.put(Columns.USERID, userinfo.getUserID());
    // Only the password is transformed before storage; build decodes it again with base64decode.
    values.put(Columns.USERPWD, LTSDKUtils.base64encode(userinfo.getUserPwd()));
   
    values.put(Columns.USERTOKEN, userinfo.getUserToken());
    values.put(Columns.USERID_OTHER, userinfo.getUserOtherID());
    values.put(Columns.USERTOKEN_OTHER, userinfo.getUserOtherToken());
    
    values.put(Columns.USERNAME, userinfo.getUserName());
    values.put(Columns.USERNICK, userinfo.getUserNick());
    values.put(Columns.USEREMAIL, userinfo.getUserEmail());
    values.put(Columns.USERPHONE, userinfo.getUserPhone());
    values.put(Columns.USERHEADURL, userinfo.getUserHeadUrl());
    values.put(Columns.USERETYPE, userinfo.getUserType());
    
    values.put(Columns.USERLOGINTYPE, userinfo.getUserLoginType());
    values.put(Columns.USERLOGINFLAG, userinfo.getUserLoginFlag());
    values.put(Columns.UPDATETIME, userinfo.getUserLoginTime());
    values.put(Columns.USERRANDMDEVICEID, userinfo.getUserRandomDeviceId());
    
    // A null return JSON is written as "" and any other value as its toString text, so this column
    // never receives NULL from here.
    values.put(Columns.USERRETURNJSON, userinfo.getUserReturnJson()==null?"":userinfo.getUserReturnJson().toString());
    
    values.put(Columns.ORIGINALUSERTYPE,userinfo.getOriginalUserType());
    values.put(Columns.CURRENTUSERTYPE,userinfo.getCurrentUserType());
   
    
    values.put(Columns.USERLOGINOTHERTYPE,userinfo.getUserLoginOtherType());
    values.put(Columns.USERTHIRDTYPE, userinfo.getUserThirdType());
    values.put(Columns.USERLOGINTOKEN, userinfo.getUserLoginToken());
   
    values.put(Columns.USERPLATFORMID, userinfo.getUserPlatformID());
    
    // Logs only the user ID rather than the whole object, so the encoded password and tokens are
    // not written to the log here.
    Logs.i("SollaFenSDKLog",
        " ContentValues "+" userinfo = "+userinfo.getUserID());
    
    return values;
    
  }
  
  
  /**
   * Writes the same set of columns as compactValue; save passes it to update for a row already
   * matched by user ID. Because USERID is included, the update writes back the same ID the where
   * clause matched, leaving the key as it was.
   */
  public static ContentValues compactValueUpdate(LTUserInfo userinfo){
    
    
    ContentValues values = new ContentValues();
    values.put(Columns.USERID, userinfo.getUserID());
    values.put(Columns.USERPWD, LTSDKUtils.base64encode(userinfo.getUserPwd()));
   
    values.put(Columns.USERTOKEN, userinfo.getUserToken());
    values.put(Columns.USERID_OTHER, userinfo.getUserOtherID());
    values.put(Columns.USERTOKEN_OTHER, userinfo.getUserOtherToken());
    
    values.put(Columns.USERNAME, userinfo.getUserName());
    values.put(Columns.USERNICK, userinfo.getUserNick());
    values.put(Columns.USEREMAIL, userinfo.getUserEmail());
    values.put(Columns.USERPHONE, userinfo.getUserPhone());
    values.put(Columns.USERHEADURL, userinfo.getUserHeadUrl());
    values.put(Columns.USERETYPE, userinfo.getUserType());
    
    values.put(Columns.USERLOGINTYPE, userinfo.getUserLoginType());
    values.put(Columns.USERLOGINFLAG, userinfo.getUserLoginFlag());
    values.put(Columns.UPDATETIME, userinfo.getUserLoginTime());
    values.put(Columns.USERRANDMDEVICEID, userinfo.getUserRandomDeviceId());
    
    values.put(Columns.USERRETURNJSON, userinfo.getUserReturnJson()==null?"":userinfo.getUserReturnJson().toString());
    
    values.put(Columns.ORIGINALUSERTYPE,userinfo.getOriginalUserType());
    values.put(Columns.CURRENTUSERTYPE,userinfo.getCurrentUserType());
   
    
    values.put(Columns.USERLOGINOTHERTYPE,userinfo.getUserLoginOtherType());
    values.put(Columns.USERTHIRDTYPE, userinfo.getUserThirdType());
    values.put(Columns.USERLOGINTOKEN, userinfo.getUserLoginToken());
    values.put(Columns.USERPLATFORMID, userinfo.getUserPlatformID());
    
    Logs.i("SollaFenSDKLog",
        " ContentValues "+" userinfo = "+userinfo.getUserID());
    
    return values;
    
  }
  
  
  /**
   * Column name constants shared by build, the two compactValue methods and the hand-built SQL.
   * Through BaseColumns it also inherits the _ID and _COUNT names.
   */
  public class Columns implements BaseColumns
  {
  	/**
  	 * 用户ID 平台应用
  	 */
    public static final String USERID = "userid";
    /**
     * 用户密码
     */
    public static final String USERPWD = "userpwd";
    /**
     * 用户使用平台应用id登录 后返回的帐号和token
     */
    public static final String USERTOKEN = "usertoken";
    
    
    public static final String USERID_OTHER = "userid_other";
    
    public static final String USERTOKEN_OTHER = "usertoken_other";
    /**
     * 用户名
     */
    public static final String USERNAME = "username";
    /**
     * 用户昵称
     */
    public static final String USERNICK = "usernick";
    /**
     * 用户邮箱
     */
    public static final  String USEREMAIL = "useremail";
    /**
     * 用户手机号
     */
    public static final String USERPHONE = "userphone";
    /**
     * 用户头像
     */
    public static final  String USERHEADURL = "userheadurl";
    /**
     * 用户类型
     */
    public static final  String USERETYPE = "usertype";
    /**
     * 用户登录的方式
     */
    public static final  String USERLOGINTYPE = "userlogintype";
    /**
     * 用户是否登录的标签
     */
    public static final  String USERLOGINFLAG = "userloginflag";
    //login time
    public static final  String UPDATETIME = "updatetime";
    
    public static final String USERRANDMDEVICEID="userrandomDeviceId";
    
    //返回的json串
    public static final String USERRETURNJSON="returnjson";
    
    public static final String ORIGINALUSERTYPE="originalusertype";
    public static final String CURRENTUSERTYPE="currentusertype";
    
    //第三方应用 帐号返回的 类型汇总
    public static final String USERLOGINOTHERTYPE="userloginothertype";
    //第三方应用 帐号成功登录后，返回的具体的类型适配
    public static final String USERTHIRDTYPE="thirdtype";
    //登录第三方帐号成功后，返回的token
    public static final String USERLOGINTOKEN="userlogintoken";
    
    public static final String USERPLATFORMID="userplatformid";  // 用户平台ID值；
    
    private Columns(){
      
    }
  }
  
  
  
  
  /**
   * Returns every stored user, newest updatetime first, and an empty list when no row matches. The
   * two flags each add an equality filter against the literal 0: login flag only gives "select *
   * from UserInfo where userloginflag = 0 order by updatetime desc", both give "... where
   * userloginflag = 0 and usertype = 0 order by ...", and neither leaves out the where clause.
   */
  public static ArrayList<LTUserInfo> getUserInfoList(Context context,boolean isLoginFlag,boolean isUserType){
    
    ArrayList<LTUserInfo> userinfolist = new ArrayList<LTUserInfo>();
    LTUserSQLiteOpenHelper databases = new LTUserSQLiteOpenHelper(context);
    SQLiteDatabase para = null;
    Cursor cursor = null;
    try
    {
      para = databases.getReadableDatabase();
      
      StringBuffer sb = new StringBuffer();
      sb.append("select").append(" ").append("*").append(" ").append("from").append(" ").append(TABLE_NAME);
      // Only the first filter may open the where clause; the user-type test is joined with "and"
      // when the login filter is present and opens the clause itself otherwise.
      if(isLoginFlag){
      sb.append(" ").append("where");
      sb.append(" ").append(Columns.USERLOGINFLAG).append(" = ").append(0);
      if(isUserType){
        sb.append(" ").append("and");
      sb.append(" ").append(Columns.USERETYPE).append(" = ").append(0);
      }
      }else if(isUserType){
        sb.append(" ").append("where");
        sb.append(" ").append(Columns.USERETYPE).append(" = ").append(0);
      }
      sb.append(" ").append("order by").append(" ").append(Columns.UPDATETIME).append(" ").append("desc");
      // No selection arguments are needed, because the only values in the query are the constant
      // 0s written into the text.
      cursor = para.rawQuery(sb.toString(), null);
      if(cursor !=null){
      // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
      // never runs and the list stays empty.
      cursor.moveToFirst();
      while(!cursor.isAfterLast()){
        LTUserInfo userinfo= build(cursor);
        userinfolist.add(userinfo);
        cursor.moveToNext();
      }
      }
      para.close();
    } finally
    {
      // Runs whether or not the query threw, so the cursor and the helper are released on every
      // path; the database itself is closed only on the normal path above.
      if(cursor !=null)
        cursor.close();
      databases.close();
    }
    
    return userinfolist;
  }

  
  
  /**
   * 按用户ID保存userinfo，已存在则更新，否则插入
   * 
   * @param context
   * @param userinfo
   */
  public static void save(Context context,LTUserInfo userinfo){
    
    // Logs the whole object, including whatever its toString prints for the password and tokens.
    Logs.i("SollaFenSDKLog",
        " save "+" userinfo = "+userinfo.toString());
    
    LTUserSQLiteOpenHelper databases = new LTUserSQLiteOpenHelper(context);
    // The same handle is used for both update and insert; SQLiteOpenHelper normally returns a
    // writable database from getReadableDatabase, the same as getWritableDatabase.
    SQLiteDatabase para = databases.getReadableDatabase();
    
    Cursor cursor = null;
    try
    {
      StringBuffer sb = new StringBuffer();
      sb.append("select").append(" ").append("*").append(" ").append("from").append(" ").append(TABLE_NAME);
      sb.append(" ").append("where").append(" ").append(Columns.USERID).append(" = ").append("?");
      // String.valueOf turns a null user ID into the text "null", so a missing ID is matched, and
      // later stored, as that literal string.
      cursor = para.rawQuery(sb.toString(), new String[]{String.valueOf(userinfo.getUserID())});
      
      // Any count above zero takes the update path, and the update's where clause rewrites every
      // row with that ID, so duplicate IDs all receive the same values.
      if(cursor!=null && cursor.getCount()>0){
        para.update(TABLE_NAME, compactValueUpdate(userinfo), Columns.USERID+" = ?", new String[]{String.valueOf(userinfo.getUserID())});
      }else{
        para.insert(TABLE_NAME, null, compactValue(userinfo));
      }
      para.close();
    } finally
    {
      if(cursor!=null)
        cursor.close();
      databases.close();
    }
    
  }
  
  
  /**
   * Looks up a user by user name, not by ID, and returns null when nothing matches. The query has
   * no order by, so when two rows share a name, which one is returned is not fixed.
   */
  public static LTUserInfo getUserInfo(Context context, String paramUserName){
    
    
    LTUserSQLiteOpenHelper databases = new LTUserSQLiteOpenHelper(context);
    SQLiteDatabase para = null;
    Cursor cursor =null;
    LTUserInfo userinfo = null;
    try
    {
      para = databases.getReadableDatabase();
      StringBuffer sb = new StringBuffer();
      sb.append("select").append(" ").append("*").append(" ").append("from").append(" ").append(TABLE_NAME);
      sb.append(" ").append("where").append(" ").append(Columns.USERNAME).append(" = ").append("?");
      // As in save, a null name becomes the text "null" here and is matched literally.
      cursor=para.rawQuery(sb.toString(), new String[]{String.valueOf(paramUserName)});
      if(cursor !=null){
        if(cursor.moveToFirst()){
          userinfo =build(cursor);
        }
      }
      para.close();
    } finally
    {
      if(cursor!=null)
        cursor.close();
      databases.close();
    }
    
    return userinfo;
    
  }
  
  /**
   * Same lookup as getUserInfo but keyed on the user ID column; returns the first match or null.
   */
  public static LTUserInfo getUserInfo_id(Context context,String paramUserId)
  {
    LTUserSQLiteOpenHelper databases= new LTUserSQLiteOpenHelper(context);
    
    SQLiteDatabase para = null;
    Cursor cursor=null;
    LTUserInfo userinfo =null;
    try
    {
      para = databases.getReadableDatabase();
      StringBuffer sb = new StringBuffer();
      sb.append("select").append(" ").append("*").append(" ").append("from").append(" ").append(TABLE_NAME);
      sb.append(" ").append("where").append(" ").append(Columns.USERID).append(" = ").append("?");
      // String.valueOf turns a null ID into the text "null", which can only match a row saved with
      // that same literal ID.
      cursor=para.rawQuery(sb.toString(), new String[]{String.valueOf(paramUserId)});
      if(cursor!=null){
        if(cursor.moveToFirst()){
          userinfo = build(cursor);
        }
       cursor.close(); 
      }
      para.close();
    } finally
    {
      if(cursor!=null)
        cursor.close();
      databases.close();
    }
    
    return userinfo;
  }
  
  
  /**
   * Removes every row whose user name equals the argument. A name that LTSDKUtils.isEmpty rejects
   * deletes nothing, but the writable database is still opened and closed.
   */
  public static void delete(Context context,String paramUserName){
    
    LTUserSQLiteOpenHelper databases= new LTUserSQLiteOpenHelper(context);
    SQLiteDatabase para = databases.getWritableDatabase();
    if(!LTSDKUtils.isEmpty(paramUserName)){
      // The name is passed as a bound argument rather than joined into the SQL, so quotes in it
      // need no escaping.
      para.delete(TABLE_NAME, Columns.USERNAME+"=?", new String[]{paramUserName});
    }
    para.close();
    databases.close();
  }
  
  /**
   * Same as delete but matches on the user ID column, removing every row with that ID.
   */
  public static void deleteforid(Context context,String paramUserId){
    
    LTUserSQLiteOpenHelper databases= new LTUserSQLiteOpenHelper(context);
    SQLiteDatabase para = databases.getWritableDatabase();
    if(!LTSDKUtils.isEmpty(paramUserId)){
      // As in delete, the ID is bound as an argument, and the call is skipped when
      // LTSDKUtils.isEmpty rejects it.
      para.delete(TABLE_NAME, Columns.USERID+"=?", new String[]{paramUserId});
    }
    para.close();
    databases.close();
  }
  
  @Deprecated
  public static void DeleteAll(Context paramContext){
    
  }

  
  
}
