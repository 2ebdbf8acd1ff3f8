package app.resources;

import com.jalberia.photoeditor.dorreto.R;

/**
 * String resource ids of the no-network dialog.
 */
public final class StringRes {
    public static final int text_on_photo_message_not_connect_network = R.string.text_on_photo_message_not_connect_network;
    public static final int btn_ok_confirm_network = R.string.btn_ok_confirm_network;
}
