/*
 * Holds one user's account profile, read from JSON with Jackson. Each annotated setter maps a JSON
 * key onto a field, and unknown keys are skipped. Several setters share or guard a field, so the
 * result depends on which keys arrive and in what order: user_id also fills id, sur_name and
 * last_name both write lastName, and sex overwrites gender. Likewise, phone and mobile_phone fill
 * one phone field while skipping null or empty values. The casino balance arrives as a bare number
 * and is wrapped in, or written into, a UserCasinoBalance. Getters return stored values unchanged,
 * except the terms version, which is parsed to a Float on each call.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

/**
 * Unknown keys in incoming JSON are dropped instead of failing deserialization. A key with no
 * matching setter or annotated field is silently lost, and a misspelled annotation name only shows
 * up as a field left at its default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileGlobal {

    /**
     * Filled both by the "id" key and, through setUserId, by "user_id"; when a payload carries
     * both, whichever key Jackson reads later decides the value.
     */
    private String id;
    private String activeStep;
    /**
     * Set from "unique_id"; the two-argument constructor starts it equal to the user id.
     */
    private String uniqueId;
    private String username;
    private String firstName;
    private String name;
    private String lastName;
    private String gender;
    /**
     * Starts as an empty string and setEmail ignores null, so getEmail returns "" rather than null
     * when no email was sent or the email was null.
     */
    private String email = "";
    private boolean regInfoIncomplete;
    /**
     * Dates such as exclude_date, reg_date, birth_date and the document and login dates are kept
     * as the raw strings sent, with no parsing or format check.
     */
    private String excludeDate;
    private String bonusId;
    private String address;
    private String regDate;
    private String birthDate;
    /**
     * Same empty-string default as email, kept because setDocNumber skips null.
     */
    private String docNumber = "";
    private String casinoPromo;
    /**
     * Also starts empty, but setCurrencyName has no null check, so an explicit null in the payload
     * replaces the empty default.
     */
    private String currencyName = "";
    /**
     * Account balance read from "balance" as a float; the separate casino balance is held in
     * casinoBalance.
     */
    private float balance;
    private String initialBalance;
    private String games;
    private String countryCode;
    private String phone;
    private String city;
    private String currencyId;
    private String currencyRate;
    private String lastReadMessage;
    private String creditRenewTime;
    private String province;
    private String docIssueCode;
    private String docIssueDate;
    private String docIssuedBy;
    /**
     * Read from "is_verified" through setIsVerified and exposed by isVerified().
     */
    private boolean isVerified;
    private String personalId;
    /**
     * Bet limits, like the initial balance and currency rate, stay as strings; nothing here
     * converts or compares them.
     */
    private String maximalDailyBet;
    private String iban;
    private String swift;
    /**
     * Filled from the "status" key, not from an "account_status" key.
     */
    private int accountStatus;
    private String additionalAddress;
    private String zipCode;
    private String birthDepartment;
    private String lastLoginDate;
    private String termsAndConditionsAcceptanceDate;
    private String maximalSingleBet;
    private String countryId;
    private String secondName;
    private float bonusBalance;
    private String countryName;
    private String casinoToken;
    private String nickname;
    private int activeTimeInCasino;
    private boolean playerIsLocked;
    /**
     * The explicit 0 matches the Java default; the JSON key is "unread_count".
     */
    private int unreadCount = 0;
    private float pointsBalance;
    private String authToken;
    private boolean hasFreeBets = false;
    private String casinoId;
    /**
     * Set only by calling code through setCurrencyObject, which has no JSON rename, and left out
     * of toString.
     */
    private CurrencyObject currencyObject;

    @JsonProperty("unread_count")
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isSubscribeInternalMessage() {
        return subscribeInternalMessage;
    }

    public void setSubscribeInternalMessage(boolean subscribeInternalMessage) {
        this.subscribeInternalMessage = subscribeInternalMessage;
    }

    public boolean isSubscribeEmail() {
        return subscribeEmail;
    }

    public void setSubscribeEmail(boolean subscribeEmail) {
        this.subscribeEmail = subscribeEmail;
    }

    public boolean isSubscribeSms() {
        return subscribeSms;
    }

    public void setSubscribeSms(boolean subscribeSms) {
        this.subscribeSms = subscribeSms;
    }

    public boolean isSubscribeNotification() {
        return subscribeNotification;
    }

    public void setSubscribeNotification(boolean subscribeNotification) {
        this.subscribeNotification = subscribeNotification;
    }

    public boolean isSubscribeCall() {
        return subscribeCall;
    }

    public void setSubscribeCall(boolean subscribeCall) {
        this.subscribeCall = subscribeCall;
    }

    /**
     * The renames on these five flags set the JSON keys Jackson uses for them, while the
     * isSubscribe and setSubscribe accessors above keep the Java names; none of the flags appears
     * in toString.
     */
    @JsonProperty("subscribe_to_internal_message")
    private boolean subscribeInternalMessage;
    @JsonProperty("subscribe_to_email")
    private boolean subscribeEmail;
    @JsonProperty("subscribe_to_sms")
    private boolean subscribeSms;
    @JsonProperty("subscribe_to_push_notification")
    private boolean subscribeNotification;
    @JsonProperty("subscribe_to_phone_call")
    private boolean subscribeCall;

    /**
     * Read from "is_super_bet_available"; the accessors below are isSuperBetAvailable and
     * setSuperBetAvailable, and like the tax and GDPR flags it is left out of toString.
     */
    @JsonProperty("is_super_bet_available")
    private boolean isSuperBetAvailable;

    @JsonProperty("is_tax_applicable")
    private boolean isTaxApplicable;


    @JsonProperty("is_gdpr_passed")
    private boolean isGdprPassed;


    /**
     * Map of SuperBet entries keyed by string, read and written under "super_bet" through the
     * annotated accessors; it stays null when the key is absent.
     */
    private HashMap<String,SuperBet> superBet;
    /**
     * Builds a profile without JSON from a user id and an auth token. setUserId copies the id into
     * both userId and id. uniqueId has no initializer, so in a new object it is null at this point
     * and also takes the user id. Example: new UserProfileGlobal("42", "t") gives id, userId and
     * uniqueId all "42" and authToken "t".
     */
    public UserProfileGlobal(String userId, String auth_token) {
        setUserId(userId);
        if (uniqueId == null ) {
            setUniqueId(userId);
        }
        setAuthToken(auth_token);
    }

    /**
     * No-argument constructor Jackson uses when it builds a profile from JSON; every field keeps
     * its declared default until a setter runs.
     */
    public UserProfileGlobal() {
    }
    /**
     * Either set directly as an object by calling code, or created or updated from the numeric
     * "casino_balance" key by the float overload below.
     */
    private UserCasinoBalance casinoBalance;
    public void setCasinoBalance(UserCasinoBalance casinoBalance) {
        this.casinoBalance = casinoBalance;
    }

    /**
     * Not annotated; attached by calling code through setUserGameProfile.
     */
    private UserGameProfile userGameProfile;

    public UserGameProfile getUserGameProfile() {
        return userGameProfile;
    }

    public void setUserGameProfile(UserGameProfile userGameProfile) {
        this.userGameProfile = userGameProfile;
    }

    /**
     * Read from "has_free_bets"; exposed as isHasFreeBets and left out of toString.
     */
    @JsonProperty("has_free_bets")
    public void setHasFreeBets(boolean hasFreeBets) {
        this.hasFreeBets = hasFreeBets;
    }

    /**
     * Takes the bare number under "casino_balance". If a balance object already exists, its
     * balance is updated in place, so anyone holding that same object sees the change. Otherwise a
     * new UserCasinoBalance is built from the number. Example: with no object yet, 12.5 creates
     * one holding 12.5, and a later 3.0 changes that same object to 3.0.
     */
    @JsonProperty("casino_balance")
    public void setCasinoBalance(float balance) {
        if (casinoBalance != null){
            casinoBalance.setBalance(balance);
        } else {
            casinoBalance = new UserCasinoBalance(balance);
        }
    }

    public String getCasinoId() {
        return casinoId;
    }

    public void setCasinoId(String casinoId) {this.casinoId = casinoId;}

    @JsonProperty("active_step")
    public void setActiveStep(String activeStep) {
        this.activeStep = activeStep;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes userId and then id through setId, so "user_id" overrides an earlier "id" key and a
     * later "id" overrides it in turn; the constructor relies on this to fill id.
     */
    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
        setId(userId);
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    /**
     * A "unique_id" key replaces the copy of the user id set by the two-argument constructor.
     */
    @JsonProperty("unique_id")
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
    @JsonProperty("username")
    public void setUsername(String username){
        this.username = username;
    }
    @JsonProperty("first_name")
    public void setFirstName(String firstName){
        this.firstName = firstName;
    }
    @JsonProperty("name")
    public void setName(String name){
        this.name = name;
    }
    @JsonProperty("last_name")
    public void setLastName(String lastName){
        this.lastName = lastName;
    }

    /**
     * "sur_name" is an alias for "last_name": both write lastName, and the key read last wins,
     * even when its value is null.
     */
    @JsonProperty("sur_name")
    public void setSurName(String lastName){
        this.lastName = lastName;
    }

    /**
     * A null gender is ignored, so an earlier value survives; setSex, by contrast, always
     * overwrites.
     */
    @JsonProperty("gender")
    public void setGender(String gender){
        if(gender != null){
            this.gender = gender;
        }
    }


    /**
     * Stores the value in sex and copies it into gender without a null check. A "sex": null
     * therefore clears a gender set earlier, and a "sex" key read after "gender" replaces it.
     */
    @JsonProperty("sex")
    public void setSex(String sex){
        this.sex = sex;
        this.gender = sex;
    }

        public String getSex() {
            return sex;
        }

    private String sex;
    @JsonProperty("email")
    public void setEmail(String email){
        // A null email leaves the current value, keeping the "" default when nothing else has
        // arrived.
        if(email != null){
            this.email = email;
        }
    }

    @JsonProperty("reg_info_incomplete")
    public void setRegInfoIncomplete(boolean regInfoIncomplete){
        this.regInfoIncomplete = regInfoIncomplete;
    }

    @JsonProperty("exclude_date")
    public void setExcludeDate(String excludeDate){
        this.excludeDate = excludeDate;
    }

    @JsonProperty("bonus_id")
    public void setBonusId(String bonusId){
        this.bonusId = bonusId;
    }

    @JsonProperty("address")
    public void setAddress(String address){
        this.address = address;
    }

    @JsonProperty("reg_date")
    public void setRegDate(String regDate){
        this.regDate = regDate;
    }

    @JsonProperty("birth_date")
    public void setBirthDate(String birthDate){
        this.birthDate = birthDate;
    }

    @JsonProperty("doc_number")
    public void setDocNumber(String docNumber){
        // Null is skipped, so docNumber stays "" until a real value arrives.
        if(docNumber != null){
            this.docNumber = docNumber;
        }
    }

    @JsonProperty("casino_promo")
    public void setCasinoPromo(String casinoPromo){
        this.casinoPromo = casinoPromo;
    }

    @JsonProperty("currency_name")
    public void setCurrencyName(String currencyName){
        this.currencyName = currencyName;
    }

    @JsonProperty("balance")
    public void setBalance(float balance){
        this.balance = balance;
    }

    @JsonProperty("initial_balance")
    public void setInitialBalance(String initialBalance){
        this.initialBalance = initialBalance;
    }
    @JsonProperty("games")
    public void setGames(String games){
        this.games = games;
    }

    @JsonProperty("country_code")
    public void setCountryCode(String countryCode){
        this.countryCode = countryCode;
    }
    /**
     * Ignores null and "" so an empty value cannot erase a number already set; setMobilePhone
     * writes the same field by the same rule. Example: "phone": "555" followed by "mobile_phone":
     * "" leaves "555", while a non-empty mobile_phone read later replaces it.
     */
    @JsonProperty("phone")
    public void setPhone(String phone){
        if(phone != null && !phone.equals("")){
            this.phone = phone;
        }
    }

    @JsonProperty("mobile_phone")
    public void setMobilePhone(String phone){
        if(phone != null && !phone.equals("")){
            this.phone = phone;
        }
    }

    @JsonProperty("city")
    public void setCity(String city){
        this.city = city;
    }
    @JsonProperty("currency_id")
    public void setCurrencyId(String currencyId){
        this.currencyId = currencyId;
    }
    @JsonProperty("currency_rate")
    public void setCurrencyRate(String currencyRate){
        this.currencyRate = currencyRate;
    }

    @JsonProperty("last_read_message")
    public void setLastReadMessage(String lastReadMessage){
        this.lastReadMessage = lastReadMessage;
    }

    @JsonProperty("credit_renew_time")
    public void setCreditRenewTime(String creditRenewTime){
        this.creditRenewTime = creditRenewTime;
    }

    @JsonProperty("points_balance")
    public void setPointsBalance(float pointsBalance){
        this.pointsBalance = pointsBalance;
    }

    @JsonProperty("province")
    public void setProvince(String province){
        this.province = province;
    }

    @JsonProperty("doc_issue_code")
    public void setDocIssueCode(String docIssueCode){
        this.docIssueCode = docIssueCode;
    }

    @JsonProperty("doc_issue_date")
    public void setDocIssueDate(String docIssueDate){
        this.docIssueDate = docIssueDate;
    }

    @JsonProperty("doc_issued_by")
    public void setDocIssuedBy(String docIssuedBy){
        this.docIssuedBy = docIssuedBy;
    }

    @JsonProperty("is_verified")
    public void setIsVerified(boolean isVerified){
        this.isVerified = isVerified;
    }

    @JsonProperty("personal_id")
    public void setPersonalId(String personalId){
        this.personalId = personalId;
    }

    @JsonProperty("maximal_daily_bet")
    public void setMaximalDailyBet(String maximalDailyBet){
        this.maximalDailyBet = maximalDailyBet;
    }

    @JsonProperty("iban")
    public void setIban(String iban){
        this.iban = iban;
    }

    /**
     * The JSON key is "swift_code"; the value is read back through getSwift.
     */
    @JsonProperty("swift_code")
    public void setSwift(String swift){
        this.swift = swift;
    }

    @JsonProperty("birth_department")
    public void setBirthDepartment(String birthDepartment){
        this.birthDepartment = birthDepartment;
    }

    @JsonProperty("additional_address")
    public void setAdditionalAddress(String additionalAddress){
        this.additionalAddress = additionalAddress;
    }

    @JsonProperty("zip_code")
    public void setZipCode(String zipCode){
        this.zipCode = zipCode;
    }

    @JsonProperty("last_login_date")
    public void setLastLoginDate(String lastLoginDate){
        this.lastLoginDate = lastLoginDate;
    }

    @JsonProperty("terms_and_conditions_acceptance_date")
    public void setTermsAndConditionsAcceptanceDate(String termsAndConditionsAcceptanceDate){
        this.termsAndConditionsAcceptanceDate = termsAndConditionsAcceptanceDate;
    }

    /**
     * The int from "status"; toString prints it wrapped in quotes even though it is a number.
     */
    @JsonProperty("status")
    public void setAccountStatus(int accountStatus){
        this.accountStatus = accountStatus;
    }

    @JsonProperty("maximal_single_bet")
    public void setMaximalSingleBet(String maximalSingleBet){
        this.maximalSingleBet = maximalSingleBet;
    }

    @JsonProperty("country_id")
    public void setCountryId(String countryId){
        this.countryId = countryId;
    }

    @JsonProperty("second_name")
    public void setSecondName(String secondName){
        this.secondName = secondName;
    }

    @JsonProperty("bonus_balance")
    public void setBonusBalance(float bonusBalance){
        this.bonusBalance = bonusBalance;
    }

    @JsonProperty("country_name")
    public void setCountryName(String countryName){
        this.countryName = countryName;
    }


    /**
     * The casino token comes from the "c_auth" key; each call also prints a fixed marker line to
     * standard output.
     */
    @JsonProperty("c_auth")
    public void setCasinoToken(String casinoToken){
        System.out.println("set_casino_tocken");
        this.casinoToken = casinoToken;
    }

    @JsonProperty("auth_token")
    public void setAuthToken(String authToken){
        this.authToken = authToken;
    }

    @JsonProperty("nickname")
    public void setNickname(String nickname){
        this.nickname = nickname;
    }

    /**
     * The setter name follows the JSON key, but the matching getter is isPlayerLocked.
     */
    @JsonProperty("player_is_locked")
    public void setPlayerIsLocked(boolean playerIsLocked){
        this.playerIsLocked = playerIsLocked;
    }

    public void setCurrencyObject(CurrencyObject currencyObject){
        this.currencyObject = currencyObject;
    }
    public boolean isSuperBetAvailable() {
        return isSuperBetAvailable;
    }
    public void setSuperBetAvailable(boolean isSuperBetAvailable) {
        this.isSuperBetAvailable = isSuperBetAvailable;
    }

    /**
     * The same "super_bet" name on getter and setter keeps reading and writing under one key. The
     * map itself is returned, so changes made through it are seen by this profile.
     */
    @JsonProperty("super_bet")
    public HashMap<String,SuperBet> getSuperBet() {
        return superBet;
    }
    @JsonProperty("super_bet")
    public void setSuperBet(HashMap<String,SuperBet> superBet) {
        this.superBet = superBet;
    }

    @JsonProperty(value = "active_time_in_casino")
    public void setActiveTimeInCasino(int activeTimeInCasino){
        this.activeTimeInCasino = activeTimeInCasino;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isPlayerLocked(){
        return playerIsLocked;
    }

    public String getDocIssuedBy(){
        return docIssuedBy;
    }
    public String getId() {
        return id;
    }

    /**
     * Prints the current uniqueId to standard output on every call, null included, then returns it
     * unchanged.
     */
    public String getUniqueId() {
        System.out.println("Uniq__get_ID: "+ uniqueId);
        return uniqueId;
    }

    public boolean isTaxApplicable() {
        return isTaxApplicable;
    }

    public void setTaxApplicable(boolean taxApplicable) {
        isTaxApplicable = taxApplicable;
    }

    public boolean isGdprPassed() {
        return isGdprPassed;
    }

    public void setGdprPassed(boolean gdprPassed) {
        isGdprPassed = gdprPassed;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public boolean isRegInfoIncomplete() {
        return regInfoIncomplete;
    }

    public String getExcludeDate() {
        return excludeDate;
    }

    public String getBonusId() {
        return bonusId;
    }

    public String getAddress() {
        return address;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public String getCasinoPromo() {
        return casinoPromo;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public float getBalance() {
        return balance;
    }

    public String getInitialBalance() {
        return initialBalance;
    }

    public String getGames() {
        return games;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyRate() {
        return currencyRate;
    }

    public String getLastReadMessage() {
        return lastReadMessage;
    }

    public String getCreditRenewTime() {
        return creditRenewTime;
    }

    public String getProvince() {
        return province;
    }

    public String getDocIssueCode() {
        return docIssueCode;
    }

    public String getDocIssueDate() {
        return docIssueDate;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public String getPersonalId() {
        return personalId;
    }

    public String getMaximalDailyBet() {
        return maximalDailyBet;
    }

    public String getIban() {
        return iban;
    }

    public String getSwift() {
        return swift;
    }

    public String getAdditionalAddress() {
        return additionalAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getBirthDepartment() {
        return birthDepartment;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getTermsAndConditionsAcceptanceDate() {
        return termsAndConditionsAcceptanceDate;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public String getMaximalSingleBet() {
        return maximalSingleBet;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getSecondName() {
        return secondName;
    }

    public float getBonusBalance() {
        return bonusBalance;
    }

    public String getCountryName() {
        return countryName;
    }

    public UserCasinoBalance getCasinoBalance() {
        return casinoBalance;
    }

    public float getPointsBalance() {
        return pointsBalance;
    }

    public String getCasinoToken() {
        return casinoToken;
    }

    public String getActiveStep() {
        return activeStep;
    }

    public boolean isHasFreeBets() {
        return hasFreeBets;
    }

    public CurrencyObject getCurrencyObject() {
        return currencyObject;
    }

    public int getActiveTimeInCasino() {
        return activeTimeInCasino;
    }

    /**
     * Builds a one-line dump that starts with the casino balance object's own toString, followed
     * by most scalar fields and the superBet map in quotes; null fields print as "null". It leaves
     * out userId, sex, authToken, casinoId, hasFreeBets, currencyObject, userGameProfile, the
     * subscription flags, the super bet, tax and GDPR flags, and the terms version.
     */
    @Override
    public String toString() {
        return "UserProfileGlobal{" +
                "userCasinoBalnace=" + casinoBalance +
                ", id='" + id + '\'' +
                ", activeStep='" + activeStep + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", username='" + username + '\'' +
                ", firstName='" + firstName + '\'' +
                ", name='" + name + '\'' +
                ", lastName='" + lastName + '\'' +
                ", gender='" + gender + '\'' +
                ", email='" + email + '\'' +
                ", regInfoIncomplete=" + regInfoIncomplete +
                ", excludeDate='" + excludeDate + '\'' +
                ", bonusId='" + bonusId + '\'' +
                ", address='" + address + '\'' +
                ", regDate='" + regDate + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", docNumber='" + docNumber + '\'' +
                ", casinoPromo='" + casinoPromo + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", balance=" + balance +
                ", initialBalance='" + initialBalance + '\'' +
                ", games='" + games + '\'' +
                ", superBet='" + superBet +'\'' +
                ", countryCode='" + countryCode + '\'' +
                ", phone='" + phone + '\'' +
                ", city='" + city + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", currencyRate='" + currencyRate + '\'' +
                ", lastReadMessage='" + lastReadMessage + '\'' +
                ", unreadCount=" + unreadCount +
                ", creditRenewTime='" + creditRenewTime + '\'' +
                ", pointsBalance=" + pointsBalance +
                ", province='" + province + '\'' +
                ", docIssueCode='" + docIssueCode + '\'' +
                ", docIssueDate='" + docIssueDate + '\'' +
                ", docIssuedBy='" + docIssuedBy + '\'' +
                ", isVerified=" + isVerified +
                ", personalId='" + personalId + '\'' +
                ", maximalDailyBet='" + maximalDailyBet + '\'' +
                ", iban='" + iban + '\'' +
                ", swift='" + swift + '\'' +
                ", accountStatus='" + accountStatus + '\'' +
                ", additionalAddress='" + additionalAddress + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", birthDepartment='" + birthDepartment + '\'' +
                ", lastLoginDate='" + lastLoginDate + '\'' +
                ", termsAndConditionsAcceptanceDate='" + termsAndConditionsAcceptanceDate + '\'' +
                ", maximalSingleBet='" + maximalSingleBet + '\'' +
                ", countryId='" + countryId + '\'' +
                ", secondName='" + secondName + '\'' +
                ", bonusBalance=" + bonusBalance +
                ", countryName='" + countryName + '\'' +
                ", casinoToken='" + casinoToken + '\'' +
                ", nickname='" + nickname + '\'' +
                ", activeTimeInCasino='" + activeTimeInCasino + '\'' +
                ", playerIsLocked=" + playerIsLocked +
                '}';
    }

    /**
     * Kept as the raw string from "terms_and_conditions_version"; only the getter converts it.
     */
    @JsonProperty("terms_and_conditions_version")
    private String termsAndConditionVersion;

    /**
     * Parses the stored string on each call. Null returns null and "2.1" returns 2.1f, while a
     * non-numeric string such as "v2" makes Float.valueOf throw NumberFormatException.
     */
    public Float getTermsAndConditionVersion() {
        return termsAndConditionVersion == null ? null : Float.valueOf(termsAndConditionVersion);
    }

    /**
     * Stores the string without checking it, so a value that is not a number only fails later,
     * when the getter parses it.
     */
    public void setTermsAndConditionVersion(String termsAndConditionVersion) {
        this.termsAndConditionVersion = termsAndConditionVersion;
    }
}
