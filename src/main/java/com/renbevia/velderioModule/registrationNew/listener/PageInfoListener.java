/*
 * Callbacks from the page builder to its owner: the pages were built, the page changed with its
 * position flags, or error text should be shown.
 */
package com.renbevia.velderioModule.registrationNew.listener;

import com.renbevia.velderioModule.registrationNew.view.viewBuilder.Page;

import java.util.List;

public interface PageInfoListener {

    void onPagesCreated(List<Page> pageList);

    void onPageChanged(int currentPage, String title, boolean isFirst, boolean isLast, boolean isSubmited);

    void showError(String errorText);
}
