/*
 * Drives the signed-in user's info pages through the UI and checks that each change reaches the
 * account: the gender prompt and gender selection, the avatar from camera or album, the real-name
 * check and the password reset. Each test starts from AppStart.signedIn() and opens the info page
 * from the avatar view on the main activity. Results are read back from AccountManager's user
 * info, and for gender also from AccountServer. Dialogs are taken from
 * ShadowDialog.getLatestDialog(), so each lookup must follow the click that shows its dialog and
 * come before any other dialog appears.
 */
package com.norvevik.lyygame.presentation.view.info;

import static com.norvevik.lyygame.AppStart.click;
import static com.norvevik.lyygame.AppStart.open;
import static com.norvevik.lyygame.AppStart.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;

import com.norvevik.lyygame.AppStart;
import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.AccountServer;
import com.norvevik.lyygame.presentation.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    /**
     * Called afresh at every assertion instead of being held in a local, so each check reads what
     * AccountManager holds after the latest UI action.
     */
    private static UserInfo account() {
        return AccountManager.getInstance().getUserInfo();
    }

    @Test
    public void genderChoicesComeBack() throws Exception {
        // The stored user gets an unset gender before the main activity starts, which is the state
        // that makes the gender prompt appear at sign-in; signIn() is used here only to obtain the
        // user info to edit.
        UserInfo unset = AccountServer.get().signIn().getUserInfo();
        unset.setGender(UserInfo.GENDER_UNSET);
        AccountServer.get().updateUserInfo(unset);
        MainActivity main = AppStart.signedIn();
        // The cast throws ClassCastException if the latest dialog is not the gender prompt, so
        // this line also checks that the prompt was shown.
        InfoGenderDialog asked = (InfoGenderDialog) ShadowDialog.getLatestDialog();
        click(asked.mFemaleRB);
        click(asked.findViewById(R.id.confirm_btn));
        assertFalse(asked.isShowing());
        assertEquals(UserInfo.GENDER_FEMALE, account().getGender());

        // Second half: the same field is changed again from the info page's gender row instead of
        // from the prompt.
        AppCompatActivity info = open(main, R.id.avatar_iv);
        click(info.findViewById(R.id.info_gender_tv));
        InfoGenderSelectDialog select = (InfoGenderSelectDialog) ShadowDialog.getLatestDialog();
        click(select.findViewById(R.id.male_tv));
        assertFalse(select.isShowing());
        // Reads the server's copy by user id, not only the local account, so the selection dialog
        // must send the change through AccountServer.
        assertEquals(UserInfo.GENDER_MALE, AccountServer.get().getUserInfo(account().getUserId()).getGender());
        // The expected label is built from the same format resource and gender string, so the
        // check holds whatever text the resources carry.
        assertEquals(info.getString(R.string.info_gender, info.getString(R.string.gender_male)),
                ((android.widget.TextView) info.findViewById(R.id.info_gender_tv)).getText().toString());
    }

    @Test
    public void pictureChoiceComesBackAndBecomesTheAvatar() throws Exception {
        AppCompatActivity info = open(AppStart.signedIn(), R.id.avatar_iv);
        click(info.findViewById(R.id.info_avatar_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera_tv));
        // The capture intent is recorded by Robolectric, not launched; its EXTRA_OUTPUT URI is
        // where the app asked the camera to write.
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A RESULT_OK with null data stands for a camera that wrote to EXTRA_OUTPUT, and the
        // avatar must then become exactly that URI.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo.toString(), account().getAvatar());

        click(info.findViewById(R.id.info_avatar_iv));
        InfoPictureSelectDialog select = (InfoPictureSelectDialog) ShadowDialog.getLatestDialog();
        click(select.findViewById(R.id.album_tv));
        assertFalse(select.isShowing());
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        String picture = "android.resource://com.norvevik.lyygame/drawable/splash_advert";
        // For ACTION_PICK the chosen picture arrives as the result intent's data URI, and its
        // string form must become the avatar unchanged.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture)));
        assertEquals(picture, account().getAvatar());
    }

    @Test
    public void realNameAuthGoesThroughThePresenter() throws Exception {
        // Two nested opens: the info page from the avatar view, then the real-name page from its
        // row on the info page.
        AppCompatActivity activity = open(open(AppStart.signedIn(), R.id.avatar_iv), R.id.info_real_name_tv);
        RealAuthFragment auth = page(activity);
        // With both fields empty the page shows the empty-input tip and submits nothing.
        click(auth.nextBtn);
        assertEquals(activity.getString(R.string.real_auth_empty), auth.errorTipTv.getText().toString());

        auth.nameEt.setText("Zhang San");
        // This ID number is rejected with a literal message, not a resource string; it differs
        // from the accepted one below only in its last character.
        auth.idNumEt.setText("110105194912310021");
        click(auth.nextBtn);
        assertEquals("ID number is not valid", auth.errorTipTv.getText().toString());
        // The clear icon empties the ID field, which the next step relies on before typing the
        // accepted number.
        click(auth.idNumClearIv);
        assertEquals("", auth.idNumEt.getText().toString());

        // Accepted: a success toast, the page finishes and the typed name is stored on the
        // account.
        auth.idNumEt.setText("11010519491231002X");
        click(auth.nextBtn);
        assertEquals(activity.getString(R.string.real_auth_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("Zhang San", account().getRealName());
    }

    @Test
    public void resetPasswordGoesThroughThePresenter() throws Exception {
        AppCompatActivity activity = open(open(AppStart.signedIn(), R.id.avatar_iv), R.id.info_password_tv);
        ResetPwdFragment reset = page(activity);
        // Tapping confirm with all fields empty gives the empty-input toast.
        click(reset.mResetConfirm);
        assertEquals(activity.getString(R.string.reset_pwd_empty), ShadowToast.getTextOfLatestToast());

        // The wrong and new values are derived from the stored password: old + "x" can never equal
        // it, and "n" + old differs from it as well.
        String old = AccountManager.getInstance().getPassword();
        reset.mOldEt.setText(old + "x");
        reset.mNewEt.setText("n" + old);
        click(reset.mResetConfirm);
        assertEquals("old password is wrong", ShadowToast.getTextOfLatestToast());

        // The eye icon on the new-password field switches it to visible text, checked through its
        // transformation method.
        click(reset.mNewShowPwdIv);
        assertTrue(reset.mNewEt.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // Only the old field is corrected; the new field keeps "n" + old from before, and that is
        // what must become the stored password.
        reset.mOldEt.setText(old);
        click(reset.mResetConfirm);
        assertEquals(activity.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals("n" + old, AccountManager.getInstance().getPassword());
    }
}
