package com.pelnedor.fragment;

import app.cache.ApiClient;
import app.dorreto.network.StoreImageApi;

/**
 * Base of the picker's tabs: the app's fragment base plus the store image service.
 */
public class BaseFragment extends com.jalberia.photoeditor.dorreto.fragment.BaseFragment {

    public StoreImageApi getApiService() {
        return ApiClient.getInstance().getApiService();
    }
}
