/*
 * Maps a server field-type number to a FieldType by its ordinal.
 */
package com.renbevia.velderioModule.registrationNew.utils;

public class ConvertJsonToData {

    public static FieldType convertFieldType(Integer fieldType) {
        return FieldType.values()[fieldType];
    }
}
