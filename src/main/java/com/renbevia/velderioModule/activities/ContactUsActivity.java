/*
 * Shows the contact-us CMS page: CmsPageActivity loads it by the slug from the network constants
 * and titles it with this string.
 */
package com.renbevia.velderioModule.activities;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;

public class ContactUsActivity extends CmsPageActivity {

    @Override
    protected String getSlug(NetworkConstants constants) {
        return constants.getCmsSlugContactUs();
    }

    @Override
    protected int getTitleId() {
        return R.string.contact_us_account_view;
    }
}
