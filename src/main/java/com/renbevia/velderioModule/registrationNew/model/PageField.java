/*
 * Holds one registration form field as read from JSON, with Jackson binding each private field to
 * the key in its annotation. The getters and setters share the field names, so both use the
 * annotated JSON keys. No logic or validation runs in this class.
 */
package com.renbevia.velderioModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PageField {

    /**
     * The boxed Integer and Boolean fields are null when their key is absent, so callers must
     * check them before unboxing.
     */
    @JsonProperty("field_type")
    private Integer fieldType;

    @JsonProperty("field_data_type")
    private Integer fieldDataType;

    @JsonProperty("is_required")
    private Boolean isRequired;

    @JsonProperty("field_title")
    private String fieldTitle;

    @JsonProperty("field_placeholder")
    private String fieldPlaceholder;

    @JsonProperty("field_default_value")
    private String fieldDefaultValue;

    /**
     * Declared as Object, so Jackson fills it with whatever the JSON holds, such as a String, a
     * number, a Boolean, a List or a Map.
     */
    @JsonProperty("field_user_provided_value")
    private Object fieldUserProvidedValue;

    @JsonProperty("field_info_text")
    private String fieldInfoText;

    @JsonProperty("field_service_key")
    private String fieldServiceKey;

    @JsonProperty("field_code_placeholder")
    private String fieldCodePlaceholder;

    @JsonProperty("field_code_value")
    private String fieldCodeValue;

    /**
     * A primitive int, so a missing key leaves it at 0 rather than null.
     */
    @JsonProperty("field_style")
    private int fieldStyle;

    /**
     * Stored only as text; nothing in this class compiles or applies it.
     */
    @JsonProperty("field_validation_pattern")
    private String fieldValidationPattern;

    @JsonProperty("field_select_items")
    private List<String> selectItemList;

    /**
     * Unlike the other keys, these two are camelCase, so the JSON must spell them exactly as
     * restrictedCountryList and availableCountryList.
     */
    @JsonProperty("restrictedCountryList")
    private List<String> restrictedCountryList;

    @JsonProperty("availableCountryList")
    private List<String> availableCountryList;

    /**
     * Bound to field_select_items_map, which is a separate key from the plain string list under
     * field_select_items.
     */
    @JsonProperty("field_select_items_map")
    private List<FieldMap> fieldMap;

    /**
     * The Java name differs from its JSON key, field_error_text.
     */
    @JsonProperty("field_error_text")
    private String errorMessage;

    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public Integer getFieldDataType() {
        return fieldDataType;
    }

    public void setFieldDataType(Integer fieldDataType) {
        this.fieldDataType = fieldDataType;
    }

    /**
     * Named getIsRequired so that Jackson pairs it with the isRequired field and its is_required
     * key; it returns null when the key was absent.
     */
    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldPlaceholder() {
        return fieldPlaceholder;
    }

    public void setFieldPlaceholder(String fieldPlaceholder) {
        this.fieldPlaceholder = fieldPlaceholder;
    }

    public String getFieldDefaultValue() {
        return fieldDefaultValue;
    }

    public void setFieldDefaultValue(String fieldDefaultValue) {
        this.fieldDefaultValue = fieldDefaultValue;
    }

    /**
     * Callers must cast the result to whatever type the JSON delivered.
     */
    public Object getFieldUserProvidedValue() {
        return fieldUserProvidedValue;
    }

    /**
     * Accepts any object, and serializing writes it out according to its runtime type.
     */
    public void setFieldUserProvidedValue(Object fieldUserProvidedValue) {
        this.fieldUserProvidedValue = fieldUserProvidedValue;
    }

    public String getFieldInfoText() {
        return fieldInfoText;
    }

    public void setFieldInfoText(String fieldInfoText) {
        this.fieldInfoText = fieldInfoText;
    }

    public String getFieldServiceKey() {
        return fieldServiceKey;
    }

    public void setFieldServiceKey(String fieldServiceKey) {
        this.fieldServiceKey = fieldServiceKey;
    }

    public String getFieldCodePlaceholder() {
        return fieldCodePlaceholder;
    }

    public void setFieldCodePlaceholder(String fieldCodePlaceholder) {
        this.fieldCodePlaceholder = fieldCodePlaceholder;
    }

    public String getFieldCodeValue() {
        return fieldCodeValue;
    }

    public void setFieldCodeValue(String fieldCodeValue) {
        this.fieldCodeValue = fieldCodeValue;
    }

    /**
     * Returns 0 when field_style was missing from the JSON.
     */
    public int getFieldStyle() {
        return fieldStyle;
    }

    public void setFieldStyle(int fieldStyle) {
        this.fieldStyle = fieldStyle;
    }

    public String getFieldValidationPattern() {
        return fieldValidationPattern;
    }

    public void setFieldValidationPattern(String fieldValidationPattern) {
        this.fieldValidationPattern = fieldValidationPattern;
    }

    public List<String> getSelectItemList() {
        return selectItemList;
    }

    public void setSelectItemList(List<String> selectItemList) {
        this.selectItemList = selectItemList;
    }

    public List<String> getRestrictedCountryList() {
        return restrictedCountryList;
    }

    public void setRestrictedCountryList(List<String> restrictedCountryList) {
        this.restrictedCountryList = restrictedCountryList;
    }

    public List<String> getAvailableCountryList() {
        return availableCountryList;
    }

    public void setAvailableCountryList(List<String> availableCountryList) {
        this.availableCountryList = availableCountryList;
    }

    /**
     * This getter, like the other list getters, returns null rather than an empty list when its
     * key is absent.
     */
    public List<FieldMap> getFieldMap() {
        return fieldMap;
    }

    public void setFieldMap(List<FieldMap> fieldMap) {
        this.fieldMap = fieldMap;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
