package com.norvevik.lyygame.presentation.view.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.norvevik.lyygame.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Asks where the avatar picture comes from; the choice goes to the listener and the dialog closes.
 */
public class InfoPictureSelectDialog extends AppCompatDialog {

    public interface OnPictureListener {
        void onPicture(boolean fromCamera);
    }

    private final OnPictureListener mListener;
    private Unbinder mUnbinder;

    public InfoPictureSelectDialog(Context context, OnPictureListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info_picture_select);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        mUnbinder.unbind();
        super.onStop();
    }

    void onCameraClick(View v) {
        mListener.onPicture(true);
        dismiss();
    }

    void onAlbumClick(View v) {
        mListener.onPicture(false);
        dismiss();
    }

    void onCancelClick(View v) {
        dismiss();
    }
}
