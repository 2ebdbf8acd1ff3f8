// Replacement for the AppIntro library (com.github.paolorotolo.appintro, AndroidX): one intro slide filled from its arguments.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalberia.photoeditor.dorreto.R;

/**
 * Inflates getLayoutId(), which holds R.id.main (background), R.id.title, R.id.description and
 * R.id.image, and fills them from the arguments "title", "desc", "drawable", "bg_color",
 * "title_color" and "desc_color". A colour of 0 keeps the layout's text colour.
 */
public abstract class AppIntroBaseFragment extends Fragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        title.setText(args.getString("title"));
        description.setText(args.getString("desc"));
        if (args.getInt("title_color") != 0) {
            title.setTextColor(args.getInt("title_color"));
        }
        if (args.getInt("desc_color") != 0) {
            description.setTextColor(args.getInt("desc_color"));
        }
        ((ImageView) view.findViewById(R.id.image)).setImageResource(args.getInt("drawable"));
        view.findViewById(R.id.main).setBackgroundColor(args.getInt("bg_color"));
        return view;
    }
}
