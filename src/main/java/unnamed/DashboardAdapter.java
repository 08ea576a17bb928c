/*
 * Shows five fixed dashboard rows, taking each title and icon from TITLES and ICONS by the row's
 * position. Row 0 is a header with no icon. Row 1 checks MyApplication.isNotLoggedIn on every bind
 * to choose between its icon and the greyed picture. reload rebinds a range of rows so that row 1
 * can follow a change in that state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;

/**
 * The dashboard's rows: a title (0), then vitals (1), allergies (2), manage profile (3) and the
 * terms page (4). A tapped row reports its position to the listener; the vitals row is greyed
 * while the current profile has no clinic.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.RowHolder> {
    /**
     * TITLES and ICONS are read with the same index and must stay the same length and order. The
     * row count comes from TITLES alone.
     */
    public static final int[] TITLES = {R.string.Dashboard, R.string.Vital, R.string.Allergies, R.string.ManageProfile, R.string.TermsAndConditions};
    /**
     * The 0 at index 0 is never shown, because row 0 hides its icon.
     */
    public static final int[] ICONS = {0, R.drawable.sq2, R.drawable.sq3, R.drawable.sq4, R.drawable.sq1};

    public Context context;
    public Listener listener;

    public DashboardAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Redraws itemCount rows from positionStart. */
    public void reload(int positionStart, int itemCount) {
        // Rebinding runs onBindViewHolder again, which checks MyApplication.isNotLoggedIn again
        // for row 1.
        notifyItemRangeChanged(positionStart, itemCount);
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        holder.title.setText(TITLES[position]);
        if (position == 0) {
            holder.icon.setVisibility(View.GONE);
        } else if (position == 1 && MyApplication.isNotLoggedIn()) {
            holder.icon.setImageResource(R.drawable.greyedbg);
        } else {
            holder.icon.setImageResource(ICONS[position]);
        }
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    public interface Listener {
        void onButtonClick(int position);
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public RowHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position matches the TITLES index, for example 2 for the allergies row.
                    listener.onButtonClick(getAdapterPosition());
                }
            });
        }
    }
}
