/*
 * Holds upload statistics (a success flag and four totals kept as strings) and carries them across
 * a Parcel. The totals are never parsed here; they are only stored and returned. Write and read
 * order must match.
 */
package velrotor;

import android.os.Parcel;
import android.os.Parcelable;

public class opsStatsHelper implements Parcelable {

    /**
     * A boxed Boolean, so it can be null. writeValue and readValue keep a null as null rather than
     * turning it into false.
     */
    Boolean result;
    /**
     * The totals stay as strings exactly as received, so formatting and any numeric parsing are up
     * to the caller.
     */
    String totaluploads;
    String total1uploads;
    String total7uploads;
    String total30uploads;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }



    public String getTotaluploads() {
        return totaluploads;
    }

    public void setTotaluploads(String totaluploads) {
        this.totaluploads = totaluploads;
    }

    public String getTotal1uploads() {
        return total1uploads;
    }

    public void setTotal1uploads(String total1uploads) {
        this.total1uploads = total1uploads;
    }

    public String getTotal7uploads() {
        return total7uploads;
    }

    public void setTotal7uploads(String total7uploads) {
        this.total7uploads = total7uploads;
    }

    public String getTotal30uploads() {
        return total30uploads;
    }

    public void setTotal30uploads(String total30uploads) {
        this.total30uploads = total30uploads;
    }

    public opsStatsHelper(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written in the order totaluploads, total7uploads, total30uploads,
        // total1uploads, which is not the order they are declared. The constructor reads them back
        // in the same order, so each value lands in its own field. Reordering only one side would,
        // for example, put the total1uploads value into total30uploads.
        dest.writeValue(this.result);
        dest.writeString(this.totaluploads);
        dest.writeString(this.total7uploads);
        dest.writeString(this.total30uploads);
        dest.writeString(this.total1uploads);
    }

    protected opsStatsHelper(Parcel in) {
        // readValue returns Object, so the cast restores the Boolean, or null if null was written.
        this.result = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.totaluploads = in.readString();
        this.total7uploads = in.readString();
        this.total30uploads = in.readString();
        this.total1uploads = in.readString();
    }

    public static final Parcelable.Creator<opsStatsHelper> CREATOR = new Parcelable.Creator<opsStatsHelper>() {
        @Override
        public opsStatsHelper createFromParcel(Parcel source) {
            return new opsStatsHelper(source);
        }

        @Override
        public opsStatsHelper[] newArray(int size) {
            return new opsStatsHelper[size];
        }
    };
}
