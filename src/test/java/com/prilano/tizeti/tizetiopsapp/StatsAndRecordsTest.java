/*
 * Checks the stats and records screens against three uploads made before each test by one staff
 * member, through the same call the app sends. The stats test moves one upload's date back ten
 * days on the server, refreshes, then reads the pie chart's slice values and the total label. The
 * records test checks the date pickers' lower limit, fetches a one-day range twice and then
 * fetches a range with no uploads.
 */
package com.prilano.tizeti.tizetiopsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class StatsAndRecordsTest extends AppTestBase {

    /** Uploads by Amaka through the app's own call. */
    @Before
    public void uploadThree() throws Exception {
        for (String customer : new String[]{"Musa Bala", "Nkechi Uche", "Ola Ige"}) {
            // The names are 9, 11 and 7 characters long, giving macid endings 09, 011 and 07, so
            // each upload has a different macid.
            call("action", "upload_new_customer", "customer_name", customer, "phone", "08031112222", "type", "2",
                    "status", "Done", "amount", "15000", "refNumber", "R-" + customer, "staff1", "101",
                    "macid", "AA:00:00:00:00:0" + customer.length());
        }
    }

    @Test
    public void refreshShowsTheUploadChartAndTheTotal() throws Exception {
        // Only the third upload is moved back; the slice values 2, 2 and 3 and the total of 3
        // checked below follow from this spread of dates.
        api.uploads().get(2).date = LocalDate.now().minusDays(10);
        HomeActivity home = login("amaka", "amaka2024");
        click(home, R.id.statsBtn);
        StatsOpsActivity stats = next(home, StatsOpsActivity.class);
        click(stats, R.id.refreshBtn);
        runServices();

        PieDataSet slices = ((PieChart) stats.findViewById(R.id.piechart)).getData().getDataSet();
        assertEquals(3, slices.getEntryCount());
        assertEquals(2f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals(2f, slices.getEntryForIndex(1).getValue(), 0f);
        assertEquals(3f, slices.getEntryForIndex(2).getValue(), 0f);
        assertEquals("Your Total Uploads: 3", text(stats.findViewById(R.id.totalTV)));
    }

    private static void pick(OpsRecordsActivity records, String button, LocalDate date) {
        press(records, button);
        // DatePicker months count from 0 and LocalDate months from 1, so March is 3 here and 2 for
        // the picker.
        pickDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    @Test
    public void recordsOfTheChosenRangeAreListed() throws Exception {
        HomeActivity home = login("amaka", "amaka2024");
        click(home, R.id.recordsBtn);
        OpsRecordsActivity records = next(home, OpsRecordsActivity.class);
        LocalDate today = LocalDate.now();

        // Both pickers reach a year back.
        for (String button : new String[]{"Start date", "End date"}) {
            press(records, button);
            // The long literal keeps the product from overflowing: 365 × 86,400,000 =
            // 31,536,000,000, well above the int limit of 2,147,483,647.
            assertTrue(((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate()
                    < System.currentTimeMillis() - 365 * 86400000L);
        }
        pick(records, "Start date", today);
        pick(records, "End date", today);
        TableLayout table = records.findViewById(R.id.table_main);
        // A second fetch of the same range replaces the rows.
        for (int fetch = 0; fetch < 2; fetch++) {
            press(records, "Fetch");
            runServices();
            // Four children for today's three uploads, one more than the records; the count is
            // still 4 after the second fetch, so the rows are replaced, not appended.
            assertEquals(4, table.getChildCount());
        }
        // Child 1 of a row is the name cell, and its text ends in the padding spaces the screen
        // adds.
        assertEquals("Nkechi Uche      ", text(((TableRow) table.getChildAt(2)).getChildAt(1)));

        pick(records, "Start date", today.plusDays(1));
        pick(records, "End date", today.plusDays(2));
        press(records, "Fetch");
        runServices();
        // For an empty range the screen shows a toast and leaves the previous four rows in place.
        assertEquals("No installation for the selected date range", ShadowToast.getTextOfLatestToast());
        assertEquals(4, table.getChildCount());
    }
}
