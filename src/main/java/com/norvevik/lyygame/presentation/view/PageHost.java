package com.norvevik.lyygame.presentation.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norvevik.lyygame.R;

/** TEMPORARY until the shared fragment host lands. */
public class PageHost {
    public static void open(FragmentActivity activity, Class<? extends Fragment> page, Bundle args) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, Fragment.instantiate(activity, page.getName(), args))
                .addToBackStack(null).commit();
    }

    public static void home(FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
