/*
 * Callbacks the presenter forwards to the screen: the pages were built, the current page changed
 * with its position flags, or an error should be displayed.
 */
package com.renbevia.velderioModule.registrationNew.listener;

import com.renbevia.velderioModule.registrationNew.view.viewBuilder.Page;

import java.util.List;

public interface ViewChangeListener {
    void onViewCreated(List<Page> pages);

    void onPageChangeListener(int currentPage, String title, boolean isFirst, boolean isLast, boolean isSubmited);

    void showError(String errorText);
}
