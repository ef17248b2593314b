/*
 * Lets the user edit the stored nickname and saves it from the options menu through
 * InfoFragment.save, closing the host activity when the server accepts. The field starts with the
 * current nickname and flags any entry that is blank after trimming.
 */
package com.norvevik.lyygame.presentation.view.info;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.presentation.view.BaseFragment;

/**
 * Edits the account's nickname; the save item saves it.
 */
public class InfoTextEditFragment extends BaseFragment {

    EditText mInputEt;

    public InfoTextEditFragment() {
        super(R.layout.fragment_info_text_edit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Needed for onCreateOptionsMenu to be called at all, and that call is what adds the save
        // item.
        setHasOptionsMenu(true);
        // mInputEt is used only after super.onCreateView, which inflates the layout given to the
        // constructor.
        mInputEt.setText(AccountManager.getInstance().getUserInfo().getNickname());
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save_item) {
            // Any item other than save goes to the default handling.
            return super.onOptionsItemSelected(item);
        }
        UserInfo info = AccountManager.getInstance().getUserInfo().copy();
        info.setNickname(mInputEt.getText().toString());
        // On success the host activity finishes and the page that opened it shows again; on a
        // refusal this page stays open with the toast from save.
        if (InfoFragment.save(getContext(), info)) {
            getActivity().finish();
        }
        // Returning true either way marks the save item as handled.
        return true;
    }

    /** Marks an empty nickname at once. */
    void onInputChanged(Editable s) {
        // Trimming makes a spaces-only entry count as empty, so "  " gets the error mark; passing
        // null clears the mark once a real character is typed.
        mInputEt.setError(s.toString().trim().isEmpty() ? getString(R.string.info_nickname_empty) : null);
    }

    void onClearClick(View v) {
        mInputEt.setText("");
    }
}
