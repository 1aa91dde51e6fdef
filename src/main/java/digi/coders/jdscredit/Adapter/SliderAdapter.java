/*
 * Turns an array of drawable resource ids into slider pages, creating a new ImageView for each
 * page requested.
 */
package digi.coders.jdscredit.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

/** One slider page per drawable, in the given order. */
public class SliderAdapter extends SliderViewAdapter {
    int[] images;

    public SliderAdapter(int[] images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        ImageView imageView = new ImageView(parent.getContext());
        // CENTER_CROP fills the whole page, trimming the edges of images whose shape differs from
        // it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        return imageView;
    }
}
