/*
 * Holds a boolean result and a message. There are only getters, so values come from a Parcel or
 * from reflection. In the Parcel the flag is one byte, followed by the string.
 */
package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

public class opsUploadHelper implements Parcelable {

    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public opsUploadHelper() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as byte 1 and false as 0. The constructor reads any non-zero byte back
        // as true.
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    protected opsUploadHelper(Parcel in) {
        this.result = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<opsUploadHelper> CREATOR = new Parcelable.Creator<opsUploadHelper>() {
        @Override
        public opsUploadHelper createFromParcel(Parcel source) {
            return new opsUploadHelper(source);
        }

        @Override
        public opsUploadHelper[] newArray(int size) {
            return new opsUploadHelper[size];
        }
    };
}
