package com.norvevik.lyygame.presentation.view.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Feedback: the text, counted as it is typed, and a contact; save sends them to the server.
 */
public class FeedbackFragment extends Fragment {

    EditText mFeedbackEt;
    TextView mFeedbackCountHintTv;
    LinearLayout mFeedbackPicRoot;
    EditText mFeedbackContactEt;
    Button mFeedbackSaveBtn;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        onFeedbackChanged(mFeedbackEt.getText());
        return view;
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    void onFeedbackChanged(Editable s) {
        mFeedbackCountHintTv.setText(getString(R.string.feedback_count, s.length(), getResources().getInteger(R.integer.feedback_max_length)));
    }

    void onClick() {
        String content = mFeedbackEt.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(getContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfo info = AccountManager.getInstance().getUserInfo();
        FeedbackServer.get().addFeedback(info == null ? null : info.getUserId(), content, mFeedbackContactEt.getText().toString().trim());
        Toast.makeText(getContext(), R.string.feedback_sent, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }
}
