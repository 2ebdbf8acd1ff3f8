/*
 * Shows a full-screen, dimmed dialog that asks for a one-to-five star rating and reports the
 * result through RateListener. onCreateView inflates the layout once and initViews finds the
 * views, routes their taps to OnCustomClick through ClickManager, sizes them from the screen width
 * and starts the hint animation. onViewCreated resets the selection and puts the app name from the
 * arguments into the title. A star tap sets rating and the star images, then showRating swaps in
 * the submit panel. The rate button then calls onRatingSubmitted for five stars or
 * onFeedbackSubmitted for fewer, and stores a preference flag.
 */
package com.jalberia.photoeditor.dorreto.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalberia.photoeditor.dorreto.R;

import task.listener.ClickListener;
import app.util.ClickManager;
import app.util.Logger;
import app.util.SharedPrefs;

/**
 * Implements ClickListener so that ClickManager delivers taps on the eight registered views to
 * OnCustomClick.
 */
public class RateUsDialogFragment extends DialogFragment implements ClickListener {

    public TextView notNowText;
    /**
     * Zero means no star has been chosen yet. Star taps set it to a value from 1 to 5, and the
     * rate button does nothing while it is 0.
     */
    public int rating = 0;
    /**
     * May stay null. Every callback checks it first, so without setListener the dialog still works
     * but reports nothing.
     */
    public RateListener listener;
    public ImageView starOneImage;
    public ImageView starTwoImage;
    public ImageView starThreeImage;
    public ImageView starFourImage;
    public ImageView starFiveImage;
    public RelativeLayout rateButton;
    public TextView titleText;
    public ImageView rateAnimImage;
    public Animation rateAnimation;
    /**
     * True only after five stars are chosen. It decides which listener callback the rate button
     * fires.
     */
    public boolean submitEnabled;
    public ImageView tutorialClickImage;
    public TextView hintText;
    /**
     * Kept after the first inflate, so a re-created view hierarchy reuses the same views and
     * initViews runs only once.
     */
    public View rootView;
    public TextView submitText;
    public LinearLayout submitLayout;
    public LinearLayout notSubmitLayout;
    public LinearLayout rateOneLayout;
    public LinearLayout rateTwoLayout;
    public LinearLayout rateThreeLayout;
    public LinearLayout rateFourLayout;
    public RelativeLayout rateFiveLayout;
    public RelativeLayout rootLayout;
    public ImageView closeButton;

