/*
 * Wires IntroActivity's views from a source view: it finds the required pager and dots view and
 * assigns them to the activity's fields. It also registers a page listener that forwards page
 * selections to onPageChange. unbind reverses this by clearing the fields, removing that exact
 * listener and forgetting the target, so a second unbind throws.
 */
package it.evvibex.mario.view.intro;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.evvibex.mario.R;
import it.evvibex.mario.view.DotsView;

public final class IntroActivity_ViewBinding implements Unbinder {

    private IntroActivity target;
    /**
     * Both are kept so unbind can remove the same listener instance it added.
     */
    private View pagerView;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @UiThread
    public IntroActivity_ViewBinding(final IntroActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here with a message built from the description
        // string.
        view = Utils.findRequiredView(source, R.id.intro_pager, "field 'pager' and method 'onPageChange'");
        target.pager = Utils.castView(view, R.id.intro_pager, "field 'pager'", ViewPager.class);
        pagerView = view;
        // Only onPageSelected is forwarded; scroll progress and state changes are ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                target.onPageChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        target.dotsView = Utils.findRequiredViewAsType(source, R.id.intro_dots, "field 'dotsView'", DotsView.class);
    }

    @Override
    public void unbind() {
        IntroActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind sees null and throws instead of running
        // twice.
        this.target = null;

        target.pager = null;
        target.dotsView = null;

        ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        pagerView = null;
    }

}
