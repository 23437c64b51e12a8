/*
 * Stacks three children in a FrameLayout (the photo or add-photo placeholder, a SpinningRingView
 * and an upload hint) and switches among them through showEmpty, showLoading, showImage and
 * setImage. Images are loaded with the Picasso instance of the app component found from the view's
 * context, and the Picasso callback decides whether the hint shows. Every constructor ends in
 * initViews, so the children exist before any public method can run.
 */
package it.evvibex.mario.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;

/**
 * A thumbnail that shows an add-photo placeholder, a loading spinner or a photo loaded via Picasso.
 * An upload hint text is shown when the photo fails to load.
 */
public final class PhotoThumbnail extends FrameLayout {

    /**
     * Resolved by ButterKnife.bind at the start of initViews; the upload text reads it as its
     * colour, so binding has to come before that.
     */
    @BindColor(R.color.amountPositive)
    @ColorInt
    int green;

    private ImageView imageView;
    private SpinningRingView spinner;
    private TextView uploadText;

    public PhotoThumbnail(Context context) {
        super(context);
        initViews(context);
    }

    public PhotoThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PhotoThumbnail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhotoThumbnail(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Children are added image first, spinner second, text last; FrameLayout draws later children
     * on top, so the spinner and the hint overlay the photo.
     */
    private void initViews(Context context) {
        ButterKnife.bind(this);

        imageView = new ImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.request_add_photo);
        setVisibility(VISIBLE);
        addView(imageView);

        spinner = new SpinningRingView(context);
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        spinner.setLayoutParams(spinnerParams);
        spinner.setVisibility(GONE);
        addView(spinner);

        uploadText = new TextView(context);
        // Bottom-centre gravity keeps the hint along the lower edge, over the photo.
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
        uploadText.setLayoutParams(textParams);
        uploadText.setTextColor(green);
        uploadText.setText(R.string.photo_upload_text);
        uploadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        uploadText.setPadding(0, 0, Utils2.dpToPx(context, 4f), 0);
        uploadText.setVisibility(GONE);
        addView(uploadText);
    }

    public void setImage(String uri) {
        setImage(Uri.parse(uri));
    }

    /**
     * Hides the spinner and loads the uri scaled to fill the view with centre cropping; if loading
     * fails, Picasso shows photo_uploaded and onError reveals the hint, while a successful load
     * hides it.
     */
    public void setImage(Uri uri) {
        spinner.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        App.getAppComponent(getContext()).picasso()
                .load(uri)
                .fit()
                .error(R.drawable.photo_uploaded)
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        uploadText.setVisibility(GONE);
                    }

                    @Override
                    public void onError() {
                        uploadText.setVisibility(VISIBLE);
                    }
                });
    }

    /**
     * Loads the add-photo drawable through Picasso into the same target that setImage uses;
     * imageView's visibility is left as it is, so after showLoading the placeholder stays hidden
     * until showImage.
     */
    public void showEmpty() {
        spinner.setVisibility(GONE);
        uploadText.setVisibility(GONE);
        App.getAppComponent(getContext()).picasso()
                .load(R.drawable.request_add_photo)
                .fit()
                .centerInside()
                .into(imageView);
    }

    /**
     * Making the spinner visible also starts its animation, because SpinningRingView starts its
     * animator in setVisibility.
     */
    public void showLoading() {
        spinner.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        uploadText.setVisibility(GONE);
    }

    /**
     * The hint keeps whatever state the last Picasso callback gave it.
     */
    public void showImage() {
        spinner.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
    }
}
