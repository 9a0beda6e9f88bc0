/*
 * One registration page read from JSON: the title comes from "page_title" and the fields from
 * "page_fields", in order.
 */
package com.renbevia.velderioModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PageDto {

    @JsonProperty("page_title")
    private String title;

    @JsonProperty("page_fields")
    private List<PageField> pageFields;

    public String getTitle() {
        return title;
    }

    public List<PageField> getPageFields() {
        return pageFields;
    }
}
