/*
 * Holds one pending or rescheduled customer row and makes it Parcelable so the scheduler service
 * can send arrays of rows in a broadcast. The four-argument constructor builds display rows from
 * the id, name, phone and rescheduled date. The no-argument constructor leaves every field null
 * for setter-based filling. All eight strings travel through the Parcel in declaration order.
 */
package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

public class pendingCustomerHelper implements Parcelable {
    /**
     * Each item carries a result, but the list screen compares only the first item's result with
     * "OK".
     */
    private String result;
    private String customer_id;
    private String customer_name;
    private String customer_phone;
    private String date_uploaded;
    private String status;
    private String staff_id;
    private String rescheduled_date;

    /**
     * result, date_uploaded, status and staff_id stay null. If parceled, they are written as nulls
     * and read back as nulls.
     */
    public pendingCustomerHelper(String customer_id, String customer_name, String customer_phone, String rescheduled_date) {
        this.customer_id = customer_id;
        this.customer_name = customer_name;
        this.customer_phone = customer_phone;
        this.rescheduled_date = rescheduled_date;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getDate_uploaded() {
        return date_uploaded;
    }

    public void setDate_uploaded(String date_uploaded) {
        this.date_uploaded = date_uploaded;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getRescheduled_date() {
        return rescheduled_date;
    }

    public void setRescheduled_date(String rescheduled_date) {
        this.rescheduled_date = rescheduled_date;
    }

    public pendingCustomerHelper(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings are written in declaration order. The Parcel constructor below must read
        // them in exactly this order.
        dest.writeString(this.result);
        dest.writeString(this.customer_id);
        dest.writeString(this.customer_name);
        dest.writeString(this.customer_phone);
        dest.writeString(this.date_uploaded);
        dest.writeString(this.status);
        dest.writeString(this.staff_id);
        dest.writeString(this.rescheduled_date);
    }

    protected pendingCustomerHelper(Parcel in) {
        // A string written as null by writeString comes back as null here, so a missing result
        // stays null instead of becoming empty.
        this.result = in.readString();
        this.customer_id = in.readString();
        this.customer_name = in.readString();
        this.customer_phone = in.readString();
        this.date_uploaded = in.readString();
        this.status = in.readString();
        this.staff_id = in.readString();
        this.rescheduled_date = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild rows, and newArray to build the array returned by
     * getParcelableArrayExtra.
     */
    public static final Parcelable.Creator<pendingCustomerHelper> CREATOR = new Parcelable.Creator<pendingCustomerHelper>() {
        @Override
        public pendingCustomerHelper createFromParcel(Parcel source) {
            return new pendingCustomerHelper(source);
        }

        @Override
        public pendingCustomerHelper[] newArray(int size) {
            return new pendingCustomerHelper[size];
        }
    };
}
