package com.dortevo.sdk.chatview.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base of the chat input widgets; subclasses build their view from the inflater and the
 * container only.
 */
public abstract class BaseChatFragment extends Fragment {

    /**
     * Final so subclasses implement only the two-argument form. The saved state is never passed to
     * them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);
}
