/*
 * Collects feedback text and a contact, passes them to the feedback server and closes the
 * activity. The counter shows the current length against the feedback_max_length resource. It is
 * filled once when the view is created and again whenever onFeedbackChanged is called with new
 * text.
 */
package com.norvevik.lyygame.presentation.view.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.db.entry.UserInfo;
import com.norvevik.lyygame.data.db.manager.AccountManager;
import com.norvevik.lyygame.data.net.server.FeedbackServer;
import com.norvevik.lyygame.presentation.view.BaseFragment;

/**
 * Feedback: the text, counted as it is typed, and a contact; save sends them to the server.
 */
public class FeedbackFragment extends BaseFragment {

    EditText mFeedbackEt;
    TextView mFeedbackCountHintTv;
    LinearLayout mFeedbackPicRoot;
    EditText mFeedbackContactEt;
    Button mFeedbackSaveBtn;

    public FeedbackFragment() {
        super(R.layout.fragment_feedback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the counter before any typing, for example 0 of the maximum for an empty field.
        onFeedbackChanged(mFeedbackEt.getText());
        return view;
    }

    void onFeedbackChanged(Editable s) {
        mFeedbackCountHintTv.setText(getString(R.string.feedback_count, s.length(), getResources().getInteger(R.integer.feedback_max_length)));
    }

    void onClick() {
        String content = mFeedbackEt.getText().toString().trim();
        // Text made only of whitespace trims to empty and is refused.
        if (content.isEmpty()) {
            Toast.makeText(getContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfo info = AccountManager.getInstance().getUserInfo();
        // Without a signed-in account the feedback goes with a null user id; the contact is sent
        // trimmed and may be empty.
        FeedbackServer.get().addFeedback(info == null ? null : info.getUserId(), content, mFeedbackContactEt.getText().toString().trim());
        // The message shows once the call returns, with no result checked.
        Toast.makeText(getContext(), R.string.feedback_sent, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }
}
