/*
 * Loads the registration flow for a key, builds its pages when the response arrives, and relays
 * page events to the screen. The constructor starts the request at once. onResponse creates a
 * PageViewManager with this presenter passed for both callback arguments, builds the pages, then
 * fetches the terms page's version into CmsVersionUtil. Button calls are passed on to
 * PageViewManager, and its callbacks are forwarded to the ViewChangeListener or to the registered
 * RegistrationDoneListener.
 */
package com.renbevia.velderioModule.registrationNew.presenter;

import android.content.Context;

import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.interfaces.CMSModelResponseListener;
import com.renbevia.velderioModule.registrationNew.listener.PageInfoListener;
import com.renbevia.velderioModule.registrationNew.listener.RegistrationDoneListener;
import com.renbevia.velderioModule.registrationNew.listener.RegistrationResponseListener;
import com.renbevia.velderioModule.registrationNew.listener.ViewChangeListener;
import com.renbevia.velderioModule.registrationNew.model.RegistrationModel;
import com.renbevia.velderioModule.registrationNew.request.RegistrationRequest;
import com.renbevia.velderioModule.registrationNew.utils.CmsVersionUtil;
import com.renbevia.velderioModule.registrationNew.view.PageViewManager;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.Page;
import com.renbevia.velderioModule.request.CMSModelRequest;

import java.util.List;

public class RegistrationPresenter implements PageInfoListener, RegistrationResponseListener, RegistrationDoneListener {
    private PageViewManager pageViewManager;
    private Context context;
    private ViewChangeListener viewChangeListener;
    private RegistrationDoneListener registrationDoneListener;

    public RegistrationPresenter(Context context, ViewChangeListener viewChangeListener, String flowKey) {
        this.context = context;
        this.viewChangeListener = viewChangeListener;
        // Sent while the object is being built, with this presenter as the target for onResponse.
        new RegistrationRequest(this).getRegistrationModel(flowKey);
    }

    @Override
    public void onResponse(RegistrationModel registrationModel) {

        // A null model or null registration data leaves pageViewManager null, so no pages are
        // built and the version request is skipped.
        if (registrationModel != null) {
            if (registrationModel.getRegistrationData() != null) {
                pageViewManager = new PageViewManager(registrationModel.getRegistrationData().getPageDtos(), context, this, this);
                pageViewManager.buildPages();
                cmsVersionRequest();
            }
        }

    }

    public void cmsVersionRequest() {
        new CMSModelRequest(new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem item) {
                // Each response overwrites the version held by the CmsVersionUtil singleton.
                CmsVersionUtil.getInstance().setCmsVersion(item.getPage().getVersion());
            }
        }).getCMSModel("general-terms-and-conditions", true);
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        // Events are dropped when no ViewChangeListener was given.
        if (viewChangeListener != null) {
            viewChangeListener.onViewCreated(pages);
        }
    }

    @Override
    public void onPageChanged(int currentPage, String title, boolean isFirst, boolean isLast, boolean isSubmited) {
        if (viewChangeListener != null) {
            viewChangeListener.onPageChangeListener(currentPage, title, isFirst, isLast, isSubmited);
        }
    }

    @Override
    public void showError(String errorText) {
        if (viewChangeListener != null) {
            viewChangeListener.showError(errorText);
        }
    }

    /**
     * The null check ignores clicks that arrive before the model response has built
     * pageViewManager.
     */
    public void nextPageClicked() {
        if (pageViewManager != null) {
            pageViewManager.nextPageClick();
        }
    }

    /**
     * Needs onResponse to have built pageViewManager first, since this method does not check it
     * for null.
     */
    public void signInClicked() {
        pageViewManager.signIn();
    }

    public void previousPageClicked() {
        if (pageViewManager != null) {
            pageViewManager.previousPageClick();
        }
    }

    /**
     * Has the same precondition as signInClicked: pageViewManager must already exist.
     */
    public void registrationDone() {
        pageViewManager.registrationDone();
    }

    /**
     * Relays the event to the listener set by setRegistrationDoneListener; if none is set, the
     * event is dropped.
     */
    @Override
    public void registrationDoneListener(String errorText) {
        if (registrationDoneListener != null) {
            registrationDoneListener.registrationDoneListener(errorText);
        }
    }

    public void setRegistrationDoneListener(RegistrationDoneListener registrationDoneListener) {
        this.registrationDoneListener = registrationDoneListener;
    }
}
