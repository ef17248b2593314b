package com.norvevik.lyygame.presentation.view.info;

import android.content.Context;
import android.view.View;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.BaseDialog;

/**
 * Asks where the avatar picture comes from; the choice goes to the listener and the dialog closes.
 */
public class InfoPictureSelectDialog extends BaseDialog {

    /**
     * Gets true for the camera and false for the album. Cancel calls neither.
     */
    public interface OnPictureListener {
        void onPicture(boolean fromCamera);
    }

    private final OnPictureListener mListener;

    public InfoPictureSelectDialog(Context context, OnPictureListener listener) {
        super(context, R.layout.dialog_info_picture_select);
        mListener = listener;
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
