/*
 * Declares the CMS HTTP calls for Retrofit: terms and FAQ requests share five query parameters but
 * hit different paths, and the registration model comes from a URL given per call.
 */
package com.renbevia.velderioModule.request;

import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.registrationNew.model.RegistrationModel;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.Url;

public interface CmsApiService {

    /**
     * The leading slash resolves the path against the host root of the base URL.
     */
    @GET("/getjson")
    Call<CMSItem> getTermsJson(@Query("base_host") String baseHost
            , @Query("ssl") String ssl
            , @Query("lang") String lang
            , @Query("json") String json
            , @Query("slug") String slug
    );


    @GET("/json")
    Call<CMSItem> getFaqJson(@Query("base_host") String baseHost
            , @Query("ssl") String ssl
            , @Query("lang") String lang
            , @Query("json") String json
            , @Query("slug") String slug
    );

    /**
     * The path or full URL passed in is resolved against the base URL.
     */
    @GET
    Call<RegistrationModel> getRegistrationModel(@Url String path);
}
