/*
 * Shows the signed-in account's avatar, nickname, gender and real name, and turns a tap on each
 * row into an edit. The nickname, real-name and password rows open their pages inside
 * ContainerActivity. The gender row works in place through a dialog, and the avatar row goes out
 * to a camera or album activity and comes back through onActivityResult. Gender and avatar edits,
 * and the nickname page's, go through save, which sends a changed account to the server and stores
 * what the server returns. showAccount redraws the rows from AccountManager on each resume and
 * after each in-place save.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.data.net.server.ServerException;
import com.norvevik.lyygame.presentation.view.main.ContainerActivity;

import java.io.File;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The account's info page: a row for the avatar, nickname, gender, real-name auth and password.
 */
public class InfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for the camera or album activity; onActivityResult ignores results that arrive
     * under any other code.
     */
    static final int REQUEST_PICTURE = 1;

    private CircleImageView mAvatarIv;
    private TextView mNicknameTv;
    private TextView mGenderTv;
    private TextView mRealNameTv;
    /**
     * Content URI of the file handed to the camera, set before the picture activity starts; null
     * when the album was chosen, which tells onActivityResult to read the picture from the
     * returned intent instead.
     */
    private Uri mCameraUri;

    /** Saves the changed account on the server and holds the server's answer; false on a refusal. */
    public static boolean save(Context context, UserInfo info) {
        // The account the server returns, not the one passed in, becomes AccountManager's account;
        // a ServerException leaves the stored account as it was and its message is shown as a
        // toast.
        try {
            AccountManager.getInstance().setUserInfo(AccountServer.get().updateUserInfo(info));
            return true;
        } catch (ServerException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** Saves the gender that a gender dialog gives back. */
    public static InfoGenderSelectDialog.OnGenderListener genderSaver(final Context context, final Runnable then) {
        return new InfoGenderSelectDialog.OnGenderListener() {
            @Override
            public void onGender(int gender) {
                // The gender goes onto the result of copy(), so AccountManager's account only
                // changes through save; then runs only when the server accepted the change, since
                // on a refusal save has already shown its toast.
                UserInfo info = AccountManager.getInstance().getUserInfo().copy();
                info.setGender(gender);
                if (save(context, info)) {
                    then.run();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        mAvatarIv = (CircleImageView) view.findViewById(R.id.info_avatar_iv);
        mNicknameTv = (TextView) view.findViewById(R.id.info_nickname_tv);
        mGenderTv = (TextView) view.findViewById(R.id.info_gender_tv);
        mRealNameTv = (TextView) view.findViewById(R.id.info_real_name_tv);
        // All five rows share this listener; onClick tells them apart by id and sends any view
        // that is not one of the first four to the password page.
        for (View row : new View[]{mAvatarIv, mNicknameTv, mGenderTv, mRealNameTv, view.findViewById(R.id.info_password_tv)}) {
            row.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so a new nickname or real name set on a page opened in
        // ContainerActivity shows when the user comes back.
        showAccount();
    }

    private void showAccount() {
        UserInfo info = AccountManager.getInstance().getUserInfo();
        // Without an avatar the image view is left unchanged.
        if (info.getAvatar() != null) {
            mAvatarIv.setImageURI(Uri.parse(info.getAvatar()));
        }
        mNicknameTv.setText(getString(R.string.info_nickname, info.getNickname()));
        // The genders array is indexed by gender + 1, so a gender of 0 reads entry 1 and a gender
        // of -1 reads entry 0.
        mGenderTv.setText(getString(R.string.info_gender, getResources().getStringArray(R.array.info_genders)[info.getGender() + 1]));
        mRealNameTv.setText(info.getRealName() != null ? getString(R.string.info_real_name, info.getRealName()) : getString(R.string.info_real_name_none));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_avatar_iv) {
            new InfoPictureSelectDialog(getContext(), new InfoPictureSelectDialog.OnPictureListener() {
                @Override
                public void onPicture(boolean fromCamera) {
                    // For the camera, a new file in the app's files dir, named with the current
                    // millis so each shot gets its own file; FileProvider turns it into a content
                    // URI under the package name plus ".pictures" authority, which the camera
                    // writes to through the write grant.
                    mCameraUri = fromCamera ? FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".pictures",
                            new File(getContext().getFilesDir(), "avatar" + System.currentTimeMillis() + ".jpg")) : null;
                    // The capture intent gets the file as EXTRA_OUTPUT, so the picture lands in
                    // that file and onActivityResult reads mCameraUri; the album pick returns the
                    // chosen image's URI in the result intent instead.
                    startActivityForResult(fromCamera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICTURE);
                }
            }).show();
        } else if (id == R.id.info_nickname_tv) {
            startActivity(ContainerActivity.intent(getContext(), InfoTextEditFragment.class, R.string.info_nickname_title));
        } else if (id == R.id.info_gender_tv) {
            new InfoGenderSelectDialog(getContext(), genderSaver(getContext(), new Runnable() {
                @Override
                public void run() {
                    showAccount();
                }
            })).show();
        } else if (id == R.id.info_real_name_tv) {
            // The auth page opens only while no real name is stored; after that a tap on this row
            // does nothing.
            if (AccountManager.getInstance().getUserInfo().getRealName() == null) {
                startActivity(ContainerActivity.intent(getContext(), RealAuthFragment.class, R.string.real_auth_title));
            }
        } else {
            // Among the views registered in onCreateView, only the password row reaches this
            // branch.
            startActivity(ContainerActivity.intent(getContext(), ResetPwdFragment.class, R.string.reset_pwd_title));
        }
    }

    /** The picture from the camera (the file it was given) or album becomes the avatar. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera URI comes first, since a capture that was given EXTRA_OUTPUT can return no
        // data; otherwise the album's data URI is used, or null when no intent came back.
        Uri picture = mCameraUri != null ? mCameraUri : data != null ? data.getData() : null;
        // A cancelled pick, which is a result other than OK, or a missing URI changes nothing.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && picture != null) {
            UserInfo info = AccountManager.getInstance().getUserInfo().copy();
            // The avatar is stored as the URI's string, which showAccount turns back into a URI
            // with Uri.parse.
            info.setAvatar(picture.toString());
            if (save(getContext(), info)) {
                showAccount();
            }
        }
    }
}
