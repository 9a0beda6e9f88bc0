/*
 * Supplies the CmsPageActivity base with the sports-betting-rules CMS slug, read from the network
 * constants, and the title string shown above that page.
 */
package com.renbevia.velderioModule.activities;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;

public class SportsBettingRulesActivity extends CmsPageActivity {

    @Override
    protected String getSlug(NetworkConstants constants) {
        return constants.getCmsSlugSportsBettingRules();
    }

    @Override
    protected int getTitleId() {
        return R.string.sports_betting_rules_account_view;
    }
}
