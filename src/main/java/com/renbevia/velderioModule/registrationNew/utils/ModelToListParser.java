/*
 * Turns drop-down choices into shown labels and back into keys. getValue lists the labels in list
 * order, so a picked position maps back to its key through getKeyByPosition.
 */
package com.renbevia.velderioModule.registrationNew.utils;

import com.renbevia.velderioModule.registrationNew.model.FieldMap;

import java.util.ArrayList;
import java.util.List;

public class ModelToListParser {
    private final List<FieldMap> fieldMap;

    public ModelToListParser(List<FieldMap> fieldMap) {
        this.fieldMap = fieldMap;
    }

    public List<String> getValue() {
        List<String> values = new ArrayList<>();
        for (FieldMap item : fieldMap) {
            values.add(item.getValue());
        }
        return values;
    }

    /**
     * The position must lie within the list; it indexes the same order that getValue used.
     */
    public String getKeyByPosition(int position) {
        return fieldMap.get(position).getKey();
    }
}
