/*
 * Holds the list of store image categories that the fragment parses from cached or fetched JSON.
 */
package com.pelnedor.model;

import java.util.List;

public class Data {

    public List<StoreImage> listStoreImage;

    public List<StoreImage> getListStoreImage() {
        return listStoreImage;
    }

    public void setListStoreImage(List<StoreImage> listStoreImage) {
        this.listStoreImage = listStoreImage;
    }

}
