/*
 * Drives the scheduled-installation flow through the app's screens against the test API server.
 * Before each test, two rescheduled installations are stored on that server through the same call
 * the app makes. The tests log in, open the list through openList, search it and complete one
 * installation through the status, location, payment and form screens. They then check views,
 * toasts and the record the server stored. The last test opens the location screen directly to
 * check the permission path.
 */
package com.prilano.tizeti.tizetiopsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ScheduledInstallationTest extends AppTestBase {

    /** Two installations rescheduled by Amaka's team with Tunde, through the app's own call. */
    @Before
    public void scheduleTwo() throws Exception {
        // Each call stores one rescheduled installation dated 2030-1-15 with two staff set and the
        // other three slots at "0"; both run before any login, so every list below starts from
        // these two records.
        for (String customer : new String[]{"Kemi Ayo", "Lanre Ojo"}) {
            call("action", "reshedule", "status", "reschuduled", "rescheduled_date", "2030-1-15", "customer_name", customer,
                    "customer_phone", "08035550000", "staff1", "101", "staff2", "102", "staff3", "0", "staff4", "0", "staff5", "0");
        }
    }

    /**
     * The list screen starts its fetch service as it opens, so runServices must come after next():
     * the rows only appear once the queued service has run and its broadcast is delivered.
     */
    private reschuduledInstattionActivity openList(HomeActivity home) throws Exception {
        click(home, R.id.scheduledBtn);
        reschuduledInstattionActivity list = next(home, reschuduledInstattionActivity.class);
        runServices();
        return list;
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order, and
     * returns the first match or null; it reaches the SearchView, which this test has no id for.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the row afresh from the adapter with no view to reuse and reads its customer-name
     * text, so the result follows the adapter's current, possibly filtered, contents.
     */
    private static String row(ListView listView, int position) {
        return text(listView.getAdapter().getView(position, null, listView).findViewById(R.id.customerNameTV));
    }

    @Test
    public void scheduledInstallationsAreListedAndSearched() throws Exception {
        reschuduledInstattionActivity list = openList(login("tunde", "tunde2024"));
        ListView listView = list.findViewById(android.R.id.list);
        assertEquals(2, listView.getAdapter().getCount());

        // Submit is false, yet typing the query alone narrows the adapter from 2 rows to 1.
        find(list.getWindow().getDecorView(), SearchView.class).setQuery("Lanre", false);
        listView = list.findViewById(android.R.id.list);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Lanre Ojo", row(listView, 0));
    }

    @Test
    public void staffWithNoneSeesNoRecords() throws Exception {
        reschuduledInstattionActivity list = openList(login("femi", "femi2024"));
        // With no installations the screen shows a toast, and its layout has no list view at all.
        assertEquals("no records found", ShadowToast.getTextOfLatestToast());
        assertNull(list.findViewById(android.R.id.list));
    }

    @Test
    public void searchedInstallationIsCompletedAndLeavesTheList() throws Exception {
        HomeActivity home = login("tunde", "tunde2024");
        reschuduledInstattionActivity list = openList(home);
        find(list.getWindow().getDecorView(), SearchView.class).setQuery("Lanre", false);
        ListView listView = list.findViewById(android.R.id.list);
        // Position 0 is taken from the filtered list, so the searched customer opens, not the
        // first row of the unfiltered list.
        listView.performItemClick(null, 0, 0);

        startCompletingPendingCustomerActivity start = next(list, startCompletingPendingCustomerActivity.class);
        assertEquals("Lanre Ojo", text(start.findViewById(R.id.customerName)));
        press(start, "Complete this installation");
        PendingInstallationStatusCustomerActivity status = next(start, PendingInstallationStatusCustomerActivity.class);
        select(status, R.id.spinner, 1);
        select(status, R.id.spinner2, 2);
        press(status, "Next");
        // placeDevice also grants the location permission, so the location screen can take this
        // fix as it opens and go straight on to payment with no permission step.
        placeDevice(9.0765, 7.3986);
        PendingFetchLocationActivity locate = next(status, PendingFetchLocationActivity.class);
        PendingPaymentInformationActivity payment = next(locate, PendingPaymentInformationActivity.class);
        type(payment, R.id.amountET, "20000");
        type(payment, R.id.refET, "REF-77");
        press(payment, "Next");
        PendingCompleteFormActivity form = next(payment, PendingCompleteFormActivity.class);
        // The first press is made with an empty form: the SSID field is flagged and nothing is
        // sent, so only the second press reaches the server.
        press(form, "Upload");
        assertEquals("Please provide Customer SSID", error(form, R.id.ssidET));
        type(form, R.id.ssidET, "Ojo-Home");
        type(form, R.id.passwordET, "secret1");
        type(form, R.id.confirmpasswordET, "secret1");
        type(form, R.id.AddressET, "4 Garki Close");
        type(form, R.id.macidET, "10:20:30:40:50:60");
        press(form, "Upload");
        runServices();
        next(form, SuccessfulInstallationActivity.class);
        // Upload was pressed twice, yet the one reply opens one success screen.
        assertNull(shadowOf(form).getNextStartedActivity());

        // payment_refs must hold the reference typed on the payment screen, carried through to the
        // upload.
        Map<String, String> stored = api.uploads().get(0).record;
        assertEquals("Lanre Ojo", stored.get("customer_name"));
        assertEquals("Done", stored.get("status"));
        assertEquals("1", stored.get("type"));
        assertEquals("REF-77", stored.get("payment_refs"));

        // Reopening from the same home screen runs a fresh fetch; the completed installation is
        // gone and only the other one remains.
        listView = openList(home).findViewById(android.R.id.list);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Kemi Ayo", row(listView, 0));
    }

    @Test
    public void locationIsTakenOnceThePermissionIsGranted() {
        // The customer id is the only input, and it must reach the payment screen unchanged, as
        // checked at the end.
        Intent intent = new Intent().putExtra("customerUniqueID", "1001");
        PendingFetchLocationActivity locate = open(PendingFetchLocationActivity.class, intent);
        // The permission is not yet granted, so opening the screen makes it ask for fine location
        // first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(locate).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Delivers the grant as the system would, with request code 1.
        locate.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The permission dialog was the only screen opened: no location yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(locate).getNextStartedActivity().getAction());
        assertNull(shadowOf(locate).getNextStartedActivity());

        // Only once a fix arrives does the screen move on, passing the latitude as the string
        // "4.8156".
        placeDevice(4.8156, 7.0498);
        idle();
        PendingPaymentInformationActivity payment = next(locate, PendingPaymentInformationActivity.class);
        assertEquals("4.8156", payment.getIntent().getStringExtra("latitude"));
        assertEquals("1001", payment.getIntent().getStringExtra("customerUniqueID"));
    }
}
