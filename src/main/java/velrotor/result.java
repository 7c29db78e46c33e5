package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What element 0 of a report reply carries; the records follow it in the same array.
 */
public class result implements Parcelable {

    public result() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected result(Parcel in) {
    }

    public static final Parcelable.Creator<result> CREATOR = new Parcelable.Creator<result>() {
        @Override
        public result createFromParcel(Parcel source) {
            return new result(source);
        }

        @Override
        public result[] newArray(int size) {
            return new result[size];
        }
    };
}
