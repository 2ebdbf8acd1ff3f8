/*
 * Hosts a crop view in a fragment. It picks a layout from the preset, binds the crop view,
 * registers itself for the view's load and crop callbacks, reports the view's settings to the host
 * activity, and then starts loading the stored image. Crop results arrive in
 * onGetCroppedImageComplete, are turned oval when the crop shape is oval, and go to the
 * OnCropListener. The host must be a CropActivity, because the settings are reported by casting
 * getActivity(). resetCropRect, setInitialCropRect and setCropImageViewOptions do nothing while
 * the view is unbound.
 */
package com.jalberia.photoeditor.dorreto.components.crop;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.CropActivity;
import com.libs.crop.CropImageView;

import base.image.crop.CropBitmapUtils;

import app.util.Logger;

public final class CropFragment extends Fragment
        implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnGetCroppedImageCompleteListener {

    public static final String TAG = "CropFragment";

    @BindView(R.id.cropImageView)
    public CropImageView mCropImageView;
    /**
     * Image to load once the view exists; the three-argument constructor sets it, and
     * onViewCreated reads it.
     */
    public Uri mCropImageUri;
    /**
     * Picks the layout in onCreateView; null means the rect layout with no binding.
     */
    public CropPreset mDemoPreset;
    /**
     * Receives finished crops; the three-argument constructor passes the CropActivity here, so
     * that activity implements OnCropListener.
     */
    public OnCropListener iCrop;

    @SuppressLint("ValidFragment")
    public CropFragment(CropActivity context, CropPreset cropPreset, Uri mCropImageUri) {
        this.mCropImageUri = mCropImageUri;
        this.mDemoPreset = cropPreset;
        this.setiCrop(context);
    }

    /**
     * Framework constructor; it leaves preset and image null, so onCreateView inflates the rect
     * layout unbound and no image is loaded.
     */
    public CropFragment() {
    }

    /** Passes the current options of the crop view to the activity. */
    private void updateCurrentCropViewOptions() {
        // Reads the same nine settings that setCropImageViewOptions applies, so the two methods
        // stay symmetric.
        CropImageViewOptions options = new CropImageViewOptions();
        options.scaleType = mCropImageView.getScaleType();
        options.cropShape = mCropImageView.getCropShape();
        options.guidelines = mCropImageView.getGuidelines();
        options.aspectRatio = mCropImageView.getAspectRatio();
        options.fixAspectRatio = mCropImageView.isFixAspectRatio();
        options.showCropOverlay = mCropImageView.isShowCropOverlay();
        options.showProgressBar = mCropImageView.isShowProgressBar();
        options.autoZoomEnabled = mCropImageView.isAutoZoomEnabled();
        options.maxZoomLevel = mCropImageView.getMaxZoom();
        ((CropActivity) getActivity()).setCropOptions(options);
    }

    public CropImageView getCropView() {
        return mCropImageView;
    }

    public OnCropListener getiCrop() {
        return iCrop;
    }

    public void setiCrop(OnCropListener iCrop) {
        this.iCrop = iCrop;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // Only a non-null preset gets a binding; the null branch leaves mCropImageView null, and
        // the null checks elsewhere in this class depend on that.
        if (this.mDemoPreset != null) {
            switch (this.mDemoPreset) {
                case RECT:
                    view = inflater.inflate(R.layout.fragment_main_rect, container, false);
                    break;
                case CIRCULAR:
                    view = inflater.inflate(R.layout.fragment_main_oval, container, false);
                    break;
                case CUSTOMIZED_OVERLAY:
                    view = inflater.inflate(R.layout.fragment_main_customized, container, false);
                    break;
                case MIN_MAX_OVERRIDE:
                    view = inflater.inflate(R.layout.fragment_main_min_max, container, false);
                    break;
                case SCALE_CENTER_INSIDE:
                    view = inflater.inflate(R.layout.fragment_main_scale_center, container, false);
                    break;
                // CUSTOM reuses the rect layout; only the preset value differs.
                case CUSTOM:
                    view = inflater.inflate(R.layout.fragment_main_rect, container, false);
                    break;
                // All six CropPreset values have cases, so this branch is reached only if the enum
                // gains a value without a matching case.
                default:
                    throw new IllegalStateException("Unknown preset: " + this.mDemoPreset);
            }
            // Binding runs after the switch so that whichever layout was inflated supplies
            // R.id.cropImageView; a layout without that id makes the binding throw.
            ButterKnife.bind(this, view);
        } else {
            view = inflater.inflate(R.layout.fragment_main_rect, container, false);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both callbacks are cleared so that a load or crop finishing after detach no longer calls
        // into this fragment.
        if (this.mCropImageView != null) {
            this.mCropImageView.setOnSetImageUriCompleteListener(null);
            this.mCropImageView.setOnGetCroppedImageCompleteListener(null);
        }
    }

    @Override
    public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error) {
        // On error only a log line is written and the listener is not called; with no listener
        // set, a successful crop is dropped.
        if (error == null) {
            if (getiCrop() != null) {
                // For the oval crop shape the bitmap goes through CropBitmapUtils.toOvalBitmap
                // before delivery; other shapes are passed on unchanged.
                if (mCropImageView.getCropShape() == CropImageView.CropShape.OVAL) {
                    bitmap = CropBitmapUtils.toOvalBitmap(bitmap);
                }
                getiCrop().OnCropComplete(bitmap);
            }
        } else {
            Logger.logVerbose(TAG, "Failed to crop image error + " + error);
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // A successful load needs no action here; only failures are logged.
        if (error != null) {
            Logger.logVerbose(TAG, "Failed to load image by URI error = " + error);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listeners are registered before the image load below starts, so the load's
        // completion reaches onSetImageUriComplete.
        if (this.mCropImageView != null) {
            this.mCropImageView.setOnSetImageUriCompleteListener(this);
            this.mCropImageView.setOnGetCroppedImageCompleteListener(this);

            // report the view's current options to the activity
            updateCurrentCropViewOptions();
        }

        if (this.mCropImageUri != null) {
            // start cropping from the given image
            setImageUri(this.mCropImageUri);
        }
    }

    public void resetCropRect() {
        if (this.mCropImageView == null) {
            return;
        }
        this.mCropImageView.resetCropRect();
    }

    /** Sets a fixed initial crop rectangle. */
    public void setInitialCropRect() {
        if (this.mCropImageView == null) {
            return;
        }
        // Left 100, top 300, right 500 and bottom 1200 give a rectangle 400 wide and 900 tall.
        this.mCropImageView.setCropRect(new Rect(100, 300, 500, 1200));
    }

    public void setCropImageViewOptions(CropImageViewOptions options) {
        if (this.mCropImageView == null) {
            return;
        }
        this.mCropImageView.setScaleType(options.scaleType);
        this.mCropImageView.setCropShape(options.cropShape);
        this.mCropImageView.setGuidelines(options.guidelines);
        // The ratio pair is split into its first and second values; for example, a pair of 4 and 3
        // gives 4:3.
        this.mCropImageView.setAspectRatio(options.aspectRatio.first, options.aspectRatio.second);
        this.mCropImageView.setFixedAspectRatio(options.fixAspectRatio);
        this.mCropImageView.setShowCropOverlay(options.showCropOverlay);
        this.mCropImageView.setShowProgressBar(options.showProgressBar);
        this.mCropImageView.setAutoZoomEnabled(options.autoZoomEnabled);
        this.mCropImageView.setMaxZoom(options.maxZoomLevel);
    }

    public void setImageUri(Uri uri) {
        // The load is asynchronous, and its outcome arrives in onSetImageUriComplete.
        mCropImageView.setImageUriAsync(uri);
    }
}
