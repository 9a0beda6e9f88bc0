/*
 * Fetches CMS pages through the shared CMSRetrofitClient and hands a page to the listener only
 * when the HTTP call succeeds, the body is non-null and its status is "ok". Host, SSL flag,
 * language and JSON parameters all come from DataController's NetworkConstants at call time.
 * getCMSModel() and getCMSPage fetch by slug from the terms endpoint, while getCMSModel(String,
 * boolean) picks the terms or FAQ endpoint and slug. Calls are queued asynchronously, and failures
 * never reach the listener.
 */
package com.renbevia.velderioModule.request;

import android.util.Log;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.CMSModelResponseListener;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CMSModelRequest {


    /**
     * May be null; each callback checks it before delivering.
     */
    private CMSModelResponseListener cmsModelResponseListener;

    public CMSModelRequest(CMSModelResponseListener cmsModelResponseListener) {
        this.cmsModelResponseListener = cmsModelResponseListener;
    }

    /**
     * Shortcut for getCMSPage with the terms-and-conditions slug.
     */
    public void getCMSModel(){
        getCMSPage(DataController.getInstance().getNetworkConstants().getCmsSlugTermsAndConditions());
    }

    /**
     * Requests the page with this slug; failures are ignored.
     */
    public void getCMSPage(String slug){
        // Constants are read on each request, so changes to them apply to the next call.
        final NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        CMSRetrofitClient.getInstance().getCmsApiService()
                .getTermsJson(networkConstants.getCmsBaseHost()
                , networkConstants.getCmsSsl()
                , networkConstants.getLanguage()
                , networkConstants.getCmsJson()
                , slug)
                .enqueue(new Callback<CMSItem>() {
                    @Override
                    public void onResponse(Response<CMSItem> response, Retrofit retrofit) {
                        // A body with no status is ignored like any other status than "ok".
                        if (response.isSuccess() && response.body() != null && "ok".equals(response.body().getStatus()) && cmsModelResponseListener != null){
                            cmsModelResponseListener.onResponse(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * The flag selects both endpoint and slug: true uses /getjson with the terms slug, false uses
     * /json with the FAQ slug; the language sent is the one in NetworkConstants.
     */
    public void getCMSModel(String languageCode , final boolean isTermsAndConditionsRequest){
        final NetworkConstants networkConstants = DataController.getInstance().getNetworkConstants();
        Call<CMSItem> call;

        if (isTermsAndConditionsRequest){
            call = CMSRetrofitClient.getInstance().getCmsApiService()
                    .getTermsJson(networkConstants.getCmsBaseHost()
                            , networkConstants.getCmsSsl()
                            , networkConstants.getLanguage()
                            , networkConstants.getCmsJson()
                            , networkConstants.getCmsSlugTermsAndConditions());
        }else {
            call = CMSRetrofitClient.getInstance().getCmsApiService()
                    .getFaqJson(networkConstants.getCmsBaseHost()
                            , networkConstants.getCmsSsl()
                            , networkConstants.getLanguage()
                            , networkConstants.getCmsJson()
                            , networkConstants.getCmsSlugFaq());
        }

        // Same acceptance check as in getCMSPage, so the listener sees only pages whose status is
        // "ok".
        call.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Response<CMSItem> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body() != null && "ok".equals(response.body().getStatus()) && cmsModelResponseListener != null){
                    cmsModelResponseListener.onResponse(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Failure is only logged; the listener gets no call.
                Log.d("CMSResponse", "fail");
            }
        });


    }

}
