package it.evvibex.mario.customer.view.myrequest;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen picture that can be pinched and panned (PhotoView does the gestures).
 */
public class TouchImageView extends PhotoView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
