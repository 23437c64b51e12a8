/*
 * Supplies one zoomable page per image URL to a ViewPager, loading each image with the activity's
 * Picasso instance. The URL list is copied at construction, so later changes to the caller's list
 * do not change the count or positions. Taps on any page go to the single listener set by
 * setOnItemClickListener.
 */
package it.evvibex.mario.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

final class GalleryAdapter extends ViewPagerAdapter {

    private final List<String> imageUrls = new ArrayList<>();
    private final Picasso picasso;
    private final Activity activity;
    private View.OnClickListener tapListener;

    public GalleryAdapter(final BaseActivity activity, final List<String> imageUrls) {
        this.imageUrls.addAll(imageUrls);
        this.activity = activity;
        this.picasso = activity.getPicasso();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles are just the 0-based position as text.
        return String.valueOf(position);
    }

    @Override
    public View createPage(final ViewPager container, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_gallery, container, false);
        final ViewHolder holder = new ViewHolder(layout);
        // tapListener is read at tap time, so a listener set after pages exist still applies, and
        // taps with none set do nothing.
        holder.photo.setOnPhotoTapListener((view, x, y) -> {
            if (tapListener != null) {
                tapListener.onClick(view);
            }
        });
        // Decoded images are scaled down to fit inside 1920x1080 keeping their aspect ratio; the
        // scale type switches to FIT_CENTER only when loading succeeds, and a failure leaves the
        // view as it is.
        picasso.load(imageUrls.get(position)).resize(1920, 1080).centerInside().noFade()
                .into(holder.photo, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onError() {

                    }
                });
        return layout;
    }

    public void setOnItemClickListener(final View.OnClickListener tapListener) {
        this.tapListener = tapListener;
    }

    class ViewHolder {
        @BindView(R.id.image)
        PhotoView photo;

        private ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

}
