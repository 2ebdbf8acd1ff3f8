package app.dorreto.network;

import com.privoza.networklibs.core.network.NetResponse;
import com.pelnedor.model.Data;

import n.q.d_2;

/**
 * Describes the request for the store image list.
 */
public interface StoreImageApi {

    /**
     * Takes no arguments, so every call targets this one fixed path.
     */
    @d_2("/App/DorreTo/StoreImage.php")
    n.b<NetResponse<Data>> uploadImage();
}
