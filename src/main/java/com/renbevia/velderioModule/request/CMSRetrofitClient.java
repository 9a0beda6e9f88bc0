/*
 * Holds one lazily created Retrofit service for the CMS API, built on the first getInstance call
 * with the CMS host from NetworkConstants as base URL and Jackson for JSON bodies.
 */
package com.renbevia.velderioModule.request;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;

import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

public class CMSRetrofitClient {
    private static CMSRetrofitClient thisInstance;

    private CmsApiService cmsApiService;

    /**
     * The base URL is read once here; later changes to the CMS host do not affect the existing
     * instance.
     */
    private CMSRetrofitClient() {
        NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        final String baseUrl = networkConstants.getCmsHost();

        cmsApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory( JacksonConverterFactory.create())
                .build()
                .create(CmsApiService.class);
    }

    /**
     * Package-private, so only classes in this package use the service directly.
     */
    CmsApiService getCmsApiService() {
        return cmsApiService;
    }

    public static CMSRetrofitClient getInstance() {
        if (thisInstance == null) {
            thisInstance = new CMSRetrofitClient();
        }
        return thisInstance;
    }
}
