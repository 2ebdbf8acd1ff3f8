/*
 * Callback that hands an int index to its implementer through onSelected.
 */
package app.dorreto.network;

public interface IntCallback {

    void onSelected(int idx);

}
