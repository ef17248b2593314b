/*
 * Binds the views with ButterKnife, then builds SplashPresenter and asks it to refresh the account
 * before loading the advert, which comes back through showAdvert. onDestroy undoes the binding.
 * onSkipClick opens MainActivity and finishes this activity, so back does not return to it.
 */
package com.norvevik.lyygame.presentation.view.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.norvevik.lyygame.R;
import com.norvevik.lyygame.data.net.protocol.update.ADInfoResp;
import com.norvevik.lyygame.presentation.view.main.MainActivity;
import com.norvevik.lyygame.presentation.view.widget.SimpleButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The launcher screen: it shows the advert; skip leaves it for the main screen.
 */
public class SplashActivity extends AppCompatActivity implements SplashContract.View {

    SimpleButton mSbSkip;
    ImageView mLoginIv;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding has to come before the presenter calls, because getAdvert calls showAdvert
        // straight away and that writes to mLoginIv.
        mUnbinder = ButterKnife.bind(this);
        SplashContract.Presenter presenter = new SplashPresenter(this);
        presenter.getUserInfos();
        presenter.getAdvert();
    }

    @Override
    public void showAdvert(ADInfoResp.ADInfo ad) {
        // The advert's image address is given to the ImageView as a Uri, and its title becomes the
        // image's content description.
        mLoginIv.setImageURI(Uri.parse(ad.getImgUrl()));
        mLoginIv.setContentDescription(ad.getTitle());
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
