/*
 * Supplies intro pages to a ViewPager. Each page inflates a layout and fills its image and text
 * from the matching IntroPage. The count is one more than the page list, so the final index yields
 * a blank layout that IntroActivity treats as the signal to leave.
 */
package it.evvibex.mario.view.intro;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.view.ViewPagerAdapter;

import java.util.List;

public final class IntroAdapter extends ViewPagerAdapter {

    private final Context context;
    private final List<IntroPage> pages;

    static final class ViewHolder {
        @BindView(R.id.intro_item_image)
        ImageView image;
        @BindView(R.id.intro_item_text)
        TextView text;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public IntroAdapter(Context context, List<IntroPage> pages) {
        super();
        this.context = context;
        this.pages = pages;
    }

    @Override
    public View createPage(ViewPager pager, int page) {

        // Not attached to the pager here (attachToRoot is false).
        final ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_intro, pager, false);
        final ViewHolder holder = new ViewHolder(v);
        // The trailing index, equal to pages.size(), skips this block and returns the layout
        // blank.
        if (page < pages.size()) {
            // An OutOfMemoryError while decoding the image is logged and swallowed, so the page
            // still shows its text without an image.
            try {
                holder.image.setImageResource(pages.get(page).getImageRes());
            } catch (OutOfMemoryError oom) {
                Utils2.logException("IntroAdapter", "Got OOM!", oom);
            }
            holder.text.setText(pages.get(page).getTextRes());
        }

        return v;
    }

    @Override
    public int getCount() {
        // The extra slot is the blank trailing page; with three pages the pager has four items,
        // indices 0 to 3.
        return pages.size() + 1;
    }
}
