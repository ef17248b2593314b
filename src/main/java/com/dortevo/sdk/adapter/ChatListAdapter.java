/*
 * Binds chat messages to list rows and handles taps on those rows. Each message gets one of three
 * layouts: notice, outgoing or incoming. getView inflates a new row on every call, fills its
 * ViewHolder, and stores the row position in view tags so that the shared click listeners can find
 * the message with getItem. Tapping an image opens a viewer, and tapping audio plays, stops or
 * downloads the voice file. Tapping a failed message's status resends it, and the restart-session
 * notice fetches company config to choose the next screen. updateMessage merges send results into
 * matching rows.
 */
package com.dortevo.sdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortevo.sdk.R;
import com.dortevo.sdk.audio.AudioController;
import com.dortevo.sdk.audio.ChatPrefs;
import com.dortevo.sdk.base.BaseListAdapter;
import com.dortevo.sdk.bean.WdsBean;
import com.dortevo.sdk.compts.ChatActivity;
import com.dortevo.sdk.compts.ChatService;
import com.dortevo.sdk.compts.LeaveMsgActivity;
import com.dortevo.sdk.compts.PhotoViewActivity;
import com.dortevo.sdk.http.BaseCallback;
import com.dortevo.sdk.http.RequestApi;
import com.dortevo.sdk.model.ChatMessage;
import com.dortevo.sdk.model.CompanyConfig;
import com.dortevo.sdk.db.ChatMessageStore;
import com.dortevo.sdk.views.ChatMsgLayout;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public final class ChatListAdapter extends BaseListAdapter<ChatMessage> {

    /**
     * Holds the msgId from the previous updateMessage call, so that a repeated update can be
     * dropped.
     */
    private String lastMsgId;
    /**
     * Context passed to the constructor; the restart span casts it to ChatActivity, while getView
     * inflates with the parent's context instead.
     */
    private Context context;

    private int pageIndex = 0;

    /**
     * Holds messages waiting for an audio download, keyed by src; a later put with the same src
     * replaces the earlier message.
     */
    public HashMap<String, ChatMessage> pendingMessages = new HashMap<String, ChatMessage>();

    public ChatListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void clear() {
        super.clear();
        // Pending downloads belong to the rows being dropped, so both are forgotten together.
        pendingMessages.clear();
    }

    /**
     * Ignores null messages; a message whose src is null is still stored, under HashMap's null
     * key.
     */
    public final void putPending(ChatMessage message) {
        if (message == null) {
            return;
        }
        pendingMessages.put(message.getSrc(), message);
    }

    /**
     * Merges a send result into the row with the same msgId: it copies the send state and src, and
     * replaces wds only when the incoming wds parses. It searches from the last row backward,
     * stops at the first match and refreshes only then.
     */
    public final void updateMessage(ChatMessage message) {
        if (message == null) {
            return;
        }
        String msgId = message.getMsgId();
        // Compares by reference, so an update is skipped only when its msgId is the same String
        // object as the previous call's.
        if (lastMsgId == msgId) {
            return;
        }
        // Recorded before the search, so it is set even when no row matches.
        lastMsgId = msgId;
        for (int i = getCount() - 1; i >= 0; i--) {
            ChatMessage data = getItem(i);
            // A message whose upload failed was never sent, so it has no msgId and matches no row.
            if (message.getMsgId() != null && message.getMsgId().equals(data.getMsgId())) {
                // A wds that is null or not JSON gives no bean; the row then keeps its own wds.
                WdsBean wdsBean = null;
                try {
                    wdsBean = JSON.parseObject(
                            message.getWds(),
                            WdsBean.class);
                } catch (Exception ignored) {
                }
                data.setSendState(message.getSendState());
                data.setSrc(message.getSrc());
                if (wdsBean != null) {
                    data.setWds(wdsBean.getWds());
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final int getViewTypeCount() {
        // One type for each value getItemViewType can return, 0 through 3.
        return 4;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns 0 for a missing item, 3 for notice and end-session rows, 2 for messages from the
        // customer and 1 otherwise. The notice test runs first, so a notice from the customer
        // still gets 3.
        ChatMessage data = getItem(position);

        if (null != data) {

            int itp = data.getItp();// 消息类型
            // 特殊消息类型
            if (ChatMessage.ITP_NOTICE == itp || ChatMessage.ITP_END_SESSION == itp) {
                return 3;
            }
            if (data.isFromCustomer()) {
                return 2;// from
            } else {
                return 1;// to
            }
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Shadows the context field; inflation uses the parent's context.
        final Context context = parent.getContext();

        // 每次都重新创建列表项视图
        ChatMessage item = getItem(position);
        if (null != item) {
            int itp = item.getItp();
            // 特殊消息类型
            if (ChatMessage.ITP_NOTICE == itp || ChatMessage.ITP_END_SESSION == itp) {
                // Notice rows have only time and content views, and every other holder field stays
                // null, which is why the fill steps below test for null.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.chat_list_item_notice, null, false);

                // ViewHolder
                ViewHolder holder = new ViewHolder();
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tvContent = (TextView) convertView
                        .findViewById(R.id.tv_content);
                convertView.setTag(holder);

            } else {
                // Picks the layout by sender: the "to" layout for messages not from the customer
                // and the "from" layout otherwise. Both fill the same holder fields.
                if (!item.isFromCustomer()) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.chat_list_item_to, null, false);
                    // ViewHolder
                    ViewHolder holder = new ViewHolder();
                    holder.ivAvatar = (ImageView) convertView
                            .findViewById(R.id.iv_avatar);
                    holder.tvTime = (TextView) convertView
                            .findViewById(R.id.tv_time);
                    holder.tvStat = (TextView) convertView
                            .findViewById(R.id.tv_stat);
                    holder.pbarLoading = (ProgressBar) convertView
                            .findViewById(R.id.pbar_loading);
                    holder.tvAudioDuration = (TextView) convertView
                            .findViewById(R.id.tv_audio_duration);
                    holder.contentLayout = (ChatMsgLayout) convertView
                            .findViewById(R.id.layout_content);

                    convertView.setTag(holder);
                } else {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.chat_list_item_from, null, false);
                    // ViewHolder
                    ViewHolder holder = new ViewHolder();
                    holder.ivAvatar = (ImageView) convertView
                            .findViewById(R.id.iv_avatar);
                    holder.tvTime = (TextView) convertView
                            .findViewById(R.id.tv_time);
                    holder.tvAudioDuration = (TextView) convertView
                            .findViewById(R.id.tv_audio_duration);
                    holder.tvStat = (TextView) convertView
                            .findViewById(R.id.tv_stat);
                    holder.pbarLoading = (ProgressBar) convertView
                            .findViewById(R.id.pbar_loading);
                    holder.contentLayout = (ChatMsgLayout) convertView
                            .findViewById(R.id.layout_content);

                    convertView.setTag(holder);
                }
            }
        } else {
            // Without an item no row is built, the fill step below is skipped and null is
            // returned.
            convertView = null;
        }

        ChatMessage data = getItem(position);
        if (null != data) {
            // The tag is the holder made above for this same item, so the fields it has filled
            // match the item's type.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            int itp = data.getItp();// 消息类型：
            // 特殊消息类型
            if (ChatMessage.ITP_NOTICE == itp || ChatMessage.ITP_END_SESSION == itp) {

                String wds = data.getWds();
                if (null != holder.tvContent) {
                    // Only the restart-session text becomes clickable; its drawables are removed
                    // and the span covers the whole string.
                    if (wds.equals("重新发起会话")) {
                        holder.tvContent.setCompoundDrawables(null, null, null, null);
                        SpannableString spanableInfo = new SpannableString(wds);
                        spanableInfo.setSpan(restartSessionSpan, 0,
                                spanableInfo.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.tvContent.setText(spanableInfo);
                        // 设置了这一步，上面的点击才起作用
                        holder.tvContent.setMovementMethod(LinkMovementMethod
                                .getInstance());
                    } else {
                        holder.tvContent.setText(wds);
                    }
                }
            } else {

                if (null != holder.contentLayout) {
                    holder.contentLayout.buildViewWithData(data);
                    // These tags let the shared listeners find the message for the tapped row.
                    holder.contentLayout.setTag(position);
                    holder.contentLayout.setOnClickListener(contentClickListener);
                    holder.tvStat.setTag(position);
                    holder.tvStat.setOnClickListener(resendClickListener);
                }

                if (ChatMessage.ITP_AUDIO == itp) {
                    holder.tvAudioDuration.setVisibility(View.VISIBLE);
                    // Shows the duration with a ″ suffix; for example, 5 becomes 5″.
                    holder.tvAudioDuration.setText(data.getAudioDuration() + "″");
                    // Shows the unread marker only on customer audio not yet played;
                    // contentClickListener clears it on first playback.
                    if (data.isFromCustomer() && data.isUnread()) {
                        holder.tvAudioDuration.setCompoundDrawablesWithIntrinsicBounds(parent
                                .getResources()
                                .getDrawable(R.drawable.chat_audio_unread),
                                null, null, null);
                    } else {
                        holder.tvAudioDuration.setCompoundDrawablesWithIntrinsicBounds(null,
                                null, null, null);
                    }
                } else {
                    holder.tvAudioDuration.setVisibility(View.GONE);
                }

            }
            // The day prefix goes by the message's age; whether the label shows at all is decided
            // against the previous message, and the first row compares against the current clock.
            Date prev = null;
            // Row 0 has no predecessor, so prev stays null and the label is compared against the
            // clock instead.
            if (0 != position) {
                ChatMessage preData = getItem(position - 1);
                prev = preData.getLocalCreateTime();
            }
            String timeTag = null;
            Date cur = data.getLocalCreateTime();
            if (cur != null) {
                long interval = 0;
                if (prev != null)
                    interval = cur.getTime() - prev.getTime();
                else
                    interval = new Date().getTime() - cur.getTime();

                // Whole days of age only, e.g. an age of 100,000,000 ms gives 1 day.
                long days = (new Date().getTime() - cur.getTime()) / (1000 * 60 * 60 * 24);
                // Seconds since the previous message, or the message's own age on the first row.
                long seconds = interval / 1000;
                String dateFormat = "HH:mm";
                // More than two whole days of age shows the full date; for example, 260,000,000 ms
                // gives 3 days. Under one day shows only the time.
                if (days >= 3)
                    dateFormat = "yyyy-MM-dd HH:mm";
                else if (days == 2)
                    dateFormat = "前天 HH:mm";
                else if (days == 1)
                    dateFormat = "昨天 HH:mm";

                timeTag = DateFormat.format(dateFormat, cur).toString();

                // Hides the label for a message within 60 s of the previous one; for example,
                // 10:00:00 then 10:00:45 gives 45 s. The first row is never blanked here.
                if (seconds <= 60 && prev != null) {
                    timeTag = "";
                }
            }
            // If the first message has no creation time, the null label becomes a single space so
            // the time view stays visible.
            if (0 == position && TextUtils.isEmpty(timeTag)) {
                timeTag = " ";
            }
            holder.tvTime.setText(timeTag);
            if (TextUtils.isEmpty(timeTag)) {
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
            }
            // Sets the avatar here only on customer-side rows, choosing the robot or customer
            // image by isRobot; other rows keep their layout's avatar.
            if (data.isFromCustomer() && null != holder.ivAvatar) {
                if (data.isRobot())
                    holder.ivAvatar.setImageResource(R.drawable.avatar_robot);
                else
                    holder.ivAvatar.setImageResource(R.drawable.avatar_customer);
            }
            if (null != holder.pbarLoading) {
                // Shows the progress bar while a send is in flight.
                if (data.getSendState() == ChatMessage.STATE_SEND_PENDING) {
                    holder.pbarLoading.setVisibility(View.VISIBLE);
                } else {
                    holder.pbarLoading.setVisibility(View.GONE);
                }
            }
            if (null != holder.tvStat) {
                // The status view is also the resend tap target and appears only after a failed
                // send.
                if (data.getSendState() == ChatMessage.STATE_SEND_FAILURE) {
                    holder.tvStat.setVisibility(View.VISIBLE);
                } else {
                    holder.tvStat.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }

    /**
     * View references for one row; any field whose view is absent from the row's layout stays
     * null.
     */
    private static final class ViewHolder {
        TextView tvTime;// time
        TextView tvContent;// content
        TextView tvAudioDuration;// audio duration
        TextView tvStat;// send stat
        ChatMsgLayout contentLayout;// cmsg layout
        ImageView ivAvatar;// avatar
        ProgressBar pbarLoading;// progress bar
    }

    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View sender) {
            // Reads the position from the tag set in getView.
            int position = (Integer) sender.getTag();
            final ChatMessage data = getItem(position);
            if (null == data) {
                return;
            }

            int itp = data.getItp();
            if (ChatMessage.ITP_IMAGE == itp) {
                String path = data.getSrc();
                // Prefers a local copy over the remote src and passes it to the viewer as a file
                // URI.
                if (null != data.getLocalFile()) {
                    File local = new File(data.getLocalFile());
                    path = local.toURI().toString();
                }
                Intent intent = new Intent(sender.getContext(),
                        PhotoViewActivity.class);
                intent.putExtra("KEY_IMAGE_URL", path);
                sender.getContext().startActivity(intent);
            } else if (ChatMessage.ITP_AUDIO == itp) {
                // Falls back to the cached download for src, but only when that file exists and is
                // a regular file.
                String localFile = data.getLocalFile();
                if (null == localFile) {
                    File file = ChatPrefs.getAudioFile(sender.getContext(),
                            data.getSrc());
                    if (null != file && file.exists() && file.isFile()) {
                        localFile = file.getAbsolutePath();
                    }
                }

                if (null != localFile) {
                    AudioController controller = AudioController.getInstance();
                    // Stops playback only when the controller is playing and this message is the
                    // one marked as playing; any other case starts this file.
                    boolean playing = controller.isPlaying();
                    // 如果已有音频正在播放并且当前为同一消息
                    if (playing && data.isVoicePlaying()) {
                        // 停止播放
                        AudioController.getInstance().stopPlayback();
                        data.setVoicePlaying(false);
                    } else {
                        AudioController.getInstance().startPlayback(
                                new File(localFile),
                                new AudioController.PlayCallback() {

                                    @Override
                                    public final void onFinish() {
                                        // 通知消息播放结束
                                        data.setVoicePlaying(false);
                                        // Clears the flag once playback ends and redraws, so the
                                        // row no longer appears as playing.
                                        notifyDataSetChanged();
                                    }
                                });

                        data.setVoicePlaying(true);
                        // 当收到的音频消息未读并且开始播放时，将改为已读
                        if (data.isFromCustomer() && data.isUnread()) {
                            data.setUnread(false);
                            // Saves the read state by the message's database id, not by its msgId.
                            ChatMessageStore.markRead(sender.getContext(),
                                    data.getId());
                            notifyDataSetChanged();
                        }
                    }
                    // Refreshes after both the stop and the start branch, so rows rebuild from the
                    // changed flags.
                    notifyDataSetChanged();
                } else {
                    // No audio file exists yet, so the message is remembered under its src and a
                    // download of src is requested.
                    putPending(data);
                    ChatService.download(sender.getContext(), data.getSrc(),
                            false);
                }
            }
        }
    };

    private View.OnClickListener resendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View sender) {
            int position = (Integer) sender.getTag();
            final ChatMessage data = getItem(position);
            if (null == data) {
                return;
            }
            // Resends only failed messages; setting them to pending first hides the status view
            // and shows the progress bar on the refresh below.
            if (ChatMessage.STATE_SEND_FAILURE == data.getSendState()) {
                data.setSendState(ChatMessage.STATE_SEND_PENDING);
                data.setReSend("reSend");
                // 重新发送
                ChatService.sendMessage(sender.getContext(), data);
                notifyDataSetChanged();
            }
        }
    };

    // 重新发起会话点击事件
    protected ClickableSpan restartSessionSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            // Acts only when the constructor context is a ChatActivity; otherwise the tap does
            // nothing.
            if (context instanceof ChatActivity) {
                RequestApi.findCompanyConfig().enqueue(new BaseCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        CompanyConfig config = (CompanyConfig) data;
                        if (null != config && config.isSuccess()) {
                            // 此处判断是否有人工客服可转接
                            int serviceTotal = config.getServiceTotal();
                            // With no agents available the user is sent to leave a message;
                            // otherwise a new ChatActivity opens. Both paths clear the evaluate
                            // flag and finish the current activity.
                            if (serviceTotal == 0) {
                                ChatActivity chatActivity = (ChatActivity) context;
                                // 默认打开留言页面
                                chatActivity
                                        .openActivity(LeaveMsgActivity.class);
                                // 同时进行清除评价标志
                                ChatPrefs.clearEvaluateFlag();
                                // finish当前页面
                                chatActivity.finish();
                            } else {
                                ChatActivity chatActivity = (ChatActivity) context;
                                // 进入转人工环节
                                chatActivity.openActivity(ChatActivity.class);
                                // 清除评价标志
                                ChatPrefs.clearEvaluateFlag();
                                // finish当前页面
                                chatActivity.finish();
                            }
                        }
                    }

                    // On failure the user stays on the current page with no feedback.
                    @Override
                    public void onError() {

                    }
                });
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the restart link in red with an underline.
            ds.setColor(Color.RED);
            ds.setUnderlineText(true);
        }
    };

}
