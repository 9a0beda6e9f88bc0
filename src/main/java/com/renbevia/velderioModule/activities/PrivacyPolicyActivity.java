/*
 * Shows the privacy-policy CMS page, by the slug from NetworkConstants, through CmsPageActivity's
 * two hooks.
 */
package com.renbevia.velderioModule.activities;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;

public class PrivacyPolicyActivity extends CmsPageActivity {

    @Override
    protected String getSlug(NetworkConstants constants) {
        return constants.getCmsSlugPrivacyPolicy();
    }

    @Override
    protected int getTitleId() {
        return R.string.privacy_policy_account_view;
    }
}
