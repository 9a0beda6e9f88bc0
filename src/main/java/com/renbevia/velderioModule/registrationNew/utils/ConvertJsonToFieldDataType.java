package com.renbevia.velderioModule.registrationNew.utils;

public class ConvertJsonToFieldDataType {

    /**
     * A field without a data type, or with one this app does not know, gives null.
     */
    public static FieldDataType convertFieldDataType(Integer fieldDataType) {
        // Checked first, so null or an ordinal outside 0 to 5 gives null instead of an exception.
        if (fieldDataType == null || fieldDataType < 0 || fieldDataType >= FieldDataType.values().length) {
            return null;
        }
        return FieldDataType.values()[fieldDataType];
    }
}
