/*
 * Full-screen gallery of image paths passed in the starting Intent, shown in a ViewPager with a
 * "current of total" counter and a close button. createIntent packs the list; onCreate reads it
 * back and finishes at once if it is missing or empty, otherwise it builds a GalleryAdapter whose
 * taps toggle the system bars. Page-change and close callbacks arrive through the binding class.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import it.evvibex.mario.R;

import java.util.ArrayList;
import java.util.List;

public final class GalleryActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.counter)
    TextView imageNumber;

    private List<String> imagePaths;

    public static Intent createIntent(final Context context, final List<String> images) {
        final Intent intent = new Intent(context, GalleryActivity.class);
        if (images != null) {
            // Copying detaches the extra from later changes to the caller's list; a null list adds
            // no extra, so the activity finishes on start.
            intent.putExtra("images", new ArrayList<>(images));
        }
        return intent;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_gallery);
        imagePaths = getIntent().getStringArrayListExtra("images");
        if (imagePaths == null || imagePaths.isEmpty()) {
            finish();
        } else {
            imageNumber.setText(getString(R.string.gallery_picture_counter, 1, imagePaths.size()));
            final GalleryAdapter adapter = new GalleryAdapter(this, imagePaths);
            adapter.setOnItemClickListener(view -> toggleSystemUi());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0, false);
        }
    }

    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    void changePageNumber(final int position) {
        // Pager positions are 0-based, so page 0 shows as 1 of the total.
        imageNumber.setText(getString(R.string.gallery_picture_counter, position + 1, imagePaths.size()));
    }

    @OnClick(R.id.close)
    void close() {
        onBackPressed();
    }

    private void toggleSystemUi() {
        // Each flag is XORed, so one tap hides the bars and the next shows them; each flag is
        // toggled only on API levels that define it.
        int newUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiVisibility ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiVisibility ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newUiVisibility ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUiVisibility);
    }

}
