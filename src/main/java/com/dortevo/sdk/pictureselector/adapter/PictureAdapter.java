/*
 * RecyclerView adapter for a picture grid with an optional camera tile at position 0, so every
 * picture index is shifted by one when showCamera is set. Selection lives in selectedPictures, is
 * matched by file path, and is capped at maxCount with a toast. A tap on a tile either asks
 * pictureListener for a preview or toggles selection, depending on mode and previewOnClick; the
 * check icon gets its own toggle only when previewOnClick is set. Each toggle notifies
 * selectionListener first, then pictureListener.
 */
package com.dortevo.sdk.pictureselector.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dortevo.sdk.R;
import com.dortevo.sdk.pictureselector.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ImageItem> pictures = new ArrayList<>();
    public List<ImageItem> selectedPictures = new ArrayList<>();
    public OnPictureActionListener pictureListener;
    public OnSelectionChangedListener selectionListener;
    private boolean showCamera = true;
    private boolean previewOnClick = true;
    private Context context;
    /**
     * Mode 2 hides the check icon and turns every tile tap into a preview request; other values
     * allow selecting by tap.
     */
    private int mode = 1;
    /**
     * The tap handlers refuse to add a picture once selectedPictures reaches this size and show a
     * toast instead.
     */
    private int maxCount;

    public PictureAdapter(Context context, int maxCount, int mode, boolean showCamera, boolean previewOnClick) {
        this.context = context;
        this.mode = mode;
        this.maxCount = maxCount;
        this.showCamera = showCamera;
        this.previewOnClick = previewOnClick;
    }

    /**
     * Keeps the icon and the tint in step. The icon's selected state is what later taps read to
     * decide between add and remove, and the picture gets one of two overlay colors drawn over its
     * pixels.
     */
    private void updateCheck(PictureViewHolder pictureHolder, boolean selected) {
        pictureHolder.checkBox.setSelected(selected);
        if (selected) {
            pictureHolder.picture.setColorFilter(context.getResources().getColor(R.color.image_overlay2), PorterDuff.Mode.SRC_ATOP);
        } else {
            pictureHolder.picture.setColorFilter(
                    context.getResources().getColor(R.color.image_overlay), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Compares by path, not by object identity, so a new ImageItem for the same file still counts
     * as picked; a plain linear scan of the selection.
     */
    private boolean isPicked(ImageItem image) {
        for (ImageItem picked : selectedPictures) {
            if (picked.path.equals(image.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the list reference and redraws everything; selectedPictures is not cleared, so
     * pictures picked in one folder stay picked while another folder is shown.
     */
    public void setPictures(List<ImageItem> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 10 pictures with showCamera gives 11 items, where positions 1 to 10 map to
        // pictures 0 to 9.
        return showCamera ? pictures.size() + 1 : pictures.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the camera tile and 2 a picture; onCreateViewHolder switches on the same
        // numbers.
        return showCamera && position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            CameraViewHolder cameraHolder = (CameraViewHolder) holder;
            cameraHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pictureListener != null) {
                        pictureListener.onCameraClick();
                    }
                }
            });
        } else {
            final PictureViewHolder pictureHolder = (PictureViewHolder) holder;
            // Removes the camera offset: with the camera shown, position 3 is picture 2.
            final ImageItem item = pictures.get(showCamera ? position - 1 : position);
            Glide.with(context)
                    .load(new File(item.path))
                    .centerCrop()
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .dontAnimate()
                    .into(pictureHolder.picture);
            // mode never changes after construction, so hiding the icon without an else branch is
            // enough for every holder this adapter binds.
            if (mode == 2) {
                pictureHolder.checkBox.setVisibility(View.GONE);
            }
            // Recycled holders keep the previous item's look, so the check state is recomputed
            // from the selection on every bind.
            updateCheck(pictureHolder, isPicked(item));

            // Without previewOnClick the check icon gets no listener of its own, and the tile tap
            // below does the toggling instead.
            if (previewOnClick) {
                pictureHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon's selected state, set by updateCheck, decides whether this tap
                        // removes or adds.
                        boolean selected = pictureHolder.checkBox.isSelected();
                        // At the cap only removal is allowed; with maxCount 9 and 9 picked,
                        // tapping an unpicked tile just shows the toast.
                        if (selectedPictures.size() >= maxCount && !selected) {
                            Toast.makeText(context, context.getString(R.string.message_max_num, maxCount), Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (selected) {
                            // Removes the first entry with the same path and breaks at once, which
                            // also keeps the loop from going on over a list it has just changed.
                            for (ImageItem picked : selectedPictures) {
                                if (picked.path.equals(item.path)) {
                                    selectedPictures.remove(picked);
                                    // The listener receives selectedPictures itself, not a copy of
                                    // it.
                                    selectionListener.onSelectionChanged(selectedPictures);
                                    break;
                                }
                            }
                        } else {
                            selectedPictures.add(item);
                            selectionListener.onSelectionChanged(selectedPictures);
                        }
                        // Flips the look to match the list change made above.
                        updateCheck(pictureHolder, !selected);
                        // pictureListener hears about the same change after selectionListener, and
                        // only when one is set.
                        if (pictureListener != null) {
                            pictureListener.onSelectionChanged(selectedPictures);
                        }
                    }
                });
            }
            pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mode 2 or previewOnClick turns a tile tap into a preview request, but only
                    // when pictureListener is set; otherwise the tap falls through to the toggle,
                    // so with no listener even a preview tap selects.
                    if ((mode == 2 || previewOnClick) && pictureListener != null) {
                        // The reported index points into pictures, with the camera offset already
                        // removed.
                        pictureListener.onPictureClick(item, showCamera ? position - 1 : position);
                    } else {
                        // Same add-or-remove logic and cap check as the check icon handler above.
                        boolean selected = pictureHolder.checkBox.isSelected();
                        if (selectedPictures.size() >= maxCount && !selected) {
                            Toast.makeText(context, context.getString(R.string.message_max_num, maxCount), Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (selected) {
                            for (ImageItem picked : selectedPictures) {
                                if (picked.path.equals(item.path)) {
                                    selectedPictures.remove(picked);
                                    selectionListener.onSelectionChanged(selectedPictures);
                                    break;
                                }
                            }
                        } else {
                            selectedPictures.add(item);
                            selectionListener.onSelectionChanged(selectedPictures);
                        }
                        updateCheck(pictureHolder, !selected);
                        if (pictureListener != null) {
                            pictureListener.onSelectionChanged(selectedPictures);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the camera tile; every other type gets a picture tile.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_sdk_item_camera, parent, false);
            return new CameraViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_sdk_item_picture, parent, false);
            return new PictureViewHolder(view);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<ImageItem> selectedPictures);
    }

    /**
     * onSelectionChanged here fires right after the OnSelectionChangedListener call for the same
     * change and gets the same list.
     */
    public interface OnPictureActionListener {
        void onPictureClick(ImageItem image, int position);

        void onCameraClick();

        void onSelectionChanged(List<ImageItem> selectedPictures);
    }

    static final class CameraViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public CameraViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * checkBox's selected state serves as the picked flag that the tap handlers read.
     */
    static final class PictureViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView picture;
        ImageView checkBox;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            picture = (ImageView) itemView.findViewById(R.id.picture);
            checkBox = (ImageView) itemView.findViewById(R.id.check);
        }
    }
}
