package services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import velrotor.opsReportHelper;

import utils.RequestPackage;
import utils.okHttpHelper;

/**
 * Fetches the installation records of a date range, parses the reply with Gson and hands it to the screen via a local broadcast.
 */
public class opsReportGenerationService extends IntentService {

    public static final String TAG = "opsReportGenerationService";
    public static final String REQUEST_PACKAGE = "requestPackage";
    public static final String MY_SERVICE_PAYLOAD = "opsReportGenerationServicePayload";
    public static final String MY_SERVICE_MESSAGE = "opsReportGenerationServiceMessage";

    public opsReportGenerationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        RequestPackage requestPackage = intent.getParcelableExtra(REQUEST_PACKAGE);
        opsReportHelper[] dataitems;
        String downloadData;

        try {
            downloadData = okHttpHelper.downloadFromFeed(requestPackage);
            Log.e(TAG, downloadData);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Gson gson = new Gson();
        dataitems = gson.fromJson(downloadData, opsReportHelper[].class);

        Intent messageIntent = new Intent(MY_SERVICE_MESSAGE);
        messageIntent.putExtra(MY_SERVICE_PAYLOAD, dataitems);

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        manager.sendBroadcast(messageIntent);
    }
}
