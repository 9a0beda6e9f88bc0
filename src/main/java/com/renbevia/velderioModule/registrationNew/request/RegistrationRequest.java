/*
 * Fetches the registration form for a flow key from the CMS host and hands it to the listener
 * given at construction. Each call builds a new Retrofit client with a Jackson converter and
 * queues the request, so the listener hears back asynchronously, once per call.
 */
package com.renbevia.velderioModule.registrationNew.request;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.registrationNew.listener.RegistrationResponseListener;
import com.renbevia.velderioModule.registrationNew.model.RegistrationModel;
import com.renbevia.velderioModule.request.CmsApiService;

import retrofit.Callback;
import retrofit.JacksonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class RegistrationRequest {
    private RegistrationResponseListener listener;

    public RegistrationRequest(RegistrationResponseListener listener) {
        this.listener = listener;
    }

    /**
     * The base URL is read from DataController on every call, so a changed CMS host applies to the
     * next request.
     */
    public void getRegistrationModel(String flowKey) {
        new Retrofit.Builder().baseUrl(DataController.getInstance().getNetworkConstants().getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create()).build()
                .create(CmsApiService.class).getRegistrationModel(flowKey).enqueue(new Callback<RegistrationModel>() {
                    @Override
                    public void onResponse(Response<RegistrationModel> response, Retrofit retrofit) {
                        // In this Retrofit, body() is null for a non-2xx reply, so the listener
                        // can get null here too.
                        listener.onResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A network or conversion failure reaches the listener as null, so
                        // listeners must check for it.
                        listener.onResponse(null);
                    }
                });
    }
}
