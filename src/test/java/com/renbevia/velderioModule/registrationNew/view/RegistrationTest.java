/*
 * Tests registration for a guest who entered from the welcome screen. It covers the dynamic
 * multi-page form built from CMS page data and the plain single-page form used when the config's
 * dynamic flag is off. The helpers fill fields found by their service-key tags and press a page
 * button; register() walks every page for a name and returns the final dialog text. The dynamic
 * flag lives in the shared app config, so an @After method turns it back on after each test.
 * Further tests build single field views directly to check their starting validity, input type and
 * date picker, and send empty registration replies to the receiver.
 */
package com.renbevia.velderioModule.registrationNew.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.registrationNew.customCalendar.CustomCalendarDialog;
import com.renbevia.velderioModule.registrationNew.model.PageDto;
import com.renbevia.velderioModule.registrationNew.model.PageField;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.BaseFieldView;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.CheckBoxField;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.EditTextField;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.EditTextWithIcon;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.Page;
import com.renbevia.velderioModule.utils.networker.MessageReceiver;
import com.renbevia.velderioModule.utils.networker.RIdValues;
import com.velderio.Screens;
import com.velderio.Wait;
import com.velderio.stubs.CmsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The drawer's Register opens the dynamic registration, or the plain form where the config
 * is not dynamic.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends Screens {

    /**
     * The guest Games screen from setUp; reg, below, is set only by openDynamic and is used by
     * page() and register().
     */
    private Activity games;
    private Activity reg;

    @Before
    public void setUp() throws Exception {
        Activity welcome = Screens.welcome();
        welcome.findViewById(R.id.welcome_guest).performClick();
        games = Screens.next(welcome);
    }

    /**
     * Tests that switch to the plain form change the shared config; this puts dynamic registration
     * back for the next test.
     */
    @After
    public void dynamicAgain() {
        registration().setDynamicRegistration(true);
    }

    private static AppConfig.MainConfig.RegistrationConfig registration() {
        return DataController.getInstance().getAppConfig().getMain().getRegistrationConfig();
    }

    private void openDynamic() throws Exception {
        games.findViewById(R.id.reg_text).performClick();
        // Register reaches the dynamic form through one activity in between, hence two next calls;
        // the first page is ready once its title reads Account.
        reg = Screens.next(Screens.next(games));
        Wait.until(() -> Screens.text(reg, R.id.page_title).equals("Account"));
    }

    /**
     * Takes keys and texts in pairs, so the count must be even; each key is a field tag looked up
     * across the whole window, not just the current page.
     */
    private void page(int button, String... keysAndTexts) {
        for (int i = 0; i < keysAndTexts.length; i += 2) {
            ((TextView) reg.getWindow().getDecorView().findViewWithTag(keysAndTexts[i])).setText(keysAndTexts[i + 1]);
        }
        reg.findViewById(button).performClick();
    }

    private String register(String name) throws Exception {
        page(R.id.reg_btn_next, "username", name, "email", name + "@example.com");
        page(R.id.reg_btn_next, "password", "Passw0rd9");
        ArrayList<View> terms = new ArrayList<>();
        reg.getWindow().getDecorView().findViewsWithText(terms, "I accept", View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) terms.get(0).getParent()).getChildAt(0).performClick();
        page(R.id.reg_btn_done, "birth_date", "1990-05-01");
        return Screens.dialogMessage();
    }

    @Test
    public void newUserRegistersAndSignsIn() throws Exception {
        openDynamic();
        assertEquals("Your account is open.", register("carol"));
        Screens.signIn("carol", "Passw0rd9");
        Wait.until(() -> DataController.getInstance().isSignIn());
    }

    @Test
    public void termsAnsweredWithoutAStatusLeaveTheRegistrationWorking() throws Exception {
        // Sets CmsServer.withoutStatus to 1 so that the terms reply comes without a status;
        // registration must still complete.
        CmsServer.withoutStatus = 1;
        openDynamic();
        assertEquals("Your account is open.", register("erin"));
    }

    @Test
    public void emptyRequiredFieldAndMalformedEmailAreFlagged() throws Exception {
        openDynamic();
        // Only the email is given, so the empty required username is flagged first; after the
        // dialog is dismissed, an address without @ fails the email check.
        page(R.id.reg_btn_next, "email", "carol@example.com");
        assertEquals("Please fill in this field.", Screens.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        page(R.id.reg_btn_next, "username", "carol", "email", "carol.example.com");
        assertEquals("Please enter a valid e-mail.", Screens.dialogMessage());
    }

    @Test
    public void takenNameIsRefused() throws Exception {
        openDynamic();
        assertTrue(register("alice").contains("already registered"));
    }

    @Test
    public void plainFormRefusesTakenNameThenRegistersNewUser() throws Exception {
        // With the dynamic flag off, Register opens the plain form directly, one activity on
        // instead of two.
        registration().setDynamicRegistration(false);
        games.findViewById(R.id.reg_text).performClick();
        Activity form = Screens.next(games);
        ((TextView) form.findViewById(R.id.reg_username)).setText("alice");
        ((TextView) form.findViewById(R.id.reg_password)).setText("Passw0rd9");
        ((TextView) form.findViewById(R.id.reg_email)).setText("dave@example.com");
        ((TextView) form.findViewById(R.id.reg_first_name)).setText("Dave");
        form.findViewById(R.id.reg_register).performClick();
        // The form is retried with only the username changed; the other fields keep their text.
        assertTrue(Screens.dialogMessage().contains("already registered"));
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) form.findViewById(R.id.reg_username)).setText("dave");
        form.findViewById(R.id.reg_register).performClick();
        assertEquals("Your account is open.", Screens.dialogMessage());
        Screens.signIn("dave", "Passw0rd9");
        Wait.until(() -> DataController.getInstance().isSignIn());
    }

    /**
     * A field of the given type, as the CMS describes it, built as the form builds it.
     */
    private BaseFieldView field(BaseFieldView view, int type, String pattern, Boolean required, String value) {
        // Sets every property the field view reads, with a fixed placeholder and the service key
        // "key"; createView then applies them, so starting validity depends only on the type,
        // pattern, required flag and default value.
        PageField field = new PageField();
        field.setFieldType(type);
        field.setFieldPlaceholder("reg_username");
        field.setFieldServiceKey("key");
        field.setFieldValidationPattern(pattern);
        field.setIsRequired(required);
        field.setFieldDefaultValue(value);
        view.setField(field);
        view.createView();
        return view;
    }

    @Test
    public void prefilledAndOptionalFieldsStartValid() {
        // Each field is built with the type value shown; a default that matches the pattern, a
        // required field with a default, a field whose required flag is null and an optional
        // checkbox all start valid, and only the required unticked checkbox starts invalid.
        assertTrue(field(new EditTextField(games), 2, "[^@\\s]+@[^@\\s]+\\.[a-z]+", null, "carol@example.com").getIsFieldValid());
        assertTrue(field(new EditTextField(games), 0, null, true, "carol").getIsFieldValid());
        assertTrue(field(new EditTextField(games), 0, null, null, null).getIsFieldValid());
        assertTrue(field(new CheckBoxField(games), 10, null, false, null).getIsFieldValid());
        assertFalse(field(new CheckBoxField(games), 10, null, true, null).getIsFieldValid());
    }

    @Test
    public void pickerWithoutAgeOpensTheDatePicker() {
        BaseFieldView picker = field(new EditTextWithIcon(games), 5, null, true, null);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        // The icon is the second child of the field's first child; the main looper is run before
        // the calendar fragment is looked up, so any work queued by the click has finished.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(games.getFragmentManager().findFragmentByTag(CustomCalendarDialog.TAG_FRAG_DATE_TIME));
    }

    @Test
    public void passwordIsTypedAsPasswordText() {
        // The edit text carries the service key as its tag; with type value 1 it must take input
        // as password text.
        TextView password = (TextView) field(new EditTextWithIcon(games), 1, null, true, null).findViewWithTag("key");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void pageWithoutFieldsIsBuiltAndValid() throws Exception {
        // A page whose field list is empty has nothing that can fail, so it must count as valid.
        PageDto empty = new ObjectMapper().readValue("{\"page_title\": \"Later\", \"page_fields\": []}", PageDto.class);
        assertTrue(new Page().buildPage(games, empty).isValidCurrentPage());
    }

    @Test
    public void registrationRepliesWithoutAResultOpenNoAccount() throws Exception {
        registration().setDynamicRegistration(false);
        games.findViewById(R.id.reg_text).performClick();
        Activity form = Screens.next(games);
        // Empty replies go to the plain registration request and, through
        // onReceiveVelderioResponse, to each of the other three registration request ids; once the
        // queued tasks run, none may show a dialog or close the form.
        MessageReceiver.getInstance().onReceive("{}", RIdValues.REGISTRATION_RID);
        for (int rid : new int[] {RIdValues.REGISTRATION_SHORT_RID, RIdValues.REGISTRATION_CUSTOM_RID, RIdValues.DYNAMIC_REGISTRATION_RID}) {
            MessageReceiver.getInstance().onReceiveVelderioResponse("{}", rid, String.valueOf(rid));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(form.isFinishing());
    }
}
