/*
 * Builds the chat input bar and switches it among text entry, hold-to-talk voice and one open
 * bottom panel, either the emoji grid or the more-actions panel. Clicks route through onClick.
 * Voice and camera only post a PermissionBean on the EventBus; the host answers by calling
 * startRecording or by starting the picker, whose result returns through onActivityResult. The
 * host also feeds in keyboard state through adjustForKeyboard, keyboardShown and pendingAction, so
 * a panel asked for while the keyboard is up opens only once it is down. Finished text, voice and
 * pictures leave through InputCallback.
 */
package com.dortevo.sdk.chatview.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dortevo.sdk.R;
import com.dortevo.sdk.bean.PermissionBean;
import com.dortevo.sdk.chatview.base.BaseChatFragment;
import com.dortevo.sdk.chatview.widgets.emotion.EmotionView;
import com.dortevo.sdk.chatview.widgets.emotion.model.Emotion;
import com.dortevo.sdk.chatview.widgets.emotion.model.EmotionGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * The chat screen's input bar: text with emoji tags, hold-to-talk voice (VoicePress) and pictures
 * (ImageSelectorActivity, started by the host with request code 2). Voice and pictures first ask
 * the host for their permission by posting a PermissionBean.
 */
public class ChatInputFragment extends BaseChatFragment implements View.OnClickListener {
    /**
     * Emoji tags run from [1f600] to [1f613]; each shows drawable emoji_<code>.
     */
    private static final int EMOJI_FIRST = 0x600;
    /**
     * Twenty tags: i=10 gives hex 60a, the tag "[1f60a]" and drawable emoji_60a; i=19 gives 613.
     */
    private static final int EMOJI_COUNT = 20;

    public boolean toCustomerEnabled;
    public boolean keyboardShown;
    /**
     * Run by the host once the keyboard has gone down, e.g. opening a panel asked for while it
     * was up.
     */
    public Runnable pendingAction;

    private InputCallback inputCallback;
    private EditText inputEdit;
    private Button voiceButton, moreButton, sendButton;
    private View voiceContainer, morePanel;
    private EmotionView emotionView;
    private VoicePress voicePress;
    /**
     * True while the hold-to-talk button replaces the text field; the voice button reads it to
     * switch back.
     */
    private boolean voiceMode;
    /**
     * Zero until the keyboard height is learned. togglePanel sizes panels only once it is
     * positive, so they match the keyboard they replace.
     */
    private int panelHeight;

    public interface InputCallback {
        void onTakePhoto(Intent data);

        void onPickPhoto(Intent data);

        void onPickLocation(Intent data);

        void onSendVoice(String path, int duration, String wds);

        void onSendText(String content);
    }

