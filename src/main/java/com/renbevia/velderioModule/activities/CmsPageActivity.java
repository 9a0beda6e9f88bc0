/*
 * Loads one CMS page and shows it with its links clickable. A subclass names the page's slug,
 * taken from the app's network constants, and the toolbar title. onCreate shows the progress bar
 * and starts the request; onResponse hides the bar and renders the page's HTML content.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.CMSModelResponseListener;
import com.renbevia.velderioModule.request.CMSModelRequest;

/**
 * A help screen that shows one CMS page: its title in the toolbar and its HTML content.
 */
public abstract class CmsPageActivity extends AppCompatActivity implements CMSModelResponseListener {

    private TextView mContentTextView;
    private ProgressBar mProgressBar;

    /**
     * The slug of the page to load, chosen from the constants DataController holds.
     */
    protected abstract String getSlug(NetworkConstants constants);

    /**
     * The string resource shown as the toolbar title.
     */
    protected abstract int getTitleId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        mContentTextView = (TextView) findViewById(R.id.activity_terms_and_conditions_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_terms_and_conditions_progressbar);
        // Lets links inside the rendered HTML be tapped.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ScreenActivity.showToolbar(this, getTitleId());

        mProgressBar.setVisibility(View.VISIBLE);
        // The request gets this screen as its listener, so onResponse runs when the page arrives;
        // the bar stays visible until then.
        new CMSModelRequest(this).getCMSPage(getSlug(DataController.getInstance().getNetworkConstants()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points ViewController at this screen on every resume, since it is shared by all screens.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onResponse(CMSItem item) {
        mProgressBar.setVisibility(View.GONE);
        mContentTextView.setText(Html.fromHtml(item.getPage().getContent()));
    }
}
