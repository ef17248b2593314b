/*
 * Contract for a banner view that receives a list of items of any type or a failure, and a
 * presenter that loads home or goods banners, optionally showing loading.
 */
package com.norvevik.lyygame.presentation.view.banner;

import com.norvevik.lyygame.presentation.view.BasePresenter;
import com.norvevik.lyygame.presentation.view.BaseView;

import java.util.List;

/**
 * Function:轮播contract
 */
public interface BannerContract {

    interface View<T> extends BaseView<Presenter> {
        void updateBanner(List<T> responseList);

        void updateFailure();
    }

    interface Presenter extends BasePresenter {
        void loadHomeBanner(boolean isShowLoading);

        void loadGoodsBanner(boolean isShowLoading);
    }
}
