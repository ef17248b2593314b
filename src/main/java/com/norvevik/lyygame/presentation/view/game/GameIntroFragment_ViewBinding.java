/*
 * Attaches a game intro fragment's views in the constructor. Six display views (two images, two
 * texts, a segmented group and a pager) are looked up by id and assigned directly. One
 * DownloadProgressButton also gets a debounced click listener that forwards the clicked view to
 * onOptClick. unbind reverses this: it clears the seven target fields, removes the listener and
 * finally nulls target, so a second call throws.
 */
package com.norvevik.lyygame.presentation.view.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.widget.DownloadProgressButton;
import com.norvevik.lyygame.presentation.view.widget.ExViewPager;

import info.hoang8f.android.segmented.SegmentedGroup;

public class GameIntroFragment_ViewBinding<T extends GameIntroFragment> implements Unbinder {
	protected T target;
	
	/**
	 * The only view kept here, since it is the only one given a listener that unbind must remove.
	 */
	private View optPbView;
	
	@UiThread
	public GameIntroFragment_ViewBinding(final T target, View source) {
		this.target = target;
		
		// Each lookup throws with the quoted field name if the id is absent from source or the
		// view has another type, so a mismatched layout fails while binding rather than later.
		target.mGameCoverIv = Utils.findRequiredViewAsType(source, R.id.game_cover_iv, "field 'mGameCoverIv'", ImageView.class);
		target.mGameIconIv = Utils.findRequiredViewAsType(source, R.id.game_icon_iv, "field 'mGameIconIv'", ImageView.class);
		target.mGameNameTv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'mGameNameTv'", TextView.class);
		target.mGameDescriptionTv = Utils.findRequiredViewAsType(source, R.id.game_description_tv, "field 'mGameDescriptionTv'", TextView.class);
		target.mSegmentGroup = Utils.findRequiredViewAsType(source, R.id.segment_group, "field 'mSegmentGroup'", SegmentedGroup.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ExViewPager.class);
		View view;
		view = Utils.findRequiredView(source, R.id.game_opt_pb, "field 'mOptPb' and method 'onOptClick'");
		target.mOptPb = Utils.castView(view, R.id.game_opt_pb, "field 'mOptPb'", DownloadProgressButton.class);
		optPbView = view;
		// The debouncing listener ignores clicks that come again before the first click's
		// re-enable has run on the main thread.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onOptClick(p0);
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.mGameCoverIv = null;
		target.mGameIconIv = null;
		target.mGameNameTv = null;
		target.mGameDescriptionTv = null;
		target.mSegmentGroup = null;
		target.mViewPager = null;
		target.mOptPb = null;
		
		// Detaching the listener releases the anonymous class's captured target along with the
		// view.
		optPbView.setOnClickListener(null);
		optPbView = null;
		
		this.target = null;
	}
}
