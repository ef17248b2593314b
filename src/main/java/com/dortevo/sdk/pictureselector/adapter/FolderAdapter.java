/*
 * RecyclerView adapter for image folders; each row shows a cover loaded from disk with Glide, the
 * folder name, its picture count and a mark on the selected row. The caller fills the public
 * folders list and sets folderListener. Tapping a row moves the selection, redraws every row, then
 * hands that folder's name and pictures to the listener. The first row starts out selected.
 */
package com.dortevo.sdk.pictureselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortevo.sdk.R;
import com.dortevo.sdk.pictureselector.model.FolderItem;
import com.dortevo.sdk.pictureselector.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter extends RecyclerView.Adapter {
    public List<FolderItem> folders = new ArrayList<>();
    public OnFolderSelectListener folderListener;
    /**
     * Index of the highlighted row, starting at the first folder; only a row tap changes it.
     */
    int selectedPosition = 0;
    private Context context;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        final FolderItem folder = folders.get(position);
        // The placeholder doubles as the error image, so a missing or unreadable cover file still
        // shows a picture instead of a blank.
        Glide.with(context)
                .load(new File(folder.coverPath))
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .centerCrop()
                .into(folderHolder.cover);
        folderHolder.folderName.setText(folder.name);
        // The count goes into the num_postfix string resource as a format argument.
        folderHolder.imageCount.setText(context.getString(R.string.num_postfix, folder.count));
        folderHolder.selectedIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set a tap does nothing, not even moving the highlight.
                if (folderListener != null) {
                    selectedPosition = position;
                    // A full refresh is needed because both the previously selected row and the
                    // newly selected one must redraw their mark.
                    notifyDataSetChanged();
                    folderListener.onFolderSelected(folder.name, folder.pictures);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false lets the row take the parent's layout params
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_sdk_item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(String folderName, List<ImageItem> pictures);
    }

    final class FolderViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView cover;
        TextView folderName;
        TextView imageCount;
        ImageView selectedIcon;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = (ImageView) itemView.findViewById(R.id.first_image);
            folderName = (TextView) itemView.findViewById(R.id.folder_name);
            imageCount = (TextView) itemView.findViewById(R.id.image_num);
            selectedIcon = (ImageView) itemView.findViewById(R.id.is_selected);
        }
    }
}
