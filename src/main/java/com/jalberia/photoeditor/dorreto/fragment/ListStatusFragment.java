/*
 * Shows a ListStatus as a three-column grid. Tapping an item opens ShareStatusActivity with the
 * whole list and the tapped index. newInstance stores the list in the arguments, and onCreateView
 * reads it back, binds the views with ButterKnife, and either fills the grid through
 * OnlineStatusAdapter or shows the error image. Depending on a random pick, a tap either opens the
 * share screen at once or first shows an interstitial ad and opens it from the ad's close
 * callback.
 */
package com.jalberia.photoeditor.dorreto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.ShareStatusActivity;
import com.jalberia.photoeditor.dorreto.model.ListStatus;

import app.ads2.AdManager;
import ui.dialog.DialogManager;
import task.listener.AdNetwork;
import task.listener.AdsListener;
import app.task.WorkTask;
import app.util.ClickManager;
import app.text.fonttab.OnlineStatusAdapter;

public final class ListStatusFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public ListStatus status;

    @BindView(R.id.grid_status)
    public GridView mGridStatus;

    @BindView(R.id.image_load_error)
    public ImageView imageLoadError;

    public View rootView;

    @BindView(R.id.layoutAds)
    public LinearLayout mLayoutAdmob;

    /**
     * Static helper used from the anonymous ad listeners to call openShareActivity on the
     * fragment.
     */
    public static void openStatusAfterAd(ListStatusFragment listStatusFragment, int index) {
        listStatusFragment.openShareActivity(index);
    }

    public final void openShareActivity(int index) {
        // The ad callback can arrive after the fragment has left its activity. In that case
        // nothing is opened.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ShareStatusActivity.class);
        intent.putExtra("INDEX_STATUS_ONLINE_SELECTED", index);
        // Passes the full list as well as the index, so the share screen can show the chosen
        // status among the others.
        intent.putExtra("LIST_STATUS_ONLINE", status);
        getActivity().startActivity(intent);
    }

    public final void onStatusClicked(final int position) {
        // When randomInt returns 0 the tap goes through an ad; any other value opens the share
        // screen immediately.
        if (ClickManager.getInstance().randomInt(0, 1) == 0) {
            if (AdManager.getInstance().isShowFacebookInterstitial()) {
                // When a Facebook interstitial is to be shown, a dialog is displayed first. After
                // 800 ms it is dismissed and the ad is requested.
                final AlertDialog alertDialog = DialogManager.showAdDialog(getActivity());

                ClickManager.getInstance().postDelayed(new WorkTask() {
                    @Override
                    public void doWork() {
                        DialogManager.dismissDialog(getActivity(), alertDialog);
                        AdManager.getInstance().showInterstitial(new AdsListener() {
                            @Override
                            public void OnLoaded(AdNetwork adView2) {
                            }

                            @Override
                            public void OnLoadFail() {
                            }

                            @Override
                            public void OnCloseAds() {
                                // The share screen opens only when the ad is closed. An ad that
                                // failed to load is reported here too, so the tap still opens it.
                                openStatusAfterAd(ListStatusFragment.this, position);
                            }
                        });
                    }
                }, 800);
            } else {
                // Without the Facebook case the interstitial is requested at once. The share
                // screen again waits for OnCloseAds.
                AdManager.getInstance().showInterstitial(new AdsListener() {
                    @Override
                    public void OnLoaded(AdNetwork adView2) {
                    }

                    @Override
                    public void OnLoadFail() {
                    }

                    @Override
                    public void OnCloseAds() {
                        openStatusAfterAd(ListStatusFragment.this, position);
                    }
                });
            }
        } else {
            openShareActivity(position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Requires arguments, which newInstance always sets. A list missing from them leaves
        // status null, and populateGrid then shows the error image.
        status = (ListStatus) getArguments().getSerializable("LIST_STATUS_ONLINE");
        //set lay out
        rootView = inflater.inflate(R.layout.fragment_list_status, container, false);
        // Must run right after inflating, because mGridStatus and imageLoadError are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, rootView);

        mGridStatus.setOnItemClickListener(this);

        // set grid view
        mGridStatus.setNumColumns(3);

        // The error image is hidden first. populateGrid shows it again only when there is no list.
        setErrorVisible(false);
        populateGrid();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The grid position is the index passed on to the share screen.
        onStatusClicked(position);
    }

    /**
     * status is kept in the arguments too, so a fragment re-created after a rotation reads it back.
     */
    public static ListStatusFragment newInstance(ListStatus listStatus) {
        ListStatusFragment listStatusFragment = new ListStatusFragment();
        listStatusFragment.status = listStatus;
        Bundle args = new Bundle();
        args.putSerializable("LIST_STATUS_ONLINE", listStatus);
        listStatusFragment.setArguments(args);
        return listStatusFragment;
    }

    /**
     * Needs the views bound by onCreateView. It either sets a new adapter over status or shows the
     * error image.
     */
    public final void populateGrid() {
        if (status != null) {
            final OnlineStatusAdapter adapter = new OnlineStatusAdapter(getActivity(), status);
            mGridStatus.setAdapter(adapter);
        } else {
            setErrorVisible(true);
        }
    }

    public final void setErrorVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden error image takes no space.
        imageLoadError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
