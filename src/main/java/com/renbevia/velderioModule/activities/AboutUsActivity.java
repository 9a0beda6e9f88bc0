/*
 * Shows the about-us CMS page: CmsPageActivity loads it by the slug from the network constants and
 * titles it with this string.
 */
package com.renbevia.velderioModule.activities;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;

public class AboutUsActivity extends CmsPageActivity {

    @Override
    protected String getSlug(NetworkConstants constants) {
        return constants.getCmsSlugAboutUs();
    }

    @Override
    protected int getTitleId() {
        return R.string.about_us_account_view;
    }
}
