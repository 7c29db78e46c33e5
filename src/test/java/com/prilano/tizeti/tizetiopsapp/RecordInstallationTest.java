/*
 * Walks the installation flows end to end against the test API server. A completed job goes
 * through team, status, location, installation type, payment and the customer form. A rescheduled
 * job goes through a date and a short form. A new customer is uploaded straight from home, and
 * invalid forms must send nothing. Results are checked in the server's stored uploads, in a later
 * API call, or in the parameters of the queued request.
 */
package com.prilano.tizeti.tizetiopsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import utils.RequestPackage;

public class RecordInstallationTest extends AppTestBase {

    /** Home → team (Tunde and Ngozi ticked) → the given status, as the user picks them. */
    private SelectStatusActivity chooseTeamAndStatus(HomeActivity home, int statusPosition) throws Exception {
        click(home, R.id.installationBtn);
        SelectTeamActivity team = next(home, SelectTeamActivity.class);
        // Runs the team fetch this screen started and delivers its reply before anything is
        // ticked.
        runServices();
        click(team, 102);
        click(team, 103);
        press(team, "Next");
        SelectStatusActivity status = next(team, SelectStatusActivity.class);
        // Position 1 leads to the location screen and position 3 to the date screen, as the
        // callers' next() checks require.
        select(status, R.id.spinner, statusPosition);
        press(status, "Next");
        return status;
    }

    private static void fillCustomer(Activity form, String name, String mac) {
        type(form, R.id.nameET, name);
        type(form, R.id.phoneET, "08031234567");
        type(form, R.id.ssidET, "Home-" + name);
        type(form, R.id.passwordET, "secret1");
        type(form, R.id.confirmpasswordET, "secret1");
        type(form, R.id.macidET, mac);
        type(form, R.id.AddressET, "12 Allen Avenue");
    }

    private CompleteFormActivity recordCompleted(HomeActivity home, String customer, String mac) throws Exception {
        SelectStatusActivity status = chooseTeamAndStatus(home, 1);
        // Permission and position must be set before the location screen is built, so its onCreate
        // finds a fix and moves on at once.
        placeDevice(6.6018, 3.3515);
        completeFetchLocationActivity locate = next(status, completeFetchLocationActivity.class);
        CompleteInstallationTypeActivity type = next(locate, CompleteInstallationTypeActivity.class);
        // Spinner position 2 is stored on the server as type 1, as the check on the second upload
        // shows.
        select(type, R.id.spinner, 2);
        press(type, "Next");
        CompletePaymentActivity payment = next(type, CompletePaymentActivity.class);
        type(payment, R.id.amountET, "15000");
        type(payment, R.id.refET, "REF-" + customer);
        press(payment, "Next");
        CompleteFormActivity form = next(payment, CompleteFormActivity.class);
        fillCustomer(form, customer, mac);
        press(form, "Upload");
        runServices();
        return form;
    }