    public void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.chat_sdk_fragment_input, container, false);
        inputEdit = (EditText) root.findViewById(R.id.et_input);
        voiceButton = (Button) root.findViewById(R.id.btn_voice_mode);
        moreButton = (Button) root.findViewById(R.id.btn_more);
        sendButton = (Button) root.findViewById(R.id.btn_send);
        voiceContainer = root.findViewById(R.id.voice_container);
        morePanel = root.findViewById(R.id.layout_more);
        emotionView = (EmotionView) root.findViewById(R.id.emotion_view);
        emotionView.setEmotionGroup(createEmojiGroup(), emotionListener);
        voiceButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        root.findViewById(R.id.btn_emotion).setOnClickListener(this);
        root.findViewById(R.id.tv_photo).setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send replaces the more button while there is text.
                boolean hasText = s.length() > 0;
                sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        return root;
    }

    private EmotionGroup createEmojiGroup() {
        EmotionGroup group = new EmotionGroup();
        group.rows = 3;
        group.columns = 7;
        group.tag = "emoji";
        String packageName = getActivity().getPackageName();
        for (int i = 0; i < EMOJI_COUNT; i++) {
            String code = Integer.toHexString(EMOJI_FIRST + i);
            // getIdentifier returns 0 when no such drawable exists, so a missing emoji still gets
            // a cell, with resource id 0.
            int resId = getResources().getIdentifier("emoji_" + code, "drawable", packageName);
            // A null uri makes EmotionView pick its resource-based adapter; it decides this from
            // the first emotion.
            group.emotions.add(new Emotion(Emotion.Type.EMOJI, "[1f" + code + "]", resId, null));
        }
        group.deleteEmotion = new Emotion(Emotion.Type.DELETE, null, R.drawable.chat_emotion_delete, null);
        return group;
    }

    private final EmotionView.OnEmotionClickListener emotionListener = new EmotionView.OnEmotionClickListener() {
        @Override
        public void onEmotionClick(Emotion emotion, View view, String tag) {
            // Inserts at the cursor; with a selection, the tag goes in at the selection's start
            // and the selected text stays.
            inputEdit.getText().insert(inputEdit.getSelectionStart(), emotion.getCode());
        }

        @Override
        public void onActionClick(Emotion action, String tag) {
            // Deletes a whole emoji tag before the cursor, else one character.
            int end = inputEdit.getSelectionStart();
            String before = inputEdit.getText().toString().substring(0, end);
            // For "hi[1f600]" with the cursor at 9, the text ends with a tag, so start is 2 and
            // all seven characters go. At cursor 0, start and end are both 0 and nothing is
            // deleted.
            int start = before.matches("(?s).*\\[1f[0-9a-f]+\\]") ? before.lastIndexOf("[1f") : Math.max(0, end - 1);
            inputEdit.getText().delete(start, end);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            String text = inputEdit.getText().toString();
            // The text is captured first so it still reaches the callback. Clearing the field
            // fires afterTextChanged, which hides send and shows more again.
            inputEdit.setText("");
            if (inputCallback != null) {
                inputCallback.onSendText(text);
            }
        } else if (id == R.id.btn_voice_mode) {
            if (voiceMode) {
                showTextMode();
            } else {
                // Does not enter voice mode itself; the host checks the microphone permission and
                // then calls startRecording.
                EventBus.getDefault().post(new PermissionBean("开启录音"));
            }
        } else if (id == R.id.btn_emotion) {
            showPanel(emotionView);
        } else if (id == R.id.btn_more) {
            showPanel(morePanel);
        } else if (id == R.id.tv_photo) {
            // Closed first so no panel stays open while the host opens the camera or picker.
            collapsePanels();
            EventBus.getDefault().post(new PermissionBean("打开相机"));
        } else if (id == R.id.et_input) {
            // Tapping the field brings up the keyboard, so open panels close rather than stack
            // under it.
            collapsePanels();
        }
    }

    /**
     * Called once the microphone may be used: swaps the text field for the hold-to-talk button.
     */
    public void startRecording() {
        voiceMode = true;
        collapsePanels();
        hideKeyboard();
        inputEdit.setVisibility(View.GONE);
        voiceContainer.setVisibility(View.VISIBLE);
        voiceButton.setText("键盘");
        // The VoicePress child is created and committed only on the first call; later calls just
        // show its container again. The callback reads inputCallback at record time, so a callback
        // set later is still used.
        if (voicePress == null) {
            voicePress = new VoicePress();
            voicePress.callback = new VoicePress.RecordCallback() {
                @Override
                public void onRecordComplete(String filePath, int duration, String time) {
                    if (inputCallback != null) {
                        inputCallback.onSendVoice(filePath, duration, time);
                    }
                }
            };
            getChildFragmentManager().beginTransaction().replace(R.id.voice_container, voicePress).commit();
        }
    }

    private void showTextMode() {
        voiceMode = false;
        voiceContainer.setVisibility(View.GONE);
        inputEdit.setVisibility(View.VISIBLE);
        voiceButton.setText("语音");
    }

    private void showPanel(final View panel) {
        if (voiceMode) {
            showTextMode();
        }
        // With the keyboard up, the toggle waits in pendingAction for the host to run once the
        // keyboard is down. A second request before then replaces the first.
        if (keyboardShown) {
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    togglePanel(panel);
                }
            };
            hideKeyboard();
        } else {
            togglePanel(panel);
        }
    }

    private void togglePanel(View panel) {
        // Visibility is read before collapsePanels hides everything. Tapping the open panel's
        // button therefore closes it, and tapping the other button swaps the panels.
        boolean open = panel.getVisibility() == View.VISIBLE;
        collapsePanels();
        if (!open) {
            if (panelHeight > 0) {
                panel.getLayoutParams().height = panelHeight;
            }
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The keyboard is up: panels close and later open at its height.
     */
    public void adjustForKeyboard(int keyboardHeight) {
        keyboardShown = true;
        panelHeight = keyboardHeight;
        // Open panels close so that they and the keyboard never show together.
        collapsePanels();
    }

    public void collapsePanels() {
        emotionView.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
    }

    public boolean isPanelShowing() {
        return emotionView.getVisibility() == View.VISIBLE || morePanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Back to an empty text bar with no panel, as after the session ended.
     */
    public void reset() {
        toCustomerEnabled = false;
        // Cleared so a panel deferred while the keyboard was up can't open after the reset.
        pendingAction = null;
        collapsePanels();
        showTextMode();
        inputEdit.setText("");
        hideKeyboard();
    }

    private void hideKeyboard() {
        // getActivity() must be non-null here, so this runs only while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, missing data or no callback drops the result without any notice.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && inputCallback != null) {
            inputCallback.onPickPhoto(data);
        }
    }
}
