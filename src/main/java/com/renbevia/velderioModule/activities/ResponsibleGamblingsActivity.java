/*
 * Supplies the CmsPageActivity base with the responsible-gaming CMS slug, read from the network
 * constants, and the title string shown above that page.
 */
package com.renbevia.velderioModule.activities;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;

public class ResponsibleGamblingsActivity extends CmsPageActivity {

    @Override
    protected String getSlug(NetworkConstants constants) {
        return constants.getCmsSlugResponsibleGaming();
    }

    @Override
    protected int getTitleId() {
        return R.string.responsible_gaming_account_view;
    }
}
