package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One message of a user_messages reply, from the inbox or the sent box.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    /**
     * This is the id that readNewMessage sends as message_id.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("subject")
    private String subject;
    @JsonProperty("body")
    private String body;
    /**
     * As the server sends it; a number of seconds arrives as its text.
     */
    @JsonProperty("date")
    private String date;
    /**
     * Whether the user has read the message; true/false or 1/0 in the reply.
     */
    @JsonProperty("checked")
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public boolean isChecked() {
        return checked;
    }
}
