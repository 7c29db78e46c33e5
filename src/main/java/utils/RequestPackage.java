/*
 * Holds the endpoint, method and form fields of one call, and flattens them into a Parcel so they
 * can travel in an Intent. writeToParcel and the Parcel constructor must keep the same field order
 * (endPoint, method, params), and CREATOR rebuilds the package on the receiving side.
 */
package utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * One API call: the endpoint, the HTTP method and the form fields. Travels to the services as an
 * Intent extra.
 */
public class RequestPackage implements Parcelable {

    private String endPoint;
    /**
     * Defaults to GET, so a package whose method is never set sends its params as a query string.
     */
    private String method = "GET";
    private Map<String, String> params = new HashMap<>();

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Adding the same key twice keeps only the last value.
     */
    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public RequestPackage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.endPoint);
        dest.writeString(this.method);
        dest.writeMap(this.params);
    }

    protected RequestPackage(Parcel in) {
        this.endPoint = in.readString();
        this.method = in.readString();
        // The map read here is the one the field initializer already created, so the restored
        // package never has a null params map.
        in.readMap(this.params, String.class.getClassLoader());
    }

    public static final Parcelable.Creator<RequestPackage> CREATOR = new Parcelable.Creator<RequestPackage>() {
        @Override
        public RequestPackage createFromParcel(Parcel source) {
            return new RequestPackage(source);
        }

        @Override
        public RequestPackage[] newArray(int size) {
            return new RequestPackage[size];
        }
    };
}
