/*
 * Shows the details of one customer request. onCreate reads the request from the intent, hides
 * every optional section, fills the screen from that copy, and then fetches the full request by
 * id. The fetch fills the screen again on both success and error. populateViews writes the text
 * fields through bindRequestDetails, builds an image pager with four page-indicator dots, and
 * lists extra categories and optional questions through MyRequestAdapter. A section is shown once
 * its field has content, and no later fill hides it again.
 */
package it.evvibex.mario.customer.view.myrequest;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.WrapContentLayoutManager;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.net.CustomerRequest;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class MyRequestActivity extends BaseActivity{
    @BindView(R.id.title) TextView title;
    @BindView(R.id.subtitle) TextView subtitle;
    @BindView(R.id.date) TextView date;
    @BindView(R.id.contact_date) TextView contact_date;
    @BindView(R.id.credits) TextView credits;
    @BindView(R.id.contact_name) TextView contact_name;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.contact_address) TextView contact_address;
    @BindView(R.id.circle_1) ImageView circle_1;
    @BindView(R.id.circle_2) ImageView circle_2;
    @BindView(R.id.circle_3) ImageView circle_3;
    @BindView(R.id.circle_4) ImageView circle_4;
    /**
     * The dark circle marks the selected image page; the light one marks every other dot.
     */
    @BindDrawable(R.drawable.circle_dark_grey) Drawable circle_dark_grey;
    @BindDrawable(R.drawable.circle_light_grey) Drawable circle_light_grey;
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.description_text) TextView description_text;
    @BindView(R.id.date_layout) LinearLayout date_layout;
    @BindView(R.id.address_layout) LinearLayout address_layout;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.work_object_layout) LinearLayout work_object_layout;
    @BindView(R.id.work_object) TextView work_object;
    @BindView(R.id.work_type_layout) LinearLayout work_type_layout;
    @BindView(R.id.work_type) TextView work_type;
    @BindView(R.id.more_info_layout) LinearLayout more_info_layout;
    @BindView(R.id.more_info) TextView more_info;

    /**
     * Read from the intent; replaced by the fetched request on success, while the error path keeps
     * the intent copy.
     */
    CustomerRequest request;
    private MyRequestAdapter adapter;

    private static class ImagePagerAdapter extends FragmentPagerAdapter {
        /**
         * Static and only ever incremented, so item ids never repeat across adapter instances.
         * FragmentPagerAdapter finds existing fragments by a tag built from getItemId, so a new
         * adapter cannot pick up pages left by the previous one. Example: a first fill with 2
         * pictures uses ids 0 and 1, and a refill with 3 uses ids 2, 3 and 4.
         */
        private static long nextId;
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<Long> ids = new ArrayList<>();

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment) {
            fragments.add(fragment);
            ids.add(nextId++);
        }

        @Override
        public long getItemId(int position) {
            return ids.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public static Intent createIntent(Context context, CustomerRequest request) {
        return new Intent(context, MyRequestActivity.class)
            .putExtra("request:MyRequestActivity", Parcels.wrap(request));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_request);
        ButterKnife.bind(this);

	    if (getIntent().hasExtra("request:MyRequestActivity")) {
		    request = Parcels.unwrap(getIntent().getParcelableExtra("request:MyRequestActivity"));
	    }

	    // Every optional section starts hidden; bindRequestDetails makes a section visible only
	    // when its field has content.
	    date_layout.setVisibility(View.GONE);
	    address_layout.setVisibility(View.GONE);
        description_text.setVisibility(View.GONE);
        description.setVisibility(View.GONE);
        work_object_layout.setVisibility(View.GONE);
        work_type_layout.setVisibility(View.GONE);
        more_info_layout.setVisibility(View.GONE);

        populateViews();
        // The intent copy is shown at once; loadRequest then refreshes it from the server.
        loadRequest();
    }

    @OnClick(R.id.back)
    void backClicked() {
        onBackPressed();
    }

    private void loadRequest() {
        if (request != null){
            showSpinner();
            // The request is fetched again by its id, and the spinner covers the wait.
            new CustomerApi().fetchRequest(getApplicationContext(), request.getId(), new ValueCallback<CustomerRequest>() {
                @Override
                public void onSuccess(CustomerRequest singleRequest) {
                    hideSpinner();
                    request = singleRequest;
                    populateViews();
                }

                @Override
                public void onError(String errorMessage) {
                    hideSpinner();
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    // On error the screen is filled again from the request already held, after the
                    // toast shows the message.
                    populateViews();
                }
            });
        }
    }

    public void populateViews(){
        bindRequestDetails();

        if (CollectionUtils.isEmptyList(request.getPictures()) || request.getPictures().size() == 0){
            viewpager.setVisibility(View.GONE);
            circle_1.setVisibility(View.GONE);
            circle_2.setVisibility(View.GONE);
            circle_3.setVisibility(View.GONE);
            circle_4.setVisibility(View.GONE);
        } else {
            // A new adapter on the support fragment manager is built on every fill, with one
            // ImageFragment per picture in list order.
            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());

            for(int i = 0;i< request.getPictures().size();i++) {
                pagerAdapter.addFragment(ImageFragment.newInstance(request.getPictures().get(i)));
            }

            viewpager.setAdapter(pagerAdapter);

            viewpager.setVisibility(View.VISIBLE);
            // set the circles
            circle_1.setVisibility(View.VISIBLE);
            circle_2.setVisibility(View.VISIBLE);
            circle_3.setVisibility(View.VISIBLE);
            circle_4.setVisibility(View.VISIBLE);
            // The cases fall through: 1 picture hides dots 2, 3 and 4, leaving one; 2 pictures
            // hide dots 3 and 4; 3 pictures hide dot 4; 4 or more keep all four.
            switch(request.getPictures().size()) {
                case 1: circle_2.setVisibility(View.GONE);
                case 2: circle_3.setVisibility(View.GONE);
                    circle_4.setVisibility(View.GONE);
                    break;
                case 3: circle_4.setVisibility(View.GONE);
                    break;
            }
        }

        // The dots change only when a page is selected; before any swipe, their look comes from
        // the layout. A new listener is added on each fill.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset to light first, so only the selected one ends dark; positions
                // 4 and above leave all four light.
                circle_1.setImageDrawable(circle_light_grey);
                circle_2.setImageDrawable(circle_light_grey);
                circle_3.setImageDrawable(circle_light_grey);
                circle_4.setImageDrawable(circle_light_grey);

                switch (position) {
                    case 0: circle_1.setImageDrawable(circle_dark_grey);
                        break;
                    case 1: circle_2.setImageDrawable(circle_dark_grey);
                        break;
                    case 2: circle_3.setImageDrawable(circle_dark_grey);
                        break;
                    case 3: circle_4.setImageDrawable(circle_dark_grey);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A new layout manager is set on every fill, before the adapter is created or updated.
        WrapContentLayoutManager layoutManager = new WrapContentLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(layoutManager);
        setupDetailAdapter();
    }

    private void bindRequestDetails() {
        // Empty fields leave the previous text in place rather than clearing it.
        if (!Utils2.isEmptyText(request.getTitle())){
            title.setText(request.getTitle());
        }

        if (request.getCategory()!= null && !Utils2.isEmptyText(request.getCategory().getName())){
            subtitle.setText(request.getCategory().getName());
        }

        String interventionTiming = request.getInterventionTiming();
        if (interventionTiming != null) {
            // The timing code is translated through the app's timing labels, and the same text
            // goes into both date and contact_date.
            String text = App.getAppComponent(this).timingLabels().translate(interventionTiming);
            date_layout.setVisibility(View.VISIBLE);
            date.setText(text);
            contact_date.setText(text);
        }

        if (!Utils2.isEmptyText(request.getAddress())){
            address_layout.setVisibility(View.VISIBLE);
            address.setText(request.getAddress());
            contact_address.setText(request.getAddress());
        }

        if (!Utils2.isEmptyText(request.getDescription())){
            description_text.setVisibility(View.VISIBLE);
	        description.setVisibility(View.VISIBLE);
            description.setText(request.getDescription());
        }

        if (request.getUser() != null){
            // The name is first and last joined by a space, or whichever one is present. When
            // neither is present, the empty string clears contact_name.
            String name = "";
            if (!Utils2.isEmptyText(request.getUser().getFirstName()))
            {
                name = request.getUser().getFirstName();

                if (!Utils2.isEmptyText(request.getUser().getLastName()))
                {
                    name = name + " " + request.getUser().getLastName();
                }
            } else if (!Utils2.isEmptyText(request.getUser().getLastName()))
            {
                name = request.getUser().getLastName();
            }

            contact_name.setText(name);
        }
    }

    private void setupDetailAdapter(){
        // The first fill creates the adapter and sets it on the list; later fills reuse it through
        // updateItems.
        if (adapter == null) {

            // The first category is skipped: with 3 categories, the items at indexes 1 and 2 are
            // shown. With fewer than two categories, null is passed in place of a list.
            if(!CollectionUtils.isEmptyList(request.getCategories()) && request.getCategories().size() >= 2) {
                adapter = new MyRequestAdapter(getApplicationContext(), request.getCategories().subList(1, request.getCategories().size()),
                        request.getOptionalQuestions());
            } else {
                adapter = new MyRequestAdapter(getApplicationContext(), null, request.getOptionalQuestions());
            }
            recyclerview.setAdapter(adapter);
        } else {
            if(!CollectionUtils.isEmptyList(request.getCategories()) && request.getCategories().size() >= 2) {
                adapter.updateItems(request.getCategories().subList(1, request.getCategories().size()), request.getOptionalQuestions());
            } else {
                adapter.updateItems(null, request.getOptionalQuestions());
            }

            // The update is applied first; notifyDataSetChanged then redraws the list.
            adapter.notifyDataSetChanged();
        }
    }
}
