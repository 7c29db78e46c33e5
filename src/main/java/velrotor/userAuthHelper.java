/*
 * Login reply that loginService parses with Gson: a result string plus the staff member's
 * username, name, department id, mobile, email and staff id. With no setters, Gson fills each
 * private field from the JSON key of the same name.
 */
package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

public class userAuthHelper implements Parcelable {

    private String result;
    private String username;
    private String name;
    private String deptId;
    private String mobile;
    private String email;
    /**
     * Gson fills this only from a key spelt staffid exactly, which differs in case from
     * teamHelper's staffId.
     */
    private String staffid;

    public String getResult() {
        return result;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getStaffid() {
        return staffid;
    }

    public userAuthHelper() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the same seven strings in this same order, so a new field
        // must go at the same position in both.
        dest.writeString(this.result);
        dest.writeString(this.username);
        dest.writeString(this.name);
        dest.writeString(this.deptId);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.staffid);
    }

    protected userAuthHelper(Parcel in) {
        this.result = in.readString();
        this.username = in.readString();
        this.name = in.readString();
        this.deptId = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.staffid = in.readString();
    }

    public static final Parcelable.Creator<userAuthHelper> CREATOR = new Parcelable.Creator<userAuthHelper>() {
        @Override
        public userAuthHelper createFromParcel(Parcel source) {
            return new userAuthHelper(source);
        }

        @Override
        public userAuthHelper[] newArray(int size) {
            return new userAuthHelper[size];
        }
    };
}
