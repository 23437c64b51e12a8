package it.evvibex.mario.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import it.evvibex.mario.R;

import java.lang.ref.WeakReference;

/**
 * A view that draws a spinning ring with a sweep gradient.
 */
public final class SpinningRingView extends View {

    /**
     * Half the width of the stroke we'll use to draw the ring.
     */
    private float halfStroke;

    /**
     * A paint instance to assist with the drawing.
     */
    private Paint ringPaint;

    /**
     * The bounds we use as the base bounds of the ring.
     */
    private final RectF ringBounds = new RectF();

    /**
     * The current angle of the ring.
     */
    private volatile float angle = -90;

    /**
     * This is the centre the current shader was built with. onDraw compares against it to know
     * when to rebuild.
     */
    private float centerX;
    private float centerY;

    /**
     * The animator is created during construction, and setVisibility and window attachment start
     * or cancel it from then on.
     */
    private ValueAnimator spinAnimator;

    /**
     * The colors used for the gradient.
     */
    private int[] gradientColors;

    /**
     * The positions of each color in the gradient.
     */
    private float[] gradientPositions;

    public SpinningRingView(Context context) {
        super(context);
        initRing();
    }

    public SpinningRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRing();
    }

    public SpinningRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRing();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpinningRingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRing();
    }

    private void initRing() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        //The gradient position of the semi-transparent accent colour.
        final float ACCENT_FADE_ANGLE = 0.33f;

        //Stroke width in dp.
        final float STROKE_SIZE = 4;

        // For example, at density 2 the 4dp stroke is 8px, so halfStroke is 4.
        halfStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_SIZE, metrics) / 2f;

        //Create the paint that we'll use to draw the ring. Nice and anti-aliased.
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        // This is the same width that halfStroke halves, so the ring insets in onDraw match the
        // stroke.
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_SIZE, metrics));
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        //The gradient goes from transparent through the semi-transparent accent colour to the
        //accent colour.
        gradientColors = new int[3];
        gradientColors[0] = ContextCompat.getColor(getContext(), R.color.transparent);
        gradientColors[1] = ContextCompat.getColor(getContext(), R.color.transparentAccent);
        gradientColors[2] = ContextCompat.getColor(getContext(), R.color.colorAccent);

        gradientPositions = new float[3];
        gradientPositions[0] = 0f;
        // SweepGradient needs as many positions as colours, in ascending order from 0 to 1.
        gradientPositions[1] = ACCENT_FADE_ANGLE;
        gradientPositions[2] = 1.0f;

        //Create the ValueAnimator used to spin the ring.
        initAnimator();
    }

    /**
     * Creates the ValueAnimator which is responsible for spinning the ring.
     */
    private void initAnimator() {
        // One full turn per second at constant speed, restarting forever.
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000L);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The listener holds the view weakly so that a running animator does not keep a strong
        // reference to it.
        spinAnimator.addUpdateListener(new ViewUpdateListener(this));

        //Start the animator if the ring is visible. setVisibility and window attachment start or
        //stop it later on.
        if (getVisibility() == VISIBLE) {
            spinAnimator.start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The requested value decides this, not whether the view is actually on screen, so a
        // hidden parent does not stop the spin.
        super.setVisibility(visibility);
        //Start or stop the ring's animator based on whether we are visible.
        if (visibility == VISIBLE && !spinAnimator.isStarted()) {
            spinAnimator.start();
        } else if (visibility != VISIBLE && spinAnimator.isStarted()) {
            // Cancelling leaves angle at its last value, and the next start begins again from 0.
            spinAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE && !spinAnimator.isStarted()) {
            spinAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (spinAnimator.isStarted()) {
            spinAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        //Start by figuring out the centre of the canvas.
        final float viewHalfWidth = canvas.getWidth() / 2f;
        final float viewHalfHeight = canvas.getHeight() / 2f;

        //Now figure out where to draw the ring.
        final float ringRadius = Math.min(viewHalfWidth - halfStroke, viewHalfHeight - halfStroke);
        ringBounds.set(viewHalfWidth - ringRadius, viewHalfHeight - ringRadius, viewHalfWidth + ringRadius, viewHalfHeight + ringRadius);

        // The shader is rebuilt only on first draw or when the centre moves, so frames do not
        // allocate a new gradient.
        if (ringPaint.getShader() == null || (centerX != viewHalfWidth || centerY != viewHalfHeight)) {
            centerX = viewHalfWidth;
            centerY = viewHalfHeight;
            ringPaint.setShader(new SweepGradient(centerX, centerY, gradientColors, gradientPositions));
        }

        //Apply the current angle offset and draw the ring.
        canvas.save();
        // This offsets the gradient by the animated angle, e.g. an animated value of 90 gives a
        // rotation of 0.
        canvas.rotate(angle - 90f, viewHalfWidth, viewHalfHeight);
        // A full circle is drawn, and the rotating gradient gives the spinning tail.
        canvas.drawArc(ringBounds, 0f, 360f, false, ringPaint);
        canvas.restore();
    }

    private static class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private final WeakReference<SpinningRingView> viewRef;

        ViewUpdateListener(SpinningRingView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final SpinningRingView view = viewRef.get();

            // Updates are skipped once the view has been collected or is not visible.
            if (view != null && view.getVisibility() == VISIBLE) {
                // ofFloat was used, so the animated value is always a Float.
                view.angle = (float) animation.getAnimatedValue();
                view.invalidate();
            }
        }

    }

}
