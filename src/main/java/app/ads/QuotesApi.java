/*
 * Retrofit endpoints for quote status data: one Vietnamese and one English, each returning a
 * NetResponse that wraps Data.
 */
package app.ads;

import com.privoza.networklibs.core.network.NetResponse;
import com.jalberia.photoeditor.dorreto.model.Data;

import retrofit2.Call;
import retrofit2.http.GET;

public interface QuotesApi {
    @GET("App/Status/DorreTo_VI_SampleCo_Quotes.php")
    Call<NetResponse<Data>> getStatusDataVi();

    @GET("App/Status_Eng/DorreTo_En_SampleCo_Quotes.php")
    Call<NetResponse<Data>> getStatusData();
}
