/*
 * Shows emotions loaded from URIs with Glide, one page per grid. If there is a delete action, it
 * is placed at the head of a private copy of the list. It then takes the first cell of the first
 * page and shifts every other emotion along by one, and the page count includes it. Each bind
 * slices that list into an array for the page's adapter. Each cell is a square container holding
 * the image, inset by a ninth of the cell width.
 */
package com.dortevo.sdk.chatview.widgets.emotion.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dortevo.sdk.R;
import com.dortevo.sdk.chatview.widgets.emotion.EmotionView;
import com.dortevo.sdk.chatview.widgets.emotion.model.Emotion;
import com.dortevo.sdk.chatview.widgets.emotion.model.EmotionGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片表情
 */
public final class UriPagerAdapter extends EmotionPagerAdapter {
    private List<UriGridAdapter> adapters = new ArrayList<>();
    private List<Emotion> items;

    public UriPagerAdapter(Context context, ViewPager viewPager, EmotionGroup emotionData, EmotionView.OnEmotionClickListener listener) {
        super(context, viewPager, emotionData, listener);
        //有删除动作时复制列表, 并把删除动作放在首位
        if (emotionData.deleteEmotion != null) {
            // The copy leaves the group's own emotion list unchanged.
            items = new ArrayList<>(emotionData.emotions);
            items.add(0, emotionData.deleteEmotion);
        } else {
            items = emotionData.emotions;
        }
    }

    @Override
    @NonNull
    public final GridView createGridView() {
        GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.bx_emotion, null);
        gridView.setScrollContainer(false);
        // A fully transparent selector, so no highlight is drawn when a cell is tapped.
        gridView.setSelector(new ColorDrawable(0));
        return gridView;
    }

    @Override
    public final EmotionGridAdapter bindPage(EmotionGridAdapter adapter, int pageNo) {
        UriGridAdapter uriGridAdapter = (UriGridAdapter) adapter;
        int start = pageNo * pageSize;
        // The last page is clipped to the list: with 8 per page and 11 items, page 1 spans indexes
        // 8 to 11 and gets 3 cells, so its adapter reports fewer cells.
        int end = ((pageNo + 1) * pageSize > items.size() ? items.size() : (pageNo + 1) * pageSize);
        uriGridAdapter.emotions = items.subList(start, end).toArray(new Emotion[end - start]);
        uriGridAdapter.notifyDataSetChanged();
        return adapter;
    }

    /**
     * Runs inside the super constructor before items is assigned, so it counts the delete action
     * from the group itself rather than from items.
     */
    @Override
    protected final int calcPageCount(EmotionGroup emotionData) {
        int emotionTotal = emotionData.emotions.size();
        if (emotionData.deleteEmotion != null) {
            emotionTotal += 1;
        }
        return emotionTotal % pageSize > 0 ? emotionTotal / pageSize + 1 : emotionTotal / pageSize;
    }

    @Override
    @NonNull
    public final EmotionGridAdapter createAdapter() {
        UriGridAdapter adapter = new UriGridAdapter();
        // Keeps a reference to every grid adapter it creates.
        adapters.add(adapter);
        return adapter;
    }

    final class UriGridAdapter extends EmotionGridAdapter {
        Emotion[] emotions;

        @Override
        public final Emotion getEmotion(int position) {
            return emotions == null ? null : emotions[position];
        }

        @Override
        public final int getCount() {
            return emotions == null ? 0 : emotions.length;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View view, ViewGroup viewGroup) {
            RelativeLayout rl = new RelativeLayout(context);
            // An empty slot gets a bare container with no size set and no image.
            if (emotions == null || emotions[position] == null)
                return rl;
            //图片的样式
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.sticker_style);
            rl.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            rl.setGravity(Gravity.CENTER);
            // The image fills the square cell minus a margin of itemWidth/9 on each side, so a 270
            // px cell leaves the image 210 px with 30 px margins.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            //设置图片外边距
            layoutParams.setMargins(itemWidth / 9, itemWidth / 9, itemWidth / 9, itemWidth / 9);
            imageView.setLayoutParams(layoutParams);
            if (emotions[position].getUri() != null) {
                // Glide loads the image asynchronously and center-crops it into the view. A null
                // URI only logs an error and leaves the image view with its background but no
                // picture.
                Glide.with(context)
                        .load(emotions[position].getUri())
                        .centerCrop()
                        .into(imageView);
            } else {
                Log.e("emotion_adapter", "Emoticon \u7684 getUri \u5fc5\u987b\u88ab\u5b9e\u73b0");
            }
            rl.addView(imageView);
            return rl;
        }
    }
}
