/*
 * Runs one network request per incoming intent on the IntentService worker thread, which handles
 * intents one at a time. The reply text is parsed with Gson into an opsStatsHelper and broadcast
 * inside the app under the action in MY_SERVICE_MESSAGE.
 */
package selridor;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import velrotor.opsStatsHelper;

import utils.RequestPackage;
import utils.okHttpHelper;

public class OpsStatsService extends IntentService{

    public static final String TAG = "OpsStatsService";
    public static final String REQUEST_PACKAGE = "requestPackage";
    public static final String MY_SERVICE_PAYLOAD = "OpsStatsServicePayload";
    public static final String MY_SERVICE_MESSAGE = "OpsStatsServiceMessage";

    public OpsStatsService() {
        // The TAG string names the worker thread that IntentService creates.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Callers must put a RequestPackage under the REQUEST_PACKAGE key, because it is what
        // downloadFromFeed sends.
        RequestPackage requestPackage = intent.getParcelableExtra(REQUEST_PACKAGE);
        opsStatsHelper dataitems;
        String downloadData = null;

        try {
            downloadData = okHttpHelper.downloadFromFeed(requestPackage);
            Log.e(TAG, downloadData);

        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException nothing is broadcast, so receivers get no message for that
            // request.
            return;
        }

        Gson gson = new Gson();
        dataitems = gson.fromJson(downloadData, opsStatsHelper.class);

        Intent messageIntent = new Intent(MY_SERVICE_MESSAGE);
        // Receivers read the parsed object back under MY_SERVICE_PAYLOAD.
        messageIntent.putExtra(MY_SERVICE_PAYLOAD, dataitems);

        // Only receivers registered with LocalBroadcastManager in this process get the result.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        manager.sendBroadcast(messageIntent);
    }

}
