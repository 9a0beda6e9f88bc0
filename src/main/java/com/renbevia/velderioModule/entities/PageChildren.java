package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A child page of a CMS page: a FAQ question with its answer, a section of the rules.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageChildren {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Returns the title itself, null when absent, not the string "null".
        return title;
    }
}
