/*
 * Read-only record of a page read from JSON by Jackson, including its dates, categories and child
 * pages. Unknown keys are ignored. Only version has a setter. toString lists every declared field
 * by reflection.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Page {

    private String id;
    private String slug;
    private String parent;
    private String content;
    private String title;
    /**
     * Bound to the JSON key "title_plain"; endDate and startDate use "end_date" and "start_date"
     * in the same way.
     */
    @JsonProperty("title_plain")
    private String titlePlain;
    private String date;
    @JsonProperty("end_date")
    private String endDate;
    @JsonProperty("start_date")
    private String startDate;
    private String modified;
    private String type;
    private String status;
    /**
     * The list fields stay null when their key is missing. The getters return the stored list
     * itself, not a copy.
     */
    private List<String> categories;
    private List<PageChildren> children;
    private String url;

    /**
     * A boxed Float, so it is null rather than 0 when the key is absent.
     */
    @JsonProperty("version")
    private Float version;

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getParent() {
        return parent;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlePlain() {
        return titlePlain;
    }

    public String getDate() {
        return date;
    }

    public String getModified() {
        return modified;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getUrl() {
        return url;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<PageChildren> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        String str = "";
        // Builds " name:value" pairs for each declared field. A field that cannot be read prints a
        // stack trace and is left out of the result.
        for (Field field : this.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            String name = field.getName();
            Object value;
            try {
                value = field.get(this);
                str += " " + name + ":" + (value == null ? "null" : value.toString());
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return str;
    }

    public Float getVersion() {
        return version;
    }

    public void setVersion(Float version) {
        this.version = version;
    }
}
