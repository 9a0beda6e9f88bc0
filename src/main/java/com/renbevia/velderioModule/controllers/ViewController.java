package com.renbevia.velderioModule.controllers;

import android.content.Context;

import com.renbevia.velderioModule.activities.FaqAndRulesActivity;

import java.lang.ref.WeakReference;

/**
 * Knows the screens that are open, so that what the servers answer reaches the one that shows it.
 */
public class ViewController {

    private static ViewController sInstance;

    private WeakReference<Context> context = new WeakReference<>(null);
    private WeakReference<FaqAndRulesActivity> faqAndRulesActivity = new WeakReference<>(null);

    public static ViewController getViewController() {
        if (sInstance == null) {
            sInstance = new ViewController();
        }
        return sInstance;
    }

    /**
     * The screen in front, on which dialogs and toasts show.
     */
    public void setContext(Context context) {
        this.context = new WeakReference<>(context);
    }

    public void setFAQActivity(FaqAndRulesActivity faqAndRulesActivity) {
        this.faqAndRulesActivity = new WeakReference<>(faqAndRulesActivity);
    }
}
