/*
 * Draws a chat tab: one of two bound icons centred in the view, picked by the selected state, plus
 * an optional red badge holding a white count at the icon's top right corner. setup binds colours,
 * sizes and icons before the paints read them, so binding has to come first. drawableStateChanged
 * chooses the icon that onDraw scales and positions. setNumber stores the badge text and radius
 * that onDraw uses to decide whether to draw a badge.
 */
package it.evvibex.mario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;

public final class ChatTabView extends View {

    @BindColor(R.color.customer_red)
    @ColorInt
    int red;

    @BindColor(R.color.customer_white)
    @ColorInt
    int white;

    @BindDimen(R.dimen.chat_tab_text_size)
    float textSize;

    @BindDimen(R.dimen.chat_tab_circle_margin)
    float circleMargin;

    @BindDimen(R.dimen.chat_tab_margin)
    float margin;

    @BindDrawable(R.drawable.icon_tab_chat_not_selected)
    Drawable inactiveIcon;

    @BindDrawable(R.drawable.icon_tab_chat_selected)
    Drawable activeIcon;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Volatile so values written by setNumber are seen by onDraw; setNumber repaints with
     * postInvalidate, which can be called from any thread.
     */
    private volatile float badgeRadius;
    private volatile String numberText;

    private Drawable currentIcon;

    public ChatTabView(final Context context) {
        super(context);
        setup();
    }

    private void setup() {
        ButterKnife.bind(this);
        textPaint.setColor(white);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        circlePaint.setColor(red);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Resetting to the inactive icon first means losing the selected state switches back; the
        // active icon wins only if state_selected is among the current states.
        currentIcon = inactiveIcon;
        final int[] states = getDrawableState();
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                currentIcon = activeIcon;
                break;
            }
        }
    }

    @Override
    protected void onDraw(@NonNull final Canvas canvas) {
        float normalizedScale;
        int iconH = currentIcon.getIntrinsicHeight();
        int iconW = currentIcon.getIntrinsicWidth();

        int mW = canvas.getWidth();
        int mH = canvas.getHeight();

        // Scales down only when the icon exceeds the canvas, fitting it inside the canvas minus
        // margin on each side: a 48x48 icon on a 40x40 canvas with margin 4 gets scale 32/48.
        // Smaller icons keep scale 1 and are not enlarged.
        if (iconW > mW || iconH > mH) {
            normalizedScale = Math.min((mW - (margin * 2)) / iconW, (mH - (margin * 2)) / iconH);
        } else {
            normalizedScale = 1f;
        }

        // Adding 0.5 before truncating rounds the centring offset: a 48x48 icon on a 100x80 canvas
        // gives deltaX 26, deltaY 16 and bounds 26,16 to 74,64.
        int deltaX = (int) (0.5f + 0.5f * (mW - (iconW * normalizedScale)));
        int deltaY = (int) (0.5f + 0.5f * (mH - (iconH * normalizedScale)));

        currentIcon.setBounds(
                deltaX,
                deltaY,
                (int) (deltaX + iconW * normalizedScale),
                (int) (deltaY + iconH * normalizedScale));

        currentIcon.draw(canvas);

        // The badge centre (width minus deltaX, deltaY) is the icon's top right corner; an empty
        // text, set for counts of zero or less, hides it.
        if (!Utils2.isEmptyText(numberText)) {
            canvas.drawCircle(
                    canvas.getWidth() - deltaX,
                    deltaY,
                    badgeRadius,
                    circlePaint);

            canvas.drawText(
                    numberText,
                    canvas.getWidth() - deltaX,
                    deltaY + (textSize / 3),
                    textPaint);
        }
    }

    public void setNumber(final int number) {
        // The radius covers the larger of text size and text width, plus circleMargin, so a single
        // digit gets a round badge and longer numbers widen it.
        numberText = number > 0 ? String.valueOf(number) : "";
        final float textWidth = textPaint.measureText(numberText);
        badgeRadius = (Math.max(textSize, textWidth) / 2) + circleMargin;
        postInvalidate();
    }

}
