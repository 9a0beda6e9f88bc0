package com.renbevia.velderioModule.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while a screen waits for an answer.
 */
public class CircularProgress extends ProgressBar {

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void end() {
        // GONE, not INVISIBLE: the spinner gives up its layout space while hidden.
        setVisibility(GONE);
    }
}
