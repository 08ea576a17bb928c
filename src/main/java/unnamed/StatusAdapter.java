package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;

/**
 * The rows of StatusActivity after a registration: a title at 0 and, at 1, the patient and clinic
 * of the profile just saved (the current user).
 */
public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once, when the adapter is made. Row 1 needs it non-null.
     */
    public ProfileItem profile = MyApplication.currentUser;

    /** The rows have nothing to click, so the screen is told nothing. */
    public interface Listener {
    }

    /**
     * Both arguments are ignored.
     */
    public StatusAdapter(Context context, Listener listener) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_title : R.layout.item_status;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        // Row 1 shows getFirstName as the name and getRelation as the clinic.
        if (position == 0) {
            ((TextView) row.findViewById(R.id.title)).setText(R.string.RegisterDone);
        } else {
            ((TextView) row.findViewById(R.id.name)).setText(profile.getFirstName());
            ((TextView) row.findViewById(R.id.clinic)).setText(profile.getRelation());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position is also the view type, so 0 inflates the title layout and 1 the status
        // layout. getItemCount keeps it to these two.
        return position;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
