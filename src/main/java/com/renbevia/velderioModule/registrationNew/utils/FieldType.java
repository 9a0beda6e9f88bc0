/*
 * Kinds of registration field; ConvertJsonToData picks one by ordinal, so the order matters.
 */
package com.renbevia.velderioModule.registrationNew.utils;

public enum FieldType {
    EDIT_TEXT, PASSWORD, EMAIL, NUMBER, PHONE_NUMBER, PICKER, GENDER, COUNTRY, CURRENCY, ADJUSTMENT, CHECK_BOX_FIELD
}
