/*
 * Static store for chat session state. Most values live in the "71chat_sdk.prefs"
 * SharedPreferences file through PrefsUtils, using ChatManager's context, so that context must
 * exist before any call. The company, the user extra info, the initialized flag and the server
 * address live only in static fields and are lost with the process. Separate lock objects
 * serialize access to the session, visitor, customer-service and robot values; other keys are read
 * and written without a lock. Audio cache paths are built under the app's files directory.
 */
package com.dortevo.sdk.audio;

import android.content.Context;

import com.dortevo.sdk.chatview.manager.ChatManager;
import com.dortevo.sdk.model.CompanyConfig;
import com.dortevo.sdk.model.CompanyInfo;
import com.dortevo.sdk.model.UserExtraInfo;

import java.io.File;
import java.util.UUID;

public final class ChatPrefs {
    private static boolean initialized = false;
    private static volatile CompanyInfo.Company company = null;
    /**
     * One shared object is created here; applyCompanyConfig and getUserExtraInfo callers change
     * this same instance instead of replacing it.
     */
    private static volatile UserExtraInfo userExtraInfo = new UserExtraInfo();
    private static final Object sessionLock = new Object();
    private static final Object visitorLock = new Object();
    private static final Object customerServiceLock = new Object();
    private static final Object robotLock = new Object();

    /**
     * Public mutable endpoint defaults; no method in this class reads them.
     */
    public static String serverUrl = "http://www.service.example/scsf/";
    public static String serverHost = "203.0.113.70";
    public static int serverPort = 5001;


    public static void setAppKey(String key) {
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_app_key", key);
    }

    public static String getAppKey() {
        return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_app_key");
    }

    public static String getAntAppKey() {
        return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_antAppkey");
    }

    public static void setCompanyCode(String code) {
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_company_code", code);
    }

    public static String getCompanyCode() {
        return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_company_code");
    }

    public static void setChatIndex(String chatIndex) {
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_chatIndex", chatIndex);
    }

    public static String getChatIndex() {
        return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_chatIndex");
    }


    public static void setCurrentCsName(String name) {
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_curcs_name", name);
    }

    public static void setQueuePosition(int position) {
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_queuebean", position);
    }

    public static int getQueuePosition() {
        // -1000 is returned when no position is stored, for example after clearSession removes the
        // key.
        return PrefsUtils.getInt(ChatManager.getInstance().getContext(), "prefs_queuebean", -1000);
    }

    public static void setEvaluateFlag(String flag) {
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_evaluate_flag", flag);
    }

    public static String getEvaluateFlag() {
        return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_evaluate_flag");
    }

    public static void setCurrentCsId(Long csId) {
        // The Long is passed as an Object, so PrefsUtils stores it with putLong, matching the
        // getLong in getCurrentCsId.
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_curcs", csId);
    }

    public static void setCustomerServiceFlag(boolean isCustomerService) {
        synchronized (customerServiceLock) {
            PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_is_customer_service_id", isCustomerService);
        }
    }


    public static void setVisitorId(String visitorId) {
        synchronized (visitorLock) {
            PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_visitor_id", visitorId);
        }
    }

    public static String getVisitorId() {
        synchronized (visitorLock) {
            return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_visitor_id");
        }
    }

    public static void setRoomId(String roomId) {
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_roomId", roomId);
    }

    public static String getRoomId() {
        return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_roomId");
    }

    public static String getCurrentCsName() {
        return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_curcs_name");
    }

    public static Long getCurrentCsId() {
        // Reads the file directly because PrefsUtils has no long getter; 11 is returned when no id
        // is stored.
        return ChatManager.getInstance().getContext().getSharedPreferences("71chat_sdk.prefs", Context.MODE_PRIVATE).getLong("prefs_curcs", 11);
    }

    public static boolean isCustomerService() {
        synchronized (customerServiceLock) {
            return PrefsUtils.getBoolean(ChatManager.getInstance().getContext(), "prefs_is_customer_service_id", false);
        }
    }

    public static boolean hasRobot() {
        synchronized (robotLock) {
            return PrefsUtils.getBoolean(ChatManager.getInstance().getContext(), "prefs_has_robot_id", false);
        }
    }

    public static boolean hasSessionId() {
        synchronized (sessionLock) {
            // True once a room id has been stored by setRoomId or getOrCreateSessionId, and false
            // again after clearSession.
            return PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_roomId") != null;
        }
    }

    /**
     * Uses the same key as setRoomId and getRoomId. A created id is what getRoomId returns later,
     * and a room id set earlier is returned here instead of a new one. The lock stops two callers
     * of this method from creating two different ids.
     */
    public static String getOrCreateSessionId() {
        String sessionId = null;
        synchronized (sessionLock) {
            sessionId = PrefsUtils.getString(ChatManager.getInstance().getContext(), "prefs_roomId");
            if (sessionId == null) {
                // The id is stored and returned with its dashes removed, so every call gives the
                // same form.
                sessionId = UUID.randomUUID().toString().replace("-", "");
                // Example: a random UUID of 36 characters becomes 32 hex characters.
                PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_roomId", sessionId);
            }
            return sessionId;
        }
    }

