/*
 * Builds a single-line text input inside a TextInputLayout for one PageField and tracks whether
 * its content is valid. createView picks the check once: a validation pattern takes precedence,
 * otherwise a required field needs non-empty text, otherwise the field is valid from the start.
 * Each watcher marks the field invalid and shows an error on every edit, and afterTextChanged
 * clears both only when the check passes. getInputText, setErrorStyle and setImOption use views
 * made in createView, so it must have run with a non-null field.
 */
package com.renbevia.velderioModule.registrationNew.view.viewBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.velderioModule.registrationNew.utils.FieldType;
import com.renbevia.velderioModule.registrationNew.utils.Utils;

public class EditTextField extends BaseFieldView {
    private EditText editableText;
    private TextInputLayout textInputLayout;

    public EditTextField(Context context) {
        super(context);
    }

    @SuppressLint("CheckResult")
    @Override
    public void createView() {
        if (field != null) {
            textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
            textInputLayout.setErrorTextAppearance(R.style.errorStyle);
            textInputLayout.setHintTextAppearance(R.style.hintStyle);
            // Fixed box of 328 by 80 dp, centred horizontally.
            LayoutParams layoutParams = new LayoutParams(Utils.dpToPx(getContext(), 328), Utils.dpToPx(getContext(), 80));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            textInputLayout.setLayoutParams(layoutParams);
            editableText = new EditText(new ContextThemeWrapper(getContext(), R.style.EditText));
            // NO_EXTRACT_UI avoids the full-screen editor and ACTION_NEXT moves focus on;
            // setImOption can later replace the action while keeping NO_EXTRACT_UI.
            editableText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
            editableText.setSingleLine();
            // The placeholder is a string resource name; an unknown name makes getString throw.
            editableText.setHint(getResources().getString(getResources().getIdentifier(field.getFieldPlaceholder(), "string", getContext().getPackageName())));
            // The tag carries the field's service key.
            editableText.setTag(field.getFieldServiceKey());
            if (!TextUtils.isEmpty(field.getErrorMessage()))
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
            FieldType fieldType = ConvertJsonToData.convertFieldType(field.getFieldType());

            // NUMBER and PHONE_NUMBER both get a numeric keyboard; other types keep the EditText's
            // default input type.
            switch (fieldType) {
                case NUMBER:
                    editableText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case PHONE_NUMBER:
                    editableText.setInputType(InputType.TYPE_CLASS_NUMBER);

            }

            // Each edit first marks the field invalid, then clears the error only if the whole
            // text matches the pattern. The default value is set after the watchers, so it is
            // checked the same way.
            if (!TextUtils.isEmpty(field.getFieldValidationPattern())) {
                editableText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Restores the normal style, which setErrorStyle may have replaced with
                        // the error style.
                        editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
                        textInputLayout.setError(getContext().getString(R.string.invalid_field));
                        textInputLayout.setErrorEnabled(true);
                        isFieldValid = false;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        textInputLayout.setError(getContext().getString(R.string.invalid_field));
                        textInputLayout.setErrorEnabled(true);
                        isFieldValid = false;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: with pattern [0-9]{4}, typing 123 leaves the error shown and
                        // isFieldValid false; a fourth digit makes 1234 match and clears both.
                        if (isStringValid(s.toString(), field.getFieldValidationPattern())) {
                            textInputLayout.setErrorEnabled(false);
                            isFieldValid = true;
                        }
                    }
                });
            } else {
                // Without a pattern, a required field needs any non-empty text, so deleting all
                // text leaves the error shown and the field invalid; an optional field gets no
                // watcher and is valid at once.
                if (Boolean.TRUE.equals(field.getIsRequired())) {
                    editableText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
                            textInputLayout.setError(getContext().getString(R.string.invalid_field));
                            textInputLayout.setErrorEnabled(true);
                            isFieldValid = false;
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            textInputLayout.setError(getContext().getString(R.string.invalid_field));
                            textInputLayout.setErrorEnabled(true);
                            isFieldValid = false;
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s.toString())) {
                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                            }
                        }
                    });
                } else
                    isFieldValid = true;

            }
            if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
                editableText.setText(field.getFieldDefaultValue());
            }

            textInputLayout.addView(editableText);
            addView(textInputLayout);
            // Applies the base padding after the children are added.
            super.createView();
        }
    }

    @Override
    public Object getInputText() {
        // Returns the current text as a String, empty if nothing was typed.
        return editableText.getText().toString();
    }

    /**
     * Switches to the error text style and shows the given message; if the field has a watcher,
     * the next edit resets the style.
     */
    public void setErrorStyle(String text) {
        editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditTextError);
        textInputLayout.setError(text);

    }

    public void setImOption(int imOption) {
        // The given action replaces ACTION_NEXT, e.g. IME_ACTION_DONE for a final field, while
        // NO_EXTRACT_UI is kept.
        editableText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | imOption);
    }
}
