package com.norvevik.lyygame.presentation.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.widget.SimpleButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The launcher screen; skip leaves it for the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    SimpleButton mSbSkip;
    ImageView mLoginIv;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mUnbinder = ButterKnife.bind(this);
    }

    void onSkipClick() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }
}
