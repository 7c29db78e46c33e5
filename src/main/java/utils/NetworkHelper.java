/*
 * Reports whether the device has an active network that is connected or still connecting.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    public static boolean hasNetwork(Context context){
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // No active network comes back as null, and a network that is still connecting counts
            // as available.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                isConnected = true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }
}
