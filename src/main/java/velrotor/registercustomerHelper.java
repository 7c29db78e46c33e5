/*
 * Reply that registercustomerService parses from JSON: a single result string. Gson fills it
 * through the empty constructor and field reflection, and it is then broadcast as a Parcelable.
 */
package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

public class registercustomerHelper implements Parcelable {

    private String result;

    public String getResult() {
        return result;
    }

    public registercustomerHelper() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only this one string, and writeString accepts null, so a null result is
        // still null after the round trip.
        dest.writeString(this.result);
    }

    protected registercustomerHelper(Parcel in) {
        this.result = in.readString();
    }

    public static final Parcelable.Creator<registercustomerHelper> CREATOR = new Parcelable.Creator<registercustomerHelper>() {
        @Override
        public registercustomerHelper createFromParcel(Parcel source) {
            return new registercustomerHelper(source);
        }

        @Override
        public registercustomerHelper[] newArray(int size) {
            return new registercustomerHelper[size];
        }
    };
}
