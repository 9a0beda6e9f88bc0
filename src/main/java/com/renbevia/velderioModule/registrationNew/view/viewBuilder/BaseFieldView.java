/*
 * Base layout for one registration field: it holds the field's PageField plus a validity flag and
 * an error message that subclasses fill in, and it gives them shared padding, dp conversion and
 * regex checks.
 */
package com.renbevia.velderioModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.widget.LinearLayout;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.registrationNew.model.PageField;

import java.util.regex.Pattern;

public class BaseFieldView extends LinearLayout {
    protected PageField field;
    /**
     * Starts false; each subclass decides when its field becomes valid.
     */
    protected boolean isFieldValid = false;
    protected String errorMessage;

    public BaseFieldView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setField(PageField field) {
        this.field = field;
    }

    public PageField getField() {
        return field;
    }

    public void createView() {
        this.setPadding((int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin));
    }

    public int dpToPx(int dp) {
        // Multiplies by screen density and rounds, e.g. 5 dp at density 1.5 gives 7.5, rounded to
        // 8 px.
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }


    /**
     * Returns an empty string unless a subclass overrides it.
     */
    public Object getInputText() {
        return "";
    }

    public boolean getIsFieldValid() {
        return isFieldValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected boolean isStringValid(String text, String pattern) {
        // matches() needs the whole text to match, so the pattern \d+ rejects 12a; the pattern is
        // compiled again on each call.
        return Pattern.compile(pattern).matcher(text).matches();
    }
}
