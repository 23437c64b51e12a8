/*
 * Shows help for one service category. The caller packs a Category into the launching Intent with
 * newIntent, and onCreate unpacks it and puts its name after a fixed title. When the category has
 * a slug, onCreate also loads a web page built from that slug into a WebView. A spinner covers the
 * page from the start of loading until the WebViewClient reports it finished.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.model.vo.Category;
import it.evvibex.mario.customer.view.BaseActivity;

import org.parceler.Parcels;

public final class CategoryInfoActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Null when the Intent has no "category" extra, so each use below checks it first.
     */
    @Nullable
    private Category category;

    /**
     * Parcels.wrap lets the Category travel as a parcelable extra; onCreate reads it back with
     * Parcels.unwrap under the same "category" key.
     */
    public static Intent newIntent(Context context, Category category) {
        return new Intent(context, CategoryInfoActivity.class)
                .putExtra("category", Parcels.wrap(category));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_info);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("category")) {
            category = Parcels.unwrap(intent.getParcelableExtra("category"));
        }
        back.setOnClickListener(view -> finish());
        String actionbarTitle = getResources().getString(R.string.customer_help_request_title);
        // Example: a title of "Help" and a category named "Plumbing" give "Help Plumbing"; with no
        // category or an empty name the bare title stays.
        if (category != null && !Utils2.isEmptyText(category.getName()))
            actionbarTitle += " " + category.getName();
        actionbar_title.setText(actionbarTitle);
        if (category != null && category.getSlug() != null) {
            String url = "https://help.example/come_ricevere_preventivi_piu_efficaci/{slug}";
            String formattedUrl = url.replaceAll("\\{slug\\}", category.getSlug());
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideSpinner();
                }
            });
            // Shown before loadUrl so onPageFinished has a spinner to hide; without a slug neither
            // step runs and the WebView stays blank.
            showSpinner();
            webview.loadUrl(formattedUrl);
        }


    }

}
