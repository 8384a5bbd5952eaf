/*
 * Turns push data into a posted system notification. setNotification reads optional fields from a
 * JSON object, and showNotificationBean reads them from an LTPushLocalData. Both pass them to
 * showNotification_ex. On Android O and later, that method builds with Notification.Builder on a
 * high-importance channel; before O it uses NotificationCompat.Builder. Tapping the notification
 * sends a broadcast to SollaFen_Push_NotificationClickReceiver carrying the id and the command
 * content. That intent and its PendingIntent live in static fields, so sendNotificationBroadcast
 * resends whichever one was built last by any instance.
 */
package com.zenmelin.android.channels.Push.FireBasePush.NotifiCation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenmelin.android.channels.Push.FireBasePush.LTPushFireBase;
import com.zenmelin.android.channels.Push.FireBasePush.LocalService.SollaFen_Push_NotificationClickReceiver;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and posts push notifications. Tapping one sends a broadcast to
 * SollaFen_Push_NotificationClickReceiver.
 */
public class SollaFen_Push_FireBaseNotifiCation {

	/**
	 * These fields are static, so every instance shares them and each posted notification
	 * overwrites them.
	 */
	private static PendingIntent mPendingIntent;
	private static Intent mIntent;
	private Context mContext;




	private final String TAG_MSG = "SollaFen_Push_FireBaseNotifiCation >> ";
	private final String TAG = "LTPush";



	public SollaFen_Push_FireBaseNotifiCation(Context context) {
		mContext = context;
	}

