/*
 * Stand-in for the store's licence service (com.android.vending.licensing): the licence checker.
 * There is no store to ask here, so it always refuses: each check runs on the checker's own thread,
 * records NOT_LICENSED in the policy and answers the callback's not-allowed path b(). It holds no
 * key and nothing lets a check pass.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class l {
	private final f policy;
	private final HandlerThread thread;
	private final Handler handler;

	public l(Context context, f policy, String publicKey) {
		this.policy = policy;
		thread = new HandlerThread("licence check");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	/** Checks the licence; the answer comes to the callback on the checker's thread. */
	public synchronized void a(final aj callback) {
		handler.post(new Runnable() {
			public void run() {
				policy.a = j.NOT_LICENSED;
				callback.b();
			}
		});
	}

	/** Ends the checker (the activity calls this in onDestroy). */
	public synchronized void a() {
		thread.quit();
	}
}
