/*
 * Lets the user pick pictures from the media store, or shoot one, and then finishes with their
 * file paths. onCreate wires two adapters: the folder list fills the picture grid, and selection
 * changes in PictureAdapter refresh the done button. loadFolders runs once. It builds an
 * all-pictures folder plus one folder per directory and shows the first. Both the done button and
 * a saved camera shot end in finishWith, which sets RESULT_OK.
 */
package com.dortevo.sdk.compts;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortevo.sdk.R;
import com.dortevo.sdk.pictureselector.adapter.FolderAdapter;
import com.dortevo.sdk.pictureselector.adapter.PictureAdapter;
import com.dortevo.sdk.pictureselector.model.FolderItem;
import com.dortevo.sdk.pictureselector.model.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to MaxSelectNum pictures from the device's media store, by folder, or takes one with
 * the camera. Returns their paths as the ArrayList "outputList".
 */
public class ImageSelectorActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1;

    private PictureAdapter pictureAdapter;
    private FolderAdapter folderAdapter;
    private RecyclerView folderList;
    private TextView folderButton;
    private Button doneButton;
    private int maxSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_sdk_activity_image_selector);
        Intent intent = getIntent();
        // Intent extras with their defaults: 9 pictures, SelectMode 1, and the camera cell and
        // preview both on. The values go to PictureAdapter unchanged.
        maxSelectNum = intent.getIntExtra("MaxSelectNum", 9);
        pictureAdapter = new PictureAdapter(this, maxSelectNum, intent.getIntExtra("SelectMode", 1),
                intent.getBooleanExtra("ShowCamera", true), intent.getBooleanExtra("EnablePreview", true));
        // Keeps the done button's label and enabled state in step with the selection.
        pictureAdapter.selectionListener = new PictureAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(List<ImageItem> selectedPictures) {
                updateDoneButton();
            }
        };
        pictureAdapter.pictureListener = new PictureAdapter.OnPictureActionListener() {
            @Override
            public void onPictureClick(ImageItem image, int position) {
                Intent preview = new Intent(ImageSelectorActivity.this, PhotoViewActivity.class);
                // The preview gets the picture as a file uri string, not as a raw path.
                preview.putExtra("KEY_IMAGE_URL", Uri.fromFile(new File(image.path)).toString());
                startActivity(preview);
            }

            @Override
            public void onCameraClick() {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }

            // Selection updates are handled by selectionListener above, so this one does nothing.
            @Override
            public void onSelectionChanged(List<ImageItem> selectedPictures) {
            }
        };
        RecyclerView pictureList = (RecyclerView) findViewById(R.id.rv_pictures);
        pictureList.setLayoutManager(new GridLayoutManager(this, 3));
        pictureList.setAdapter(pictureAdapter);

        folderButton = (TextView) findViewById(R.id.tv_folder);
        folderList = (RecyclerView) findViewById(R.id.rv_folders);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderAdapter(this);
        folderAdapter.folderListener = new FolderAdapter.OnFolderSelectListener() {
            @Override
            public void onFolderSelected(String folderName, List<ImageItem> pictures) {
                folderButton.setText(folderName);
                // Choosing a folder switches the grid to that folder's pictures and hides the list
                // again.
                pictureAdapter.setPictures(pictures);
                folderList.setVisibility(View.GONE);
            }
        };
        folderList.setAdapter(folderAdapter);
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder button toggles the list open and shut.
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                // Paths go out in the adapter's selection order.
                for (ImageItem item : pictureAdapter.selectedPictures) {
                    paths.add(item.path);
                }
                finishWith(paths);
            }
        });
        loadFolders();
        // Called once here so the button starts at a count of zero, disabled, before anything is
        // picked.
        updateDoneButton();
    }

    private void updateDoneButton() {
        int count = pictureAdapter.selectedPictures.size();
        // Two pictures picked with the default limit show 完成(2/9). The button is disabled at zero,
        // so done never returns an empty list.
        doneButton.setText("完成(" + count + "/" + maxSelectNum + ")");
        doneButton.setEnabled(count > 0);
    }

    /**
     * Newest pictures first: one folder of them all, then one per directory.
     */
    private void loadFolders() {
        FolderItem all = new FolderItem("所有图片");
        // A LinkedHashMap keeps directories in the order their first picture appears. Since rows
        // come newest first, folders are listed by their newest picture.
        Map<String, FolderItem> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                File parent = new File(path).getParentFile();
                // The full directory path is the key, so two directories with the same name stay
                // apart. For example, /sdcard/DCIM/Camera/a.jpg is keyed by /sdcard/DCIM/Camera
                // and shown as Camera; a path with no parent keys to an empty string and shows as
                // /.
                String dir = parent == null ? "" : parent.getAbsolutePath();
                FolderItem folder = folders.get(dir);
                if (folder == null) {
                    folder = new FolderItem(parent == null ? "/" : parent.getName());
                    folders.put(dir, folder);
                }
                addPicture(all, path);
                addPicture(folder, path);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The all-pictures folder always comes first in the list, and the grid shows it at start.
        folderAdapter.folders.clear();
        folderAdapter.folders.add(all);
        folderAdapter.folders.addAll(folders.values());
        folderAdapter.notifyDataSetChanged();
        folderButton.setText(all.name);
        pictureAdapter.setPictures(all.pictures);
    }

    private static void addPicture(FolderItem folder, String path) {
        // Rows arrive newest first, so each folder's cover is its newest picture.
        if (folder.coverPath == null) {
            folder.coverPath = path;
        }
        folder.pictures.add(new ImageItem(path));
        folder.count++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera hands back its picture as a bitmap in "data"; it is saved to a file here.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                // Saved in the app cache under a millisecond timestamp as JPEG quality 90, then
                // returned alone as a one-item list.
                File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(file.getAbsolutePath());
                    finishWith(paths);
                } catch (Exception e) {
                    // On a write failure the activity stays open and returns nothing.
                    e.printStackTrace();
                }
            }
        }
    }

    private void finishWith(ArrayList<String> paths) {
        // Callers read the paths from the outputList extra.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("outputList", paths));
        finish();
    }
}
