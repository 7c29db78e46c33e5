/*
 * Reply that pendingCustomerFormService parses with Gson into this class: result and message, both
 * strings. There are no setters, so Gson fills the private fields by name, and the Parcel carries
 * them as result then message.
 */
package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

public class pendingcustomerUploadhelper implements Parcelable {

    /**
     * Kept as text, unlike the boolean result in opsUploadHelper, so callers compare a string
     * rather than test a flag.
     */
    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public pendingcustomerUploadhelper() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.message);
    }

    protected pendingcustomerUploadhelper(Parcel in) {
        this.result = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<pendingcustomerUploadhelper> CREATOR = new Parcelable.Creator<pendingcustomerUploadhelper>() {
        @Override
        public pendingcustomerUploadhelper createFromParcel(Parcel source) {
            return new pendingcustomerUploadhelper(source);
        }

        @Override
        public pendingcustomerUploadhelper[] newArray(int size) {
            return new pendingcustomerUploadhelper[size];
        }
    };
}
