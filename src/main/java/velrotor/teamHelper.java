/*
 * One staff member in the array that teamService parses from its reply. It holds a display name
 * and a staff id, both strings set by Gson, written to and read from the Parcel as name then
 * staffId.
 */
package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

public class teamHelper implements Parcelable {

    private String name;
    /**
     * Held as text exactly as the JSON gives it; no numeric parsing happens here.
     */
    private String staffId;

    public String getName() {
        return name;
    }

    public String getStaffId() {
        return staffId;
    }

    public teamHelper() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.staffId);
    }

    protected teamHelper(Parcel in) {
        this.name = in.readString();
        this.staffId = in.readString();
    }

    public static final Parcelable.Creator<teamHelper> CREATOR = new Parcelable.Creator<teamHelper>() {
        @Override
        public teamHelper createFromParcel(Parcel source) {
            return new teamHelper(source);
        }

        @Override
        public teamHelper[] newArray(int size) {
            return new teamHelper[size];
        }
    };
}
