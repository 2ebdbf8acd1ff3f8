/*
 * Shows a searchable list of status texts and hands the tapped text back to the caller. onCreate
 * binds the views, then setupList loads the list from the application's cached data, falling back
 * to JSON stored in SharedPrefs, and either builds the adapter or closes the screen when nothing
 * was found. setupSearch filters that adapter once typing pauses, and the touch listener from
 * setupClearButton empties the field when its right-hand icon is tapped. A tap on a row stores the
 * row's text on the GlobalApplication as the search keyword and finishes with RESULT_OK.
 */
package com.jalberia.photoeditor.dorreto.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalberia.photoeditor.dorreto.GlobalApplication;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.CateOther;
import com.jalberia.photoeditor.dorreto.model.ContentOnline;
import com.jalberia.photoeditor.dorreto.model.Data;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;
import com.google.gson.Gson;

import app.ads.AppUtils;
import app.text.fonttab.StatusSearchAdapter;
import ui.base.BaseActivity;
import app.util.AndroidUtils;
import app.util.Logger;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is also the list's item click listener, which setupList registers only when data
 * was found.
 */
public class SearchStatusActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.list_view_status)
    public ListView listStatus;

    @BindView(R.id.root_title_search)
    public LinearLayout rootHeader;
    @BindView(R.id.edt_search_status)
    public EditText edtSearch;
    @BindView(R.id.image_back_search)
    public ImageView buttonBackHome;
    /**
     * statusTexts and cateOther are filled by loadData or loadFallbackData; statusTexts stays null
     * when neither source has data, and that makes setupList close the screen.
     */
    public ArrayList<ListStatusText> statusTexts;
    /**
     * Created in setupList and used later by the search timer to filter rows.
     */
    public StatusSearchAdapter adapter;
    public CateOther cateOther;

    /**
     * The view binding calls this through a debouncing click listener on the back image.
     */
    @OnClick(R.id.image_back_search)
    public void onBackPress(View view) {
        onBackPressed();
    }

    /**
     * Order matters: setupList must run before setupSearch, because the search callback filters
     * through the adapter that setupList creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_status);
        ButterKnife.bind(this);
        setupBackButton();
        setupClearButton();
        setupList();
        setupSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is read back from the AdapterView rather than from the field; a null item
        // ignores the tap and the screen stays open.
        ContentOnline item = ((StatusSearchAdapter) adapterView.getAdapter()).getItem(position);
        if (item != null) {
            GlobalApplication application = (GlobalApplication) getApplication();
            // The chosen text is passed through the application object, not through a result
            // Intent; setResult only carries RESULT_OK.
            application.setSearchKeyword(item.getTextStatus());
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void setupSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            // Holds the pending delay; afterTextChanged replaces it on every edit.
            public Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // restart the delay so filtering runs only once typing pauses
                timer.cancel();
                // A fresh Timer is needed because a java.util.Timer that has been cancelled
                // rejects further schedule calls.
                timer = new Timer();
                // Example: typing "a" at 0 ms and "b" at 300 ms cancels the first task, so a
                // single filter with "ab" runs at about 1100 ms.
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The text is read when the task fires, after the 800 ms delay,
                                // and trimmed, so "  tea " filters as "tea"; the task runs on the
                                // Timer's background thread.
                                String text = editable.toString().trim();
                                Logger.logWarning("SearchStatusActivity","Text ["+text+"]");
                                // filter with editable
                                adapter.getFilter().filter(text);
                            }
                        },
                        800
                );
            }
        });
    }

    /**
     * Prefers the lists already held by GlobalApplication; the fallback runs when the status list
     * is null or empty or the category is null.
     */
    public final void loadData() {
        GlobalApplication application = (GlobalApplication) getApplication();
        statusTexts = application.getStatusTexts();
        cateOther = application.getCateOther();
        if (statusTexts == null || statusTexts.isEmpty() || cateOther == null) {
            loadFallbackData();
        }
    }

    /**
     * Replaces both fields only when the stored JSON parses to a Data; otherwise they keep
     * whatever loadData found, which may be an empty list.
     */
    public final void loadFallbackData() {
        Data data = readStatusData();
        if (data != null) {
            cateOther = data.getCateOther();
            statusTexts = (ArrayList<ListStatusText>) data.getListStatusText();
        }

    }

    /**
     * An empty but non-null list still gets an adapter and shows no rows; only a null list
     * finishes the activity.
     */
    public final void setupList() {
        loadData();
        if (statusTexts != null) {
            adapter = new StatusSearchAdapter(this, statusTexts);
            listStatus.setAdapter(adapter);
            listStatus.setOnItemClickListener(this);
        } else {
            // With nothing to show, the screen closes without calling setResult, so the caller
            // sees the default canceled result.
            finish();
        }
    }

    /**
     * Reads the JSON for the device language: the Vietnamese key when AndroidUtils reports that
     * locale, otherwise the default key; a blank string returns null without parsing.
     */
    public final Data readStatusData() {
        String json;
        if (AndroidUtils.isVietnameseLocale()) {
            json = SharedPrefs.getString("STATUS_DATA_VI", "");
        } else {
            json = SharedPrefs.getString("STATUS_DATA", "");
        }
        if (!AndroidUtils.isBlank(json)) {
            // Gson maps the stored JSON onto Data; malformed JSON makes fromJson throw.
            return new Gson().fromJson(json, Data.class);
        } else return null;
    }

    public final void setupBackButton() {
        // Sizes the back image to a square of 64 through AppUtils.
        AppUtils.setSquareSize(buttonBackHome, 64);
    }

    public final void setupClearButton() {
        // Treats a finger release over the right-hand drawable as a request to clear the field.
        View.OnTouchListener clearListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; it is null when
                    // the field has none, and then nothing is cleared.
                    Drawable drawable = edtSearch.getCompoundDrawables()[2];
                    // check if the right icon was clicked
                    if (drawable != null && motionEvent.getX() > edtSearch.getWidth() - edtSearch.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        // Example: width 400, right padding 16 and an icon 48 wide give a
                        // threshold of 336, so a release at x = 350 clears the text and one at x =
                        // 200 does not; clearing fires afterTextChanged, which re-filters with an
                        // empty query after the delay.
                        edtSearch.setText("");
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                return false;
            }
        };
        edtSearch.setOnTouchListener(clearListener);
    }
}
