/*
 * Retrofit interface with a single GET to a fixed path, whose response body is read as NetResponse
 * wrapping Data.
 */
package app.dorreto.network;

import com.privoza.networklibs.core.network.NetResponse;
import com.pelnedor.model.Data;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StoreImageApi {

    @GET("/App/DorreTo/StoreImage.php")
    Call<NetResponse<Data>> getListStoreImage();
}
