/*
 * Retrofit interface for a GET to /json with seven query values, its reply parsed as a CMSItem;
 * NetworkConstants has a getter for each value of this kind.
 */
package com.renbevia.velderioModule.interfaces;

import com.renbevia.velderioModule.entities.CMSItem;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface IAccountRulesGetter {

    @GET("/json")
    Call<CMSItem> getRulesJson(@Query("base_host") String baseHost
            , @Query("ssl") String ssl
            , @Query("lang") String lang
            , @Query("json") String json
            , @Query("slug") String slug
            , @Query("children") String children
            , @Query("exclude") String exclude
    );
}
