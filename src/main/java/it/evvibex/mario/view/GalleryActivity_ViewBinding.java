/*
 * Connects GalleryActivity to its layout: looks up the counter, pager and close views, failing
 * with a named message if one is missing or of the wrong type, and routes page selection to
 * changePageNumber and close clicks to close. The pager, listener and close view are kept so
 * unbind can detach what it attached and drop the activity's view references.
 */
package it.evvibex.mario.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class GalleryActivity_ViewBinding implements Unbinder {

    private GalleryActivity target;
    private View pagerView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View closeView;

    @UiThread
    public GalleryActivity_ViewBinding(final GalleryActivity target, final View source) {
        this.target = target;
        target.imageNumber = Utils.findRequiredViewAsType(source, R.id.counter, "field 'imageNumber'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'changePageNumber'");
        target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        pagerView = view;
        // Only onPageSelected is forwarded; scroll progress and scroll state changes are ignored,
        // so the counter updates once per page selection.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                target.changePageNumber(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        closeView = view;
        // The debouncing listener filters rapid repeat clicks before calling close.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        GalleryActivity fragment = target;
        // target is cleared on the first call, so a second unbind throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        fragment.imageNumber = null;
        fragment.viewPager = null;
        ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        pagerView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

}
