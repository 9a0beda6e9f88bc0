/*
 * Builds one registration form field as a label, a drop-down and a thin divider stacked in a
 * vertical wrapper, and reads back the chosen value. createView picks the item source from the
 * field type: a country list for COUNTRY, a map's values for GENDER, otherwise the field's own
 * item list. getInputText uses the same type test to map the selected position back to a country
 * code, a map key or the shown text. It therefore needs createView to have run first with a
 * non-null field.
 */
package com.renbevia.velderioModule.registrationNew.view.viewBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.contries.CountryManager;
import com.renbevia.velderioModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.velderioModule.registrationNew.utils.FieldType;
import com.renbevia.velderioModule.registrationNew.utils.ModelToListParser;

import java.util.List;

public class SpinnerField extends BaseFieldView {

    /**
     * Created in createView; getInputText reads its selected position, so it stays null until
     * then.
     */
    private Spinner spinner;
    /**
     * Set only for COUNTRY fields; its name list feeds the adapter, so a spinner position is also
     * an index into its country items.
     */
    private CountryManager countryManager;
    /**
     * Set only for GENDER fields; its values are shown, and getKeyByPosition turns a position back
     * into the matching key.
     */
    private ModelToListParser mapToListHelper;


    public SpinnerField(Context context) {
        super(context);
    }

    @Override
    @SuppressLint ("CheckResult")
    public void createView() {

        // Without a field nothing is built, and the early return also skips super.createView.
        if(field != null) {
            LinearLayout linearLayoutWrapper = new LinearLayout(getContext());
            linearLayoutWrapper.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams linearLayoutParams
                    = new LinearLayout.LayoutParams(dpToPx(328), dpToPx(80));
            linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayoutWrapper.setLayoutParams(linearLayoutParams);

            // The placeholder names a string resource; getIdentifier yields 0 when no such name
            // exists, and getString(0) then throws.
            int textId = getResources().getIdentifier(field.getFieldPlaceholder(), "string", getContext().getPackageName());
            TextView textField = new TextView(getContext());
            textField.setText(getResources().getString(textId));
            textField.setTextColor(getContext().getResources().getColor(R.color.text_dark));

                // getDimension already returns pixels, so the size is set in PX units to avoid
                // scaling it twice.
                textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.size_6_sp));


                textField.setPadding((int) getContext().getResources().
                    getDimension(R.dimen.size_5_dp), 0, 0, 0);



            View dividerView = new View(getContext());
            dividerView.setMinimumHeight((int)getContext().getResources().getDimension(R.dimen.size_1_dp));
            dividerView.setLayoutParams(
                    new LinearLayout.LayoutParams(dpToPx(328), dpToPx(1)));
            dividerView.setBackgroundColor(
                    getContext().getResources().getColor(R.color.text_dark));
            dividerView.setPadding((int) getContext().getResources().
                            getDimension(R.dimen.size_5_dp), 0, 0,
                    (int) getContext().getResources().
                            getDimension(R.dimen.size_5_dp));


            // Raw type because the three sources differ in element type; ArrayAdapter shows each
            // element's toString.
            List itemList;
            if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.COUNTRY){
                countryManager = new CountryManager(getContext(),field.getAvailableCountryList(),field.getRestrictedCountryList());
                itemList = countryManager.getCountyNameList();
            }else if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.GENDER){
                mapToListHelper = new ModelToListParser(field.getFieldMap());
                itemList = mapToListHelper.getValue();
            }else {
                itemList = field.getSelectItemList();
            }
            spinner = new Spinner(new ContextThemeWrapper(getContext(), R.style.RegistrationDarkSpinner));
            ArrayAdapter adapter = new ArrayAdapter(getContext(),  R.layout.spinner_item , itemList);
            spinner.setDropDownWidth(dpToPx(328));
            spinner.setAdapter(adapter);



            // mutate gives this spinner its own drawable state, so the tint does not reach other
            // views sharing the same background.
            spinner.getBackground().mutate().setColorFilter(getResources().getColor(R.color.selectionPrimaryColor), PorterDuff.Mode.SRC_ATOP);
            // getPopupBackground and setDropDownVerticalOffset exist from API 16; the offset of
            // 100 is in pixels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                spinner.getPopupBackground().mutate().setColorFilter(getResources()
                        .getColor(R.color.available_background), PorterDuff.Mode.SRC_ATOP);
                spinner.setDropDownVerticalOffset(100);
            }

            // The default value is a position index, not an item: "1" selects the second entry,
            // and a non-numeric value throws NumberFormatException.
            if (!TextUtils.isEmpty(field.getFieldDefaultValue())){
                spinner.setSelection(Integer.parseInt(field.getFieldDefaultValue()));
            }

            linearLayoutWrapper.addView(textField);
            linearLayoutWrapper.addView(spinner);
            linearLayoutWrapper.addView(dividerView);

            // Set to true with no check of the selection.
            isFieldValid = true;
            errorMessage = field.getErrorMessage();


            addView(linearLayoutWrapper);
        } else {
            return;
        }

        super.createView();
    }

    @Override
    public Object getInputText() {
        if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.COUNTRY) {
            return countryManager.returnCountryItemByPosition(spinner.getSelectedItemPosition()).getCountyCode();
        }else if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.GENDER){
           return mapToListHelper.getKeyByPosition(spinner.getSelectedItemPosition());
        }else {
            return spinner.getSelectedItem().toString();
        }
    }
}
