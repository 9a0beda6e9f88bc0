/*
 * Builds one scrollable registration page from a PageDto and then answers questions about it.
 * buildPage must be called first: it creates the views through FieldBuilderManager, stacks them
 * vertically in a ScrollView and keeps the list that isValidCurrentPage, buildUserValue and the
 * getters all read. Validation walks the fields in order and stops at the first failure, leaving
 * its message in showError for the caller.
 */
package com.renbevia.velderioModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.registrationNew.model.PageDto;
import com.renbevia.velderioModule.registrationNew.utils.ConvertJsonToFieldDataType;
import com.renbevia.velderioModule.registrationNew.utils.FieldDataType;

import java.util.List;

public class Page {
    private ScrollView scrollView;
    private List<BaseFieldView> baseFieldViewList;
    /**
     * Holds the message from the last failed check; a later successful check leaves it unchanged.
     */
    private String showError;
    private Context context;

    public Page buildPage(@NonNull Context context,
                          @NonNull PageDto pageDto) {
        this.scrollView = new ScrollView(context);
        this.context = context;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);


        // buildFields returns an empty list for a page with no fields.
        baseFieldViewList = new FieldBuilderManager().buildFields(linearLayout.getContext(), pageDto.getPageFields());

        for (int i = 0; i < baseFieldViewList.size(); i++) {
            linearLayout.addView(baseFieldViewList.get(i));
        }

        scrollView.addView(linearLayout);
        return this;
    }

    public View getRootView() {
        return scrollView;
    }


    /**
     * Each field is first checked for its own validity, so an invalid confirmation field reports
     * its own error message before any match test. A CONFIRM_PASSWORD field must equal every
     * PASSWORD field on the page, and a CONFIRM_EMAIl field must equal every EMAIL field. For
     * example, a password of abc with a confirmation of abd fails with pass_not_equal_msg. The
     * confirmation views are cast to EditTextWithIcon and EditTextField, so those data types need
     * to come from matching field types.
     */
    public boolean isValidCurrentPage() {
        for (int i = 0; i < baseFieldViewList.size(); i++) {
            if (!baseFieldViewList.get(i).getIsFieldValid()) {
                showError = baseFieldViewList.get(i).getErrorMessage();
                return false;
            }

            if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(i).getField().getFieldDataType()) == FieldDataType.CONFIRM_PASSWORD) {
                for (int c = 0; c < baseFieldViewList.size(); c++) {
                    if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(c).getField().getFieldDataType()) == FieldDataType.PASSWORD) {
                        if (!baseFieldViewList.get(i).getInputText().equals(baseFieldViewList.get(c).getInputText())) {
                            showError = context.getString(R.string.pass_not_equal_msg);
                            ((EditTextWithIcon) baseFieldViewList.get(i)).setErrorStyle(context.getString(R.string.your_pass_not_match_msg));

                            return false;
                        }
                    }
                }
            }

            if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(i).getField().getFieldDataType()) == FieldDataType.CONFIRM_EMAIl) {
                for (int c = 0; c < baseFieldViewList.size(); c++) {
                    if (ConvertJsonToFieldDataType.convertFieldDataType(baseFieldViewList.get(c).getField().getFieldDataType()) == FieldDataType.EMAIL) {
                        if (!baseFieldViewList.get(i).getInputText().equals(baseFieldViewList.get(c).getInputText())) {

                            showError = context.getString(R.string.emails_not_equal);
                            ((EditTextField) baseFieldViewList.get(i)).setErrorStyle(context.getString(R.string.your_email_not_match_msg));

                            return false;
                        }
                    }
                }
            }

        }

        return true;
    }

    /**
     * Copies each view's current input into its PageField; text fields give a String and a
     * RadioButtonField gives a Boolean.
     */
    public void buildUserValue() {
        for (int i = 0; i < baseFieldViewList.size(); i++) {
            baseFieldViewList.get(i).getField().setFieldUserProvidedValue(baseFieldViewList.get(i).getInputText());

        }
    }

    public List<BaseFieldView> getBaseFieldViewList(){
       return baseFieldViewList;
    }

    public String getShowError() {
        return showError;
    }


}
