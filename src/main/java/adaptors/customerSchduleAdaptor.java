/*
 * Fills list rows with pending-customer records. Each row is inflated from list_item, or reused
 * when the list passes back a recycled view, and its four text views get the customer name, phone,
 * rescheduled date and customer id of the record at that position.
 */
package adaptors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilano.tizeti.tizetiopsapp.R;

import java.util.List;

import velrotor.pendingCustomerHelper;

public class customerSchduleAdaptor extends ArrayAdapter<pendingCustomerHelper> {

    List<pendingCustomerHelper> mDataItems;

    LayoutInflater mInflater;

    public customerSchduleAdaptor(@NonNull Context context, @NonNull List<pendingCustomerHelper> objects) {
        super(context,  R.layout.list_item, objects);
        // The same list given to ArrayAdapter is kept here, so getView reads whatever the adapter
        // currently holds at that position.
        this.mDataItems = objects;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false leaves it to the list view to add the row to the
        // parent.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item,
                    parent, false);//custom item list :)
        }

        TextView customerNameTV = convertView.findViewById(R.id.customerNameTV);
        TextView customerPhoneTV = convertView.findViewById(R.id.customerPhoneTV);
        TextView dateTV = convertView.findViewById(R.id.dateTV);
        TextView customerNumberTV = convertView.findViewById(R.id.customerNumberTV);

        final pendingCustomerHelper data = mDataItems.get(position);

        customerNameTV.setText(data.getCustomer_name());
        customerPhoneTV.setText(data.getCustomer_phone());
        dateTV.setText(data.getRescheduled_date());
        customerNumberTV.setText(data.getCustomer_id());


        return convertView;
    }



}
