/*
 * A chat bubble view that inflates four children once (a text view, a voice icon, an image view
 * and a knowledge layout) and, on buildViewWithData, shows the one that fits the message type and
 * hides the others. Plain and emoji text go through getExpressionString, which reads either a JSON
 * "wds" line array or escaped HTML and swaps emoji tags for drawable image spans. Voice messages
 * start a Timer that ticks every 250 ms and sends frame numbers to an AudioAnimationHandler, which
 * changes the icon. The timer is cancelled on the next voice bind or on detach. Two clickable
 * spans and a click listener pass evaluation, transfer and suggested-question taps to a hosting
 * ChatActivity.
 */
package com.dortevo.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortevo.sdk.R;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.audio.JsonUtils;
import com.dortevo.sdk.audio.MessageFactory;
import com.dortevo.sdk.chatview.utils.ScreenUtil;
import com.dortevo.sdk.compts.ChatActivity;
import com.dortevo.sdk.compts.InfoSubmitActivity;
import com.dortevo.sdk.dialog.EvaluateDialog;
import com.dortevo.sdk.model.ChatMessage;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 用于在聊天界面中展示文字／语音／图片内容.
 */
public class ChatMsgLayout extends LinearLayout {
    /**
     * The four children, added in this order by initViews; buildViewWithData switches their
     * visibility instead of adding or removing views.
     */
    TextView                tv_content;
    ImageView               iv_image;
    ImageView               iv_voice;
    LinearLayout            layout_knowledge;

    /**
     * Fixed 70 × 100 dp size given to the image view for image messages, converted to pixels once
     * in initViews.
     */
    private LinearLayout.LayoutParams imageParams;
    private Context mContext;
    /**
     * The running voice animation timer and its task; stopTimer cancels both and sets them to
     * null, so a second call does nothing.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Animation frame counter shared by every timer task of this layout and written on the timer
     * thread; it keeps its value between plays, so on the first use the ticks give 2, 0, 1, 2, and
     * so on.
     */
    private int index = 1;
    /**
     * Handler of the latest voice bind; a new bind sends it 3 first, so the earlier icon goes back
     * to its resting image.
     */
    AudioAnimationHandler audioAnimationHandler = null;

