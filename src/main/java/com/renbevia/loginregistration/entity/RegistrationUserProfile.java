/*
 * Holds what a registration form collects as plain mutable strings. The form fills it through the
 * setters, and LoginRegistrationCallCreater reads the getters when it builds a register_user
 * request. No value is checked, trimmed or formatted here, so a builder sees exactly what a setter
 * stored. A text of only spaces counts as empty there too.
 */
package com.renbevia.loginregistration.entity;

/**
 * What the user typed into a registration form. The registration calls of
 * LoginRegistrationCallCreater send these fields under "user_info", each by the snake_case form of
 * its name (firstName as "first_name"); a field left null or empty is not sent.
 */
public class RegistrationUserProfile {

    /**
     * May stay blank on the phone-or-email form. That request then sends the email as the
     * username, or the phone when the email is also blank: with username null, email "" and phone
     * "5551234", the username sent is "5551234".
     */
    private String username;
    private String password;
    private String email;
    /**
     * Only the full forms send firstName, lastName, birthDate, gender, city, address and
     * docNumber. The short and phone-or-email forms leave them out.
     */
    private String firstName;
    private String lastName;
    private String birthDate;
    private String gender;
    private String phone;
    private String countryCode;
    private String city;
    private String address;
    private String currencyName;
    private String docNumber;
    /**
     * Sent only when the resCode argument of a registration call is blank. Otherwise resCode is
     * sent in its place, and a code typed here is dropped.
     */
    private String promoCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
}
