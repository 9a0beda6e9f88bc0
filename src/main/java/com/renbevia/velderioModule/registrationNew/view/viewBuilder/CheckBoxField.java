/*
 * Builds a checkbox row for one PageField: a checkbox followed by a label. Terms and privacy
 * fields get a tappable title that opens CmsItemActivity with the field's data type. createView
 * must run with a non-null field before getIsFieldValid or getInputText, since both read the
 * checkbox it creates. The error message comes from a string resource whose name the field holds.
 */
package com.renbevia.velderioModule.registrationNew.view.viewBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.registrationNew.utils.ConvertJsonToFieldDataType;
import com.renbevia.velderioModule.registrationNew.utils.FieldDataType;
import com.renbevia.velderioModule.registrationNew.view.CmsItemActivity;

public class CheckBoxField extends BaseFieldView {
    private CheckBox checkBox;

    public CheckBoxField(Context context) {
        super(context);

    }

    @SuppressLint("CheckResult")
    @Override
    public void createView() {
        // With a null field nothing is built and checkBox stays null.
        if (field != null) {
            this.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout linearLayout = new LinearLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setPadding((int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                    (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                    (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                    (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            if (!TextUtils.isEmpty(field.getErrorMessage())) {
                // The field holds a string resource name; getIdentifier returns 0 for an unknown
                // name, and getString then throws Resources.NotFoundException.
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
            }
            FieldDataType fieldDataType = ConvertJsonToFieldDataType.convertFieldDataType(field.getFieldDataType());
            TextView textView = new TextView(getContext());
            if (fieldDataType == FieldDataType.TERMS_AND_CONDITION || fieldDataType == FieldDataType.PRIVACY_POLICY) {
                // Here the title is looked up as a resource name, while the else branch shows the
                // raw title text.
                String title = getResources().getString(getResources().getIdentifier(field.getFieldTitle(), "string", getContext().getPackageName()));
                String text = getResources().getString(R.string.title_start);
                // Three spaces separate the prefix from the title.
                text = text.concat("   " + title);
                SpannableString ss = new SpannableString(text);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Log.d("title", widget.toString());
                        Intent intent = new Intent(getContext(), CmsItemActivity.class);
                        // The extra is the raw fieldDataType value from the field, not the
                        // converted enum.
                        intent.putExtra("fieldDataType", field.getFieldDataType());
                        getContext().startActivity(intent);
                    }
                };
                // The span covers the first occurrence of the title: a 10-character prefix, 3
                // spaces and a 5-character title give 18 characters, so the title starts at 13 and
                // the span runs from 13 to 18.
                ss.setSpan(clickableSpan, text.indexOf(title), text.indexOf(title) + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(ss);
                // Without LinkMovementMethod, taps on the ClickableSpan are not delivered.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textView.setText(field.getFieldTitle());
            }

            textView.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            textView.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp),
                    (int) getContext().getResources().getDimension(R.dimen.size_5_dp),
                    0, 0);
            textView.setGravity(Gravity.START);
            checkBox = new CheckBox(getContext());
            checkBox.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            checkBox.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp), 0, 0, 0);

            // The checkbox is added first, so it sits at the start of the horizontal row, before
            // the label.
            linearLayout.addView(checkBox);
            linearLayout.addView(textView);
            addView(linearLayout);
        }

    }


    @Override
    public boolean getIsFieldValid() {
        // A null or false isRequired counts as optional, so an unchecked optional box is still
        // valid.
        return checkBox.isChecked() || !Boolean.TRUE.equals(field.getIsRequired());
    }

    @Override
    public Object getInputText() {
        // Returns a Boolean, the checked state, rather than text.
        return checkBox.isChecked();
    }
}
