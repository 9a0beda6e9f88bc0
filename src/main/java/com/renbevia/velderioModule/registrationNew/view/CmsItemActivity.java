package com.renbevia.velderioModule.registrationNew.view;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.CmsPageActivity;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.registrationNew.utils.ConvertJsonToFieldDataType;
import com.renbevia.velderioModule.registrationNew.utils.FieldDataType;

/**
 * The page that a registration check box links to: the privacy policy for a privacy-policy
 * field, the terms and conditions otherwise.
 */
public class CmsItemActivity extends CmsPageActivity {

    private boolean isPrivacyPolicy() {
        // The extra is an Integer ordinal. When it is absent or unknown, the converter gives null,
        // which counts as terms and conditions.
        return ConvertJsonToFieldDataType.convertFieldDataType((Integer) getIntent().getSerializableExtra("fieldDataType")) == FieldDataType.PRIVACY_POLICY;
    }

    @Override
    protected String getSlug(NetworkConstants constants) {
        // The slug and the title both call isPrivacyPolicy, so they always agree.
        return isPrivacyPolicy() ? constants.getCmsSlugPrivacyPolicy() : constants.getCmsSlugTermsAndConditions();
    }

    @Override
    protected int getTitleId() {
        return isPrivacyPolicy() ? R.string.privacy_policy_account_view : R.string.terms_and_conditions_account_view;
    }
}
