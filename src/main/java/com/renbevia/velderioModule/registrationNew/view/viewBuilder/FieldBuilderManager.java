/*
 * Turns a page's list of field descriptions into field views, one per description and in the same
 * order, choosing the view class from the converted field type. buildFields also gives the last
 * field an IME_ACTION_DONE keyboard action when it is a text or password input, so the keyboard
 * offers done instead of next there. The built views collect in an instance list, so one manager
 * serves one page.
 */
package com.renbevia.velderioModule.registrationNew.view.viewBuilder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.inputmethod.EditorInfo;

import com.renbevia.velderioModule.registrationNew.model.PageField;
import com.renbevia.velderioModule.registrationNew.utils.ConvertJsonToData;
import com.renbevia.velderioModule.registrationNew.utils.FieldType;

import java.util.ArrayList;
import java.util.List;

public class FieldBuilderManager {
    /**
     * Returned to the caller as it is. buildFields reads it by index i, which matches the input
     * position only while the list starts empty.
     */
    private List<BaseFieldView> baseFieldViewList = new ArrayList<>();
    FieldBuilderManager() {
    }

    List<BaseFieldView> buildFields(@NonNull Context context, @NonNull List<PageField> fields) {
        // An empty field list yields the empty list.
        if (!fields.isEmpty()) {
            for (int i = 0; i < fields.size(); i++) {
                // Each view is created, given its field and built by buildCurrentField before it
                // is added.
                baseFieldViewList.add(buildCurrentField(fields.get(i), context));
                if (i == fields.size() - 1) {
                    // EMAIL, NUMBER and PHONE_NUMBER also build EditTextField, so they get it too.
                    if (baseFieldViewList.get(i) instanceof EditTextField) {
                        ((EditTextField) baseFieldViewList.get(i)).setImOption(EditorInfo.IME_ACTION_DONE);
                    }
                    // PASSWORD always builds an EditTextWithIcon, so this cast holds; a PICKER in
                    // last place keeps its IME action unchanged.
                    if (ConvertJsonToData.convertFieldType(fields.get(i).getFieldType()) == FieldType.PASSWORD) {
                        ((EditTextWithIcon) baseFieldViewList.get(i)).setImOption(EditorInfo.IME_ACTION_DONE);

                    }
                }

            }
            return baseFieldViewList;
        } else
            return baseFieldViewList;
    }

    /**
     * Each case constructs its view, sets the field and then calls createView, in that order,
     * because createView builds nothing without a field. EDIT_TEXT, EMAIL, NUMBER and PHONE_NUMBER
     * share EditTextField, PASSWORD and PICKER share EditTextWithIcon, and GENDER, COUNTRY and
     * CURRENCY share SpinnerField. A type with no case here returns null.
     */
    private BaseFieldView buildCurrentField(PageField field, Context context) {
        FieldType fieldType = ConvertJsonToData.convertFieldType(field.getFieldType());
        BaseFieldView baseFieldView = null;
        switch (fieldType) {
            case EDIT_TEXT:
                baseFieldView = new EditTextField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();
                break;

            case PASSWORD:
                baseFieldView = new EditTextWithIcon(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;
            case EMAIL:
                baseFieldView = new EditTextField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;
            case NUMBER:
                baseFieldView = new EditTextField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;
            case PHONE_NUMBER:
                baseFieldView = new EditTextField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;

            case PICKER:
                baseFieldView = new EditTextWithIcon(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;

            case GENDER:
                baseFieldView = new SpinnerField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;

            case COUNTRY:
                baseFieldView = new SpinnerField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;

            case CURRENCY:
                baseFieldView = new SpinnerField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;

            case ADJUSTMENT:
                baseFieldView = new RadioButtonField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;

            case CHECK_BOX_FIELD:
                baseFieldView = new CheckBoxField(context);
                baseFieldView.setField(field);
                baseFieldView.createView();

                break;
        }
        return baseFieldView;
    }
}
