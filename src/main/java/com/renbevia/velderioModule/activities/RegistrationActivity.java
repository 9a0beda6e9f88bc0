/*
 * onCreate either hands off to RegistrationDynamicActivity and finishes, or shows the plain form
 * with its sections hidden by mode. register reads every field into a RegistrationUserProfile,
 * checks it with isValid, stores the sign-in name in DataController and sends one of three calls.
 * On a registration reply, where the config enables it, a sign-in follows with the login and
 * password kept from register, and the ACTION_WALLET_DATA after it opens the deposit screen.
 * notifyViewUpdate lets the button work again and closes the form once a user is signed in with no
 * auto sign-in pending.
 */
package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.contries.CountryManager;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.registrationNew.customCalendar.CustomCalendarDialog;
import com.renbevia.velderioModule.registrationNew.customCalendar.DatePickerHelper;
import com.renbevia.velderioModule.registrationNew.view.RegistrationDynamicActivity;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.ViewUtils;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Opens the dynamic registration where the app config says so; otherwise it is the plain form,
 * with the fields of the call the config picks: by phone or e-mail (enableRegisterByPhoneNumber),
 * the full form with a currency from the config's list (availableCurrencies), else the full form.
 * sCanRegister keeps a second tap out while a request is pending; EMAIL_AUTOLOGIN is the e-mail
 * of a registration that signs in and goes on to a deposit.
 */
public class RegistrationActivity extends ScreenActivity {

    /**
     * Static, so it outlives this screen and holds across its instances.
     */
    public static boolean sCanRegister = true;
    /**
     * Empty means no auto sign-in is pending; performAction sets it and clears it when the deposit
     * screen opens.
     */
    public static String EMAIL_AUTOLOGIN = "";

