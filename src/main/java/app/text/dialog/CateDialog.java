/*
 * Dialog that lists status text categories through StatusCategoryAdapter and spans 80% of the
 * screen width. The constructor styles the dialog, sets its layout, sizes the root view, then
 * attaches the adapter, passing it the dialog itself along with the status list, cateOther and
 * textStatus.
 */
package app.text.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.CateOther;
import com.jalberia.photoeditor.dorreto.model.ListStatusText;

import app.text.fonttab.StatusCategoryAdapter;
import app.util.AndroidUtils;
import app.util.DialogUtil;

import java.util.ArrayList;

public class CateDialog extends Dialog {

    public CateDialog(Context context, ArrayList<ListStatusText> listStatus, CateOther cateOther, String textStatus) {
        super(context);
        DialogUtil.styleDialog(this);
        this.setCancelable(true);
        this.setContentView(R.layout.dialog_choose_cate);
        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        DisplayMetrics displayMetrics = AndroidUtils.getActivityDisplayMetrics((Activity) context);
        // Kept as a float so the division keeps fractions: 1080 px gives 1080 / 100 * 80 = 864 px.
        float displayWidth = displayMetrics.widthPixels;
        // findViewById only finds these views after setContentView above has run.
        LinearLayout layoutRoot = findViewById(R.id.layoutRoot);
        // dialog takes 80% of the screen width
        layoutRoot.getLayoutParams().width = (int) ((displayWidth / 100f) * 80);
        ListView listCate = findViewById(R.id.listCate);
        StatusCategoryAdapter adapter = new StatusCategoryAdapter(this, context, listStatus, cateOther, textStatus);
        listCate.setAdapter(adapter);
    }
}
