/*
 * Shows store image categories in a horizontal list and the chosen category's images in a
 * three-column grid, inside a PickGalleryActivity host. Data comes from a JSON copy cached in
 * SharedPrefs or, when there is none and the device is online, from the API. After a cache load, a
 * Remote Config counter is compared with the saved one, and a different value starts a silent
 * refetch that rewrites the cache. The grid's item width is known only after the first layout
 * pass, so a category shown before then is shown again once the width is measured. Picking a grid
 * image hands its URL to the activity.
 */
package com.pelnedor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.google.gson.Gson;
import com.pelnedor.activity.PickGalleryActivity;
import com.pelnedor.model.Data;
import com.pelnedor.model.StoreImage;

import app.ads2.AdManager;
import app.ads2.BannerBackgrounds;
import net.config.RemoteConfigConstants;
import net.config.RemoteConfigHelper;
import app.cache.CacheConstants;
import app.gallery.ui.CategoryAdapter;
import app.gallery.ui.StoreImageAdapter;
import app.dorreto.ui.NetworkDialogs;
import app.resources.LayoutIds;
import app.dorreto.resources.ViewIds;
import app.common.BannerSize;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import app.task.WorkTask;
import app.util.AndroidUtils;
import app.util.ClickManager;
import app.util.Logger;
import app.util.SharedPrefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class PickStoreImageFragment extends BaseFragment
    implements AdapterView.OnItemClickListener, StoreImageAdapter.OnStoreImageSelectedListener, PickGalleryActivity.PositionCallback
{

    /**
     * Parsed category list, replaced by each successful fetch.
     */
    public Data data;
    public View rootView;
    public TextView networkMessage;
    public RecyclerView categoryList;
    public GridView gridDetail;
    public PickGalleryActivity galleryActivity;
    public RemoteConfigHelper remoteConfig;
    /**
     * Version counter of the cached data. It is read from SharedPrefs with a default of 1 and
     * overwritten by the server value when the two differ, but it is saved back only after the
     * refetch succeeds.
     */
    public int countLastCache ;
    public StoreImageAdapter detailAdapter;
    public CategoryAdapter categoryAdapter;
    public LinearLayoutManager layoutManager;
    public String logTag = "PickMyImageFragment";
    /**
     * Set once a category has gone through selectStoreImage, so the first layout pass knows the
     * grid must be rebuilt with the measured width.
     */
    public boolean imageSelected = false;
    public LinearLayout layoutAdsStoreImage;
    /**
     * One third of the grid's width in pixels. It stays 0 until the first layout pass and is
     * passed to the image adapter to size items.
     */
    public int widthItemGridDetail;
    /**
     * Category currently shown. onPositionSelected compares against it by reference to skip
     * re-picking the same one.
     */
    public StoreImage storeImageSaved =null;

    public PickStoreImageFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        remoteConfig = RemoteConfigHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_pick_store_image, container, false);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Nothing can be wired without an attached activity, and the cast below needs the host to
        // be a PickGalleryActivity.
        if (getActivity() == null) { return;}
        galleryActivity = (PickGalleryActivity) getActivity();

        networkMessage = rootView.findViewById(ViewIds.txtMessageNetworkNotConnection);
        categoryList = rootView.findViewById(ViewIds.lisCategory);
        gridDetail = rootView.findViewById(ViewIds.gridDetail);
        layoutAdsStoreImage = rootView.findViewById(ViewIds.layout_ad_store_pick_img);

        // Measures the grid once: a 1080 px wide grid gives 360 px per item. If a cached category
        // was already shown during onViewCreated, it was sized with a width of 0, so the adapter
        // is rebuilt here. The listener then removes itself so later layouts don't rebuild the
        // grid again.
        gridDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                widthItemGridDetail = gridDetail.getWidth()/3;
                if (imageSelected) {

                    Logger.logWarning(logTag, "Refresh grid detail when get width height item widthItemGridDetail = "+widthItemGridDetail);
                    showImageDetail(storeImageSaved);
                }
                AndroidUtils.removeGlobalLayoutListener(gridDetail, this);
            }
        });

        loadStoreImages();
        showAds();
    }

    public static PickStoreImageFragment newInstance() {
        return new PickStoreImageFragment();
    }

    /**
     * Sets up the horizontal category list and shows the first category at once, so the list must
     * hold at least one entry. Returns without doing anything when the host or the data is
     * missing.
     */
    public final void fillCategoryList() {

        if (galleryActivity == null || data == null || data.getListStoreImage() == null) {
            return;
        }
        categoryList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(galleryActivity,
            LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(layoutManager);

        categoryAdapter = new CategoryAdapter(galleryActivity, data, this);
        categoryList.setAdapter(categoryAdapter);

        Logger.logWarning(logTag, "Fill data list category store image");

        storeImageSaved = data.getListStoreImage().get(0);
        selectStoreImage(storeImageSaved);

    }

    /**
     * A non-blank cached JSON is parsed and shown at once, and Remote Config then decides whether
     * it is stale. With no cache, an online device fetches with showProgress true so the result
     * fills the list. An offline device only shows the network message, and neither no-cache path
     * checks Remote Config.
     */
    public final void loadStoreImages() {
        String responseData = SharedPrefs.getString(CacheConstants.cacheDataKey, "");

        if (!AndroidUtils.isBlank(responseData)) {
            Gson gson = new Gson();
            data = gson.fromJson(responseData, Data.class);
            Logger.logWarning(logTag, "getListStoreImage: Get data from cache data = " + data.toString());
            fillCategoryList();
            checkRemoteConfig();
        } else {
            if (ClickManager.getInstance().isNetworkConnected(galleryActivity)) {
                fetchStoreImages(true);
            } else {
                networkMessage.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Requests an adaptive-height banner into the ad container and applies the banner border once
     * it loads; load failures and closes are ignored.
     */
    public final void showAds()
    {
        if (layoutAdsStoreImage == null)
        {
            Logger.logInfo(logTag, "Show Ad > layoutAdsStoreImage == null" );
            return;
        }

        AdManager.getInstance().createBanner(galleryActivity, layoutAdsStoreImage, BannerSize.HEIGHT_ADAPTIVE_BANNER, new AdsListener() {
            @Override
            public void OnLoaded(AdNetwork adView2) {
                BannerBackgrounds.applyBannerBorder(layoutAdsStoreImage, adView2, true);
            }

            @Override
            public void OnLoadFail() {

            }

            @Override
            public void OnCloseAds() {

            }

        }, galleryActivity.adTagThree );
    }

    /**
     * Creates the grid adapter on the first pick and afterwards reuses it by swapping its images,
     * scrolling back to the top either way.
     */
    public final void selectStoreImage(StoreImage storeImage)
    {
        if(detailAdapter == null) {
            showImageDetail(storeImage);
        } else {
            detailAdapter.updateImages(storeImage, widthItemGridDetail);
            gridDetail.smoothScrollToPosition(0);
        }

        imageSelected = true;
    }

    /**
     * Builds a fresh adapter with the current item width; a null category leaves the grid as it
     * is. The layout listener calls this directly to rebuild after measuring.
     */
    public final void showImageDetail(StoreImage storeImage) {
        if (storeImage == null) {
            return;
        }
        detailAdapter = new StoreImageAdapter(galleryActivity, this, storeImage, widthItemGridDetail);
        gridDetail.setAdapter(detailAdapter);
        gridDetail.smoothScrollToPosition(0);
    }

    /**
     * For example, a saved counter of 3 and a server value of 4 start fetchStoreImages(false),
     * which caches the new data and stores 4. If that fetch fails, 4 is never saved, so the next
     * check fetches again. A failed config fetch only logs.
     */
    public final void checkRemoteConfig()
    {
        Logger.logWarning(logTag, "Start check fire base for Store Image....");

        //check if our cache more larger than current cache. if not -> no fetch
        countLastCache = SharedPrefs.getInt(CacheConstants.lastCacheKey,1);

        FirebaseRemoteConfig config =  remoteConfig.getRemoteConfig(false, CacheConstants.getDefaultValues());
        config.fetch(RemoteConfigConstants.CACHE_EXPIRATION)
            .addOnCompleteListener(galleryActivity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) throws NumberFormatException {
                    // Activation runs whether or not this fetch succeeded.
                    config.activate();
                    if (task.isSuccessful())
                    {
                        int serverCache = (int) config.getLong("FIRE_BASE_STORE_IMAGE");

                        if (serverCache != countLastCache) {
                            Logger.logWarning(logTag, "Fire base changed. Reload data for store image");
                            countLastCache = serverCache;
                            fetchStoreImages(false);
                        }

                    }  else  {
                        Logger.logVerbose(logTag,"checkFirebase store image fail");
                    }
                }
            });
    }

    /**
     * On success the data is cached under the same key loadStoreImages reads. With showProgress
     * true (a first load), the list is filled, and a failure shows the network message. With false
     * (a background refresh), the screen is left as it is, and only the counter set by
     * checkRemoteConfig is saved.
     */
    public final void fetchStoreImages(final boolean showProgress)
    {
        Logger.logWarning(logTag, "getListStoreImage: STARTING.... ");

        getApiService().getListStoreImage()
            .enqueue(new NetworkCallback<NetResponse<Data>>() {

                @Override
                public void onSuccess(NetResponse<Data> data) {

                    ClickManager.getInstance().resetState();

                    // The callback parameter shadows the field, hence the qualified assignment.
                    PickStoreImageFragment.this.data = data.getData();

                    Gson gson = new Gson();
                    String jsonString = gson.toJson(PickStoreImageFragment.this.data);
                    SharedPrefs.putString(CacheConstants.cacheDataKey, jsonString);


                    if (showProgress) {
                        fillCategoryList();
                    } else {
                        SharedPrefs.putInt(CacheConstants.lastCacheKey, countLastCache);
                        Logger.logWarning(logTag, "Saved count cache store image countLastCache = " + countLastCache);
                    }
                }

                @Override
                public void onFailed(NetworkError error) {
                    // On a first load the message shows instead of an empty screen; nothing
                    // retries.
                    Logger.logWarning(logTag, "getListStoreImage FAILED: " + error.getMessage());
                    if (showProgress) networkMessage.setVisibility(View.VISIBLE);
                }
            });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
    }

    /**
     * Picks the image when online. Otherwise it shows the no-network dialog through ClickManager.
     */
    @Override
    public void onItemSelected(String url) {

        Logger.logWarning(logTag, "onItemGridDetailClick url = " + url);

        if (ClickManager.getInstance().isNetworkConnected(galleryActivity)) {
            Logger.logWarning(logTag, "onItemGridDetailClick. Network connect");
            galleryActivity.onImagePicked(url);
        } else {
            // The editor downloads the full image itself and nothing keeps a copy of it, so an
            // offline pick could not be opened.
            Logger.logWarning(logTag, "onItemGridDetailClick No connect network.");
            ClickManager.getInstance().post(new WorkTask() {
                @Override
                public void doWork() {
                    NetworkDialogs.showNoNetworkDialog(galleryActivity);
                }
            });
        }
    }

    /**
     * Called by the host when a category is tapped. A null category or the one already shown is
     * ignored. Otherwise the highlight moves to the new position and the grid switches to that
     * category.
     */
    @Override
    public void onPositionSelected(int position) {

        if (categoryAdapter != null)
        {
            StoreImage storeImage = categoryAdapter.getCategory(position);
            if (storeImage != null && storeImageSaved != storeImage) {

                Logger.logWarning(logTag, "List category click storeImage = " + storeImage.toString());

                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();
                // show detail
                storeImageSaved = storeImage;
                selectStoreImage(storeImage);
            }
        }
    }

}
