/*
 * Builds a searchable list of status texts from every category. buildContents flattens each
 * category's ContentOnline entries into SearchContent records tagged with the category folder, and
 * it shows them all at first. SearchFilter lowercases and normalizes the query and each text, and
 * keeps every entry whose text contains the query. publishResults swaps the visible list and
 * refreshes the rows. Each row shows up to three lines of text with its shadow view hidden.
 */
package app.text.fonttab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.ContentOnline;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;
import com.jalberia.photoeditor.dorreto.model.SearchContent;

import app.util.Logger;
import lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StatusSearchAdapter extends BaseAdapter implements Filterable {
    public LayoutInflater inflater;
    public List<ListStatusText> statusList;
    /**
     * Rows visible now; getCount, getItem and getView all read this list.
     */
    public List<SearchContent> filteredContents;
    /**
     * The full flattened list; only the filter reads it, so each search starts from everything.
     */
    public List<SearchContent> allContents;
    public SearchFilter filter = new SearchFilter();
    public Activity activity;

    public StatusSearchAdapter(Activity activity, List<ListStatusText> statusList) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.statusList = statusList;
        // Must run before any adapter call, since it creates both lists.
        buildContents();
    }

    @Override
    public int getCount() {
        return filteredContents.size();
    }

    @Override
    public ContentOnline getItem(int position) {
        // filteredContents holds SearchContent, and it is returned as ContentOnline, which
        // compiles only because SearchContent is a subtype of ContentOnline.
        return filteredContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_status_text, parent, false);
            StatusItemViewHolder holder = new StatusItemViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.root_item_status);
            holder.shadowView = convertView.findViewById(R.id.viewShadow);
            // Hidden once when the row is created; recycled rows keep it hidden.
            holder.shadowView.setVisibility(View.GONE);
            holder.statusText = convertView.findViewById(R.id.text_status);
            holder.statusText.setMaxLines(3);
            convertView.setTag(holder);
        }

        StatusItemViewHolder holder = (StatusItemViewHolder) convertView.getTag();

        holder.statusText.setText(filteredContents.get(position).getTextStatus());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public static class StatusItemViewHolder {
        public LinearLayout rootLayout;
        public View shadowView;
        public TextView statusText;
    }

    public class SearchFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // The query and each text go through the same lowercase and normalize steps, so they
            // are compared on equal terms. For example "Love" becomes "love" and matches "I LOVE
            // you" at index 2. An empty query gives indexOf 0 for every text, so all entries come
            // back.
            String keyword = constraint.toString().toLowerCase();
            keyword = StringUtils.normalize(keyword);

            Logger.logWarning("SearchStatusAdapter", "SEARCH: " + keyword);
            FilterResults filterResults = new FilterResults();
            // Reads allContents rather than filteredContents, so typing more characters does not
            // narrow the previous result but searches again.
            List<SearchContent> tempList = allContents;

            int count = tempList.size();
            // Sized for the worst case where every entry matches.
            final ArrayList<SearchContent> nlist = new ArrayList<SearchContent>(count);

            int cmp;
            for (int i = 0; i < count; ++i) {
                SearchContent content = tempList.get(i);
                String contentStr = content.getTextStatus().toLowerCase();
                contentStr = StringUtils.normalize(contentStr);
                cmp = contentStr.indexOf(keyword);
                if (cmp >= 0) {
                    nlist.add(content);
                }
            }
            filterResults.values = nlist;
            filterResults.count = nlist.size();
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter calls this on the main thread after performFiltering finishes, so
            // replacing the list here and notifying is done on the UI thread.
            filteredContents = (List<SearchContent>) results.values;
            Logger.logWarning("SearchStatusAdapter", "RESULT SEARCH: " + filteredContents.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Each SearchContent copies only the text and the owning category's folder; the original
     * ContentOnline objects are not kept.
     */
    public final void buildContents() {
        filteredContents = new ArrayList<>();
        allContents = new ArrayList<>();

        for (ListStatusText statusText : statusList) {
            for (ContentOnline contentOnline : statusText.getContentOnline()) {
                SearchContent searchContent = new SearchContent();
                searchContent.setTextStatus(contentOnline.getTextStatus());
                searchContent.setFolder(statusText.getFolder());
                allContents.add(searchContent);
            }
        }
        // Both fields now reference the same list, so the unfiltered state shows every entry.
        filteredContents = allContents;
    }
}
