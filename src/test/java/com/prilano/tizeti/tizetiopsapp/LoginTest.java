/*
 * Drives the login screen against the test API server. A good login stores the staff details and
 * later skips straight to home. A wrong password shows a warning and opens nothing. Fields that
 * fail local checks never start a service.
 */
package com.prilano.tizeti.tizetiopsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestBase {

    @Test
    public void staffMemberLogsInAndTheDetailsAreStored() throws Exception {
        login("amaka", "amaka2024");

        // This is the private preferences file the app writes. The expected staff id 101 and the
        // email come from the staff file that the test server loads for amaka.
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("stafftizeti.conf", Context.MODE_PRIVATE);
        assertEquals(true, pref.getBoolean("loggedin", false));
        assertEquals("101", pref.getString("staffId", null));
        assertEquals("amaka@ops.example", pref.getString("email", null));

        // Opening the app again goes straight to the home screen.
        LoginMainActivity again = open(LoginMainActivity.class, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginMainActivity login = open(LoginMainActivity.class, null);
        type(login, R.id.usernameET, "amaka");
        type(login, R.id.passwordET, "wrongpass");
        click(login, R.id.loginBTN);
        runServices();

        // runServices has already delivered the reply, so the missing next screen is the app's
        // response to the refused login, not a request that never ran.
        assertEquals("Incorrect username or password", text(login.findViewById(R.id.warningTV)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void shortOrEmptyFieldsSendNothing() {
        LoginMainActivity login = open(LoginMainActivity.class, null);
        type(login, R.id.passwordET, "amaka2024");
        click(login, R.id.loginBTN);
        assertNotNull(error(login, R.id.usernameET));

        type(login, R.id.usernameET, "am");
        type(login, R.id.passwordET, "abc");
        click(login, R.id.loginBTN);
        // Two letters fail the more-than-three rule and three letters fail the four-or-more rule,
        // so both errors show after a single click.
        assertEquals("username must be more than 3 characters", error(login, R.id.usernameET));
        assertEquals("password must be 4 or more", error(login, R.id.passwordET));
        // Neither click queued a service, so invalid input never reaches the network.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
