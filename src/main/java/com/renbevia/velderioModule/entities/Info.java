/*
 * Holds one match's live data as read from JSON and turns it into display strings. Jackson fills
 * it through the setters, with snake_case keys mapped by @JsonProperty. setPassTeam and setField
 * also derive isPassInTeam1 and fieldType. A newer snapshot is merged in with update(), which ends
 * by calling initInfo() to rebuild the live score and time strings. Those strings stay null until
 * initInfo() has run at least once.
 */
package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.entities.horses.HorseXml;
import com.renbevia.velderioModule.managers.TennisManager;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;

/**
 * JSON keys with no matching property are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Info {

    private String id;
    private String currentGameState;
    private String passTeam;
    private String currentGameTime;
    private HorseXml horseXml;
    private String shirt1Color;
    private String addInfo;
    private String field;
    private String shirt2Color;
    /**
     * Both scores start as "" rather than null, because update() and initInfo() call equals on
     * them and treat "" as "no score yet"; a null score would throw there.
     */
    private String score1 = "";
    private String score2 = "";
    private String short1Color;
    private String short2Color;
    private boolean deleted = false;
    /**
     * Derived from field by setField, so it stays NONE until that setter runs.
     */
    private TennisManager.TennisCourtTypesEnum fieldType = TennisManager.TennisCourtTypesEnum.NONE;
    private String liveScoreString;
    private String liveTimeString;
    private String liveTimeStringNoLine;
    /**
     * These builders are reused by every initInfo() call and cleared at its start.
     */
    private StringBuilder liveScoreStringBuilder = new StringBuilder();
    private StringBuilder liveTimeStringBuilder = new StringBuilder();
    private StringBuilder liveTimeStringNoLineBuilder = new StringBuilder();
    /**
     * True only when passTeam is exactly "team1".
     */
    private boolean isPassInTeam1;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("current_game_state")
    public void setCurrentGameState(String currentGameState) {
        this.currentGameState = currentGameState;
    }

    @JsonProperty("horse_xml")
    public void setHorseXml(HorseXml horseXml) {
        this.horseXml = horseXml;
    }

    @JsonProperty("shirt1_color")
    public void setShirt1Color(String shirt1Color) {
        this.shirt1Color = shirt1Color;
    }

    @JsonProperty("pass_team")
    public void setPassTeam(String passTeam) {
        this.passTeam = passTeam;
        // passTeam must be non-null here, since setIsPassInTeam1 calls equals on it.
        setIsPassInTeam1(passTeam);
    }

    @JsonProperty("current_game_time")
    public void setCurrentGameTime(String currentGameTime) {
        this.currentGameTime = currentGameTime;
    }

    @JsonProperty("add_info")
    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    public void setField(String field) {
        this.field = field;
        // A switch on a null String throws NullPointerException. Example: "1" gives HARD, while
        // "3" or "" gives NONE.
        switch (field) {
            case "0":
                fieldType = TennisManager.TennisCourtTypesEnum.CLAY;
                break;
            case "1":
                fieldType = TennisManager.TennisCourtTypesEnum.HARD;
                break;
            case "2":
                fieldType = TennisManager.TennisCourtTypesEnum.GRASS;
                break;
            default:
                fieldType = TennisManager.TennisCourtTypesEnum.NONE;
                break;
        }
    }

    @JsonProperty("shirt2_color")
    public void setShirt2Color(String shirt2Color) {
        this.shirt2Color = shirt2Color;
    }


    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    @JsonProperty("short1_color")
    public void setShort1Color(String short1Color) {
        this.short1Color = short1Color;
    }

    @JsonProperty("short2_color")
    public void setShort2Color(String short2Color) {
        this.short2Color = short2Color;
    }

    public String getId() {
        return id;
    }

    public String getCurrentGameState() {
        return currentGameState;
    }

    public String getShirt1Color() {
        return shirt1Color;
    }

    public String getPassTeam() {
        return passTeam;
    }

    public String getCurrentGameTime() {
        return currentGameTime;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public String getField() {
        return field;
    }

    public String getShirt2Color() {
        return shirt2Color;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getShort1Color() {
        return short1Color;
    }

    public String getShort2Color() {
        return short2Color;
    }

    @Override
    public String toString() {
        String str = "";
        // Dumps every declared field, including the builders and derived values, as " name:value"
        // pairs. A field that cannot be read is reported with a stack trace and left out.
        for (Field field : this.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            String name = field.getName();
            Object value;
            try {
                value = field.get(this);
                str += " " + name + ":" + (value == null ? "null" : value.toString());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        return str;
    }

    /**
     * Merges a newer snapshot into this one: scores are taken only when non-empty, and state, pass
     * team and time only when non-null. Colors, field, id and horseXml are not copied. Example:
     * incoming score1 "2" and score2 "" sets score1 to "2" and keeps the old score2.
     */
    public void update(Info info) {
        // The incoming scores must not be null, or equals throws.
        if (!info.getScore1().equals("")) {
            this.score1 = info.getScore1();
        }

        if (!info.getScore2().equals("")) {
            this.score2 = info.getScore2();
        }

        if (info.currentGameState != null) {
            this.currentGameState = info.getCurrentGameState();
        }

        if (info.passTeam != null) {
            this.passTeam = info.passTeam;
        }

        if (info.currentGameTime != null) {
            this.currentGameTime = info.currentGameTime;
        }

        // this.passTeam already holds the incoming value here, so the flag follows the new team.
        if (info.passTeam != null) {
            setIsPassInTeam1(this.passTeam);
        }

        // Rebuilds the display strings from the merged values.
        initInfo();
    }

    public HorseXml getHorseXml() {
        return horseXml;
    }

    public TennisManager.TennisCourtTypesEnum getFieldType() {
        return fieldType;
    }

    /**
     * Builds three display strings. The score string is, for example, "3 - 1" for scores "3" and
     * "1", and "" whenever score1 is empty, even if score2 is set.
     */
    public void initInfo() {
        // Clearing first keeps repeated calls from appending onto the previous text.
        liveScoreStringBuilder.setLength(0);
        liveTimeStringBuilder.setLength(0);
        liveTimeStringNoLineBuilder.setLength(0);

        if (score1.equals("")) {
            liveScoreStringBuilder.append("");
        } else {
            liveScoreStringBuilder.append(score1).append(" - ").append(score2);
        }
        liveScoreString = liveScoreStringBuilder.toString();

        if (currentGameState == null) {
            // With neither state nor time, both time strings end up "".
            if (currentGameTime == null) {
                liveTimeStringBuilder.append("");
            } else {
                // Example: time "45" with no state gives "45  |  " and "45  ".
                liveTimeStringBuilder.append(currentGameTime).append("  |  ");
                liveTimeStringNoLineBuilder.append(currentGameTime).append("  ");
            }
        } else if (currentGameTime == null) {
            // With no time, the state is shown instead, e.g. "HT  |  ".
            liveTimeStringBuilder.append(currentGameState).append("  |  ");
            liveTimeStringNoLineBuilder.append(currentGameState).append("  ");
        } else {
            // When both are present only the time is shown, with single-space padding, e.g. "45 |
            // " and "45 ".
            liveTimeStringBuilder.append(currentGameTime).append(" | ");
            liveTimeStringNoLineBuilder.append(currentGameTime).append(" ");
        }
        liveTimeString = liveTimeStringBuilder.toString();
        liveTimeStringNoLine = liveTimeStringNoLineBuilder.toString();
    }

    /**
     * Null until initInfo() has run at least once; the same holds for the two time strings.
     */
    public String getLiveScoreString() {
        return liveScoreString;
    }

    public String getLiveTimeString() {
        return liveTimeString;
    }

    public String getLiveTimeStringNoLine() {
        return liveTimeStringNoLine;
    }

    public boolean isPassInTeam1() {
        return isPassInTeam1;
    }

    public void setIsPassInTeam1(String passTeam) {
        // Case-sensitive exact match: "team2", "Team1" or "" all give false, and null throws.
        if (passTeam.equals("team1")) {
            this.isPassInTeam1 = true;
        } else {
            this.isPassInTeam1 = false;
        }
    }
}
