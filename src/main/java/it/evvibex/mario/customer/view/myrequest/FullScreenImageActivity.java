/*
 * Shows one image full screen in a TouchImageView. createIntent puts the image location in the
 * "image" extra, and onCreate loads it with Picasso.
 */
package it.evvibex.mario.customer.view.myrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.Utils2;

public final class FullScreenImageActivity extends BaseActivity {

    @BindView(R.id.image) TouchImageView imageView;

    public static Intent createIntent(Context context, String image) {
        return new Intent(context, FullScreenImageActivity.class)
            .putExtra("image", image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        // Binding must follow setContentView so that imageView resolves to the inflated view.
        ButterKnife.bind(this);

        String image = getIntent().getStringExtra("image");
        // An empty extra skips the load, so the view shows nothing.
        if (!Utils2.isEmptyText(image)) {
            Picasso.with(getApplicationContext()).load(image).into(imageView);
        }
    }
}
