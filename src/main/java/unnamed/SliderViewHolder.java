/*
 * Holds the views of one slide in an image slider: a still image, a GIF container and a title.
 * They are looked up once by id, so the adapter can fill them on each bind without searching
 * again. It also keeps the row view in its own field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import germs.sifrnet.clinicmobileapp.R;

public class SliderViewHolder extends SliderViewAdapter.ViewHolder {
    public View itemView;
    public ImageView sliderImage;
    public ImageView gifImage;
    public TextView sliderTitle;


    public SliderViewHolder(View itemView) {
        super(itemView);

        sliderImage = itemView.findViewById(R.id.iv_auto_image_slider);
        gifImage = itemView.findViewById(R.id.iv_gif_container);
        sliderTitle = itemView.findViewById(R.id.tv_auto_image_slider);

        this.itemView = itemView;
    }
}
