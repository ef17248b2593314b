/*
 * Feeds a spinner with topics: the constructor copies the given list, and both the closed view and
 * the drop-down rows come from one bindView, which shows each topic's name and an online or
 * offline label. Positions double as item ids, and the adapter has a single view type.
 */
package com.dortevo.sdk.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.model.CompanyConfig;

import java.util.ArrayList;
import java.util.List;

public final class TopicSpinnerAdapter implements SpinnerAdapter {
    private List<CompanyConfig.Topic> topics = new ArrayList<>();

    public TopicSpinnerAdapter(List<CompanyConfig.Topic> topics) {
        // Copies the elements, so later changes to the caller's list don't reach this adapter; a
        // null list throws NullPointerException from addAll.
        this.topics.addAll(topics);
    }

    @NonNull
    private final View bindView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters of the item layout are not
            // resolved against the spinner.
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_sdk_topics_item, null, false);
            holder = new ViewHolder();
            // The holder is tagged before its fields are filled; that works because the tag holds
            // the same object, and the read below returns it for new and recycled rows alike.
            convertView.setTag(holder);
            holder.topicName = (TextView) convertView.findViewById(R.id.tv_topic_name);
            holder.serviceNum = (TextView) convertView.findViewById(R.id.tv_service_num);
        }
        holder = (ViewHolder) convertView.getTag();
        CompanyConfig.Topic topic = getTopic(position);
        holder.topicName.setText(topic.getTopicName());
        // The status text is chosen by count: a serviceNum of 3 gives the online label, while 0 or
        // a negative count gives the offline label.
        holder.serviceNum.setText(topic.getServiceNum() > 0 ? "在线" : "离线");
        return convertView;
    }

    private CompanyConfig.Topic getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public final int getCount() {
        return topics.size();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public final Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return topics.isEmpty();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
    }

    private static final class ViewHolder {
        TextView topicName;
        TextView serviceNum;
    }
}
