package it.evvibex.mario.view.worker;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;

@RunWith(BackendTestRunner.class)
public class TmpProbeTest {
    @Test
    public void probe() {
        WorkerFixture f = new WorkerFixture();
        f.quote("idraulico", null);
        f.signIn(RuntimeEnvironment.getApplication());
        WorkerActivity a = Robolectric.buildActivity(WorkerActivity.class, WorkerActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RequestsFragment fr = (RequestsFragment) a.getSupportFragmentManager().getFragments().get(0);
        ViewPager p = fr.getView().findViewById(R.id.requests_pager);
        TabLayout tabs = fr.getView().findViewById(R.id.requests_tabs);
        for (int i = 0; i < 30; i++) { WorkerFixture.waitUntil(() -> true); try { Thread.sleep(100); } catch (Exception e) {} }
        System.out.println("PROBE before cur=" + p.getCurrentItem() + " children=" + p.getChildCount());
        tabs.getTabAt(1).select();
        for (int i = 0; i < 30; i++) { WorkerFixture.waitUntil(() -> true); try { Thread.sleep(100); } catch (Exception e) {} }
        System.out.println("PROBE after cur=" + p.getCurrentItem() + " children=" + p.getChildCount());
        for (int i = 0; i < p.getChildCount(); i++) {
            RecyclerView rv = (RecyclerView) p.getChildAt(i);
            System.out.println("PROBE page " + i + " count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " w=" + rv.getWidth() + " h=" + rv.getHeight() + " x=" + rv.getLeft() + " titles=" + WorkerFixture.cardTitles(rv));
        }
    }
}
