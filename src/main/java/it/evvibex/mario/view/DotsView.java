/*
 * Draws a horizontal row of equally spaced filled circles, with the one at selectedIndex in the
 * active colour and the rest in the inactive colour. init takes sizes and colours from dp
 * defaults, bound colours and optional XML attributes, then builds both paints, so paint colours
 * are fixed once construction ends. onMeasure sizes the view exactly to the row plus padding;
 * setCount and setSelection change what onDraw paints.
 */
package it.evvibex.mario.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindColor;
import butterknife.ButterKnife;

import it.evvibex.mario.R;
import icepick.Icepick;

public final class DotsView extends View {
    
    private float dotRadius;
    private float dotSpacing;

    @BindColor(R.color.colorAccent)
    int activeColor;

    @BindColor(R.color.colorPrimary)
    int inactiveColor;

    private Paint activePaint;
    private Paint inactivePaint;

    int count = 1;
    int selectedIndex = 0;

    public DotsView(final Context context) {
        super(context);
        init(null);
    }

    public DotsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DotsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public DotsView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(@Nullable final AttributeSet attrs) {
        // Binding first gives activeColor and inactiveColor their resource colours, which the XML
        // attribute reads below fall back to.
        ButterKnife.bind(this);
        // set default
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        dotSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // get custom properties
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DotsView, 0, 0);
            // Each read falls back to the value already set, so a missing attribute keeps the dp
            // default or bound colour; dimensions come back as whole pixels.
            dotRadius = typedArray.getDimensionPixelSize(2, (int) dotRadius);
            dotSpacing = typedArray.getDimensionPixelSize(3, (int) dotSpacing);
            activeColor = typedArray.getColor(0, activeColor);
            inactiveColor = typedArray.getColor(1, inactiveColor);
            typedArray.recycle();
        }
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(activeColor);

        // Copying activePaint carries over anti-aliasing and fill style, so only the colour
        // differs.
        inactivePaint = new Paint(activePaint);
        inactivePaint.setColor(inactiveColor);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
    }

    public void setCount(final int count) {
        // Zero or negative counts are ignored, so at least one dot is drawn.
        if (count > 0) {
            this.count = count;
            postInvalidate();
        }
    }

    public void setSelection(final int position) {
        // Positions outside 0 to count minus 1 are ignored, keeping the previous selection.
        if (position < count && position >= 0) {
            this.selectedIndex = position;
            postInvalidate();
        }
    }

    /**
     * Ignores the parent's measure specs and reports the row's exact size: with no padding, three
     * dots of radius 6 px and spacing 12 px give width 3*12 + 2*12 = 60 and height 12.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // calculate the required height of the view: dot size + padding
        final int height = getPaddingTop() + getPaddingBottom() + (int) (2 * dotRadius);
        // calculate the required width of the view
        final int width =
                getPaddingLeft() + getPaddingRight() +
                        (int) (count * 2 * dotRadius + (count - 1) * dotSpacing);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        for (int position = 0; position < count; position++) {
            // Dot i starts at left padding plus i times one diameter plus one spacing; with radius
            // 6 and spacing 12, dot 1 is centred at x 30, y 6 plus top padding.
            final float paddingLeft = getPaddingLeft() + position * (2 * dotRadius + dotSpacing);
            final float cx = paddingLeft + dotRadius;
            final float cy = getPaddingTop() + dotRadius;
            canvas.drawCircle(cx, cy, dotRadius, (position == selectedIndex) ? activePaint : inactivePaint);
        }
    }
    
}
