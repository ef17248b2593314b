/*
 * Keeps the recent searches in the private preferences file "search" as one string under
 * "records", with names joined by newlines, most recent first. Tapping a hot game moves its name
 * to the front of that string and opens GameIntroFragment with the game. onResume rebuilds the
 * tags from the stored string. onClick removes the key and rebuilds them, and the clear text hides
 * when no tags remain.
 */
package com.norvevik.lyygame.presentation.view.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.game.GameBean;
import com.norvevik.lyygame.data.net.server.GameServer;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;
import com.norvevik.lyygame.presentation.view.game.GameIntroFragment;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search page before a search: the recent searches as tags, which clear empties, and the hot
 * games; a game tapped is kept as a recent search and its page opens.
 */
public class SearchInitializeFragment extends BaseFragment {

    private static final String PREFS = "search";
    private static final String KEY_RECORDS = "records";

    TextView mSearchRecentClearTv;
    RecyclerView mRecyclerViewHot;
    TagFlowLayout mRecordLayout;

    public SearchInitializeFragment() {
        super(R.layout.fragment_search_initialize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final List<GameBean> games = GameServer.get().getHotGames();
        BaseQuickAdapter<GameBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<GameBean, BaseViewHolder>(R.layout.game_item_layout, games) {
                    @Override
                    protected void convert(BaseViewHolder helper, GameBean item) {
                        helper.setText(R.id.game_name_tv, item.getName());
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View v, int position) {
                GameBean game = games.get(position);
                List<String> records = records();
                // Removing before inserting keeps each name once: with records [A, B, C], tapping
                // B gives [B, A, C].
                records.remove(game.getName());
                records.add(0, game.getName());
                // apply updates the preferences in memory at once and writes to disk in the
                // background, so the new order is already there when this page resumes.
                prefs().edit().putString(KEY_RECORDS, TextUtils.join("\n", records)).apply();
                startActivity(ContainerActivity.intent(getContext(), GameIntroFragment.class, R.string.game_title)
                        .putExtra(GameIntroFragment.ARG_GAME, game));
            }
        });
        mRecyclerViewHot.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewHot.setAdapter(adapter);
        return view;
    }

    /** The recent searches, each time the page comes back. */
    @Override
    public void onResume() {
        super.onResume();
        // A search kept by a tap therefore shows up after coming back from the game page.
        showRecords();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<String> records() {
        String records = prefs().getString(KEY_RECORDS, "");
        // The isEmpty check turns no stored records into an empty list rather than a list of one
        // blank tag. The copy into an ArrayList matters because Arrays.asList gives a fixed-size
        // list, and the tap handler removes and inserts.
        return records.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(records.split("\n")));
    }

    private void showRecords() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        mRecordLayout.setAdapter(new TagAdapter<String>(records()) {
            @Override
            public View getView(TagFlowLayout parent, int position, String record) {
                TextView tag = (TextView) inflater.inflate(R.layout.search_record_tag, parent, false);
                tag.setText(record);
                return tag;
            }
        });
        // TagFlowLayout adds one child per record when the adapter is set, so a count of zero here
        // means there is nothing to clear.
        mSearchRecentClearTv.setVisibility(mRecordLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears every recent search and redraws the now empty tag area.
     */
    void onClick() {
        prefs().edit().remove(KEY_RECORDS).apply();
        showRecords();
    }
}