	/**
	 * A non-empty notificationId must be a decimal int, or Integer.parseInt throws. An empty one
	 * gives a random id.
	 */
	public void setNotification(String notificationId,JSONObject json)
	{


			// The random id is replaced by the parsed string whenever one is given.
			int Id = LTPushFireBase.RandomNotificationId();


			if(!LTSDKUtils.isEmpty(notificationId)){
				Id = Integer.parseInt(notificationId);
			}


		Logs.i(TAG,TAG_MSG+" json = "+json.toString());

		String title = "";
		String content = "";
		String subtext = null;
		String ticker = null;
		boolean autocancel = true;
		boolean onlyalertonce = false;
		int visibility = NotificationCompat.VISIBILITY_PUBLIC;
		String PushId = "";
		int notificationDefaults = 0;
		int priority = 0;
		String command = "1";
		String commandContent = "";
		String pushChannelID = "";
		String pushChannelName = "";





		// Every key is optional and is read as a string, then parsed. If "vibrate" is "yes",
		// Integer.parseInt throws, the catch below runs, and the keys after it keep their
		// defaults. "id" is read after "pushId", so when both are present "id" wins.
		try {
			if (json.has("pushId")) {
				PushId = json.getString("pushId");
			}

			if (json.has("id")) {
				PushId = json.getString("id");
			}
			if (json.has("title")) {
				title = json.getString("title");
			}
			if (json.has("content")) {
				content = json.getString("content");
			}
			if (json.has("subtext")) {
				subtext = json.getString("subtext");
			}
			if (json.has("ticker")) {
				ticker = json.getString("ticker");
			}
			if (json.has("autocancel")) {
				autocancel = Boolean.parseBoolean(json.getString("autocancel"));
			}
			if (json.has("onlyalertonce")) {
				onlyalertonce = Boolean.parseBoolean(json.getString("onlyalertonce"));
			}
			if (json.has("visibility")) {
				visibility = Integer.parseInt(json.getString("visibility"));
			}

			if (json.has("vibrate")) {
				String temvibrate = json.getString("vibrate");
				Logs.i(TAG, TAG_MSG + " temvibrate = " + temvibrate);
				int temVibrate = Integer.parseInt(temvibrate);
				if (temVibrate == 1) {
					// Flags accumulate. For example, vibrate=1 and sound=1 give
					// DEFAULT_VIBRATE|DEFAULT_SOUND; any value other than 1 adds nothing.
					notificationDefaults |= Notification.DEFAULT_VIBRATE;
				}
			}
			if (json.has("sound")) {
				String temsound = json.getString("sound");
				int temSound = Integer.parseInt(temsound);
				if (temSound == 1) {
					notificationDefaults |= Notification.DEFAULT_SOUND;
				}
			}
			if (json.has("lights")) {
				String temlights = json.getString("lights");
				int temLights = Integer.parseInt(temlights);
				if (temLights == 1) {
					notificationDefaults |= Notification.DEFAULT_LIGHTS;
				}
			}
			if (json.has("priority")) {
				priority = Integer.parseInt(json.getString("priority"));
			}

			if (json.has("commandContent")) {
				commandContent = json.getString("commandContent");
			}
			if (json.has("command")) {
				command = json.getString("command");
			}
			if (json.has("pushChannelID")) {
				pushChannelID = json.getString("pushChannelID");
			}
			if (json.has("pushChannelName")) {
				pushChannelName = json.getString("pushChannelName");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e_Exception) {
			e_Exception.printStackTrace();
		}






// 未指定任何提醒方式时使用系统默认全部
if(notificationDefaults == 0){
	// If none of vibrate, sound or lights is 1 (including when a parse failure skipped them), all
	// system defaults are used.
	notificationDefaults= Notification.DEFAULT_ALL;
}

		showNotification_ex(Id,PushId,title, content, subtext, ticker, autocancel, onlyalertonce, visibility, notificationDefaults,priority,command,commandContent,pushChannelID,pushChannelName);






	}
	/**
	 * Rebroadcasts the click intent from the most recent showNotification_ex call in any instance,
	 * aimed at the same receiver as a tap.
	 */
	public void sendNotificationBroadcast(Context context){
		context.sendBroadcast(mIntent);
	}





	/**
	 * Visibility is VISIBILITY_PUBLIC and defaults are DEFAULT_ALL. Priority is always 0 for local
	 * pushes.
	 */
	public void showNotificationBean(long id, LTPushLocalData data) {
		// Copies the bean's fields. Visibility, defaults and priority are not taken from the bean.
		String PushId = data.getPushId();
		String title = data.getTitle();
		String content = data.getContent();
		String subtext = data.getSubtext();
		String ticker = data.getTicker();
		boolean autocancel = data.isAutocancel();
		boolean onlyalertonce = data.isOnlyalertonce();
		int visibility = NotificationCompat.VISIBILITY_PUBLIC;
		int notificationDefaults = Notification.DEFAULT_ALL;
		int priority = 0;
		String command = data.getCommand();
		String commandContent = data.getCommandContent();
		String pushChannelID = data.getPushChannelID();
		String pushChannelName = data.getPushChannelName();
		showNotification_ex(id, PushId, title, content,subtext, ticker, autocancel, onlyalertonce, visibility, notificationDefaults,priority,command,commandContent,pushChannelID,pushChannelName);




	}


	public void showNotification_ex(long Id,String PushId,String title, String content, String subtext
			, String ticker
			, boolean autocancel,boolean onlyalertonce
			, int visibility,int notificationDefaults
			,int priority,String command
			,String commandContent,String pushChannelID, String pushChannelName
	) {
		// The application info is used only to load the large icon.
		PackageManager packageManager = mContext.getPackageManager();

		ApplicationInfo app = null;
		try
		{
			app = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			// no name found

			e.printStackTrace();

		}



		// "notification" is the value of Context.NOTIFICATION_SERVICE.
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService("notification");


		Logs.i(TAG,"showNotification_ex sdk version="+Build.VERSION.SDK_INT+"  Priority =   "+priority);








		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


			// This fixed channel is used when no pushChannelID is given. A given id always brings
			// pushChannelName with it, even when the name is empty.
			String temChannelID = "sollafen_LocalPush_google";
			String temChannelName = "Local_Message";


			if(!LTSDKUtils.isEmpty(pushChannelID)){
				temChannelID = pushChannelID;
				temChannelName = pushChannelName;
			}



			// Creating a channel whose id already exists does not change its importance, so only
			// the first creation sets IMPORTANCE_HIGH.
			NotificationChannel mChannel = new NotificationChannel(temChannelID, temChannelName, NotificationManager.IMPORTANCE_HIGH);
			mNotificationManager.createNotificationChannel(mChannel);
			Notification.Builder notification_ex;


			notification_ex = new Notification.Builder(mContext,temChannelID);

			notification_ex.setSmallIcon(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_push_base_notification_smallicon"));

			// A null or empty title falls back to the app's label.
			if(title!=null && !title.equals("")){

				notification_ex.setContentTitle(title);

			}else{

				String appName = getAppName(mContext);
				notification_ex.setContentTitle(appName);


			}


			notification_ex.setContentText(content);//内容
			if(subtext!=null)
				notification_ex.setSubText(subtext);//子内容
			if(ticker!=null)
				notification_ex.setTicker(ticker);
			notification_ex.setWhen(System.currentTimeMillis());
			notification_ex.setPriority(priority);//优先级别
			notification_ex.setAutoCancel(autocancel);//是否自动取消
			notification_ex.setOnlyAlertOnce(onlyalertonce);//是否只提醒一次
			// The app icon is drawn into a bitmap, because the large icon is set from a Bitmap.
			notification_ex.setLargeIcon(drawableToBitmap(app.loadIcon(packageManager)));//设置大图标
			notification_ex.setVisibility(visibility);
        notification_ex.setDefaults(notificationDefaults);

			// The command content goes into the tap intent as its launch name.
			mIntent = getStartAppIntent(Id,commandContent);//启动app


			// Each notification has its own request code (its id), so posting a new one leaves the
			// id and command of the older ones as they are.
			mPendingIntent= PendingIntent.getBroadcast(mContext,(int) Id, mIntent,PendingIntent.FLAG_UPDATE_CURRENT
					| LTPushFireBase.PENDING_INTENT_IMMUTABLE);

			notification_ex.setContentIntent(mPendingIntent);			notification_ex.setChannelId(temChannelID);

			Logs.i(TAG,"showNotification_ex PushNotificationid PushNotificationid="+Id);
			// The same int serves as the notification id and as the PendingIntent request code.
			// Posting again with an id already in use replaces that notification, and
			// FLAG_UPDATE_CURRENT swaps in the new extras.
			mNotificationManager.notify((int) Id, notification_ex.build());
			return ;
		}
		// Before O there is no channel, so priority and defaults alone control how the
		// notification alerts.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setSmallIcon(LTRhelperUtil.getDrawableResIDByName(mContext, "sollafen_push_base_notification_smallicon"));
		if(title!=null && !title.equals("")){

			mBuilder.setContentTitle(title);

		}else{

			String appName = getAppName(mContext);
			mBuilder.setContentTitle(appName);


		}
		mBuilder.setContentText(content);//内容
		if(subtext!=null)
			mBuilder.setSubText(subtext);//子内容
		if(ticker!=null)
			mBuilder.setTicker(ticker);

		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setPriority(priority);//优先级别
		mBuilder.setAutoCancel(autocancel);//是否自动取消
		mBuilder.setOnlyAlertOnce(onlyalertonce);//是否只提醒一次
		mBuilder.setLargeIcon(drawableToBitmap(app.loadIcon(packageManager)));//设置大图标
			mBuilder.setVisibility(visibility);
			mBuilder.setDefaults(notificationDefaults);



		mIntent = getStartAppIntent(Id,commandContent);//启动app



		mPendingIntent= PendingIntent.getBroadcast(mContext,(int) Id, mIntent,PendingIntent.FLAG_UPDATE_CURRENT
				| LTPushFireBase.PENDING_INTENT_IMMUTABLE);



				mBuilder.setContentIntent(mPendingIntent);




		// The same int cast as the request code, so the notification and its tap intent stay
		// paired.
		int notifiyID = (int) (Id);

		Logs.i(TAG,"showNotification_ex PushNotificationid else PushNotificationid="+Id);
		mNotificationManager.notify(notifiyID, mBuilder.build());

	}




	/**
	 * The first argument ends up as the notification id. The second receives commandContent and is
	 * stored under "sollafenLaunchName".
	 */
	private Intent getStartAppIntent(long notificationId,String launchName){
		// The explicit component routes the tap to the click receiver. The package-specific action
		// lets that receiver tell apart intents from this app.
		Intent mIntent = new Intent(mContext, SollaFen_Push_NotificationClickReceiver.class);
		mIntent.setAction("sollafen.pushserver.noticeClick." + mContext.getPackageName());
		// Stored as a long extra, so the receiver must read it back as a long.
		mIntent.putExtra("sollafenNotifiCationID",notificationId);
		mIntent.putExtra("sollafenLaunchName",launchName);
		return mIntent;
	}
	//图片转化
	private Bitmap drawableToBitmap(Drawable drawable) {

		// The bitmap is the drawable's intrinsic size, so the large icon keeps the app icon's
		// natural dimensions.
		int width = drawable.getIntrinsicWidth();// 取drawable的长宽
		int height = drawable.getIntrinsicHeight();
		// Any opacity other than OPAQUE needs an alpha channel and gets ARGB_8888. Fully opaque
		// icons use RGB_565 at 2 bytes per pixel.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
				Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;// 取drawable的颜色格式

		Bitmap bitmap = Bitmap.createBitmap(width, height, config);// 建立对应bitmap
		Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);// 把drawable内容画到画布中

		return bitmap;

	}

	/**
	 * Returns null when the lookup throws. A notification with an empty title then gets a null
	 * content title.
	 */
	public static String getAppName(Context context) {
		String packageName = context.getPackageName();
		String appName = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
			appName = context.getPackageManager().getApplicationLabel(ai)
					.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}


}
