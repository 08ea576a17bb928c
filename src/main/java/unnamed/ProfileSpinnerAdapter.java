package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import germs.sifrnet.clinicmobileapp.R;

import java.util.List;

/**
 * Custom adapter that shows an existing profile item
 * plus one additional row for creating a new profile.
 */
public class ProfileSpinnerAdapter extends BaseAdapter {
    // All stored profiles
    public List<ProfileItem> profiles;

    // Android context required for inflating custom layouts
    public Context context;

    /**
     * The list is kept by reference, so later changes to it show up once the adapter is notified.
     */
    public ProfileSpinnerAdapter(Context context, List<ProfileItem> items) {
        this.profiles = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The extra row means the count is never zero; an empty list still shows one row, the add
        // row.
        return profiles.size() + 1; // add +1 to show "Add new profile" at the bottom
    }

    @Override
    public Object getItem(int position) {
        // the extra last position is the "add" row and has no profile behind it
        return (position == profiles.size()) ? null : profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the add row's id equals the list size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        // Rows are rebuilt on every call and convertView is ignored, because the two row layouts
        // differ and a recycled view could be the wrong kind.
        if (position == profiles.size()) {
            // --- Last row: "Add new profile" ---

            // inflate layout for the add row
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.spinner_profile_add, parent, false);

            // tag used to identify this row as a user action
            rowView.setTag("ADD");

            // set the fixed add-profile text
            TextView title = rowView.findViewById(R.id.textView1);
            title.setText(context.getString(R.string.AddNewProfileMenu));

        } else {
            // --- Normal profile row ---

            // inflate layout for a saved profile
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.spinner_profile, parent, false);

            // normal profile
            rowView.setTag("");

            // get the current profile
            ProfileItem item = profiles.get(position);

            // set first name
            TextView name = rowView.findViewById(R.id.textView1);
            name.setText(item.getFirstName());

            // set relation text
            TextView relation = rowView.findViewById(R.id.textView2);
            relation.setText(item.getRelation());
        }

        return rowView;
    }
}
