/*
 * A press-to-talk fragment that records an MP3 while its button is held and hands the finished
 * file to a RecordCallback. Pressing calls start(), which begins recording through the shared
 * AudioController, and shows a recording dialog. Two Runnables on one Handler then count seconds
 * and refresh the volume image every 10 ms. Releasing hides the dialog and calls stop(), which
 * deletes the file or reports it. Dragging far above the button switches the dialog to a cancel
 * hint, and releasing there discards the take. The record permission is cached in hasPermission
 * and re-checked only while it is false.
 */
package com.dortevo.sdk.chatview.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.dortevo.sdk.R;
import com.dortevo.sdk.audio.AudioController;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.DialogHolder;
import com.dortevo.sdk.audio.ToastUtils;
import com.dortevo.sdk.chatview.base.BaseChatFragment;
import com.dortevo.sdk.dialog.EvaluateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VoicePress extends BaseChatFragment {

    private View rootView = null;
    private TextView talkButton;

    /**
     * File of the current take, replaced on each successful permission pass in start() and deleted
     * or reported by stop().
     */
    File recordFile;
    /**
     * Once true it is never re-checked, so start() and stop() skip the lookup for the rest of the
     * fragment's life.
     */
    boolean hasPermission = false;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the fragment;
     * both tasks and their UI updates run there.
     */
    Handler handler = new Handler();

    String startTimeMillis;
    /**
     * Decided on release, before stop() reads it: true when the finger ends at or above -100 px or
     * permission is missing.
     */
    boolean cancelled;
    DialogHolder recordDialog;
    RecordCallback callback = null;

    /**
     * Counted by timerTask, which adds 1 at once on its first run and then once per second. A
     * release at about 3.5 s therefore leaves 4 (runs at 0, 1, 2 and 3 s).
     */
    int elapsedSeconds;
    /**
     * Set when the 60-second limit has already called stop(), so the following release does not
     * call it a second time.
     */
    boolean timeUp;
    Runnable timerTask = new Runnable() {
        public final void run() {
            // The run at about 59 s raises the count to 60, and the run at about 60 s ends the
            // take here. The reported duration is then 60.
            if (elapsedSeconds >= 60) {
                handler.removeCallbacks(this);
                timeUp = true;
                recordDialog.dismiss();
                stop();
                ToastUtils.showToast(getActivity(), "录音时间最多为60秒");
            } else {
                elapsedSeconds++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Reposts itself every 10 ms until stopUpdates() removes it. It keeps running while the dialog
     * is hidden but only touches the image while it shows.
     */
    Runnable volumeTask = new Runnable() {
        public final void run() {
            int level = AudioController.getInstance().getVolumeLevel();
            DialogHolder holder = recordDialog;
            if (holder.dialog != null && holder.dialog.isShowing()) {
                // pick the volume image matching the current recording level
                if (level >= 7) {
                    int resId = holder.context.getResources().getIdentifier("v7", "mipmap", holder.context.getPackageName());
                    holder.voiceView.setImageResource(resId);
                } else if (level == 6) {
                    int resId = holder.context.getResources().getIdentifier("v6", "mipmap", holder.context.getPackageName());
                    holder.voiceView.setImageResource(resId);
                } else if (level == 5) {
                    int resId = holder.context.getResources().getIdentifier("v5", "mipmap", holder.context.getPackageName());
                    holder.voiceView.setImageResource(resId);
                } else if (level == 4) {
                    int resId = holder.context.getResources().getIdentifier("v4", "mipmap", holder.context.getPackageName());
                    holder.voiceView.setImageResource(resId);
                } else if (level == 3) {
                    int resId = holder.context.getResources().getIdentifier("v3", "mipmap", holder.context.getPackageName());
                    holder.voiceView.setImageResource(resId);
                } else if (level == 2) {
                    int resId = holder.context.getResources().getIdentifier("v2", "mipmap", holder.context.getPackageName());
                    holder.voiceView.setImageResource(resId);
                } else if (level == 1) {
                    int resId = holder.context.getResources().getIdentifier("v1", "mipmap", holder.context.getPackageName());
                    holder.voiceView.setImageResource(resId);
                }
            }
            handler.postDelayed(this, 10);
        }
    };

    /**
     * Receives the absolute path and the counted seconds of a kept recording; the third argument
     * is always passed as an empty string here.
     */
    public interface RecordCallback {
        void onRecordComplete(String filePath, int duration, String time);
    }

    public VoicePress() {
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.chat_sdk_voice_press, container, false);
        this.talkButton = (TextView) this.rootView.findViewById(R.id.press_to_talk);
        // One holder is reused for every press, and each ACTION_DOWN rebuilds its dialog.
        recordDialog = new DialogHolder(getActivity());


        talkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float currentY = event.getY();
                // Only a move updates the hint: more than 100 px above or below the button shows
                // the cancel look, anything nearer restores the recording look.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (currentY < -100 || currentY > v.getHeight() + 100) {
                        DialogHolder holder = recordDialog;
                        if (holder.dialog != null && holder.dialog.isShowing()) {
                            holder.iconView.setVisibility(View.VISIBLE);
                            holder.voiceView.setVisibility(View.GONE);
                            holder.labelView.setVisibility(View.VISIBLE);
                            holder.iconView.setImageResource(R.mipmap.cancel);
                            holder.labelView.setText("松开手指,取消发送");
                        }
                    } else {
                        DialogHolder holder = recordDialog;
                        if (holder.dialog != null && holder.dialog.isShowing()) {
                            holder.iconView.setVisibility(View.VISIBLE);
                            holder.voiceView.setVisibility(View.VISIBLE);
                            holder.labelView.setVisibility(View.VISIBLE);
                            holder.iconView.setImageResource(R.mipmap.recorder);
                            holder.labelView.setText("手指向上滑,取消发送");
                        }
                    }
                }

                // Returning true for every event keeps the UP and CANCEL events of this gesture
                // coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 显示对话框/声音开始录制
                        startTimeMillis = String.valueOf(SystemClock.currentThreadTimeMillis());
                        // The dialog below is shown even when start() returned early for missing
                        // permission.
                        start();
                        // 设置状态
                        DialogHolder holder = recordDialog;
                        // Dismissing first keeps an older dialog from staying on screen once the
                        // holder points to the new one.
                        holder.dismiss();
                        holder.dialog = new Dialog(holder.context, R.style.Theme_AudioDialog);
                        View dialogView = LayoutInflater.from(holder.context).inflate(R.layout.chat_sdk_dialog_recorder, null);
                        holder.dialog.setContentView(dialogView);
                        holder.iconView = (ImageView) holder.dialog.findViewById(R.id.id_recorder_dialog_icon);
                        holder.voiceView = (ImageView) holder.dialog.findViewById(R.id.id_recorder_dialog_vocie);
                        holder.labelView = (TextView) holder.dialog.findViewById(R.id.id_recorder_dialog_lable);
                        holder.dialog.setCanceledOnTouchOutside(false);
                        holder.dialog.getWindow().setGravity(Gravity.CENTER);
                        holder.dialog.show();
                        ((TextView) v).setText("松开结束");
                        v.setBackgroundResource(R.drawable.talk_btn_bg_press);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 隐藏对话框/声音结束
                        recordDialog.dismiss();
                        ((TextView) v).setText("按住说话");
                        v.setBackgroundResource(R.drawable.talk_btn_bg);

                        // Only the release position above the button counts here. A release more
                        // than 100 px below still keeps the take, although the move hint showed
                        // the cancel look.
                        if (currentY <= -100 || !hasPermission) {
                            cancelled = true;
                        } else {
                            cancelled = false;
                        }

                        if (!timeUp) {
                            stop();
                        }
                        break;
                }
                return true;
            }
        });

        return this.rootView;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ends any recording still running when the fragment goes away, without deleting or
        // reporting its file.
        AudioController.getInstance().stopRecording();
    }


    void start() {
        Log.d("VoicePress#start", "entering");

        // Without permission nothing is recorded and timers are not posted; the caller's later
        // stop() also returns at its own permission check.
        if (!hasPermission) {
            hasPermission = checkRecordPermission();
            if (!hasPermission) {
                showPermissionDialog();
                return;
            }
        }

        // Playback is stopped and any earlier recorder is released before a new MP3Recorder is
        // bound to the fresh file.
        AudioController.getInstance().stopPlayback();
        this.recordFile = ChatPrefs.newAudioFile(getActivity());
        AudioController controller = AudioController.getInstance();
        controller.stopRecording();
        controller.mp3Recorder = new MP3Recorder(this.recordFile);
        // Both are reset before start, so a failed start still leaves stop() seeing 0 seconds.
        this.elapsedSeconds = 0;
        this.timeUp = false;
        try {
            controller.mp3Recorder.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Nothing is recording: no timers run, and the release's stop() finds no counted
            // second and deletes the file.
            return;
        }
        this.cancelled = false;
        this.handler.post(timerTask);
        this.handler.post(volumeTask);
    }

    void stop() {
        Log.d("VoicePress#stop", "entering");

        // Here a missing permission returns before the recorder stops or the file is deleted.
        if (!hasPermission) {
            hasPermission = checkRecordPermission();
            if (!hasPermission) {
                showPermissionDialog();
                return;
            }
        }

        AudioController.getInstance().stopRecording();

        // The timers are removed right after the recorder stops, so the count read below is final.
        stopUpdates();

        // A cancelled recording, or one released within its first second (the timer's first run
        // counts 1 at once), has its file deleted and is not reported.
        if (cancelled || elapsedSeconds <= 1) {
            if (this.recordFile != null) {
                this.recordFile.delete();
            }
        } else {
            // Without a callback a kept recording's file stays on disk and nothing is told about
            // it.
            if (this.callback != null) {
                int duration = this.elapsedSeconds;
                this.callback.onRecordComplete(this.recordFile.getAbsolutePath(), duration, "");
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Leaving the screen stops recording and both timers but neither deletes nor reports the
        // file, and the count is left as it was.
        AudioController.getInstance().stopRecording();
        stopUpdates();
    }

    final void stopUpdates() {
        this.handler.removeCallbacks(timerTask);
        this.handler.removeCallbacks(volumeTask);
    }

    /**
     * Checks whether RECORD_AUDIO is among the permissions the package requests and is granted to
     * it now. If the lookup throws, the previous value of hasPermission is returned unchanged.
     */
    final boolean checkRecordPermission() {
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = info.requestedPermissions;
            List<String> list = new ArrayList<String>();
            // Copying to a list lets contains() check the manifest declaration. A package that
            // declares no permissions ends up in the catch block.
            for (int i = 0; i < requestedPermissions.length; i++) {
                list.add(requestedPermissions[i]);
            }
            // Both the manifest declaration and the current runtime grant are needed. A granted
            // permission that the manifest does not declare still counts as false.
            if (list.contains("android.permission.RECORD_AUDIO") && ActivityCompat.checkSelfPermission(getActivity(),
                    "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hasPermission;
    }

    final void showPermissionDialog() {
        EvaluateDialog dialog = new EvaluateDialog(getActivity(), false, true);
        dialog.contentView.setText("请开启录音权限");
        dialog.leftButton.setText("取消");
        dialog.rightButton.setText("确认");
        // Only the right button acts, opening the system's application management screen. The left
        // button just closes the dialog, and nothing re-checks permission on return.
        dialog.listener = new EvaluateDialog.EvaluateListener() {
            @Override
            public void onRightClick(boolean evaluateSession, boolean dissatisfied, int score) {
                Activity act = getActivity();
                if (act != null) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    act.startActivity(intent);
                }
            }

            @Override
            public void onLeftClick(boolean evaluateSession, boolean dissatisfied) {

            }
        };
        dialog.show();
    }
}
