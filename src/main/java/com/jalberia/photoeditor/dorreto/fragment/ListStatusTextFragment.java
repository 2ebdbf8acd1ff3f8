/*
 * Shows the strings of a ListStatusText as a one-column list and passes a tapped row's item to an
 * OnStringSelectListener. newInstance stores the list only in the status field. onCreateView binds
 * the views with ButterKnife and either fills the list through TextStatusAdapter or shows the
 * error image. setSelectionListener returns the fragment, so it can be chained onto newInstance.
 */
package com.jalberia.photoeditor.dorreto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.CateOther;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;

import app.text.fonttab.TextStatusAdapter;
import app.text.listener.OnStringSelectListener;

public class ListStatusTextFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public ListStatusText status;

    @BindView(R.id.grid_status)
    public GridView mGridStatus;

    @BindView(R.id.image_load_error)
    public ImageView imageLoadError;

    public OnStringSelectListener selectionListener;

    @BindView(R.id.layoutAds)
    public LinearLayout mLayoutAdmob;

    public View rootView;

    /**
     * Only listStatus is used; cateOther is not read, and no arguments bundle is set.
     */
    public static ListStatusTextFragment newInstance(ListStatusText listStatus, CateOther cateOther) {
        ListStatusTextFragment listStatusFragment = new ListStatusTextFragment();
        listStatusFragment.status = listStatus;
        return listStatusFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        //set lay out
        rootView = inflater.inflate(R.layout.fragment_list_status, container, false);
        ButterKnife.bind(this, rootView);

        mGridStatus.setOnItemClickListener(this);

        // set grid view
        mGridStatus.setNumColumns(1);

        setErrorVisible(false);
        populateGrid();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because populateGrid is the only place that sets an adapter. Without a
        // list there is no adapter and no rows to tap.
        TextStatusAdapter adapter = (TextStatusAdapter) parent.getAdapter();
        // Taps made before a listener is set are ignored.
        if (selectionListener != null) {
            selectionListener.onStringSelected(adapter.getItem(position));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Needs the views bound by onCreateView. A null status shows the error image instead of a
     * list.
     */
    public final void populateGrid() {
        if (status != null) {
            final TextStatusAdapter adapter = new TextStatusAdapter(getActivity(), status);
            mGridStatus.setAdapter(adapter);
        } else {
            setErrorVisible(true);
        }
    }

    public final void setErrorVisible(boolean visible) {
        imageLoadError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the fragment.
     */
    public ListStatusTextFragment setSelectionListener(OnStringSelectListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }
}
