/*
 * Reports connectivity changes to the listener field while registered. On each connectivity
 * broadcast the receiver reads the wifi and mobile states and calls onConnected or onDisconnected.
 * register and unregister must be called on the same context, and Android throws
 * IllegalArgumentException when a receiver that isn't registered is unregistered.
 */
package com.dortevo.sdk.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络监控组件
 * 
 */
public class NetworkMonitor {

	/**
	 * May be null; broadcasts that arrive before it is set are only logged.
	 */
	public ConnectionListener listener;

	private static final String TAG = NetworkMonitor.class.getSimpleName();

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {

				NetworkInfo.State wifi = getNetworkState(context,
						ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State mobile = getNetworkState(context,
						ConnectivityManager.TYPE_MOBILE);

				LogUtils.logDebug(TAG, "网络状态发生变化 wifi=" + wifi + ",mobile="
						+ mobile);

				// Connected wins if either network is connected. Example: wifi DISCONNECTED with
				// mobile CONNECTED calls onConnected. If both states are null or both are
				// CONNECTING, neither callback runs.
				if (NetworkInfo.State.CONNECTED == wifi
						|| NetworkInfo.State.CONNECTED == mobile) {
					LogUtils.logDebug(TAG, "网络连接成功！");
					if (listener != null) {
						listener.onConnected();
					}
				} else if ((NetworkInfo.State.DISCONNECTED == wifi || NetworkInfo.State.UNKNOWN == wifi)
						|| (NetworkInfo.State.DISCONNECTED == mobile || NetworkInfo.State.UNKNOWN == mobile)) {
					LogUtils.logDebug(TAG, "网络连接断开！");
					if (listener != null) {
						listener.onDisconnected();
					}
				}
			}
		}
	};

	// 获取指定类型网络的连接状态
	private static NetworkInfo.State getNetworkState(Context context, int type) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State state = null;
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager
						.getNetworkInfo(type);
				if (networkInfo != null) {
					state = networkInfo.getState();
				}
			}
			return state;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static interface ConnectionListener {
		void onConnected();

		void onDisconnected();
	}

	public final void register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(receiver, filter);
	}

	public final void unregister(Context context) {
		context.unregisterReceiver(receiver);
	}
}
