/*
 * Opens any fragment page as its own screen: intent packs the fragment's class name and a title
 * resource, and onCreate sets the title and creates the named fragment.
 */
package com.norvevik.lyygame.presentation.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.norvevik.lyygame.R;

/**
 * Hosts one page: the fragment whose class the intent names, given the intent's extras as its
 * arguments.
 */
public class ContainerActivity extends AppCompatActivity {

    static final String EXTRA_FRAGMENT = "container_fragment";
    static final String EXTRA_TITLE = "container_title";

    /**
     * Callers may add more extras to the returned intent, as MallOptDialog does; onCreate passes
     * all of them, including these two, to the fragment as its arguments.
     */
    public static Intent intent(Context context, Class<? extends Fragment> page, int titleRes) {
        return new Intent(context, ContainerActivity.class)
                .putExtra(EXTRA_FRAGMENT, page.getName())
                .putExtra(EXTRA_TITLE, titleRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Without a title extra, the app name is used.
        setTitle(getIntent().getIntExtra(EXTRA_TITLE, R.string.app_name));
        // After recreation the fragment manager restores the page itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, Fragment.instantiate(this,
                            getIntent().getStringExtra(EXTRA_FRAGMENT), getIntent().getExtras()))
                    .commit();
        }
    }
}
