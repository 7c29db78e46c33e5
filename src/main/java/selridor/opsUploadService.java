/*
 * Follows the same steps as the stats service, with its own payload and action keys. It takes a
 * RequestPackage from the intent and fetches a reply through okHttpHelper on the IntentService
 * worker thread. It parses the JSON into an opsUploadHelper with Gson and sends it as a local
 * broadcast.
 */
package selridor;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import velrotor.opsUploadHelper;

import utils.RequestPackage;
import utils.okHttpHelper;

public class opsUploadService extends IntentService{

    public static final String TAG = "opsUploadService";
    public static final String REQUEST_PACKAGE = "requestPackage";
    public static final String MY_SERVICE_PAYLOAD = "opsUploadServicePayload";
    public static final String MY_SERVICE_MESSAGE = "opsUploadServiceMessage";

    public opsUploadService() {
        // TAG also becomes the name of the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The request must be stored under REQUEST_PACKAGE by whoever starts this service.
        RequestPackage requestPackage = intent.getParcelableExtra(REQUEST_PACKAGE);
        opsUploadHelper dataitems;
        String downloadData = null;

        try {
            Log.e(TAG, "Service started");
            downloadData = okHttpHelper.downloadFromFeed(requestPackage);

            Log.e(TAG, downloadData);

        } catch (IOException e) {
            e.printStackTrace();
            // A failed download ends the call without a broadcast, so listeners must not wait on a
            // reply.
            return;
        }

        Gson gson = new Gson();
        // Gson maps the JSON fields onto opsUploadHelper by field name.
        dataitems = gson.fromJson(downloadData, opsUploadHelper.class);

        Intent messageIntent = new Intent(MY_SERVICE_MESSAGE);
        // The action and payload keys differ from OpsStatsService, so the two services' receivers
        // do not see each other's results.
        messageIntent.putExtra(MY_SERVICE_PAYLOAD, dataitems);

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        manager.sendBroadcast(messageIntent);
    }
}
