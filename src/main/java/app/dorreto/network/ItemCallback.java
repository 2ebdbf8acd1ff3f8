/*
 * Callback that hands one Item to its implementer through onItemSelected.
 */
package app.dorreto.network;

import com.pelnedor.model.Item;

public interface ItemCallback {

    void onItemSelected(Item data);

}
