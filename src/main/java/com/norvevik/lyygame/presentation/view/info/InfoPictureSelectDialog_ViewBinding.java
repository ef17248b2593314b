/*
 * Connects the camera, album and cancel views of an InfoPictureSelectDialog layout to the target's
 * click methods through debouncing listeners, keeping each view in a field. unbind detaches those
 * three listeners and clears the target. It assumes the constructor ran, and throws if called
 * twice.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvevik.lyygame.R;

/**
 * Because of the type parameter, a subclass of InfoPictureSelectDialog can be bound by this code
 * while target keeps its exact type.
 */
public class InfoPictureSelectDialog_ViewBinding<T extends InfoPictureSelectDialog> implements Unbinder {
  protected T target;

  private View view2131755421;

  private View view2131755422;

  private View view2131755423;

  @UiThread
  public InfoPictureSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.camera_tv, "method 'onCameraClick'");
    view2131755421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_tv, "method 'onAlbumClick'");
    view2131755422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlbumClick(p0);
      }
    });
    // The gender select dialog's binding also looks up cancel_tv. Each binding searches only its
    // own source view, so the shared id does not mix the two.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onCancelClick'");
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755421.setOnClickListener(null);
    view2131755421 = null;
    view2131755422.setOnClickListener(null);
    view2131755422 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;

    this.target = null;
  }
}
