/*
 * Confirmation screen shown after a request has been sent. Both back and the goToMyRequests button
 * go to HomeActivity with CLEAR_TOP and no transition animation. The button also adds the extra
 * show_tab with value 1.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.home.HomeActivity;

public class NewRequestSendedActivity extends BaseActivity {


    public static Intent newIntent(Context context) {
        return new Intent(context, NewRequestSendedActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_newrequest_sended);

        ButterKnife.bind(this);
    }

    /**
     * Does not call finish(); with CLEAR_TOP this activity is removed only when it sits above an
     * existing HomeActivity in the task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.goToMyRequests)
    void goToMyRequestsClicked() {
        // go to home, show the requests tab selected
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("show_tab", 1);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
