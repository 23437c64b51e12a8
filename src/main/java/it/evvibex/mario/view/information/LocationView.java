/*
 * Calls LocationPresenter makes into its screen: a context for drawing resources, the radius and
 * city labels, the seek bar's range and progress, and leaving after save.
 */
package it.evvibex.mario.view.information;

import android.content.Context;

public interface LocationView {
	Context getContext();
	void showRadius(int text);
	void showCity(CharSequence text);
	void setMaxRadius(int radius);
	void setRadiusProgress(int radius);
	void navigateBack();
}
