/*
 * Runs tasks on one shared ThreadPoolExecutor, fed by two long-lived dispatcher threads. addTask
 * puts work on mQueue, and createThread takes it off and submits it to the pool. addDelayTask puts
 * an LTHttpTask on mDelayQueue with a delay, and delayThread resubmits it while its retry count is
 * below its maximum. Tasks the pool rejects are handed back to addTask, so they pass through
 * mQueue again.
 */
package com.zenmelin.sdk.utils.net;

import com.zenmelin.sdk.utils.Log.Logs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 类描述：线程池
 * 
 */
public class LTThreadPoolManage {

	private static final String TAG = "SollaFenSDKLog";

	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * With 8 CPUs this is max(2, min(7, 4)) = 4 core threads; with 2 CPUs, min(1, 4) = 1 is raised
	 * to 2. MAXIMUM_POOL_SIZE with 8 CPUs is 17.
	 */
	private static final int CORE_POOL_SIZE = Math.max(2,
			Math.min(CPU_COUNT - 1, 4));
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
	private static final int KEEP_ALIVE_SECONDS = 30;

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		// Threads are numbered from 1 across the pool and the two dispatcher threads, since all
		// are created through this factory.
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "LTThreadPool #" + mCount.getAndIncrement());
		}
	};

	/**
	 * With a queue this large, ThreadPoolExecutor adds threads beyond the core size only when an
	 * offer fails, so in practice the pool stays at CORE_POOL_SIZE.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
			Integer.MAX_VALUE);

	private DelayQueue<LTHttpTask> mDelayQueue = new DelayQueue<LTHttpTask>();

	private LinkedBlockingDeque<Runnable> mQueue = new LinkedBlockingDeque<Runnable>();

	/**
	 * This loop and delayThread each run on their own thread for the life of the process. That leaves
	 * all CORE_POOL_SIZE pool threads for queued work.
	 */
	public Runnable createThread = new Runnable() {

		Runnable runnable = null;

		@Override
		public void run() {
			while (true) {
				try {
					Logs.i(TAG, "createThread runrunrun >>>>");
					runnable = mQueue.take();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Logs.i(TAG, "createThread111 runrunrun >>>>");
				mThreadPoolExecutor.execute(runnable);
			}

		}

	};

	public Runnable delayThread = new Runnable() {

		LTHttpTask ht = null;

		@Override
		public void run() {
			while (true) {
				try {
					ht = mDelayQueue.take();

					// Each pass through the delay queue resubmits the task only while its count is
					// below the maximum, raising the count after submitting. With a maximum of 3,
					// passes at counts 0, 1 and 2 run it and a pass at 3 drops it.
					if (ht.getRetryCount() < ht.getRetryMaxCount()) { // 如果重试次数小于最大重试次数

						mThreadPoolExecutor.execute(ht);
						ht.setRetryCount(ht.getRetryCount() + 1);
						Logs.i(TAG, " == 重试机制=== " + ht.getRetryCount() + " "
								+ (System.currentTimeMillis()));
					} else {
						Logs.i(TAG,
								" == 重试机制===  重试次数太多 放弃了 , 在最后一次的时候需要自己处理掉");
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	};

	private ThreadPoolExecutor mThreadPoolExecutor;

	private static LTThreadPoolManage threadPoolManage;

	/**
	 * The instance is created on first use, and its constructor starts both dispatcher threads, so
	 * they exist only after getInstance has been called once.
	 */
	public static LTThreadPoolManage getInstance() {
		if (threadPoolManage == null) {
			synchronized (LTThreadPoolManage.class) {
				if (threadPoolManage == null) {
					threadPoolManage = new LTThreadPoolManage();
				}
			}
		}
		return threadPoolManage;
	}

	private LTThreadPoolManage() {
		Logs.i(TAG, "ThreadPoolManage >>>>");
		mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
				MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
				sPoolWorkQueue, sThreadFactory, new RejectedExecutionHandler() {

					@Override
					public void rejectedExecution(Runnable r,
							ThreadPoolExecutor executor) {
						Logs.i(TAG, "线程池出现意外的时候，从这里抛出来 >>>>");
						Logs.d(TAG, ">>>>executor" + executor.toString());
						addTask(r);
					}
				});
		sThreadFactory.newThread(createThread).start();
		sThreadFactory.newThread(delayThread).start();
	}

	// 添加任务
	public void addTask(Runnable runnable) {
		Logs.i(TAG, "addTaskaddTask >>>>");
		if (null != runnable) {
			try {
				// mQueue is unbounded, so put does not wait for space.
				mQueue.put(runnable);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	// 添加延迟任务
	public void addDelayTask(LTHttpTask runnable) {
		if (null != runnable) {
			// The delay is always 3000 ms, replacing any value the task carried.
			runnable.setDelayTime(3 * 1000l); // 直接写死延迟时间
			mDelayQueue.offer(runnable);
		}
	}

}
