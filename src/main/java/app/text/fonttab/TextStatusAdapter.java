/*
 * Lists the text statuses of a single category as rows. The constructor takes the category's
 * ContentOnline list and fixes the count. getItem returns a row's text string. getView inflates a
 * row only when no recycled view is passed in, stores its views in a tagged holder with the text
 * capped at three lines, and sets the text for the bound position.
 */
package app.text.fonttab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.ContentOnline;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;

import java.util.List;

/** Customer StatusAdapter For TextView */
public class TextStatusAdapter extends BaseAdapter {
    public Activity activity;
    public List<ContentOnline> contents = null;
    public LayoutInflater inflater;
    public int count = 0;

    public TextStatusAdapter(Activity activity, ListStatusText status) {
        this.activity = activity;
        // Only the category's content list is kept; its name and folder are not stored.
        this.contents = status.getContentOnline();
        // Count is fixed here; changes to the list afterwards are not seen by getCount.
        count = this.contents.size();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getItem(int position) {
        // Returns the plain text rather than the ContentOnline object.
        return contents.get(position).getTextStatus();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_status_text, parent, false);
            TextViewHolder holder = new TextViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.root_item_status);
            holder.statusText = convertView.findViewById(R.id.text_status);
            // The three-line cap is set once per new row and survives recycling.
            holder.statusText.setMaxLines(3);
            convertView.setTag(holder);
        }

        TextViewHolder holder = (TextViewHolder) convertView.getTag();
        holder.statusText.setText(contents.get(position).getTextStatus());
        return convertView;
    }

    public static class TextViewHolder {
        public LinearLayout rootLayout;
        public TextView statusText;
    }
}