    public ChatMsgLayout(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public ChatMsgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Builds the shown text in two stages. If text parses to a JSON object, the entries of its
     * "wds" array are each HTML-unescaped and joined with newlines; otherwise the whole string is
     * unescaped. Then every "[1f…]" tag whose suffix names a drawable "emoji_" plus suffix is
     * covered with an ImageSpan. For example, "hi[1f600]" gives key "600" and looks up
     * "emoji_600". A tag with no matching drawable stays as plain text.
     */
    private CharSequence getExpressionString(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        JSONObject jsonObject = JsonUtils.parseJsonObjectQuietly(text);
        // When no JSON object comes back, the text is treated as escaped HTML, not as a line
        // array.
        if (jsonObject == null) {
            String unescapedText = StringEscapeUtils.unescapeHtml(text);
            if (unescapedText != null) {
                builder.append(unescapedText);
            }
        } else {
            JSONArray jsonArray = null;
            // A failure while reading "wds" is only printed; any lines already appended are kept.
            try {
                jsonArray = jsonObject.getJSONArray("wds");
                if (jsonArray != null) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        String line = jsonArray.getString(i);
                        line = StringEscapeUtils.unescapeHtml(line);
                        if (line != null) {
                            builder.append(line);
                        }
                        // The newline goes only between entries, so n entries give n − 1 line
                        // breaks.
                        if (i != size - 1) {
                            builder.append("\n");
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        // Matching runs on a plain copy. Each replacement puts back the same tag text with a span
        // on it, so the builder's length never changes and the offsets from the copy stay valid.
        String newText = builder.toString();
        // The non-greedy group splits "[1f600][1f601]" into two tags, not one long match.
        Pattern pattern = Pattern.compile("\\[1f(.*?)\\]");
        Matcher matcher = pattern.matcher(newText);
        int start;
        while (matcher.find()) {
            String key = matcher.group(1);
            String tag = "[1f" + key + "]";
            // Offset of the opening bracket: the group starts after the three characters "[1f". In
            // "hi[1f600]" the group starts at 5, so the tag starts at 2.
            start = matcher.start(1) - 3;
            int resId = context.getResources().getIdentifier(
                    "emoji_" + key, "drawable", context.getPackageName());
            // A resource id of 0 means no drawable has that name.
            if (resId != 0) {
                try {
                    ImageSpan imageSpan = new ImageSpan(context, resId);
                    SpannableString spannable = new SpannableString(tag);
                    spannable.setSpan(imageSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.replace(start, start + tag.length(), spannable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return builder;
    }

    private void initViews(){
        tv_content = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.chat_item_text, null, false);
        iv_voice = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.chat_item_voice, null, false);
        iv_image = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.chat_item_image, null, false);
        layout_knowledge = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_knowledge_selectable, null, false);

        // Children are inflated with no parent, so addView gives them LinearLayout.LayoutParams;
        // the voice branch relies on this when it casts.
        imageParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 70), ScreenUtil.dip2px(getContext(), 100));

        addView(tv_content);
        addView(iv_voice);
        addView(iv_image);
        addView(layout_knowledge);

        setOrientation(VERTICAL);
    }

    private void playAudioAnimation(ImageView ivVoice, ChatMessage message) {
        // Cancels any earlier timer before the new one is stored, so only one animation timer runs
        // per layout.
        stopTimer();

        final Timer timer = mTimer = new Timer();
        // Message 3 reaches the default case, which puts the old icon back to rest before the
        // handler is replaced.
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // The handler is made with no Looper argument, so handleMessage runs on the thread that
        // calls this method, not on the timer thread.
        final AudioAnimationHandler handler = audioAnimationHandler = new AudioAnimationHandler(ivVoice, message);
        mTimerTask = new TimerTask() {
            // Becomes true on the first tick that sees playback running.
            public boolean started = false;

            public void run() {
                if (message.isVoicePlaying()) {
                    started = true;
                    // Cycles the frame through 0, 1 and 2; for example, from 1 the next tick gives
                    // (1 + 1) % 3 = 2.
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                    // The timer waits for playback to start: before it has been seen playing, each
                    // tick only resets the icon; once playback has started, the first tick that
                    // sees it stopped ends the timer. It ends only its own timer, never a newer one.
                    if (started) {
                        timer.cancel();
                    }
                }
            }
        };
        // The first tick runs at once, then every 250 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 250);
    }

    /**
     * The voice animation's timer ends with the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * A null message leaves the view unchanged. Each handled branch sets the visibility of all
     * four children, so whatever an earlier bind showed is hidden. ITP_LIVE_AUDIO leaves
     * everything as the earlier bind left it.
     */
    public void buildViewWithData(ChatMessage message){
        if (null != message){
            int itp = message.getItp();

            if (ChatMessage.ITP_IMAGE == itp){
                // 图片
                iv_image.setLayoutParams(imageParams);

                tv_content.setVisibility(GONE);
                iv_voice.setVisibility(GONE);
                layout_knowledge.setVisibility(GONE);
                iv_image.setVisibility(VISIBLE);

                String src = message.getSrc();  // 服务器地址
                String localFile = message.getLocalFile();  // 本地地址
                // A local file is used only when it is non-empty and the message is not from the
                // customer; otherwise src is loaded if it is non-null. If neither applies, no load
                // starts and the image view keeps its earlier image.
                if(!TextUtils.isEmpty(localFile) && !message.isFromCustomer()){
                    // Any path containing ".gif" is loaded with asGif so its frames play; SOURCE
                    // caches the original data, and a 60%-size thumbnail shows while the full
                    // image loads.
                    if(localFile.contains(".gif")){
                        Glide.with(getContext()).load(new File(localFile)).asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .thumbnail(0.6f)
                                .centerCrop()
                                .into(iv_image);

                    }else{
                        Glide.with(getContext()).load(new File(localFile))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .thumbnail(0.6f)
                                .centerCrop()
                                .into(iv_image);
                    }
                }else if (src != null){
                    if(src.contains(".gif")){
                        Glide.with(getContext()).load(src).asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .thumbnail(0.6f)
                                .centerCrop()
                                .into(iv_image);
                    }else{
                        Glide.with(getContext()).load(src)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .thumbnail(0.6f)
                                .centerCrop()
                                .into(iv_image);
                    }
                }
            } else if(ChatMessage.ITP_FILE == itp){
                // 文件
                tv_content.setVisibility(VISIBLE);
                // Files are not rendered; a fixed notice text is shown instead.
                tv_content.setText("【 暂不支持文件类型  】");
                tv_content.setTextColor(getResources().getColor(R.color.black_3));
                layout_knowledge.setVisibility(GONE);
                iv_voice.setVisibility(GONE);
                iv_image.setVisibility(GONE);
                iv_image.setTag(null);
            }

            else if (ChatMessage.ITP_EVALUATE == itp) {
                // 服务评价
                if (message.isFromCustomer()) {
                    // The chat id is kept in a field that the evaluation link reads when it is
                    // clicked, so the most recent evaluation bind decides which chat is rated.
                    evaluateChatId = message.getChatId();
                    SpannableString linkText = new SpannableString("进行评价");
                    linkText.setSpan(evaluateClickSpan, 0, linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_content.setText("请您对客服的服务");
                    tv_content.append(linkText);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps; without it
                    // the link text would not respond.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Messages not from the customer get plain confirmation text with no link.
                    tv_content.setText("您已经对本次服务做了评价");
                }
                tv_content.setVisibility(VISIBLE);
                layout_knowledge.setVisibility(GONE);
                iv_voice.setVisibility(GONE);
                iv_image.setVisibility(GONE);
                iv_image.setTag(null);
            } else if (ChatMessage.ITP_LIVE_AUDIO == itp) {
                // 此类型不做处理
            } else if (ChatMessage.ITP_AUDIO == itp) {
                // 语音文件
                tv_content.setVisibility(GONE);
                layout_knowledge.setVisibility(GONE);
                iv_image.setVisibility(GONE);
                iv_voice.setVisibility(VISIBLE);
                // The cast holds because addView attached LinearLayout params to the voice icon.
                LayoutParams param = (LayoutParams) iv_voice.getLayoutParams();
                // The icon's margin grows with the audio duration: for example, a duration of 5 on
                // a screen where 3 dp is 9 px gives 45 px. It is the left margin for messages not
                // from the customer and the right margin otherwise.
                int add = message.getAudioDuration() * ScreenUtil.dip2px(getContext(), 3);

                if (!message.isFromCustomer()) {
                    param.setMargins(add, param.topMargin, param.rightMargin, param.bottomMargin);
                } else {
                    param.setMargins(param.leftMargin, param.topMargin, add, param.bottomMargin);
                }
                iv_voice.setLayoutParams(param);

                // The animation starts on every voice bind; the timer task waits until the message
                // reports that it is playing.
                playAudioAnimation(iv_voice, message);
            } else if (ChatMessage.ITP_KNOWLEDGE_BASE == itp) {
                // HTML 文本
                String wds = message.getWds();
                if (!TextUtils.isEmpty(wds)) {
                    // Removes only the first "<p>"; its closing tag and any later paragraphs are
                    // left to Html.fromHtml.
                    wds = wds.replaceFirst("<p>", "");
                }
                // HTML holding images, or no HTML at all, is shown as empty text.
                if (null == wds || wds.contains("<img")) {
                    // 包含图片了，就先不加载先
                    tv_content.setText("");
                } else {
                    tv_content.setText(Html.fromHtml(wds));
                }
                if (message.isFromCustomer()) {
                    tv_content.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_content.setTextColor(getResources().getColor(R.color.theme_gray));
                }
                tv_content.setVisibility(VISIBLE);
                layout_knowledge.setVisibility(GONE);
                iv_voice.setVisibility(GONE);
                iv_image.setVisibility(GONE);
                iv_image.setTag(null);
            }else if (ChatMessage.ITP_KNOWLEDGE_SELECTABLE == itp) {
                // 智能知识库
                String wds = message.getWds();
                TextView content_text;
                // The raw JSON is kept as the layout's tag.
                layout_knowledge.setTag(wds);
                JSONObject jsonObject = JsonUtils.parseJsonObject(wds);
                // If no JSON object is parsed, nothing in this branch runs, including the
                // visibility changes.
                if (jsonObject != null) {
                    // 第一个textview的文字
                    String content = jsonObject.getString("content");
                    JSONArray jsonArray = jsonObject.getJSONArray("related");
                    String richContent = jsonObject.getString("richContent");
                    content_text = layout_knowledge.findViewById(R.id.tv_content);
                    // 特殊颜色#获取标注字符串
                    if (content.contains("#")) {
                        String specialText = null;
                        String normalBefore = null;
                        String normalAfter = null;
                        // The first group is greedy, so with several marked pairs the last one is
                        // highlighted. For example, "x#1#y#2#z" gives before "x#1#y", special "2"
                        // and after "z". A single "#" does not match, and the text is shown as is.
                        Pattern pattern = Pattern.compile("(.*)(\\#(.*?)\\#)(.*)");
                        Matcher matcher = pattern.matcher(content);
                        while (matcher.find()) {
                            normalBefore = matcher.group(1);
                            specialText = matcher.group(3);
                            normalAfter = matcher.group(4);
                        }

                        if (specialText != null) {
                            SpannableString linkText = new SpannableString(specialText);
                            linkText.setSpan(transferClickSpan, 0, linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            content_text.setText(normalBefore);
                            content_text.append(linkText);
                            content_text.append(normalAfter);
                            content_text.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            content_text.setText(content);
                        }

                    } else {
                        content_text.setText(content);
                    }
                    content_text.setVisibility(VISIBLE);


                    if (message.isFromCustomer()) {
                        content_text.setTextColor(getResources().getColor(R.color.black_3));
                    } else {
                        content_text.setTextColor(getResources().getColor(R.color.black_3));
                    }

                    // 移除除第一个以外的子布局后添加下面的布局
                    int childCount = layout_knowledge.getChildCount();
                    // Child 0 is the content text; old question rows from an earlier bind are
                    // removed before new ones are added, also when the new answer has none.
                    for (int i = childCount - 1; i >= 1; i--) {
                        layout_knowledge.removeViewAt(i);
                    }

                    // Suggested questions are added only when "related" is present and non-empty.
                    if (null != jsonArray) {
                        int size = jsonArray.size();
                        if (size > 0) {

                            // 根据富文本结果动态加载引导提问
                            if (!TextUtils.isEmpty(content)) {

                                content_text.append("\n");
                                SpannableStringBuilder builder = new SpannableStringBuilder("你可能想问下面的问题");
                                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                                builder.setSpan(colorSpan, 0, "你可能想问下面的问题".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                content_text.append(builder);
                            } else {
                                // 用下面的引导语
                                content_text.append(message.getGuideMsg());
                            }

                            // Empty entries are skipped, but numbering uses the array position.
                            // For example, ["a", "", "c"] shows "1. a" and "3. c".
                            for (int index = 0; index < size; index++) {
                                if (!TextUtils.isEmpty(jsonArray.getString(index))) {
                                    // Each row is inflated with no parent and given its own params
                                    // with a 6 dp top margin.
                                    TextView textview = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.chat_item_text, null, false);
                                    LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    param.topMargin = ScreenUtil.dip2px(getContext(), 6);
                                    textview.setLayoutParams(param);
                                    textview.setTextColor(Color.parseColor("#00a8fe"));
                                    textview.setVisibility(VISIBLE);
                                    textview.setText(String.format("%d. %s", (index + 1), jsonArray.getString(index)));
                                    // The bare question is kept as the row's tag for
                                    // knowledgeClickListener to send.
                                    textview.setTag(jsonArray.getString(index));
                                    textview.setOnClickListener(knowledgeClickListener);
                                    layout_knowledge.addView(textview);
                                }
                            }
                        }
                    }
                    layout_knowledge.setVisibility(VISIBLE);
                    tv_content.setVisibility(GONE);
                    iv_voice.setVisibility(GONE);
                    iv_image.setVisibility(GONE);
                    iv_image.setTag(null);
                }
            }else if (ChatMessage.ITP_TEXT == itp || ChatMessage.ITP_SYSTEM_GENERATION == itp){
                // 文字和表情
                tv_content.setText(getExpressionString(getContext(), message.getWds()));
                if(message.isFromCustomer()){
                    tv_content.setTextColor(getResources().getColor(R.color.black_3));
                }else{
                    // White text for messages not from the customer, dark text for the customer's.
                    tv_content.setTextColor(Color.WHITE);
                }
                tv_content.setVisibility(VISIBLE);
                layout_knowledge.setVisibility(GONE);
                iv_voice.setVisibility(GONE);
                iv_image.setVisibility(GONE);
                iv_image.setTag(null);
            }
        }
    }



    protected ClickableSpan evaluateClickSpan = new ClickableSpan() {

        // The flag is read once, when this layout is constructed, so a later change to the stored
        // flag is not seen by this span.
        String evaluateFlag = ChatPrefs.getEvaluateFlag();
        @Override
        public void onClick(View view) {

            final EvaluateDialog dialog = new EvaluateDialog(view.getContext(),
                    true,
                    false);

            dialog.listener = new EvaluateDialog.EvaluateListener() {
                @Override
                public void onLeftClick(boolean evaluateSession, boolean dissatisfied) {

                }

                @Override
                public void onRightClick(boolean evaluateSession, boolean dissatisfied, int score) {
                    // Uses the layout's context, not the clicked view's; only a ChatActivity host
                    // sends the evaluation message with the stored chat id and then ends the
                    // session.
                    Context context = ChatMsgLayout.this.getContext();
                    if (context instanceof ChatActivity) {
                        ChatActivity activity = (ChatActivity) context;
                        // 发送评价结果
                        MessageFactory.createEvaluateMessage(context, score, evaluateChatId);
                        activity.endSession(score, false, false);
                    }

                }
            };

            // The dialog opens unless the flag read at construction equals "EVALUATED".
            if (null == evaluateFlag || !"EVALUATED".equals(evaluateFlag)) {
                dialog.show();
            }
        }

    };

    /**
     * Set by an evaluation bind and read when the evaluation link is clicked.
     */
    private String evaluateChatId;

    protected ClickableSpan transferClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Context context = getContext();

            if (context instanceof ChatActivity) {
                ChatActivity activity = (ChatActivity) context;
                // 人工客服不跳转
                if (!ChatPrefs.hasRobot() || ChatPrefs.isCustomerService()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_FROM_TRAFFER_SERVICE", true);
                // Opens the info submission screen with the transfer flag set, then closes the
                // chat screen.
                activity.openActivity(InfoSubmitActivity.class, bundle);
                activity.finish();

            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Shows the marked text in red and underlined, in place of the default link colors.
            ds.setColor(Color.RED);
            ds.setUnderlineText(true);

        }

    };

    /**
     * 智能知识库选择点击事件.
     *
     */
    private OnClickListener knowledgeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the bare question text set when the row was built.
            String itemJson = (String)v.getTag();
            Context context = getContext();
            if (context instanceof ChatActivity) {
                ChatActivity activity = (ChatActivity) context;
                // Builds a text message whose "wds" array holds the question, the same shape
                // getExpressionString reads, so the sent question shows as one line.
                JSONObject itemJsonObect = new JSONObject();
                JSONObject styleObject = new JSONObject();
                styleObject.put("F", "微软雅黑");
                styleObject.put("S", "13");
                JSONArray jsonArray = new JSONArray();
                itemJsonObect.put("C", "0x000000");
                itemJsonObect.put("style", styleObject);
                itemJsonObect.put("wds", jsonArray);
                // The array was put into the object before this add; the object holds that same
                // array, so the question is still included.
                jsonArray.add(itemJson);
                activity.scrollToLatestIfNeeded(MessageFactory.createTextMessage(context, itemJsonObect.toString()), true);

            }
        }
    };

    /**
     * Maps frame numbers to voice icons: 0 and 1 show the two playing frames, while 2 and any
     * other value (3 is used to reset) show the resting icon. Customer messages use the left-side
     * images, the others use the right-side images.
     */
    final class AudioAnimationHandler extends Handler {
        ImageView imageView;
        boolean fromCustomer;

        public AudioAnimationHandler(ImageView imageView, ChatMessage message) {
            this.imageView = imageView;
            fromCustomer = message.isFromCustomer();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    imageView.setImageResource(fromCustomer ? R.drawable.voice_playing_left_01 : R.drawable.voice_playing_right_01);
                    break;
                case 1:
                    imageView.setImageResource(fromCustomer ? R.drawable.voice_playing_left_02 : R.drawable.voice_playing_right_02);
                    break;
                case 2:
                    imageView.setImageResource(fromCustomer ? R.drawable.chat_msg_voice_left : R.drawable.chat_msg_voice_right);
                    break;
                default:
                    imageView.setImageResource(fromCustomer ? R.drawable.chat_msg_voice_left : R.drawable.chat_msg_voice_right);
                    break;
            }
        }
    }


}
