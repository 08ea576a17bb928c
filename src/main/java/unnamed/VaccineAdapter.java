/*
 * Binds a list of VaccineItem to RecyclerView rows inflated from item_vaccine. Each row shows the
 * name, both descriptions, a progress bar whose maximum is progress2 and whose value is progress1,
 * and a given/due text. RowHolder finds the five views once per row view, so binding only sets
 * values on views that are already found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.R;

import java.util.List;

/**
 * One row per vaccine: its name, both descriptions and the doses given of the doses due.
 */
public class VaccineAdapter extends RecyclerView.Adapter<VaccineAdapter.RowHolder> {
    /**
     * The caller's list is kept as it is, not copied; changes to it show on screen only after the
     * adapter is notified.
     */
    public List<VaccineItem> vaccines;

    public VaccineAdapter(List<VaccineItem> vaccines) {
        this.vaccines = vaccines;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vaccine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        VaccineItem vaccine = vaccines.get(position);
        holder.name.setText(vaccine.getName());
        holder.description.setText(vaccine.getDescription());
        holder.description2.setText(vaccine.getDescription2());
        // The maximum is set before the progress because ProgressBar clamps the progress to its
        // current maximum. On a recycled row that last showed 1 of 2, setting 3 first would clamp
        // the bar to 2 before its maximum becomes 5.
        holder.progress.setMax(vaccine.getProgress2());
        holder.progress.setProgress(vaccine.getProgress1());
        // An int followed by a String concatenates, so 2 and 3 give the text "2/3".
        holder.doses.setText(vaccine.getProgress1() + "/" + vaccine.getProgress2());
    }

    @Override
    public int getItemCount() {
        return vaccines.size();
    }

    /**
     * Static, so a row holder keeps no reference to its adapter.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView description;
        public TextView description2;
        public TextView doses;
        public ProgressBar progress;

        public RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            description2 = itemView.findViewById(R.id.description2);
            doses = itemView.findViewById(R.id.doses);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}
