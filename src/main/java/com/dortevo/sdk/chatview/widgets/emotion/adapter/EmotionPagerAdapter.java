/*
 * Pages a group of emotions across a ViewPager, one GridView per page, and leaves subclasses to
 * build the grid and its adapter and to bind each page. The constructor works out rows, columns,
 * emotions per page, page count and a square cell width from the group and the screen width.
 * instantiateItem either builds a new grid and adapter or reuses the one holder parked by the last
 * destroyItem, then binds the requested page and attaches the grid. Taps on any grid come back to
 * onItemClick, which sends delete items and ordinary emotions to different listener callbacks.
 */
package com.dortevo.sdk.chatview.widgets.emotion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dortevo.sdk.chatview.widgets.emotion.EmotionView;
import com.dortevo.sdk.chatview.widgets.emotion.model.Emotion;
import com.dortevo.sdk.chatview.widgets.emotion.model.EmotionGroup;

public abstract class EmotionPagerAdapter<T extends EmotionPagerAdapter.EmotionGridAdapter> extends PagerAdapter implements AdapterView.OnItemClickListener {
    protected Context context;
    protected EmotionView.OnEmotionClickListener listener; // 表情选择主监听器
    protected EmotionGroup emotionData;         // 传入的数据
    protected ViewPager viewPager;  // pager
    protected int pageCount;        // pager的页面数
    protected int pageSize;         // 每个页面显示的表情图标数量（除了删除动作）
    protected int itemWidth;        // 表情的宽度
    protected int rows;             // 表情行数
    protected int columns;          // 表情列数
    protected int screenWidth;      // 屏幕宽度

    protected PageHolder currentHolder;

    public EmotionPagerAdapter(Context context, ViewPager viewPager, EmotionGroup emotionData, EmotionView.OnEmotionClickListener listener) {
        this.context = context;
        this.viewPager = viewPager;
        this.emotionData = emotionData;
        this.listener = listener;
        this.rows = emotionData.rows;
        this.columns = emotionData.columns;
        // calcPageSize must run before calcPageCount, which divides by pageSize. Both can be
        // overridden and run inside this super constructor, so an override may read only its
        // argument and fields set above it, not subclass fields.
        this.pageSize = calcPageSize(emotionData);
        this.pageCount = calcPageCount(emotionData);
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels; //获取屏幕宽
        // Integer division, so 1080 px over 7 columns gives 154 px per cell.
        itemWidth = screenWidth / columns; // 根据列数均分 item 宽高
    }

    public final void setListener(EmotionView.OnEmotionClickListener listener) {
        this.listener = listener;
    }

    protected int calcPageSize(EmotionGroup emotionData) {
        return emotionData.rows * emotionData.columns;
    }

    protected int calcPageCount(EmotionGroup emotionData) {
        int emotionTotal = emotionData.emotions.size();
        // Rounds up: 45 emotions at 20 per page fill 2 pages with 5 left over, giving 3 pages.
        return emotionTotal % pageSize > 0 ? emotionTotal / pageSize + 1 : emotionTotal / pageSize;
    }

    /**
     * 创建GridView, 不要实现这个方法来设置 gridView 的属性, 否则属性将会被重置.
     *
     * @return GridView
     */
    @NonNull
    public abstract GridView createGridView();

    /**
     * 创建 PageHolder 里面的 adapter 应该实现此方法
     *
     * @return EmotionGridAdapter
     */
    @NonNull
    public abstract T createAdapter();

    /**
     * 从数据集绑定给应的数据到 adapter
     *
     * @param adapter EmotionGridAdapter
     * @param pageNo  页数
     * @return EmotionGridAdapter
     */
    public abstract T bindPage(T adapter, int pageNo);

    /**
     * 应用间距
     *
     * @param gridView View
     * @param heightPx 高
     * @param widthPx  宽
     */
    protected void applySpacing(GridView gridView, int heightPx, int widthPx) {
        // Row spacing is the height left over once each row holds a square cell. A 600 px pager
        // with 3 rows and 154 px cells gives 200 - 154 = 46 px. A pager not yet measured (height
        // 0) gives a negative value, which is clamped to 0.
        int spacing = heightPx / rows - itemWidth;
        gridView.setVerticalSpacing(spacing < 0 ? 0 : spacing);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        GridView gridView;
        T adapter;
        PageHolder holder;
        // Holds at most one recycled page; it is used here and cleared, so the next call builds a
        // new one.
        if (currentHolder == null) {
            gridView = createGridView();
            if (gridView == null) {
                throw new NullPointerException("gridView \u5fc5\u987b\u88ab\u5b9e\u4f8b\u5316");
            }
            gridView.setNumColumns(columns);
            int pagerHeight = View.MeasureSpec.getSize(viewPager.getMeasuredHeight());
            gridView.setMinimumHeight(pagerHeight);
            //设置行间距
            applySpacing(gridView, pagerHeight, screenWidth);
            adapter = createAdapter();
            holder = new PageHolder();
            holder.gridView = gridView;
            holder.adapter = adapter;
        } else {
            gridView = currentHolder.gridView;
            adapter = currentHolder.adapter;
            holder = currentHolder;
            currentHolder = null;
        }
        //绑定页数据
        bindPage(adapter, position);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        viewGroup.addView(gridView);
        // The holder, not the grid, is the page key; isViewFromObject and destroyItem take the
        // grid back out of it.
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object page) {
        // Keeps the removed page so the next instantiateItem reuses its grid and adapter.
        currentHolder = (PageHolder) page;
        viewGroup.removeView(currentHolder.gridView);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return (view == ((PageHolder) page).gridView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (listener != null) {
            Emotion emotion = (Emotion) adapterView.getItemAtPosition(position);
            // Delete cells report the group's own delete emotion through onActionClick; all other
            // cells report the clicked emotion and its view.
            if (emotion.getType() == Emotion.Type.DELETE) {
                listener.onActionClick(emotionData.deleteEmotion, emotionData.tag);
            } else {
                listener.onEmotionClick(emotion, view, emotionData.tag);
            }
        }
    }

    protected final class PageHolder {
        GridView gridView;
        T adapter;
    }

    /**
     * getItem is fixed to getEmotion, so onItemClick always gets back what the subclass's
     * getEmotion returns.
     */
    public abstract class EmotionGridAdapter extends BaseAdapter {
        @Override
        public final Object getItem(int position) {
            return getEmotion(position);
        }

        public abstract Emotion getEmotion(int position);
    }
}
