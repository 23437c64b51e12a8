/*
 * Draws a horizontal bar along the top of the view: a full-width track in the back colour and,
 * over it, a segment whose length is progress percent of the width. setProgress stores the value,
 * picks the segment colour by range and invalidates, so that onDraw repaints.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import it.evvibex.mario.R;

/**
 * A view that resembles a simple linear progress bar, drawing the progress as a percentage of the
 * view's width and colouring it by how far it has got.
 */
public final class ProfileProgressView extends View {

    @BindDimen(R.dimen.settings_progress_thickness)
    int thickness;

    @BindColor(R.color.settingsProfileLow)
    @ColorInt
    int low;
    @BindColor(R.color.settingsProfileMedium)
    @ColorInt
    int medium;
    @BindColor(R.color.settingsProfileGood)
    @ColorInt
    int good;
    @BindColor(R.color.settingsProfileBack)
    @ColorInt
    int back;

    private Paint progressPaint;
    private Paint backPaint;

    /**
     * Read as a percentage of the width; values outside 0 to 100 are not clamped.
     */
    private int progress = 0;

    public ProfileProgressView(Context context) {
        super(context);
        initPaints(null, 0);
    }

    public ProfileProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, 0);
    }

    public ProfileProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs, defStyle);
    }

    /**
     * bind must run first because the paint uses the bound medium colour and thickness; backPaint
     * copies progressPaint, so both share stroke width, style and round caps and differ only in
     * colour.
     */
    private void initPaints(AttributeSet attrs, int defStyle) {
        ButterKnife.bind(this);

        progressPaint = new Paint();
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(medium);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(thickness);

        backPaint = new Paint(progressPaint);
        backPaint.setColor(back);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(thickness / 2f, thickness / 2f, getWidth() - thickness / 2f, thickness / 2f, backPaint);
        // Integer arithmetic truncates: width 203 and progress 50 give 101, then half the stroke
        // is taken off so that the round cap ends at that point.
        canvas.drawLine(thickness / 2f, thickness / 2f, getWidth() * progress / 100 - thickness / 2f, thickness / 2f, progressPaint);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Up to 25 uses low, 26 to 79 uses medium, and 80 and above uses good; for example, 80
        // turns the bar good.
        if (progress <= 25) {
            progressPaint.setColor(low);
        } else if (progress <= 79) {
            progressPaint.setColor(medium);
        } else {
            progressPaint.setColor(good);
        }
        invalidate();
    }

}
