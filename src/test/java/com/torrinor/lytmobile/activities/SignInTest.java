/*
 * Starts the app through AppStartTest.start() and drives the login screen against the StandInCloud
 * and StandInHub that StandInScreens starts for each test. Four paths are covered: cloud sign-in
 * with its field checks and remembered login, account creation with a captcha, the
 * forgotten-password page, and the discover button going straight to a hub. The helpers type,
 * click, next and waitFor come from the base class; next also records each opened screen so the
 * base class can finish it after the test.
 */
package com.torrinor.lytmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrinor.lytmobile.AppStartTest;
import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.actions.DeviceUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInCloud;

/** The login screen's jobs, from the app's start, against the stand-in cloud and hub. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StandInScreens {

    @Test
    public void cloudSignInIsRememberedAndRefusesEmptyOrWrongFields() throws Exception {
        Activity login = AppStartTest.start();
        View screen = login.getWindow().getDecorView();
        // With both fields empty the login click sends nothing; it only sets the username field's
        // error to the R.string.error text.
        click(screen, R.id.login);
        assertEquals(login.getString(R.string.error), ((EditText) screen.findViewById(R.id.textEditUsername)).getError().toString());
        type(screen, R.id.textEditUsername, "owner@example.com");
        type(screen, R.id.textEditPassword, "wrong");
        click(screen, R.id.login);
        // The refusal of the wrong password arrives asynchronously, so the wait polls for the
        // toast before the assertion.
        waitFor(() -> login.getString(R.string.login_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(login.getString(R.string.login_failure), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.textEditPassword, "secret");
        click(screen, R.id.login);
        // With the right password the next screen must be MainActivity; next fails if nothing or a
        // different activity starts.
        next(login, MainActivity.class);
        // A second app start with the saved credentials must go straight to MainActivity and
        // finish the login screen, which proves the sign-in was remembered.
        Activity again = AppStartTest.start();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void createAccountWithCaptcha() throws Exception {
        Activity login = AppStartTest.start();
        click(login.getWindow().getDecorView(), R.id.register);
        RegisterActivity register = next(login, RegisterActivity.class);
        // The captcha picture appears only after the cloud has served it, and only then does its
        // session hold the text that captchaShown reads.
        waitFor(() -> ((ImageView) register.findViewById(R.id.captcha_image)).getDrawable() != null);
        View form = register.getWindow().getDecorView();
        type(form, R.id.mail_value, "new@example.com");
        type(form, R.id.password_value, "pass1234");
        type(form, R.id.repassword_value, "pass1234");
        type(form, R.id.first_name_value, "Nora");
        type(form, R.id.last_name_value, "New");
        type(form, R.id.nation_value, "Italy");
        type(form, R.id.city_value, "Rome");
        type(form, R.id.address_value, "Via Roma 1");
        type(form, R.id.phone_value, "0612345");
        // The captcha answer is read from the cloud's own session, since the test cannot read the
        // picture.
        type(form, R.id.captcha_value, captchaShown(cloud));
        click(form, R.id.sign_up);
        next(register, MainActivity.class);
        assertEquals("new@example.com", DeviceUtils.loadCredentials(app()).getUsername());
    }

    @Test
    public void forgottenPasswordOpensItsPage() throws Exception {
        // The property is set before the app starts, so the login screen takes the page address
        // from it; it points at the StandInCloud's port.
        System.setProperty("lyt.forgot.url", "http://127.0.0.1:" + cloud.port() + "/forgot_password.php");
        Activity login = AppStartTest.start();
        click(login.getWindow().getDecorView(), R.id.forgotten_password);
        LytBrowserActivity browser = next(login, LytBrowserActivity.class);
        // The browser must carry the forgotten-password title and must have loaded exactly the
        // address set above.
        assertEquals(login.getString(R.string.forgotten_password), browser.getTitle().toString());
        assertEquals(System.getProperty("lyt.forgot.url"),
                shadowOf((WebView) browser.findViewById(R.id.web_engine)).getLastLoadedUrl());
    }

    @Test
    public void discoverLogsStraightIntoTheHub() throws Exception {
        Activity login = AppStartTest.start();
        click(login.getWindow().getDecorView(), R.id.discover);
        // Discover reaches HomeMenu through the lyt.discover.* properties the base class sets;
        // finishing it stops that screen before the hub is stopped.
        next(login, HomeMenu.class).finish();
    }

    /** The text that the captcha picture shows, as the user reads it. */
    static String captchaShown(StandInCloud cloud) throws Exception {
        // Each value in the cloud's sessions map is a String[] whose index 1 holds captcha text
        // once a captcha has been issued; the first non-null one is returned, and none at all
        // fails the test.
        Field sessions = StandInCloud.class.getDeclaredField("sessions");
        sessions.setAccessible(true);
        for (Object session : ((Map<?, ?>) sessions.get(cloud)).values())
            if (((String[]) session)[1] != null)
                return ((String[]) session)[1];
        throw new AssertionError("no captcha shown");
    }
}
