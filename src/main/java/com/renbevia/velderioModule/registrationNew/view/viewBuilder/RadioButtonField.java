/*
 * Builds a yes/no question row: a title and a horizontal two-button RadioGroup placed in one
 * FrameLayout, with the title at the start and the buttons at the end. Validity is not tracked
 * through watchers; it is computed on demand from whether any button is checked. The input value
 * is whether the yes button is the one checked.
 */
package com.renbevia.velderioModule.registrationNew.view.viewBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;

public class RadioButtonField extends BaseFieldView {
    private RadioGroup radioGroup;
    /**
     * Kept so that getInputText can read the answer; the no button needs no field, because an
     * unchecked yes already means no or no answer.
     */
    private RadioButton radioButtonYes;

    public RadioButtonField(Context context) {
        super(context);
    }

    @SuppressLint("CheckResult")
    @Override
    public void createView() {
        // Builds nothing without a field. The title and the error message are both string resource
        // names resolved in this package, so each must name an existing string.
        if (field != null) {

            // The row lays out horizontally, but it holds a single FrameLayout that fills the
            // width.
            setOrientation(LinearLayout.HORIZONTAL);
            final FrameLayout layoutForField = new FrameLayout(getContext());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutForField.setLayoutParams(linearParams);
            layoutForField.setPadding(
                    (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                    (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                    (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                    (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin));


            TextView textView = new TextView(getContext());
            textView.setText(getResources().getString(getResources().getIdentifier(field.getFieldTitle(),
                    "string", getContext().getPackageName())));
            textView.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            textView.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp),
                    (int) getContext().getResources().getDimension(R.dimen.size_5_dp),
                    0,
                    0);

            textView.setGravity(Gravity.START);


            if (!TextUtils.isEmpty(field.getErrorMessage())) {
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(),
                        "string", getContext().getPackageName()));
            }

            radioGroup = new RadioGroup(getContext());
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            radioGroup.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp),
                    0,
                    0,
                    0);
            // The group is tagged with the service key, and each button gets its own fixed tag, so
            // they can be found in the view tree.
            radioGroup.setTag(field.getFieldServiceKey());
            radioGroup.setGravity(Gravity.END);


            radioButtonYes = new RadioButton(getContext());
            radioButtonYes.setTag("Radio_button_yes");
            radioButtonYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            radioButtonYes.setText(getContext().getResources().getString(R.string.yes));
            radioButtonYes.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            radioButtonYes.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp),
                    0,
                    (int) getContext().getResources().getDimension(R.dimen.size_5_dp),
                    0);

            RadioButton radioButtonNo = new RadioButton(getContext());
            radioButtonNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));
            radioButtonNo.setTag("Radio_button_no");
            radioButtonNo.setText(getContext().getResources().getString(R.string.no));
            radioButtonNo.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            radioButtonNo.setPadding((int) getContext().getResources().getDimension(R.dimen.size_5_dp),
                    0,
                    0,
                    0);

            // Both buttons join one RadioGroup, so checking one unchecks the other.
            radioGroup.addView(radioButtonYes);
            radioGroup.addView(radioButtonNo);
            layoutForField.addView(radioGroup);
            // Both children fill the frame, so the group's END gravity and the title's START
            // gravity keep the buttons and the title at opposite sides; the title is added last
            // and is drawn on top.
            layoutForField.addView(textView);


            addView(layoutForField);

        }

    }


    @Override
    public boolean getIsFieldValid() {

        // -1 is the RadioGroup value for no selection, so the field is valid once either yes or no
        // is checked.
        if (radioGroup.getCheckedRadioButtonId() != -1) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public Object getInputText() {
        // Returns a Boolean: true for yes, and false both for no and when nothing is checked.
        return radioButtonYes.isChecked();
    }
}
