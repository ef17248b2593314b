/*
 * A process-wide singleton that picks one push implementation based on the device's system. It
 * forwards register and unregister calls to that implementation and fans the receivers' callbacks
 * out to weakly held listeners. init must run first, since register and unregister do nothing
 * while no implementation is chosen. Credentials must be set through setMeizuConfig or
 * setXiaomiConfig before init, because init registers straight away. The registration info and the
 * notification-click launch flag are shared state that the receivers' callbacks read and update.
 */
package com.belritor.lyt.chat.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Push SDK Helper
 * 推送SDK帮助类
 */
public class PushSdkHelper {

    /**
     * Created in the static block when the class loads, so get() never returns null and needs no
     * locking.
     */
    private static PushSdkHelper mInstance;
    static {
        mInstance = new PushSdkHelper();
    }
    private PushSdkHelper() {}
    public static PushSdkHelper get() {
        return mInstance;
    }

    /**
     * Chosen once by the first init call and never replaced; later init calls reuse it.
     */
    private PushSdk pushSdk;

    // 监听列表
    private List<WeakReference<PushListener>> pushListenerList = Collections.synchronizedList(new ArrayList<WeakReference<PushListener>>());

    // 点击通知后是否跳转到应用界面
    private boolean clickNotificationLaunchApp = true;

    /**
     * The Meizu and Xiaomi implementations read this at each register or unregister call, so
     * changes made through the setters apply on the next call.
     */
    private Config config = new Config();

    // 设备注册信息
    private DeviceRegInfo regInfo = new DeviceRegInfo();
    /**
     * 清空通知
     */
    public void clearNotification(Context context) {
        if (context == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    Config getConfig() {
        return this.config;
    }

    public DeviceRegInfo getRegInfo() {
        return regInfo;
    }

    /**
     * 初始化
     */
    public void init(Application app) {
        // Huawei is checked before Meizu, and any other system falls back to Xiaomi. For example,
        // a device for which isHuaweiSystem returns true gets HuaWeiPushImpl without isMeiZuSystem
        // being consulted.
        if (pushSdk == null) {
            if (SystemUtil.isHuaweiSystem()) {
                pushSdk = new HuaWeiPushImpl(app);
                regInfo.setPlatform(RegPlatform.HUAWEI);
            } else if (SystemUtil.isMeiZuSystem()) {
                pushSdk = new MeiZuPushImpl(app);
                regInfo.setPlatform(RegPlatform.MEIZU);
            } else {
                pushSdk = new XiaoMiPushImpl(app);
                regInfo.setPlatform(RegPlatform.XIAOMI);
            }
        }
        // register runs on every init call, including repeated ones, even though the
        // implementation is chosen only the first time.
        pushSdk.register();
    }

    /**
     * 通知被点击
     */
    void onNotificationClicked(Context context) {
        // 监听处理
        for (WeakReference<PushListener> weakRefListener : pushListenerList) {
            // A listener that was garbage collected yields null and is skipped. Its reference
            // stays in the list until registerListener prunes it.
            PushListener listener = weakRefListener.get();
            if (listener != null) {
                listener.onNotificationClicked(context);
            }
        }

        // The app's launch activity is started only after every listener has run. With the flag
        // set to false, only the listeners are told.
        if (clickNotificationLaunchApp) {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launchIntent);
        }
    }

    /**
     * 接收消息
     */
    void onReceiveMessage(Context context, String message) {
        // 监听处理
        for (WeakReference<PushListener> weakRefListener : pushListenerList) {
            PushListener listener = weakRefListener.get();
            if (listener != null) {
                listener.onReceiveMessage(context, message);
            }
        }
    }

    /**
     * 注册
     */
    void onRegister(Context context, RegPlatform platform, String regId) {
        // The id is stored before listeners are called, so a listener reading getRegInfo sees the
        // new id. The platform argument is not stored; the platform in regInfo comes from init.
        regInfo.setRegId(regId);
        // 监听处理
        for (WeakReference<PushListener> weakRefListener : pushListenerList) {
            PushListener listener = weakRefListener.get();
            if (listener != null) {
                listener.onRegister(context, platform, regId);
            }
        }
    }

    public void register() {
        if (pushSdk != null) {
            pushSdk.register();
        }
    }

    /**
     * true adds the listener once and false removes it; both also prune references whose listeners
     * were collected. Example: with [A, collected, B], registerListener(B, false) records the
     * collected entry, removes B at index 2 and stops, then removes the collected entry, leaving
     * [A].
     */
    public void registerListener(PushListener listener, boolean addOrRemove) {
        if (listener == null) {
            return;
        }

        List<WeakReference<PushListener>> tempIdleWeakRefList = new ArrayList<>();
        boolean isExists = false;
        for (int i = 0, count = pushListenerList.size(); i < count; ++i) {
            WeakReference<PushListener> weakRefListener = pushListenerList.get(i);
            PushListener peerListener = weakRefListener.get();
            if (peerListener == null) {
                tempIdleWeakRefList.add(pushListenerList.get(i));
            } else if (listener == peerListener) {
                isExists = true;
                if (!addOrRemove) {
                    // Breaking right after remove(i) keeps the cached count and the indices valid.
                    // Entries past this index are not checked for collection on this call.
                    pushListenerList.remove(i);
                    break;
                }
            }
        }
        for (WeakReference<PushListener> idleWeakRef : tempIdleWeakRefList) {
            // WeakReference keeps Object's identity equality, so remove drops exactly the recorded
            // entries.
            pushListenerList.remove(idleWeakRef);
        }

        tempIdleWeakRefList.clear();
        // Adding only when no live match was found keeps each listener in the list at most once.
        if (addOrRemove && !isExists) {
            pushListenerList.add(new WeakReference<>(listener));
        }
    }

    public void setClickNotificationLaunchApp(boolean clickNotificationLaunchApp) {
        this.clickNotificationLaunchApp = clickNotificationLaunchApp;
    }

    // 设置魅族推送配置
    public void setMeizuConfig(String appId, String appKey) {
        config.setMeizuAppKey(appKey);
        config.setMeizuAppId(appId);
    }

    // 设置小米推送配置
    public void setXiaomiConfig(String appId, String appKey) {
        config.setXiaomiAppId(appId);
        config.setXiaomiAppKey(appKey);
    }

    public void unregister() {
        if (pushSdk != null) {
            pushSdk.unregister();
        }
    }

    /**
     * Implementations are held only through weak references. A caller must keep its own strong
     * reference for callbacks to keep arriving.
     */
    public interface PushListener {
        void onNotificationClicked(Context context);

        void onReceiveMessage(Context context, String message);

        void onRegister(Context context, RegPlatform platform, String regId);
    }
}
