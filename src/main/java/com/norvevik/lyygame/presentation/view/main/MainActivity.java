/*
 * Starting screen that shows the me page under the me title.
 */
package com.norvevik.lyygame.presentation.view.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.me.MeFragment;

/**
 * The main screen; it hosts the me page.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.me_title);
        // Adds the page only on a first start; after recreation the fragment manager restores it,
        // and adding it again would stack two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new MeFragment())
                    .commit();
        }
    }
}
