package com.prilano.tizeti.tizetiopsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import opsapi.OpsApiServer;
import utils.RequestPackage;
import utils.okHttpHelper;

/**
 * Runs the app as a user would, from LoginMainActivity, against the stub API server started on a
 * free port of this machine, with ops.api pointing the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected OpsApiServer api;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startApi() throws Exception {
        api = OpsApiServer.start(0, Paths.get("stubs/server/staff.tsv"));
        System.setProperty("ops.api", "http://localhost:" + api.port());
    }

    @After
    public void stopApi() throws Exception {
        api.stop();
        System.clearProperty("ops.api");
        // Once every screen the test opened is closed, none may still be listening for replies.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        Map<?, ?> left = (Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
        // The broadcast manager is a process-wide singleton: drop it with this test's receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(0, left.size());
    }

    /** Runs the services the screens started, as the system would, and delivers their replies. */
    protected void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<IntentService> cls = (Class<IntentService>) Class.forName(intent.getComponent().getClassName());
            // Staff and customer data go to the API over TLS only.
            assertEquals("https", Uri.parse(((RequestPackage) intent.getParcelableExtra("requestPackage")).getEndPoint()).getScheme());
            IntentService service = Robolectric.buildIntentService(cls, intent).create().get();
            Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            onHandleIntent.setAccessible(true);
            onHandleIntent.invoke(service, intent);
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the given one started, which must be of the expected class. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the button that shows the given label, as a user would. */
    protected static void press(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Sets the date in the date picker the screen opened last and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    protected static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected HomeActivity login(String username, String password) throws Exception {
        LoginMainActivity login = open(LoginMainActivity.class, null);
        type(login, R.id.usernameET, username);
        type(login, R.id.passwordET, password);
        click(login, R.id.loginBTN);
        runServices();
        return next(login, HomeActivity.class);
    }

    /** Lets the app read the device's location and sets where the device is. */
    protected static void placeDevice(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** Sends one call to the stub server as the app's services do, for data a test needs first. */
    protected static String call(String... keysAndValues) throws Exception {
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint("https://ops.example/ops_rd/operations_api/modified_operations_api.php");
        requestPackage.setMethod("POST");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            requestPackage.setParam(keysAndValues[i], keysAndValues[i + 1]);
        }
        return okHttpHelper.downloadFromFeed(requestPackage);
    }
}
