/*
 * Carries one ops report record between components as a Parcelable. The record holds customer
 * details, type, payment references, amount, description, staff details, upload date and a nested
 * result object. writeToParcel and the Parcel constructor must use the same field order because
 * Parcel reads by position. CREATOR is the hook Android uses to rebuild instances from a Parcel,
 * singly or in arrays.
 */
package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

public class opsReportHelper implements Parcelable{

    private String customer_id;
    private String customer_name;
    private String customer_phone;
    private String type;
    private String payment_refs;
    private String description;
    private String staff_name;
    private String staff_email;
    private String date_uploaded;
    private String amount;
    /**
     * Unlike the other fields, this one is package-private. Its class must implement Parcelable,
     * because writeParcelable requires that.
     */
    result result;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public result getResult() {
        return result;
    }

    public void setResult(result result) {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayment_refs() {
        return payment_refs;
    }

    public void setPayment_refs(String payment_refs) {
        this.payment_refs = payment_refs;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getStaff_email() {
        return staff_email;
    }

    public void setStaff_email(String staff_email) {
        this.staff_email = staff_email;
    }

    public String getDate_uploaded() {
        return date_uploaded;
    }

    public void setDate_uploaded(String date_uploaded) {
        this.date_uploaded = date_uploaded;
    }

    /**
     * Leaves every field null so that callers can fill the record through the setters.
     */
    public opsReportHelper(){

    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested result is written first and amount goes right after type; the constructor
        // reads in that exact order. A new field must be added at the same position in both
        // methods, or every later string moves into the wrong field.
        dest.writeParcelable(this.result, flags);
        dest.writeString(this.customer_id);
        dest.writeString(this.customer_name);
        dest.writeString(this.customer_phone);
        dest.writeString(this.type);
        dest.writeString(this.amount);
        dest.writeString(this.payment_refs);
        dest.writeString(this.description);
        dest.writeString(this.staff_name);
        dest.writeString(this.staff_email);
        dest.writeString(this.date_uploaded);
    }

    protected opsReportHelper(Parcel in) {
        // Passing result's class loader lets the Parcel locate the nested Parcelable's CREATOR
        // when unparceling.
        this.result = in.readParcelable(result.class.getClassLoader());
        this.customer_id = in.readString();
        this.customer_name = in.readString();
        this.customer_phone = in.readString();
        this.type = in.readString();
        this.amount = in.readString();
        this.payment_refs = in.readString();
        this.description = in.readString();
        this.staff_name = in.readString();
        this.staff_email = in.readString();
        this.date_uploaded = in.readString();
    }

    /**
     * Must be public, static, final and named exactly CREATOR for Parcel and Intent extras to
     * rebuild this class. newArray supports array reads such as getParcelableArrayExtra.
     */
    public static final Parcelable.Creator<opsReportHelper> CREATOR = new Parcelable.Creator<opsReportHelper>() {
        @Override
        public opsReportHelper createFromParcel(Parcel source) {
            return new opsReportHelper(source);
        }

        @Override
        public opsReportHelper[] newArray(int size) {
            return new opsReportHelper[size];
        }
    };
}
