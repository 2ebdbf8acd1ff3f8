/*
 * Category names are collected into one array in the constructor: one entry per status category,
 * then cateOther's name in the last slot. That array drives both the row count and the labels.
 * Each row shows its one-based number and name. A click chooses a background folder and count and
 * starts the editor with the status text. It then dismisses the owning dialog. cateOther is also
 * the fallback for any category that has no backgrounds.
 */
package app.text.fonttab;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.activity.PhotoEditorActivity;
import com.jalberia.photoeditor.dorreto.model.CateOther;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;

import app.text.dialog.CateDialog;

import java.util.ArrayList;

/** Rows of CateDialog: one per status category, then cateOther; a tap opens the editor. */
public class StatusCategoryAdapter extends BaseAdapter {

    /**
     * Only used to dismiss the dialog after a row is picked.
     */
    public CateDialog listener;
    public Context context;
    public ArrayList<ListStatusText> statusList;
    public CharSequence[] names;
    public CateOther cateOther;
    public String textStatus;

    public StatusCategoryAdapter(CateDialog listener, Context context, ArrayList<ListStatusText> statusList, CateOther cateOther, String textStatus) {
        this.listener = listener;
        this.context = context;
        this.statusList = statusList;
        this.cateOther = cateOther;
        this.textStatus = textStatus;

        int count = statusList.size();
        // One extra slot for cateOther; with 4 categories the array holds 5 names and index 4 is
        // the other entry.
        names = new CharSequence[count + 1];
        for (int i = 0; i < count; i++) {
            names[i] = statusList.get(i).getName();
        }
        names[count] = cateOther.getName();
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.row_typeface, null);
            CategoryViewHolder holder = new CategoryViewHolder();

            holder.nameView = convertView.findViewById(R.id.txt_name);
            holder.sttView = convertView.findViewById(R.id.txtStt);

            convertView.setTag(holder);
        }
        final CategoryViewHolder holder = (CategoryViewHolder) convertView.getTag();

        holder.nameView.setText(names[position]);
        // Numbering starts at 1, so position 0 shows "1.".
        holder.sttView.setText(String.valueOf(position + 1) + ".");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults to cateOther, which covers the last row and any category with no
                // backgrounds.
                String folderStatus = cateOther.getFolder();
                int totalBg = cateOther.getTotalBg();
                // The last row is detected by name, not index, which also keeps statusList.get
                // from reading past the end. Any category whose name equals cateOther's also takes
                // the default path.
                if (!names[position].equals(cateOther.getName())) {
                    // A category with zero backgrounds keeps cateOther's folder and count.
                    if (statusList.get(position).getTotalBg() != 0) {
                        folderStatus = statusList.get(position).getFolder();
                        totalBg = statusList.get(position).getTotalBg();
                    }
                }
                startEditor(textStatus, folderStatus, totalBg);
                // Dismissed after startActivity has been called, so the tap opens the editor and
                // closes the list together.
                listener.dismiss();
            }
        });
        return convertView;
    }

    /**
     * Passes the text, folder and background count to PhotoEditorActivity as three extras under
     * these keys.
     */
    public final void startEditor(String textStatus, String folder, int totalBg) {
        Intent intent = new Intent(context, PhotoEditorActivity.class);
        intent.putExtra("STATUS_TEXT", textStatus);
        intent.putExtra("STATUS_FOLDER", folder);
        intent.putExtra("STATUS_TOTAL_BG", totalBg);
        context.startActivity(intent);
    }

    public static class CategoryViewHolder {
        public TextView nameView;
        public TextView sttView;
    }

}
