package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The CMS answer: its status ("ok", or "-1" when there is no such page) and the page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CMSItem {

    /**
     * A string, so compare with equals; "-1" is not a number here.
     */
    private String status;
    private Page page;

    public String getStatus() {
        return status;
    }

    public Page getPage() {
        return page;
    }
}
