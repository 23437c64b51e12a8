/*
 * Drives the payment screen against the test backend, with an in-app billing stub whose purchases
 * either complete or not. It checks the shown packs, the balance, and the transaction history the
 * backend keeps. Each test builds a fresh WorkerFixture, whose worker starts with 40 credits, and
 * signs it in before building the activity. Balance and history are read back through the
 * fixture's calls. The completion flag is static on the billing stub, so it is reset after every
 * test.
 */
package it.evvibex.mario.view.worker;

import android.app.Application;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.R;

import static it.evvibex.mario.view.worker.WorkerFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(BackendTestRunner.class)
public class PaymentTest {

    private final WorkerFixture fixture = new WorkerFixture();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        // Without this reset, a test that switched purchases on would leave them completing for
        // every later test in the JVM.
        IInAppBillingService.setPurchasesComplete(false);
    }

    private PaymentActivity open() {
        fixture.signIn(app);
        // Sign-in must come first: setup runs create, start and resume, and the screen reads the
        // worker's token and id from the preferences while doing so.
        return Robolectric.buildActivity(PaymentActivity.class, PaymentActivity.createIntent(app)).setup().get();
    }

    private String history() {
        // The raw reply is compared as text, so any transaction added between two reads makes them
        // differ.
        return fixture.call("POST", "api/v1/transactions/all", "user_id", fixture.workerId);
    }

    @Test
    public void listsTheFourPacksAndUnpaidRecordsNoTransaction() {
        PaymentActivity activity = open();
        TextView[] options = {activity.findViewById(R.id.payment_option_1), activity.findViewById(R.id.payment_option_2),
                activity.findViewById(R.id.payment_option_3), activity.findViewById(R.id.payment_option_4)};
        TextView balance = activity.findViewById(R.id.payment_available);
        // Pack labels and balance fill in asynchronously, so the test waits until the last option
        // and the balance both have text.
        waitUntil(() -> options[3].length() > 0 && balance.length() > 0);
        assertEquals("10 crediti - €9.99", options[0].getText().toString());
        assertEquals("20 crediti - €18.99", options[1].getText().toString());
        assertEquals("50 crediti - €44.99", options[2].getText().toString());
        assertEquals("100 crediti - €84.99", options[3].getText().toString());
        // 40 is the balance the fixture gives every new worker.
        assertEquals("40 crediti", balance.getText().toString());

        String before = history();
        options[0].performClick();
        // Long enough for a purchase, were one to complete, to be consumed and posted.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // With purchases left incomplete, the click must post nothing: history and credits are
        // unchanged after the second has passed.
        assertEquals(before, history());
        assertEquals(40, fixture.credits());
    }

    @Test
    public void aCompletedPurchaseIsConsumedRecordedAndRaisesTheBalance() {
        IInAppBillingService.setPurchasesComplete(true);
        PaymentActivity activity = open();
        TextView fifty = activity.findViewById(R.id.payment_option_3);
        TextView balance = activity.findViewById(R.id.payment_available);
        waitUntil(() -> fifty.length() > 0 && balance.length() > 0);

        fifty.performClick();
        // 40 starting credits plus the 50-credit pack gives 90.
        waitUntil(() -> balance.getText().toString().equals("90 crediti"));
        assertEquals(90, fixture.credits());
        assertTrue(history().contains("\"channel\":\"in_app_purchase\""));
        // Consumed: the store holds nothing owned, so the pack can be bought again.
        assertTrue(new IInAppBillingService(app).getPurchases(3, app.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }
}
