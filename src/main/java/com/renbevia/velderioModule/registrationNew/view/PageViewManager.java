/*
 * Runs the multi-page registration form. buildPages makes one Page per PageDto, reports them
 * through PageInfoListener and shows the first. Moving forward and finishing both check only the
 * current page; an invalid page sends its error through the listener instead. The listener hears
 * of each page change with its title and whether the page is first or last. current holds the
 * index that every later step uses, so buildPages must run before any click method.
 */
package com.renbevia.velderioModule.registrationNew.view;

import android.content.Context;

import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.registrationNew.listener.PageInfoListener;
import com.renbevia.velderioModule.registrationNew.listener.RegistrationDoneListener;
import com.renbevia.velderioModule.registrationNew.model.PageDto;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.BaseFieldView;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.Page;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows each page once the one before is valid; the last sends each field by its service key.
 */
public class PageViewManager {
    private final List<PageDto> pageDtos;
    private final Context context;
    private final PageInfoListener pageInfoListener;
    private final RegistrationDoneListener registrationDoneListener;
    private final List<Page> pages = new ArrayList<>();
    /**
     * Index into pages and pageDtos of the shown page; it must stay within both lists.
     */
    private int current;

    public PageViewManager(List<PageDto> pageDtos, Context context, PageInfoListener pageInfoListener, RegistrationDoneListener registrationDoneListener) {
        this.pageDtos = pageDtos;
        this.context = context;
        this.pageInfoListener = pageInfoListener;
        this.registrationDoneListener = registrationDoneListener;
    }

    public void buildPages() {
        for (PageDto pageDto : pageDtos) {
            pages.add(new Page().buildPage(context, pageDto));
        }
        pageInfoListener.onPagesCreated(pages);
        showPage(0);
    }

    public void nextPageClick() {
        // Only the current page is validated before moving forward.
        if (isPageValid()) {
            showPage(current + 1);
        }
    }

    public void previousPageClick() {
        showPage(current - 1);
    }

    /**
     * Leaves registration for the login screen and tells the done listener with a null message.
     */
    public void signIn() {
        ViewController.getViewController().goToLogin();
        registrationDoneListener.registrationDoneListener(null);
    }

    public void registrationDone() {
        if (!isPageValid()) {
            return;
        }
        // Keys are the fields' service keys, so when two fields share a key, the later page or
        // field wins.
        Map<String, Object> info = new HashMap<>();
        for (Page page : pages) {
            // Runs for each page before that page's field values are read.
            page.buildUserValue();
            for (BaseFieldView view : page.getBaseFieldViewList()) {
                info.put(view.getField().getFieldServiceKey(), view.getField().getFieldUserProvidedValue());
            }
        }
        // The body sent is a string of the form {"user_info": {serviceKey: value, ...}}.
        NetworkController.getNetworkController().registerUser(new JSONObject(Collections.singletonMap("user_info", new JSONObject(info))).toString());
    }

    private boolean isPageValid() {
        if (pages.get(current).isValidCurrentPage()) {
            return true;
        }
        pageInfoListener.showError(pages.get(current).getShowError());
        return false;
    }

    private void showPage(int page) {
        current = page;
        // page == pages.size() - 1 marks the last page; for example, index 2 of 3 pages.
        pageInfoListener.onPageChanged(page, pageDtos.get(page).getTitle(), page == 0, page == pages.size() - 1, false);
    }
}
