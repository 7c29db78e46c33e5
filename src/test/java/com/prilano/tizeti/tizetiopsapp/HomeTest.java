/*
 * Logs in through the test API server and checks that each of the five home buttons starts its own
 * screen class.
 */
package com.prilano.tizeti.tizetiopsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void homeOpensEachJob() throws Exception {
        HomeActivity home = login("amaka", "amaka2024");
        int[] buttons = {R.id.installationBtn, R.id.scheduledBtn, R.id.uploadBtn, R.id.statsBtn, R.id.recordsBtn};
        Class<?>[] screens = {SelectTeamActivity.class, reschuduledInstattionActivity.class, CustomerFormActivity.class,
                StatsOpsActivity.class, OpsRecordsActivity.class};
        // The two arrays are paired by index. getNextStartedActivity consumes each intent, so
        // every check sees only the screen started by the click just made.
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
