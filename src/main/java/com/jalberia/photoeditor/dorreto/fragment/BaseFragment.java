/*
 * Base fragment that passes its view to ViewUtils.unbind before the view is destroyed.
 */
package com.jalberia.photoeditor.dorreto.fragment;

import androidx.fragment.app.Fragment;

import app.util.ViewUtils;

public class BaseFragment extends Fragment {
    @Override
    public void onDestroyView() {
        ViewUtils.unbind(getView());
        super.onDestroyView();
    }
}
