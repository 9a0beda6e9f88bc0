/*
 * Root of the registration form reply. The pages sit under "data" and then "pages", and each is
 * read into a PageDto in the order sent.
 */
package com.renbevia.velderioModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RegistrationModel {

    @JsonProperty("data")
    private RegistrationData registrationData;

    public RegistrationData getRegistrationData() {
        return registrationData;
    }

    public static class RegistrationData {

        @JsonProperty("pages")
        private List<PageDto> pageDtos;

        public List<PageDto> getPageDtos() {
            return pageDtos;
        }
    }
}
