package it.evvibex.mario.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.view.intro.IntroActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * This activity allows a user to choose whether they are a customer or a worker and then opens the
 * intro for the chosen role.
 */
public final class StartActivity extends BaseActivity {

    @BindView(R.id.start_customer)
    ImageView customerIcon;
    @BindView(R.id.start_worker)
    ImageView workerIcon;
    @BindView(R.id.start_mini_logo)
    ImageView logoIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        customerIcon.setImageResource(R.drawable.icon_start_customer);
        workerIcon.setImageResource(R.drawable.icon_start_worker);
        logoIcon.setImageResource(R.drawable.logo_mini_grey);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Callback when a user has clicked on the "Customer" option.
     */
    @OnClick(R.id.start_customer_layout)
    void onCustomerLayoutClicked() {
        // The two role flags are always set as an opposite pair.
        getSession().setCustomer(true);
        getSession().setWorker(false);

        App.setTags(this, AnalyticsTracker.selectCustomer);

        // false selects the customer intro. This activity is finished, so back from the intro does
        // not return here.
        startActivity(IntroActivity.createIntent(this, false));
        finish();
    }

    /**
     * Callback when a user has clicked on the "Worker" option.
     */
    @OnClick(R.id.start_worker_layout)
    void onWorkerLayoutClicked() {
        getSession().setCustomer(false);
        getSession().setWorker(true);

        App.setTags(this, AnalyticsTracker.selectWorker);

        // true selects the worker intro. This activity is not finished here, so it stays on the
        // back stack.
        startActivity(IntroActivity.createIntent(this, true));
    }

}
