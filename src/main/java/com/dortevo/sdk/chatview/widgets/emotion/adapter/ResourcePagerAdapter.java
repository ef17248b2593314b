/*
 * Shows emotions drawn from drawable resources. The constructor splits the group into fixed-size
 * page arrays once, and binding a page hands that page's array to a grid adapter. When the group
 * has a delete action, every page keeps its last cell for it: the page size drops by one while
 * each array still holds rows times columns slots. Padding, cell size and spacing all come from
 * one padding unit, chosen so that a row of cells fills the screen width exactly.
 */
package com.dortevo.sdk.chatview.widgets.emotion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.chatview.widgets.emotion.EmotionView;
import com.dortevo.sdk.chatview.widgets.emotion.model.Emotion;
import com.dortevo.sdk.chatview.widgets.emotion.model.EmotionGroup;

import java.util.List;

/**
 * 资源图标 PagerAdapter 适配器
 */
public final class ResourcePagerAdapter extends EmotionPagerAdapter {
    private int cellSize;
    private Emotion[][] pages;
    //表情之间的距离
    public int padding;

    public ResourcePagerAdapter(Context context, ViewPager viewPager, EmotionGroup emotionData, EmotionView.OnEmotionClickListener listener) {
        super(context, viewPager, emotionData, listener);
        // Each page array has rows*columns slots whatever pageSize is. With a delete action the
        // final slot of every page stays null, and the unused tail of the last page is null as
        // well.
        Emotion[][] pages = new Emotion[pageCount][rows * columns];
        List<Emotion> emotions = emotionData.emotions;
        for (int p = 0; p < pageCount; ++p) {
            for (int r = 0; r < pageSize; ++r) {
                int index = p * pageSize + r;
                if (index < emotions.size()) {
                    Emotion emotion = emotions.get(index);
                    pages[p][r] = emotion;
                }
            }
        }
        this.pages = pages;
        // A row takes 2 units of left padding, 9 per cell, 1 between cells and 2 of right padding,
        // which is 10*columns+3 units. A 1080 px screen with 7 columns gives a unit of 1080/73 =
        // 14 px and cells of 126 px.
        padding = screenWidth / (columns * 10 + 3);
        cellSize = padding * 9;
    }

    @Override
    protected final int calcPageSize(EmotionGroup emotionData) {
        int size = super.calcPageSize(emotionData);
        if (emotionData.deleteEmotion != null) {
            // Keeps one cell on each page for the delete action.
            return size - 1;
        }
        return size;
    }

    @Override
    @NonNull
    public final GridView createGridView() {
        GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.bx_emotion, null);
        gridView.setScrollContainer(false);
        //设置大小之间的距离
        gridView.setPadding(padding * 2, padding * 2, padding * 2, 0);
        return gridView;
    }

    @Override
    public final EmotionGridAdapter bindPage(EmotionGridAdapter adapter, int pageNo) {
        ResourceGridAdapter resourceGridAdapter = (ResourceGridAdapter) adapter;
        // Only the array reference is swapped; the adapter then redraws from it.
        resourceGridAdapter.emotions = pages[pageNo];
        resourceGridAdapter.notifyDataSetChanged();
        return adapter;
    }

    @Override
    protected final void applySpacing(GridView gridView, int heightPx, int widthPx) {
        super.applySpacing(gridView, heightPx, widthPx);
        gridView.setHorizontalSpacing(padding);
    }

    @Override
    @NonNull
    public final EmotionGridAdapter createAdapter() {
        return new ResourceGridAdapter();
    }

    final class ResourceGridAdapter extends EmotionGridAdapter {
        Emotion[] emotions;

        //重写方法，item点击方法
        @Override
        public final Emotion getEmotion(int position) {
            // With a delete action, the last position maps to the group's delete emotion, matching
            // the null slot left for it. Otherwise the slot itself is returned, which can be null
            // on the last page.
            return (ResourcePagerAdapter.this.emotionData.deleteEmotion != null)
                    && ((position == this.emotions.length - 1)) ? ResourcePagerAdapter.this.emotionData.deleteEmotion : emotions[position];
        }

        @Override
        public final int getCount() {
            return emotions != null ? emotions.length : 0;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // A new view is built on every call; the view passed in for reuse is ignored.
            ImageView imageView = new ImageView(context);
            //设置宽和高
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            //设置距离
            imageView.setPadding(padding, padding, padding, padding);
            //判断加载表情
            imageView.setVisibility(View.INVISIBLE);
            // Without a delete action every filled slot is shown; the unfilled (null) slots of the
            // last page stay invisible.
            if (ResourcePagerAdapter.this.emotionData.deleteEmotion == null) {
                if (emotions[position] == null) {
                    return imageView;
                }
                // A resource id of 0 is treated as unset: an error is logged and the cell is still
                // made visible, with no image.
                if (emotions[position].getResourceId() != 0) {
                    imageView.setImageResource(emotions[position].getResourceId());
                } else {
                    Log.e("emotion_adapter", "Emoticon\u7684getResourceId\u5fc5\u987b\u88ab\u5b9e\u73b0");
                }
                imageView.setVisibility(View.VISIBLE);
            } else {
                // With a delete action, filled slots show their resource, the null last slot shows
                // the delete icon, and any other null slot stays invisible.
                if (emotions[position] != null) {
                    imageView.setImageResource(emotions[position].getResourceId());
                    imageView.setVisibility(View.VISIBLE);
                } else if ((position == this.emotions.length - 1)) {
                    if (ResourcePagerAdapter.this.emotionData.deleteEmotion.getResourceId() != 0) {
                        imageView.setImageResource(emotionData.deleteEmotion.getResourceId());
                    } else {
                        Log.e("emotion_adapter", "Emoticon\u7684getResourceId\u5fc5\u987b\u88ab\u5b9e\u73b0");
                    }
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            return imageView;
        }
    }
}