    @Test
    public void completedInstallationWithATeamIsUploaded() throws Exception {
        HomeActivity home = login("amaka", "amaka2024");
        next(recordCompleted(home, "Bola Ade", "AA:BB:CC:DD:EE:01"), HomeActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Bola Ade"));
        next(recordCompleted(home, "Chidi Okeke", "AA:BB:CC:DD:EE:02"), HomeActivity.class);

        // Index 1 is the second upload. staff_name is the logged-in user, not one of the ticked
        // team members.
        Map<String, String> stored = api.uploads().get(1).record;
        assertEquals("Chidi Okeke", stored.get("customer_name"));
        assertEquals("Done", stored.get("status"));
        assertEquals("1", stored.get("type"));
        assertEquals("Amaka Obi", stored.get("staff_name"));

        // This MAC is the first upload's MAC in lower case, so the server rejects it as a
        // duplicate regardless of case. The form stays open and shows the warning.
        CompleteFormActivity again = recordCompleted(home, "Dayo Bello", "aa:bb:cc:dd:ee:01");
        assertEquals("A customer with MAC id aa:bb:cc:dd:ee:01 is already stored", text(again.findViewById(R.id.warningTV)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void rescheduledInstallationIsStoredForTheTeam() throws Exception {
        HomeActivity home = login("amaka", "amaka2024");
        for (String customer : new String[]{"Efe Obi", "Funmi Lawal"}) {
            SelectStatusActivity status = chooseTeamAndStatus(home, 3);
            SelectAssignedDateActivity date = next(status, SelectAssignedDateActivity.class);
            press(date, "Choose date");
            // Date picker months count from 0, so month 2 is March. The field shows the date
            // without zero padding, as 2030-3-5.
            pickDate(2030, 2, 5);
            assertEquals("2030-3-5", text(date.findViewById(R.id.dateInput)));
            press(date, "Next");
            PartialFomActivity partial = next(date, PartialFomActivity.class);
            type(partial, R.id.customerNameET, customer);
            type(partial, R.id.customerPhoneET, "08039876543");
            press(partial, "Reschedule");
            runServices();
            next(partial, SuccessfulInstallationActivity.class);
        }
        // 103 is the second member ticked, so the server records each rescheduled job against team
        // members as well as the logged-in user.
        String scheduled = call("action", "viewscheduledinstallation", "staffId", "103");
        assertTrue(scheduled.contains("Efe Obi") && scheduled.contains("Funmi Lawal") && scheduled.contains("2030-3-5"));
    }

    @Test
    public void newCustomerIsUploadedFromHome() throws Exception {
        HomeActivity home = login("amaka", "amaka2024");
        for (String customer : new String[]{"Gbenga Ojo", "Hauwa Musa"}) {
            click(home, R.id.uploadBtn);
            CustomerFormActivity form = next(home, CustomerFormActivity.class);
            // The two MACs end in 5F and 60, so the uploads do not collide. Hyphen separators are
            // accepted here as well as colons.
            fillCustomer(form, customer, customer.startsWith("G") ? "0A-1B-2C-3D-4E-5F" : "0A-1B-2C-3D-4E-60");
            type(form, R.id.paymentrefET, "PAY-1");
            click(form, R.id.uploadbtn);
            runServices();
            next(form, HomeActivity.class);
        }
        // The server holds exactly two records, in upload order.
        assertEquals(2, api.uploads().size());
        assertEquals("Hauwa Musa", api.uploads().get(1).record.get("customer_name"));
        assertEquals("Amaka Obi", api.uploads().get(1).record.get("staff_name"));
    }

    @Test
    public void invalidFormsSendNothing() throws Exception {
        login("amaka", "amaka2024");
        CustomerFormActivity form = open(CustomerFormActivity.class, null);
        // The MAC has only five octets, so the check fails and the upload never starts.
        fillCustomer(form, "Ike Nwosu", "AA:BB:CC:DD:EE");
        type(form, R.id.paymentrefET, "PAY-2");
        click(form, R.id.uploadbtn);
        assertEquals("Please provide a valid mac-id", error(form, R.id.macidET));

        // An empty team list is enough to open the completion form directly, without the steps
        // before it.
        Intent intent = new Intent().putStringArrayListExtra("teamIds", new ArrayList<>());
        CompleteFormActivity complete = open(CompleteFormActivity.class, intent);
        fillCustomer(complete, "Ike Nwosu", "AA:BB:CC:DD:EE:10");
        // This replaces the matching confirmation set by fillCustomer, so only the password check
        // fails.
        type(complete, R.id.confirmpasswordET, "secret2");
        press(complete, "Upload");
        assertEquals("Passwords does not match", error(complete, R.id.confirmpasswordET));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void teamMembersFillStaff2ToStaff5InTheOrderTicked() throws Exception {
        login("amaka", "amaka2024");
        // Members are ticked in the order 103, 102, 104. The logged-in staff id 101 becomes
        // staff1, and the unused staff5 is sent as 0.
        Intent intent = new Intent().putStringArrayListExtra("teamIds", new ArrayList<>(Arrays.asList("103", "102", "104")));
        CompleteFormActivity form = open(CompleteFormActivity.class, intent);
        fillCustomer(form, "Jide Kalu", "AA:BB:CC:DD:EE:20");
        press(form, "Upload");

        // There is no runServices call here: the parameters are read from the queued service
        // intent before anything is sent.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Map<String, String> params = ((RequestPackage) sent.getParcelableExtra("requestPackage")).getParams();
        assertEquals(Arrays.asList("101", "103", "102", "104", "0"), Arrays.asList(
                params.get("staff1"), params.get("staff2"), params.get("staff3"), params.get("staff4"), params.get("staff5")));
    }
}
