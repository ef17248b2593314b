/*
 * Binds a favourites screen's views and click handlers onto the given fragment in the constructor
 * and undoes it in unbind. The constructor looks up each required id in the source view and stores
 * it in the target's fields. It attaches debounced click listeners that forward to the target. The
 * two clickable views are also kept here so unbind can detach their listeners. unbind works once,
 * because it clears target and a second call throws.
 */
package com.norvevik.lyygame.presentation.view.favourite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

public class FavouriteFragment_ViewBinding<T extends FavouriteFragment> implements Unbinder {
	protected T target;
	
	/**
	 * Kept only so unbind can remove this listener, since the target's own field is nulled
	 * separately.
	 */
	private View selectAllCbView;
	private View balanceBtnView;
	
	@UiThread
	public FavouriteFragment_ViewBinding(final T target, View source) {
		this.target = target;
		
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		View view;
		// findRequiredView throws with the quoted description if the id is missing from source,
		// and castView throws if the view is not the expected type.
		view = Utils.findRequiredView(source, R.id.select_all_cb, "field 'mSelectAllCb' and method 'onSelectAllClick'");
		target.mSelectAllCb = Utils.castView(view, R.id.select_all_cb, "field 'mSelectAllCb'", AppCompatCheckBox.class);
		selectAllCbView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSelectAllClick();
			}
		});
		target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.balance_btn, "field 'mBalanceBtn' and method 'onBalanceClick'");
		target.mBalanceBtn = Utils.castView(view, R.id.balance_btn, "field 'mBalanceBtn'", Button.class);
		balanceBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Unlike the select-all handler, this forwards the clicked view to the target.
				target.onBalanceClick(p0);
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a repeated call fails fast.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.mRecyclerView = null;
		target.mSelectAllCb = null;
		target.mPriceTv = null;
		target.mBalanceBtn = null;
		
		// Removing the listeners drops the anonymous classes' captured reference to target, so the
		// views no longer keep the fragment reachable.
		selectAllCbView.setOnClickListener(null);
		selectAllCbView = null;
		balanceBtnView.setOnClickListener(null);
		balanceBtnView = null;
		
		this.target = null;
	}
}
