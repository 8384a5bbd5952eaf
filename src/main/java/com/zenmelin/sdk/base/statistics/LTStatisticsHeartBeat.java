/*
 * Sends a heartbeat log at the statistics period on a scheduled executor. Each tick runs on a pool
 * thread and posts LTStatisticsMode.sendHeartBeatLog to the main looper. CreateStatisticsHeartBeat
 * reads the current period and cancels and reschedules any live task. DestroyStatisticsHeartBeat
 * shuts the pool down and drops it, so the next create call builds a new one.
 */
package com.zenmelin.sdk.base.statistics;

import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LTStatisticsHeartBeat implements Runnable {
	
	private boolean run = false;
	private Handler mHandler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService service;
    private ScheduledFuture<?> mSchedule;
    private int mTime = 300;
    
	@Override
	public void run() {
		Logs.i("LTStatisticsLog"," LTStatisticsHeartBeat run... ");
		try {
			mHandler.post(new Runnable(){
				@Override
				public void run() {
					new LTStatisticsMode().sendHeartBeatLog();
				}
			});
			
		} catch(Exception e) {
			Logs.i("LTStatisticsLog"," is error, e = " + e);
		}
	}

	/**
	 * 设置定时任务，按日志上传间隔定时发送心跳日志
	 */
	public void CreateStatisticsHeartBeat() {
		Logs.i("LTStatisticsLog"," LTStatisticsHeartBeat CreateStatisticsHeartBeat ");

		try {
			// A period of zero or less falls back to 300 seconds.
			mTime = LTStatisticsData.getLogPeriod()>0?LTStatisticsData.getLogPeriod():300;
		} catch (Exception e) {
			Logs.f("LTStatisticsLog"," time error, e = " + e);
		}
		
		if(service == null) {
			// Fixed-delay scheduling counts the period from the end of one run to the start of the
			// next, with the first run after 1 second.
			service = Executors.newScheduledThreadPool(10);
			if(mTime>0){
				mSchedule = service.scheduleWithFixedDelay(this, 1, mTime, TimeUnit.SECONDS);
			}
		} else if (service.isShutdown() || service.isTerminated()) {
			if(mTime>0){
				mSchedule = service.scheduleWithFixedDelay(this, 1, mTime, TimeUnit.SECONDS);
			}
		} else {
		    // Calling this again while the pool is live cancels the current task, interrupting it
		    // if it is running, and restarts it with the newly read period.
		    mSchedule.cancel(true);
			Logs.i("LTStatisticsLog"," LTStatisticsHeartBeat CreateStatisticsHeartBeat  重新开始发送一次 ");
			if(mTime>0){
				mSchedule = service.scheduleWithFixedDelay(this, 1, mTime, TimeUnit.SECONDS);
			}
		} 
	}

	public void DestroyStatisticsHeartBeat() {
		Logs.i("LTStatisticsLog"," onDestroy... ");
		if(service != null) {
			service.shutdown();
			service = null;
		}
	}

	
}