    /**
     * The arguments should carry "KEY_APP_NAME_RATE" for the title. STYLE_NO_FRAME with theme 0
     * keeps the default theme for that style.
     */
    public static RateUsDialogFragment newInstance(final Bundle args) {
        final RateUsDialogFragment fragment = new RateUsDialogFragment();
        fragment.setArguments(args);
        fragment.setStyle(STYLE_NO_FRAME, 0);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflates and wires the views only on the first call. Later calls return the cached view
        // unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_rate_us_fragment, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the window exists. If getDialog() returns no dialog or the dialog
        // has no window, the size is left unchanged.
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the selection each time the view is created, so the rate button stays inactive
        // until a star is tapped again.
        submitEnabled = false;
        rating = 0;

        final Bundle bundle = getArguments();
        // The caller passes the app name for the title.
        if (bundle != null) {
            // The app name is formatted into text_rate_title. A missing key passes null into the
            // format.
            titleText.setText(getString(R.string.text_rate_title, bundle.getString("KEY_APP_NAME_RATE")));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Window features must be requested before content is set, which is why this runs here,
        // before the fragment's view is placed in the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Darkens whatever is behind the dialog to 65 percent.
        dialog.getWindow().setDimAmount(0.65f);
        // A transparent window background means only the layout's own backgrounds are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Uses the system-wide display metrics rather than the fragment's context, so sizes follow the
     * physical screen width in pixels.
     */
    public final DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Needs rootView to be already inflated, because every lookup below goes through it.
     * onCreateView calls it right after inflating.
     */
    public final void initViews() {
        rating = 0;

        starOneImage = rootView.findViewById(R.id.img_rate_one);
        starTwoImage = rootView.findViewById(R.id.img_rate_two);
        starThreeImage = rootView.findViewById(R.id.img_rate_three);
        starFourImage = rootView.findViewById(R.id.img_rate_four);
        starFiveImage = rootView.findViewById(R.id.img_rate_five);
        notNowText = rootView.findViewById(R.id.txt_rate_not_now);
        titleText = rootView.findViewById(R.id.txt_rate_title);
        rateAnimImage = rootView.findViewById(R.id.img_rate_anim);
        rateButton = rootView.findViewById(R.id.btn_rate);
        tutorialClickImage = rootView.findViewById(R.id.ic_tutorial_click);
        hintText = rootView.findViewById(R.id.text);
        notSubmitLayout = rootView.findViewById(R.id.bg_not_submit);
        submitLayout = rootView.findViewById(R.id.bg_submit);
        submitText = rootView.findViewById(R.id.txt_rate_submit);

        rateOneLayout = rootView.findViewById(R.id.ln_rate_one);
        rateTwoLayout = rootView.findViewById(R.id.ln_rate_two);
        rateThreeLayout = rootView.findViewById(R.id.ln_rate_three);
        rateFourLayout = rootView.findViewById(R.id.ln_rate_four);
        rateFiveLayout = rootView.findViewById(R.id.ln_rate_five);
        rootLayout = rootView.findViewById(R.id.rl_rate_us);
        closeButton = rootView.findViewById(R.id.ic_out);

        // Each registered view sends its taps to OnCustomClick, which tells them apart by view id.
        ClickManager.getInstance().setClickListener(notNowText, this);
        ClickManager.getInstance().setClickListener(rateOneLayout, this);
        ClickManager.getInstance().setClickListener(rateTwoLayout, this);
        ClickManager.getInstance().setClickListener(rateThreeLayout, this);
        ClickManager.getInstance().setClickListener(rateFourLayout, this);
        ClickManager.getInstance().setClickListener(rateFiveLayout, this);
        ClickManager.getInstance().setClickListener(closeButton, this);
        ClickManager.getInstance().setClickListener(rateButton, this);

        // The card takes 90 percent of the screen width and wraps its content height.
        setFullWidth(rootLayout);

        // On a 1080 px wide screen each star becomes 114 by 108 px, as traced in setImageSize.
        setImageSize(starOneImage, 76, 72);
        setImageSize(starTwoImage, 76, 72);
        setImageSize(starThreeImage, 76, 72);
        setImageSize(starFourImage, 76, 72);
        setImageSize(starFiveImage, 76, 72);

        setImageSize(rateAnimImage, 96, 92);

        // The pointing animation plays until the first star tap, when showRating clears and hides
        // it.
        rateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rate);
        rateAnimImage.startAnimation(rateAnimation);
    }

    // Scales the view relative to a 720px-wide reference screen, keeping the aspect ratio
    public final void setImageSize(final View view, final int width, final int height) {
        // The multiplication runs before the division, so integer truncation happens only once.
        // For width 76 on a 1080 px screen, 76 * 1080 / 720 = 114, and the height is 114 * 72 / 76
        // = 108.
        int scaledWidth = width * getDisplayMetrics().widthPixels / 720;
        int scaledHeight = scaledWidth * height / width;
        // The view's existing params object is changed in place. This takes effect because the
        // views have not been laid out yet when initViews runs.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = scaledWidth;
        layoutParams.height = scaledHeight;
    }

    public final void setFullWidth(final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // On a 1080 px screen this gives 972 px.
        layoutParams.width = (int) (getDisplayMetrics().widthPixels * 0.90);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing while state loss is allowed avoids the exception thrown after the host
            // has saved its state. Any remaining IllegalStateException is only printed.
            super.dismissAllowingStateLoss();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Adds the fragment through a plain transaction. If commit throws because the host state
        // is already saved, the dialog is simply not shown and the error is logged.
        try {
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
            Logger.logVerbose("RateUsDialogFragment", "Exception: " + e.getMessage());
        }
    }

    @Override
    public void OnCustomClick(final View view, final MotionEvent event) {
        final int id = view.getId();
        // The close icon dismisses without telling the listener.
        if (id == R.id.ic_out) {
            dismiss();
        } else if (id == R.id.txt_rate_not_now) {
            // "Not now" dismisses first and then reports onRateLater.
            dismiss();
            if (listener != null) {
                listener.onRateLater();
            }
        } else if (id == R.id.ln_rate_one) {
            // Each star row sets rating to its position and checks that many stars from the left.
            // For example, the third row checks stars one to three and unchecks four and five.
            rating = 1;
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_uncheck);
            starThreeImage.setImageResource(R.drawable.star_uncheck);
            starFourImage.setImageResource(R.drawable.star_uncheck);
            starFiveImage.setImageResource(R.drawable.star_uncheck);
            showRating(rating);
        } else if (id == R.id.ln_rate_two) {
            rating = 2;
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_checked);
            starThreeImage.setImageResource(R.drawable.star_uncheck);
            starFourImage.setImageResource(R.drawable.star_uncheck);
            starFiveImage.setImageResource(R.drawable.star_uncheck);
            showRating(rating);
        } else if (id == R.id.ln_rate_three) {
            rating = 3;
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_checked);
            starThreeImage.setImageResource(R.drawable.star_checked);
            starFourImage.setImageResource(R.drawable.star_uncheck);
            starFiveImage.setImageResource(R.drawable.star_uncheck);
            showRating(rating);
        } else if (id == R.id.ln_rate_four) {
            rating = 4;
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_checked);
            starThreeImage.setImageResource(R.drawable.star_checked);
            starFourImage.setImageResource(R.drawable.star_checked);
            starFiveImage.setImageResource(R.drawable.star_uncheck);
            showRating(rating);
        } else if (id == R.id.ln_rate_five) {
            rating = 5;
            starOneImage.setImageResource(R.drawable.star_checked);
            starTwoImage.setImageResource(R.drawable.star_checked);
            starThreeImage.setImageResource(R.drawable.star_checked);
            starFourImage.setImageResource(R.drawable.star_checked);
            starFiveImage.setImageResource(R.drawable.star_checked);
            showRating(rating);
        } else if (id == R.id.btn_rate) {
            // The rate button acts only after a star was chosen. It does not dismiss the dialog
            // itself.
            if (rating > 0) {
                if (rating <= 0) {
                    if (listener != null) {
                        listener.onRateLater();
                    }
                } else {
                    // Five stars, the only value that sets submitEnabled, go to onRatingSubmitted.
                    // A rating of 1 to 4 goes to onFeedbackSubmitted.
                    if (submitEnabled && listener != null) {
                        listener.onRatingSubmitted(rating);
                    } else if (listener != null) {
                        listener.onFeedbackSubmitted(rating);
                    }
                    // The flag is stored whenever a rating above zero is submitted, even when no
                    // listener is set.
                    SharedPrefs.putBoolean("KEY_APP_NAME_RATE_MAIN", true);
                }
            }
        }
    }

    public void setListener(final RateListener rateListener) {
        listener = rateListener;
    }

    /**
     * Called after every star tap with the value just chosen. It picks the button label and
     * switches from the hint panel to the submit panel.
     */
    public final void showRating(final int rating) {
        this.rating = rating;

        // Because star taps give 1 to 5, only five stars reach this branch and get the submit
        // label. Lower ratings get the email-feedback label.
        if (rating > 4) {
            submitEnabled = true;
            submitText.setText(getString(R.string.text_rate_submit));
        } else {
            submitEnabled = false;
            submitText.setText(getString(R.string.text_send_email_feedback));
        }

        // Hides the hint text and tutorial icon and shows the submit panel in their place.
        notSubmitLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        tutorialClickImage.setVisibility(View.GONE);

        submitText.setTextColor(getResources().getColor(R.color.white));

        // clearAnimation stops the looping animation before the image is hidden.
        rateAnimImage.clearAnimation();
        rateAnimImage.setVisibility(View.GONE);
    }

    /**
     * The host implements this interface to learn whether the user rated, chose feedback or
     * postponed.
     */
    public interface RateListener {
        void onRatingSubmitted(final int rating);

        void onRateLater();

        void onFeedbackSubmitted(final int rating);
    }
}
