/*
 * Posts a local push as a notification when its alarm broadcast arrives. The broadcast must carry
 * this app's own notice action, and it is dropped otherwise. The data is read from a nested
 * bundle, and a notification id is picked from it or made at random. Both are passed to
 * SollaFen_Push_FireBaseNotifiCation.showNotificationBean.
 */
package com.zenmelin.android.channels.Push.FireBasePush.LocalService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenmelin.android.channels.Push.FireBasePush.LTPushFireBase;
import com.zenmelin.android.channels.Push.FireBasePush.NotifiCation.SollaFen_Push_FireBaseNotifiCation;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.utils.Log.Logs;

/**
 * 本地消息接收广播.
 */

public class SollaFen_Push_Alarm_BroadcastReceiver extends BroadcastReceiver {




	private SollaFen_Push_FireBaseNotifiCation mSollaFen_Push_FireBaseNotifiCation;



	private static int index = 0;
	private static Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		mContext = context;

		Logs.fi("LTPush","SollaFen_Push_Alarm_BroadcastReceiver onReceive Action = " + intentAction);
		Logs.fi("LTPush","SollaFen_Push_Alarm_BroadcastReceiver getPackageName  = " + "sollafen.pushserver.notice." + mContext.getPackageName());






		//判断是否是自己的Action
		if (intentAction.equals("sollafen.pushserver.notice." + mContext.getPackageName())) {



			Bundle extras = intent.getExtras();

			Logs.fi("LTPush"," SollaFen_Push_Alarm_BroadcastReceiver  getExtrass() = " + extras.toString());

			// The payload is a nested bundle under "sollafenPushExtraBundle", and the local push
			// data is a parcelable inside it.
			Bundle extra = intent.getBundleExtra("sollafenPushExtraBundle");

			extra.getString("sollafenLaunchName");
			LTPushLocalData mLTPushLocalData = extra.getParcelable("sollafenLocalPushData");
			// Without the parcelable, the broadcast is consumed and no notification is shown.
			if(mLTPushLocalData == null){
				return;
			}
			Logs.fi("LTPush"," SollaFen_Push_Alarm_BroadcastReceiver  pushMap = " + mLTPushLocalData.toString());


			// The random id is the fallback, used unless the data supplies a usable id.
			long notificationId = LTPushFireBase.RandomNotificationId();


			// Only ids strictly between 0 and Integer.MAX_VALUE are taken, so the later (int) cast
			// in showNotification_ex keeps the value unchanged. For example, an id of 0 or -5
			// falls back to the random id.
			if(mLTPushLocalData.getNotificationId() > 0 && mLTPushLocalData.getNotificationId()<Integer.MAX_VALUE){
				notificationId = mLTPushLocalData.getNotificationId();
			}


			Logs.fi("LTPush"," SollaFen_Push_Alarm_BroadcastReceiver  PushNotificationid = " + notificationId);



			// A new builder is made for each broadcast, tied to the receiving context.
			mSollaFen_Push_FireBaseNotifiCation = new SollaFen_Push_FireBaseNotifiCation(mContext);




			mSollaFen_Push_FireBaseNotifiCation.showNotificationBean(notificationId, mLTPushLocalData);
		}


	}



}
