/*
 * Declares the Retrofit GET requests to the content server. Each relative path resolves against
 * the base URL of the client that creates the proxy, and every reply except the country code comes
 * wrapped in a NetResponse envelope that ResponseDeserializer unwraps.
 */
package com.privoza.networklibs.core;

import com.privoza.networklibs.core.model.AppUpdate;
import com.privoza.networklibs.core.model.Data;
import com.privoza.networklibs.core.model.MoreAppFullBanner;
import com.privoza.networklibs.core.model.MoreAppSuggest;
import com.privoza.networklibs.core.network.NetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The content server's requests, relative to NetworkConfig.BASE_URL.
 */
public interface ApiService {

    /** Any URL answering a plain-text country code. */
    @GET
    Call<String> getLocalISO(@Url String url);

    /**
     * Sends the app's package name and a language code; the envelope's data is read as an
     * AppUpdate.
     */
    @GET("App/CheckUpdate.php")
    Call<NetResponse<AppUpdate>> getCheckUpdate(@Query("package_name") String packageName, @Query("lang") String language);

    /**
     * Each map entry becomes one more query parameter after app_id.
     */
    @GET("App/PhotoEditor/Fonts/ListFontPacks.php")
    Call<NetResponse<Data>> getListFontPacks(@Query("app_id") String appId, @QueryMap Map<String, String> params);

    /**
     * MoreAppHorizontalFragment passes the device language code here.
     */
    @GET("App/MoreApp/MoreAppSuggest.php")
    Call<NetResponse<MoreAppSuggest>> getMoreAppSuggest(@Query("lang") String language);

    @GET("App/MoreApp/MoreAppFullBanner.php")
    Call<NetResponse<MoreAppFullBanner>> getMoreAppFullBanner(@Query("lang") String language);
}
