/*
 * Shows one online status category as a grid of remote images, driven by a ListStatus read once in
 * the constructor. Each grid position maps to a numbered image path under the network base URL and
 * the category folder. getView inflates a row only when no recycled view is passed in, keeps its
 * ImageView in a holder stored as the view tag, and sizes it for a three-column width. It then
 * loads the thumbnail variant with a fade-in. getItem returns the full-size path for the same
 * position, so a tapped cell can open the larger image.
 */
package app.text.fonttab;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.ListStatus;

import app.util.AndroidUtils;
import app.util.Logger;

import java.util.Locale;

public class OnlineStatusAdapter extends BaseAdapter {
    public Activity activity;
    public ListStatus status = null;
    public int count = 0;
    public LayoutInflater inflater;
    public String folder;

    public OnlineStatusAdapter(Activity activity, ListStatus status) {
        this.activity = activity;
        this.status = status;
        inflater = LayoutInflater.from(activity);
        // The count and folder are copied here, so later changes to the status object do not
        // affect getCount or the built URLs.
        this.count = this.status.getTotalImage();
        this.folder = this.status.getFolder();
    }

    /** set Item Height */
    public final void styleImageView(ImageView imageView) {
        // padding
        int padding = (int) AndroidUtils.dpToPx(4.0f, activity);
        imageView.setPadding(padding, padding, padding, padding);

        // 3 columns
        DisplayMetrics dm = AndroidUtils.getActivityDisplayMetrics(activity);
        // Cell height is a third of the screen width minus four paddings; for example 1080 px wide
        // with 4 px padding gives 360 - 16 = 344 px.
        int width3 = dm.widthPixels / 3;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = width3 - padding * 4;

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getItem(int position) {
        // With folder "abc" and position 3 this yields BASE_URL +
        // "App/Status/abc/StatusOnline/image_3.jpg". BASE_URL becomes part of the format pattern,
        // so any percent sign in it would be read as a specifier. Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, com.privoza.networklibs.NetworkConfig.BASE_URL + "App/Status/%s/StatusOnline/image_%d.jpg", folder, position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation, holder creation and sizing happen only for a new row; recycled rows reuse the
        // tagged holder and the height already set.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_status_online, parent, false);
            OnlineViewHolder holder = new OnlineViewHolder();
            holder.imageView = convertView.findViewById(R.id.image_status);
            this.styleImageView(holder.imageView);
            convertView.setTag(holder);
        }

        // Same path as getItem except for the extra "thumb/" segment, so the grid loads the
        // smaller file.
        String url = String.format(Locale.US, com.privoza.networklibs.NetworkConfig.BASE_URL + "App/Status/%s/StatusOnline/thumb/image_%d.jpg", folder, position);
        Logger.logWarning("StatusOnlineAdapter", "STATUS_URL: " + url);

        OnlineViewHolder holder = (OnlineViewHolder) convertView.getTag();

        // The shared loader gets the target view, the thumbnail URL, two drawables and the fade-in
        // animation.
        AndroidUtils.loadImageWithAnimation(activity,
                holder.imageView,
                url,
                com.renrenix.R.drawable.zensaria_bg_null,
                R.drawable.ic_no_thumbnail,
                R.anim.fade_in_effect);

        return convertView;
    }

    public static class OnlineViewHolder {
        public ImageView imageView;
    }
}