    private AppConfig.MainConfig main;
    private AppConfig.MainConfig.RegistrationConfig config;
    /**
     * Both are fixed in onCreate from the config, and register and isValid use them to pick the
     * fields and the call.
     */
    private boolean byPhone;
    private boolean withCurrency;
    private CountryManager countries;
    /**
     * Kept from register so the sign-in after the reply uses the same credentials.
     */
    private String login;
    private String email;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = DataController.getInstance().getAppConfig().getMain();
        config = main.getRegistrationConfig();
        if (config.isDynamicRegistration()) {
            startActivity(new Intent(this, RegistrationDynamicActivity.class));
            // With return, nothing below runs, so this screen sets up none of its views.
            finish();
            return;
        }
        setContentView(R.layout.activity_registration, R.string.register_text);
        byPhone = config.isEnableRegisterByPhoneNumber();
        // Only null counts as no currencies; any list, even an empty one, turns on the currency
        // spinner and registerCustom.
        withCurrency = main.getAvailableCurrencies() != null;
        findViewById(R.id.reg_full).setVisibility(byPhone ? View.GONE : View.VISIBLE);
        // The call checkbox shows only in the default full form, the one whose register call reads
        // it.
        findViewById(R.id.reg_call).setVisibility(byPhone || withCurrency ? View.GONE : View.VISIBLE);
        if (withCurrency) {
            spinner(R.id.reg_currency).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, main.getAvailableCurrenciesString()));
            spinner(R.id.reg_currency).setVisibility(View.VISIBLE);
        }
        // A list that isn't set stays null rather than becoming an empty list.
        countries = new CountryManager(this, config.getAvailableCountryList() == null ? null : Arrays.asList(config.getAvailableCountryList()),
                config.getRestrictedCountryList() == null ? null : Arrays.asList(config.getRestrictedCountryList()));
        spinner(R.id.reg_country).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countries.getCountyNameList()));
        findViewById(R.id.reg_birth_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper.showDatePicker(new CustomCalendarDialog.OnDateSetListener() {
                    @Override
                    public void setDate(Date date) {
                        // Stored as yyyy-MM-dd with the US locale, so the digits stay ASCII in any
                        // device language; register sends this text as the birth date.
                        field(R.id.reg_birth_date).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
                    }
                }, getFragmentManager()).show(config.getMinimumAllowedAge(), text(R.id.reg_birth_date));
            }
        });
    }

    private EditText field(int id) {
        return (EditText) findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString().trim();
    }

    private Spinner spinner(int id) {
        return (Spinner) findViewById(id);
    }

    // the button's android:onClick
    public void register(View v) {
        RegistrationUserProfile profile = new RegistrationUserProfile();
        profile.setUsername(text(R.id.reg_username));
        profile.setPassword(text(R.id.reg_password));
        profile.setEmail(text(R.id.reg_email));
        profile.setPhone(text(R.id.reg_phone));
        // The code is taken by spinner position, so the spinner and CountryManager's list must
        // keep the same order.
        profile.setCountryCode(countries.returnCountryItemByPosition(spinner(R.id.reg_country).getSelectedItemPosition()).getCountyCode());
        profile.setPromoCode(text(R.id.reg_promo_code));
        if (!byPhone) {
            profile.setFirstName(text(R.id.reg_first_name));
            profile.setLastName(text(R.id.reg_last_name));
            profile.setBirthDate(text(R.id.reg_birth_date));
            // Position 0 is sent as M and any other position as F.
            profile.setGender(spinner(R.id.reg_gender).getSelectedItemPosition() == 0 ? "M" : "F");
            profile.setCity(text(R.id.reg_city));
            profile.setAddress(text(R.id.reg_address));
            profile.setDocNumber(text(R.id.reg_doc_number));
        }
        // With a currency list, the chosen name goes to the call as currencyId; without one, the
        // profile carries the config's default currency and currencyId stays null.
        String currencyId = withCurrency ? main.getCurrencyName(spinner(R.id.reg_currency).getSelectedItemPosition()) : null;
        if (!withCurrency) {
            profile.setCurrencyName(config.getDefaultCurrency());
        }
        // Validation runs even while a request is pending, so its error marks still show; nothing
        // is sent in either case.
        if (!isValid(profile) || !sCanRegister) {
            return;
        }
        // Stays closed until a registration reply or notifyViewUpdate sets it back.
        sCanRegister = false;
        // the name the new user signs in with: as the call sends it
        login = !profile.getUsername().isEmpty() ? profile.getUsername() : !profile.getEmail().isEmpty() ? profile.getEmail() : profile.getPhone();
        email = profile.getEmail();
        password = profile.getPassword();
        // For example, with no username typed and an e-mail given, the e-mail is the login stored
        // here.
        DataController.getInstance().setRegUserName(login);
        if (byPhone) {
            NetworkController.getNetworkController().registerByPhoneOrEmail(profile, currencyId);
        } else if (withCurrency) {
            NetworkController.getNetworkController().registerCustom(profile, currencyId);
        } else {
            // Only this call takes the checkbox value.
            NetworkController.getNetworkController().register(profile, ((CheckBox) findViewById(R.id.reg_call)).isChecked());
        }
    }

    /**
     * Marks the first field that is missing or malformed: the password by the config's pattern.
     */
    private boolean isValid(RegistrationUserProfile profile) {
        // Phone mode needs only the password here; its e-mail-or-phone rule is checked next.
        EditText[] required = byPhone ? new EditText[]{field(R.id.reg_password)}
                : new EditText[]{field(R.id.reg_username), field(R.id.reg_email), field(R.id.reg_password)};
        // A null from ViewUtils.texts stops validation before the other checks.
        if (ViewUtils.texts(required) == null) {
            return false;
        }
        // With neither e-mail nor phone, the error goes on the e-mail field.
        if (byPhone && profile.getEmail().isEmpty() && profile.getPhone().isEmpty()) {
            field(R.id.reg_email).setError(getString(R.string.field_required));
            return false;
        }
        // The e-mail is optional in phone mode but is checked whenever one is typed.
        if (!profile.getEmail().isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(profile.getEmail()).matches()) {
            field(R.id.reg_email).setError(getString(R.string.reg_email_error));
            return false;
        }
        // String.matches needs the whole password to fit the pattern, not just a part of it.
        if (!profile.getPassword().matches(config.getPasswordPattern())) {
            field(R.id.reg_password).setError(getString(R.string.reg_password_error));
            return false;
        }
        return true;
    }

    // The pending request was lost with the session; or the new user signed in, and the form is done.
    @Override
    public void notifyViewUpdate(boolean showError) {
        sCanRegister = true;
        // During an auto sign-in the form stays open until the wallet data comes.
        if (DataController.getInstance().isSignIn() && EMAIL_AUTOLOGIN.isEmpty()) {
            finish();
        }
    }

    @Override
    public void performAction(int typeFlag, String message) {
        switch (typeFlag) {
            case RIdValues.REGISTRATION_RID:
            case RIdValues.REGISTRATION_SHORT_RID:
            case RIdValues.REGISTRATION_CUSTOM_RID:
                // The request is over, so the button works again.
                sCanRegister = true;
                if (config.isEnableAutoLoginAfterRegistration()) {
                    // In phone mode with no e-mail typed this stays empty, so the sign-in closes
                    // the form and no deposit screen opens.
                    EMAIL_AUTOLOGIN = email;
                    NetworkController.getNetworkController().signIn(login, password);
                } else {
                    // Without auto sign-in, the user is only told that registration succeeded.
                    DialogUtils.showSuccessDialog(getSupportFragmentManager(), getString(R.string.registration_success), true);
                }
                break;
            case ViewController.ACTION_WALLET_DATA:
                // The sign-in asked for the deposit (ACTION_GO_TO_DEPOSIT) before the new user's
                // profile came; the cashier shows the balance, so it opens once the profile is here.
                if (!EMAIL_AUTOLOGIN.isEmpty()) {
                    // Cleared first so a later wallet update doesn't open the deposit screen
                    // again.
                    EMAIL_AUTOLOGIN = "";
                    startActivity(new Intent(this, DepositWithdrawActivityTabs.class));
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