    public static void setCompany(CompanyInfo.Company company) {
        ChatPrefs.company = company;
    }

    public static String resolveCompanyName(String fallbackName) {
        // The cached company name takes precedence over the caller's value; fallbackName is used
        // only when no company has been set.
        return company != null && company != null ? company.getCompanyName() : fallbackName;
    }

    public static void setInitialized(boolean initialized) {
        ChatPrefs.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void applyCompanyConfig(CompanyConfig config) {
        if (config != null) {
            // Only a robot state of exactly 1 stores true; any other value stores false,
            // overwriting an earlier true.
            boolean hasRobot = config.getRobotState() == 1;
            PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_antAppkey", config.getAntAppkey());
            synchronized (robotLock) {
                PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_has_robot_id", hasRobot);
            }

            // Stays true whenever the config has at least one topic. With no topics or an empty
            // topic list, it also needs a visitor config whose needShow accepts its own isShow
            // value. For example, empty topics with a null visitor config gives false.
            boolean needExtraInfoFrom = true;
            if (config.getTopics() == null || config.getTopics().isEmpty()) {
                CompanyConfig.VisitorConfig visitorConfig = config.getVisitorConfig();
                if (visitorConfig == null || !visitorConfig.needShow(visitorConfig.getIsShow())) {
                    needExtraInfoFrom = false;
                }
            }

            // Kept only in memory on the shared userExtraInfo, not in preferences.
            userExtraInfo.setNeedInfoSubmit(needExtraInfoFrom);
        }
    }

    public static void clearSession() {
        synchronized (sessionLock) {
            // Removing prefs_roomId makes the next getOrCreateSessionId create a fresh id.
            // Removing prefs_is_first_send_msg makes isFirstSendMsg return true again. The visitor
            // id, company code, evaluate flag and current agent id are kept.
            PrefsUtils.remove(ChatManager.getInstance().getContext(), "prefs_session_id");
            PrefsUtils.remove(ChatManager.getInstance().getContext(), "prefs_is_first_send_msg");
            PrefsUtils.remove(ChatManager.getInstance().getContext(), "prefs_roomId");
            PrefsUtils.remove(ChatManager.getInstance().getContext(), "prefs_curcs_name");
            PrefsUtils.remove(ChatManager.getInstance().getContext(), "prefs_queuebean");
        }
    }

    public static void clearEvaluateFlag() {
        synchronized (sessionLock) {
            PrefsUtils.remove(ChatManager.getInstance().getContext(), "prefs_evaluate_flag");
        }
    }

    public static boolean isFirstSendMsg() {
        synchronized (sessionLock) {
            // Defaults to true, so the first message built by MessageFactory after a clear is
            // marked as first; MessageFactory then calls clearFirstSendFlag.
            return PrefsUtils.getBoolean(ChatManager.getInstance().getContext(), "prefs_is_first_send_msg", true);
        }
    }

    public static void clearFirstSendFlag() {
        synchronized (sessionLock) {
            PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_is_first_send_msg", false);
        }
    }

    public static void setPid(int pid) {
        PrefsUtils.putValue(ChatManager.getInstance().getContext(), "prefs_pid", pid);
    }

    public static int getPid() {
        // 0 is returned when no pid has been stored.
        return PrefsUtils.getInt(ChatManager.getInstance().getContext(), "prefs_pid", 0);
    }

    public static UserExtraInfo getUserExtraInfo() {
        return userExtraInfo;
    }

    public static File getAudioDir(Context context) {
        // The directory is created on demand, but the result of mkdirs is not checked, so the
        // returned directory may still be missing.
        File audioDir = new File(context.getFilesDir(), "71chat_sdk_audio");
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }

        return audioDir;
    }

    public static File getAudioFile(Context context, String url) {
        File audioFile = null;
        if (url != null) {
            // The MD5 of the URL names the file, so the same URL always maps to the same .mp3 here
            // and the same .tmp in getTempAudioFile. A null URL gives a null file.
            String name = Md5Util.md5(url);
            audioFile = new File(getAudioDir(context), name + ".mp3");
        }

        return audioFile;
    }

    public static File getTempAudioFile(Context context, String url) {
        File tmpAudioFile = null;
        if (url != null) {
            String name = Md5Util.md5(url);
            tmpAudioFile = new File(getAudioDir(context), name + ".tmp");
        }

        return tmpAudioFile;
    }


    public static File newAudioFile(Context context) {
        // Named by the current millisecond, so two calls within the same millisecond return the
        // same path.
        return new File(getAudioDir(context), System.currentTimeMillis() + ".mp3");
    }

    public static void clearAudioDir(Context context) {
        File audioDir = getAudioDir(context);
        // File.delete only removes an empty directory, so the cached files go first.
        File[] files = audioDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        audioDir.delete();
    }
}
