/*
 * Starts the help activities directly with Robolectric and checks the pages and lists they get
 * from CmsServer, which setUp starts and tearDown stops. cmsListIntent builds the extras
 * FaqAndRulesActivity is started with: item type, first-time flag and title. openList and pageText
 * wait until content has arrived. The other tests set CmsServer's failing and withoutStatus
 * fields, or stop the server, and check the service-fault dialog, the empty page and the list kept
 * from an earlier fetch.
 */
package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.CmsItemTypes;
import com.velderio.Wait;
import com.velderio.stubs.CmsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * The help screens, started as the account screen's rows start them, show their pages from
 * the CMS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    /**
     * CmsServer is started before the welcome screen is built, so the config it loads reaches a
     * running server.
     */
    @Before
    public void setUp() throws Exception {
        CmsServer.start();
        // The welcome screen loads the app config, whose cms_host points at the stand-in.
        Robolectric.buildActivity(WelcomeViewActivity.class).setup();
    }

    /**
     * failing is reset here so an error mode set by one test does not carry into the next.
     */
    @After
    public void tearDown() {
        CmsServer.failing = false;
        CmsServer.stop();
    }

    /**
     * ITEM_TITLE carries the resolved string, not the resource id.
     */
    private static Intent cmsListIntent(CmsItemTypes type, int title, boolean firstTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqAndRulesActivity.class);
        intent.putExtra("ITEM_TYPE", type);
        intent.putExtra("IS_FIRST_TIME", firstTime);
        intent.putExtra("ITEM_TITLE", RuntimeEnvironment.getApplication().getString(title));
        return intent;
    }

    /**
     * visible() lets the list lay out its rows; waiting for a child keeps getChildAt(0) in the
     * test from returning null.
     */
    private static ListView openList(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(FaqAndRulesActivity.class, intent).setup().visible().get();
        final ListView list = activity.findViewById(R.id.questions_list_view);
        Wait.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * Waits for text, then checks the spinner was hidden once the page loaded.
     */
    private static String pageText(Class<? extends Activity> screen) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen).setup().visible().get();
        final TextView content = activity.findViewById(R.id.activity_terms_and_conditions_content_tv);
        Wait.until(() -> content.length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_terms_and_conditions_progressbar).getVisibility());
        return content.getText().toString();
    }

    @Test
    public void helpScreensShowTheirPages() throws Exception {
        assertTrue(pageText(TermsAndConditionsActivity.class).contains("Only persons of 18 years or older"));
        assertTrue(pageText(PrivacyPolicyActivity.class).contains("Your personal data is used only"));

        // The FAQ list has three questions, and each answer starts hidden.
        ListView faq = openList(cmsListIntent(CmsItemTypes.FAQ, R.string.faq_account_view, true));
        assertEquals(3, faq.getAdapter().getCount());
        View question = faq.getChildAt(0);
        TextView answer = question.findViewById(R.id.cms_item_content);
        assertEquals(View.GONE, answer.getVisibility());
        question.findViewById(R.id.cms_item_title).performClick();
        // Reads child 0 again rather than reusing the answer view captured before the tap.
        Wait.until(() -> faq.getChildAt(0).findViewById(R.id.cms_item_content).getVisibility() == View.VISIBLE);
        answer = faq.getChildAt(0).findViewById(R.id.cms_item_content);
        assertTrue(answer.getText().toString().contains("fill in the form"));

        // The rules leave out the sports betting rules, which have a screen of their own.
        ListView rules = openList(cmsListIntent(CmsItemTypes.RULES, R.string.rules_account_view, true));
        // Two rules pages remain.
        assertEquals(2, rules.getAdapter().getCount());
    }

    // The service fault shows over the screen, whose spinner is hidden.
    private static void showsServiceFault(Activity screen, int progressBar) throws InterruptedException {
        // Matching the owner activity keeps a dialog left by a screen opened earlier in the loop
        // from being taken for this screen's.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() == screen);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.service_fault), ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(progressBar).getVisibility());
        warning.dismiss();
    }

    @Test
    public void cmsErrorStatusShowsWarningUnderTranslucentStatusBar() throws Exception {
        // With failing set, CmsServer answers with an error status.
        CmsServer.failing = true;
        Activity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().visible().get();
        // The terms screen sets FLAG_TRANSLUCENT_STATUS on its window.
        assertEquals(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                terms.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        showsServiceFault(terms, R.id.activity_terms_and_conditions_progressbar);
        // Every CmsItemTypes value shows the same fault; the title passed does not change the
        // check.
        for (CmsItemTypes type : CmsItemTypes.values()) {
            showsServiceFault(Robolectric.buildActivity(FaqAndRulesActivity.class, cmsListIntent(type, R.string.faq_account_view, true))
                    .setup().visible().get(), R.id.activity_faq_progressbar);
        }
    }

    @Test
    public void aPageAnsweredWithoutAStatusStaysEmpty() throws Exception {
        // Set to 1 here, the About page opened first stays empty, while the Privacy page opened
        // after it still loads.
        CmsServer.withoutStatus = 1;
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().visible().get();
        assertTrue(pageText(PrivacyPolicyActivity.class).contains("Your personal data is used only"));
        assertEquals(0, ((TextView) about.findViewById(R.id.activity_terms_and_conditions_content_tv)).length());
    }

    @Test
    public void stoppedCmsShowsWarningAndKeptListsStillShow() throws Exception {
        openList(cmsListIntent(CmsItemTypes.COPYRIGHT, R.string.copyright_and_legal_account_view, true));
        CmsServer.stop();

        // With the server stopped, the terms screen shows the service-fault dialog.
        Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().visible();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_fault),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // A list opened again is the one kept from its first fetch, with no request.
        ListView copyright = openList(cmsListIntent(CmsItemTypes.COPYRIGHT, R.string.copyright_and_legal_account_view, false));
        // Opened again with the first-time flag false, the list still shows both items.
        assertEquals(2, copyright.getAdapter().getCount());
    }
}
