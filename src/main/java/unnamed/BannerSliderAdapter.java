/*
 * Feeds the image slider a fixed set of banners. Each slide pairs the drawable at its index in
 * IMAGES with the title at the same index of the banner_titles string array, and hides the slide's
 * GIF view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smarteist.autoimageslider.SliderViewAdapter;

import germs.sifrnet.clinicmobileapp.R;

/**
 * The banners at the top of the main screen: one picture and title each.
 */
public class BannerSliderAdapter extends SliderViewAdapter<SliderViewHolder> {
    /**
     * The slide count comes from this array, so banner_titles needs at least this many entries, or
     * binding the last slides reads past its end.
     */
    public static final int[] IMAGES = {R.drawable.banner1, R.drawable.banner2};
    public Context context;

    public BannerSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        holder.sliderImage.setImageResource(IMAGES[position]);
        holder.gifImage.setVisibility(View.GONE);
        // The string array is read from resources on each bind and indexed by the slide position.
        holder.sliderTitle.setText(context.getResources().getStringArray(R.array.banner_titles)[position]);
    }
}
