/*
 * Immutable pair of a drawable resource and a string resource, the image and caption for one intro
 * page.
 */
package it.evvibex.mario.view.intro;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public final class IntroPage {

    @DrawableRes
    private final int imageRes;

    @StringRes
    private final int textRes;

    public IntroPage(@DrawableRes int imageRes, @StringRes int textRes) {
        this.imageRes = imageRes;
        this.textRes = textRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTextRes() {
        return textRes;
    }

}
