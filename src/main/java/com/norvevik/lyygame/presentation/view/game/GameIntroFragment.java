/*
 * Shows the game passed under ARG_GAME and moves one button through its download and open states.
 * The pager holds two text pages, the description and a details text, switched by the segmented
 * control. When the apk for the game's url already exists, the button goes straight to its
 * finished state and opens the game. In the normal state a tap downloads the apk to the path
 * FileUtil derives from the url, asking first when the active network is not Wi-Fi. The bus
 * subscription and each download share one disposable set, which is cleared with the view.
 */
package com.norvevik.lyygame.presentation.view.game;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.game.GameBean;
import com.norvevik.lyygame.presentation.rxbus.RxBus;
import com.norvevik.lyygame.presentation.rxbus.event.NestIntentEvent;
import com.norvevik.lyygame.presentation.utils.FileUtil;
import com.norvevik.lyygame.presentation.utils.OpenOtherAppUtil;
import com.norvevik.lyygame.presentation.view.BaseFragment;
import com.norvevik.lyygame.presentation.view.download.DownloadDialog;
import com.norvevik.lyygame.presentation.view.update.download.FileDownloader;
import com.norvevik.lyygame.presentation.view.update.download.ProgressListener;
import com.norvevik.lyygame.presentation.view.widget.DownloadProgressButton;
import com.norvevik.lyygame.presentation.view.widget.ExViewPager;

import java.io.File;

import info.hoang8f.android.segmented.SegmentedGroup;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * A game's page: its introduction and details, and a button that downloads it (asking first when
 * not on Wi-Fi), shows the progress, then opens it as a nested app.
 */
public class GameIntroFragment extends BaseFragment {

    /**
     * Argument key for the serializable game; onCreateView reads it with no null check, so the
     * arguments must contain it.
     */
    public static final String ARG_GAME = "game";

    ImageView mGameCoverIv;
    ImageView mGameIconIv;
    TextView mGameNameTv;
    TextView mGameDescriptionTv;
    SegmentedGroup mSegmentGroup;
    ExViewPager mViewPager;
    DownloadProgressButton mOptPb;

    private GameBean mGame;
    /**
     * Holds the bus subscription and each download; clearing it in onDestroyView disposes all of
     * them.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public GameIntroFragment() {
        super(R.layout.fragment_game_intro);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mGame = (GameBean) getArguments().getSerializable(ARG_GAME);
        mGameNameTv.setText(mGame.getName());
        mGameDescriptionTv.setText(mGame.getDescription());
        // Page 0 is the description and page 1 the details text; an empty size string is shown as
        // the unknown-size text.
        final String[] pages = {mGame.getDescription(), getString(R.string.game_details, mGame.getName(),
                mGame.getSize().isEmpty() ? getString(R.string.game_size_unknown) : mGame.getSize())};
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View v, Object object) {
                // The page object is the view itself, as instantiateItem returns it.
                return v == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                // Pages are plain text views built on demand and removed in destroyItem, so
                // nothing is kept between visits.
                TextView page = new TextView(pager.getContext());
                page.setText(pages[position]);
                pager.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                pager.removeView((View) object);
            }
        });
        mSegmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The details button shows page 1; any other checked id shows page 0.
                mViewPager.setCurrentItem(checkedId == R.id.game_details_rb ? 1 : 0);
            }
        });
        if (FileUtil.isExistApkFile(mGame.getApkUrl())) {
            // The progress is set to full so the button reads as finished.
            mOptPb.setState(DownloadProgressButton.STATE_FINISH, 100, getString(R.string.game_open));
        }
        // Each NestIntentEvent posted while this view exists shows its message as a toast.
        mDisposables.add(RxBus.get().toObservable(NestIntentEvent.class).subscribe(new Consumer<NestIntentEvent>() {
            @Override
            public void accept(NestIntentEvent event) {
                Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }));
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the set usable, so a view created again can add new
        // subscriptions.
        mDisposables.clear();
        super.onDestroyView();
    }

    void onOptClick(View v) {
        // A tap while downloading falls to default and is ignored, so it starts no second
        // download.
        switch (((DownloadProgressButton) v).getState()) {
            case DownloadProgressButton.STATE_FINISH:
                OpenOtherAppUtil.openApp(mGame.getPackageName(), mGame.getApkUrl());
                break;
            case DownloadProgressButton.STATE_NORMAL:
                NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                // No active network counts as not Wi-Fi and also goes through the dialog.
                if (network != null && network.getType() == ConnectivityManager.TYPE_WIFI) {
                    download();
                } else {
                    // The dialog is given the game's size; the download starts only from the
                    // listener passed here.
                    DownloadDialog.showNotWifiDownloadDialog(getContext(), mGame.getSize(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download();
                        }
                    }, null);
                }
                break;
            default:
                break;
        }
    }

    private void download() {
        // The button switches to downloading at 0% before the request starts, so further taps are
        // ignored.
        mOptPb.setState(DownloadProgressButton.STATE_DOWNLOADING, 0, "0%");
        // The target is the same path isExistApkFile checks, so a finished download shows the open
        // state on later visits.
        mDisposables.add(FileDownloader.download(mGame.getApkUrl(), new File(FileUtil.apkFileUrl(mGame.getApkUrl())),
                new ProgressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // mOptPb can be null once the view has been unbound; callbacks that arrive
                        // then do nothing.
                        if (mOptPb == null) {
                            return;
                        }
                        mOptPb.setState(DownloadProgressButton.STATE_FINISH, 100, getString(R.string.game_open));
                    }

                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                        if (mOptPb == null) {
                            return;
                        }
                        // The product is computed in long before the cast; for example, 3 of 12
                        // bytes gives 25, and an unknown or zero total shows 0%.
                        int percent = total > 0 ? (int) (progress * 100 / total) : 0;
                        mOptPb.setState(DownloadProgressButton.STATE_DOWNLOADING, percent, percent + "%");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mOptPb == null) {
                            return;
                        }
                        // Failure returns the button to normal so a tap can retry the download.
                        mOptPb.setState(DownloadProgressButton.STATE_NORMAL, 0, getString(R.string.game_download));
                        Toast.makeText(getContext(), R.string.game_download_failure, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
