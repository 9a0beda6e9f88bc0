/*
 * Builds one registration form input: an EditText inside a TextInputLayout, with an icon laid over
 * its trailing edge, for fields whose type converts to PASSWORD or PICKER. createView must run
 * after a field is set. It reads the field description, sets up the icon behaviour for the type,
 * attaches validation watchers through validateFunction, and only then fills in any default text.
 * For passwords the icon toggles masking. For pickers the keyboard is disabled, and the icon or a
 * focus change opens a date dialog whose result is written back as text, which runs the same
 * watchers.
 */
package com.renbevia.velderioModule.registrationNew.view.viewBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.registrationNew.customCalendar.CustomCalendarDialog;
import com.renbevia.velderioModule.registrationNew.customCalendar.DatePickerHelper;
import com.renbevia.velderioModule.registrationNew.customCalendar.DateTime;
import com.renbevia.velderioModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.velderioModule.registrationNew.utils.FieldType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditTextWithIcon extends BaseFieldView {
    private EditText editableText;
    private TextInputLayout textInputLayout;
    private ImageView imageView;
    /**
     * Whether the password is currently shown as plain text; it starts false, matching the masked
     * state that passwordView sets up.
     */
    private boolean isPassShow;
    /**
     * Used by validatePicker to parse the picker text. It uses the same DATE_FORMAT pattern that
     * chooseBirthDate formats with, so a date chosen in the dialog parses back as a date.
     */
    private SimpleDateFormat format = new SimpleDateFormat(DateTime.DATE_FORMAT, Locale.getDefault());


    public EditTextWithIcon(Context context) {
        super(context);
    }

    @Override
    public void createView() {

        // Without a field description nothing is built, and super.createView is not reached
        // either.
        if (field != null) {
            final FrameLayout frameLayout = new FrameLayout(getContext());
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(328),
                    dpToPx(80));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            frameLayout.setLayoutParams(params);

            // The field stores a string resource name, not the text itself; it is looked up by
            // name in this package, and a name with no matching string makes getString throw
            // Resources.NotFoundException.
            if (!TextUtils.isEmpty(field.getErrorMessage())) {
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(),
                        "string", getContext().getPackageName()));
            }
            textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
            textInputLayout.setErrorTextAppearance(R.style.errorStyle);
            textInputLayout.setHintTextAppearance(R.style.hintStyle);
            editableText = new EditText(new ContextThemeWrapper(getContext(), R.style.EditText));
            editableText.setSingleLine();
            // IME_ACTION_NEXT moves focus to the next field, and setImOption can later replace it.
            // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening a full-screen editor in
            // landscape.
            editableText.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            // The placeholder is resolved the same way but without an empty check, so every field
            // built here needs a placeholder that names an existing string resource.
            editableText.setHint(getResources().getString(getResources()
                    .getIdentifier(field.getFieldPlaceholder(),
                            "string",
                            getContext().getPackageName())));
            // Tagging with the service key lets the EditText be found by that tag in the view
            // tree.
            editableText.setTag(field.getFieldServiceKey());
            editableText.setGravity(Gravity.START);

            imageView = new ImageView(getContext());
            // There is no start padding, so the icon sits against the text; top, end and bottom
            // padding all use the same margin dimension.
            imageView.setPadding(0,
                    (int) getResources().getDimension(R.dimen.vertical_margin_mobile),
                    (int) getResources().getDimension(R.dimen.vertical_margin_mobile), (int) getResources().getDimension(R.dimen.vertical_margin_mobile));

            final FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Gravity END puts the icon at the trailing edge of the FrameLayout, over the right
            // part of the text field rather than beside it.
            imageViewParams.gravity = Gravity.END;
            imageView.setLayoutParams(imageViewParams);

            FieldType fieldType = ConvertJsonToData.convertFieldType(field.getFieldType());
            // Only PASSWORD and PICKER get an icon and behaviour; any other type leaves a plain
            // field with an empty ImageView.
            switch (fieldType) {
                case PASSWORD:
                    editableText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editableText.setTransformationMethod(new PasswordTransformationMethod());
                    passwordView();
                    break;
                case PICKER:
                    birthDayView();
                    break;
            }



            // Validation listeners are attached before any default text is set, so a default value
            // is checked as an edit would be.
            validateFunction();
            if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
                editableText.setText(field.getFieldDefaultValue());
            }


            // The icon is added after the TextInputLayout, so the FrameLayout draws it on top and
            // it gets taps over that part of the text area.
            textInputLayout.addView(editableText);
            frameLayout.addView(textInputLayout);
            frameLayout.addView(imageView);
            addView(frameLayout);
            super.createView();
        }
    }

    /**
     * Makes the field read-only to the keyboard and opens the date dialog either from the calendar
     * icon or when the text field gains focus. The listener fires only on a focus change, so
     * tapping the text again while it already has focus does not reopen the dialog; the icon still
     * does.
     */
    private void birthDayView() {
        imageView.setImageResource(R.drawable.ic_callendar);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBirthDate();
            }
        });

        // TYPE_NULL stops the soft keyboard from opening, so the date can only come from the
        // dialog.
        editableText.setInputType(InputType.TYPE_NULL);
        editableText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                   chooseBirthDate();
                }
            }
        });
    }

    /**
     * Each icon tap flips between plain and masked text and swaps the icon to match, with
     * isPassShow recording which state is current.
     */
    private void passwordView() {
        imageView.setImageResource(R.drawable.ic_eye_hide);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPassShow) {
                    // A null transformation method shows the characters as typed.
                    editableText.setTransformationMethod(null);
                    imageView.setImageResource(R.drawable.ic_eye);
                    isPassShow = true;
                } else {
                    editableText.setTransformationMethod(new PasswordTransformationMethod());
                    imageView.setImageResource(R.drawable.ic_eye_hide);
                    isPassShow = false;
                }
            }
        });
    }


    /**
     * The validation pattern for a picker is read as an integer and passed to the picker; with no
     * pattern there is no minimum age, and a non-numeric pattern throws NumberFormatException here.
     */
    private void chooseBirthDate() {
        // The current text is passed to the dialog as its starting value. The chosen date is
        // written back through setText, which fires the PICKER watcher so that validatePicker
        // checks it. The context must be a FragmentActivity, or the cast throws
        // ClassCastException.
        DatePickerHelper.showDatePicker(new CustomCalendarDialog.OnDateSetListener() {
            @Override
            public void setDate(Date date) {
                editableText.setText(new SimpleDateFormat(DateTime.DATE_FORMAT).format(date));

            }
        }, ((FragmentActivity) getContext()).getFragmentManager())
                .show(TextUtils.isEmpty(field.getFieldValidationPattern()) ? 0 : Integer.parseInt(field.getFieldValidationPattern()), editableText.getText().toString());
    }

    /**
     * Attaches at most one TextWatcher, chosen first by type and then by field settings. A
     * validation pattern takes priority over the required flag, and a field with neither is marked
     * valid at once and gets no watcher. Each watcher marks the field invalid and shows the
     * invalid_field error at the start of every edit. afterTextChanged clears the error only if
     * the new text passes, so the field stays invalid until its text is acceptable. Types other
     * than PASSWORD and PICKER get no watcher, and isFieldValid is left as it was.
     */
    @SuppressLint("CheckResult")
    private void validateFunction() {

        FieldType fieldType = ConvertJsonToData.convertFieldType(field.getFieldType());
        switch (fieldType) {
            case PASSWORD:
                if (!TextUtils.isEmpty(field.getFieldValidationPattern())) {
                    editableText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Resetting the text appearance here undoes the EditTextError style
                            // that setErrorStyle applies, as soon as the user edits again.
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

                            // The text is checked against the pattern with isStringValid; text
                            // that fails keeps the error set in the earlier callbacks.
                            if (isStringValid(s.toString(), field.getFieldValidationPattern())) {

                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                            }
                        }
                    });
                } else if (Boolean.TRUE.equals(field.getIsRequired())) {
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
                            // A required password with no pattern only needs to be non-empty, so a
                            // single character clears the error.
                            if (!TextUtils.isEmpty(s.toString())) {
                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                            }
                        }
                    });
                } else {
                    isFieldValid = true;
                }
                break;
            case PICKER:
                // For pickers the pattern is a minimum age in years, checked by validatePicker
                // rather than matched as a text pattern.
                if (!TextUtils.isEmpty(field.getFieldValidationPattern())) {
                    editableText.addTextChangedListener(new TextWatcher() {
                        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        textInputLayout.setError(getContext().getString(R.string.invalid_field));
                        textInputLayout.setErrorEnabled(true);
                        isFieldValid = false;

                        }

                        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                            textInputLayout.setError(getContext().getString(R.string.invalid_field));
                            textInputLayout.setErrorEnabled(true);
                            isFieldValid = false;

                        }

                        @Override public void afterTextChanged(Editable editable) {
                           if(validatePicker()){
                               textInputLayout.setErrorEnabled(false);
                               isFieldValid = true;
                           }
                        }
                    });
                }
                else if (Boolean.TRUE.equals(field.getIsRequired())) {
                    editableText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                            // Any non-empty text counts here; the picker's date is not parsed on
                            // this path.
                            if (!TextUtils.isEmpty(s.toString())) {
                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                            }
                        }
                    });
                } else {
                    isFieldValid = true;
                }
                break;
        }
    }

    /**
     * Returns true when the current calendar year minus the year in the text is at least the age
     * in the validation pattern. Only years are compared. With a pattern of 18, a birth year 17
     * years back gives 17 < 18 and returns false, while 18 years back returns true even if that
     * birthday falls later this year. Text that does not parse, including empty text, returns
     * false, and a non-numeric pattern throws NumberFormatException.
     */
    private boolean validatePicker(){
        final Calendar currentCalendar = Calendar.getInstance();
        final int curFullYear = currentCalendar.get(Calendar.YEAR);

        int validAge = Integer.parseInt(field.getFieldValidationPattern());

        Date date = null;
        try {
            date = format.parse(editableText.getText().toString());
        } catch (ParseException e) {
            // non-parsable
            e.printStackTrace();
        }
        if (date == null) {
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        return curFullYear - year < validAge ? false : true;

    }
    @Override
    public Object getInputText() {
        // Returns the current text as a String; Page compares it with equals for confirmation
        // fields and stores it as the user value.
        return editableText.getText().toString();
    }

    /**
     * Shows the given text as the error and switches the text to the EditTextError appearance; it
     * does not change isFieldValid. Page calls it when a confirmation password does not match.
     */
    public void setErrorStyle(String errorText) {
        editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditTextError);
        textInputLayout.setError(errorText);

    }

    /**
     * Replaces the IME options set in createView, so IME_ACTION_NEXT is dropped unless it is
     * passed in; IME_FLAG_NO_EXTRACT_UI is always kept.
     */
    public void setImOption(int imOption) {
        editableText.setImeOptions(imOption | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }
}
