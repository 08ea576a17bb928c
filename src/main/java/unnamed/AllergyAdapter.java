/*
 * Lists a profile's allergies below one header row. Position 0 shows the clinic name with either
 * the record date or the no-allergy text, and each later position p shows items[p - 1]. A tap on
 * any row, the header included, passes the adapter position to the Listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.R;

import java.util.List;

/**
 * The allergies of a profile: a first row with the clinic and the date of its record, then one row
 * per allergy.
 */
public class AllergyAdapter extends RecyclerView.Adapter<AllergyAdapter.RowHolder> {
    public Context context;
    public List<String> items;
    public String clinicName;
    public String recordDate;
    public Listener listener;

    public AllergyAdapter(Context context, List<String> items, String clinicName, String recordDate, Listener listener) {
        this.context = context;
        this.items = items;
        this.clinicName = clinicName;
        this.recordDate = recordDate;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allergy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // In the header, the subtitle is made visible again because a recycled holder may last
        // have been bound as an allergy row, where it was hidden.
        if (position == 0) {
            holder.title.setText(clinicName);
            holder.subtitle.setVisibility(View.VISIBLE);
            // With an empty list, the header says there are no allergies instead of giving a
            // record date.
            holder.subtitle.setText(items.isEmpty() ? context.getString(R.string.NoAllergy) : recordDate);
        } else {
            // Positions are shifted by the header: position 1 shows items[0], and position 2 shows
            // items[1].
            holder.title.setText(items.get(position - 1));
            holder.subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives 1 row.
        return items.size() + 1;
    }

    public interface Listener {
        void onButtonClick(int position);
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header reports 0 as well, so the listener has to tell position 0 apart
                    // from the allergies, which start at 1.
                    listener.onButtonClick(getAdapterPosition());
                }
            });
        }
    }
}
