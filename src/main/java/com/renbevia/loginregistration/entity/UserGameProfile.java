package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's account in a casino game, as a casino_auth reply gives it; kept beside the profile
 * through UserProfileGlobal.setUserGameProfile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserGameProfile {

    /**
     * The user's id in the game.
     */
    @JsonProperty("id")
    private String id;
    /**
     * Read as the reply gives it; nothing here checks or fills it.
     */
    @JsonProperty("nickname")
    private String nickname;
    /**
     * The token the game accepts instead of the user's login.
     */
    @JsonProperty("token")
    private String token;

    /**
     * The id is kept as text, so a numeric id from the reply arrives as its digits.
     */
    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
