package it.evvibex.mario.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * A generic view pager adapter that creates the view of each page through
 * {@link #createPage(ViewPager, int)} as it is shown.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This assumes the container is always a ViewPager; any other container throws
        // ClassCastException.
        final ViewPager pager = (ViewPager) container;
        final View newPage = createPage(pager, position);

        // createPage must return a view without a parent, because it is added here.
        pager.addView(newPage);
        return newPage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it can be removed directly.
        container.removeView((View) object);
    }

    public abstract View createPage(ViewPager pager, int position);

}
