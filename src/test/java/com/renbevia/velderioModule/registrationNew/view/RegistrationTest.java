package com.renbevia.velderioModule.registrationNew.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.velderio.Screens;
import com.velderio.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * J24: the drawer's Register opens the dynamic registration.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends Screens {

    private Activity reg;

    @Before
    public void setUp() throws Exception {
        Activity welcome = Screens.welcome();
        welcome.findViewById(R.id.welcome_guest).performClick();
        Activity games = Screens.next(welcome);
        games.findViewById(R.id.reg_text).performClick();
        reg = Screens.next(Screens.next(games));
        Wait.until(() -> Screens.text(reg, R.id.page_title).equals("Account"));
    }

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
        assertEquals("Your account is open.", register("carol"));
        Screens.signIn("carol", "Passw0rd9");
        Wait.until(() -> DataController.getInstance().isSignIn());
    }

    @Test
    public void emptyRequiredFieldAndMalformedEmailAreFlagged() throws Exception {
        page(R.id.reg_btn_next, "email", "carol@example.com");
        assertEquals("Please fill in this field.", Screens.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        page(R.id.reg_btn_next, "username", "carol", "email", "carol.example.com");
        assertEquals("Please enter a valid e-mail.", Screens.dialogMessage());
    }

    @Test
    public void takenNameIsRefused() throws Exception {
        assertTrue(register("alice").contains("already registered"));
    }
}
