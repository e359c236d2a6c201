/*
 * Shows one web page in a WebView with JavaScript enabled, taking the URL, title and toolbar mode
 * from the launching intent's extras. subSetControles sets the layout and then calls
 * subConfigActivity. That method reads the extras through subObtenerExtras and, only when a URL is
 * present, loads it with subCargarWeb and shows or hides the toolbar. The system back key walks
 * back through the WebView history before leaving, while the toolbar back button closes the screen
 * at once.
 */
package com.belrofen.taxi.dispatch.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import pe.com.selnelia.binder.SDBindView;

public class ActWebView extends SDCompactActivityCustom {

    @SDBindView(R.id.web_view_wbv_content)
    WebView wbvContent;
    @SDBindView(R.id.web_view_lyt_progress)
    LinearLayout lytProgressBar;
    @SDBindView(R.id.web_view_lyt_toolbar)
    LinearLayout lytToolbar;
    @SDBindView(R.id.web_view_toolbar_lyt_title)
    LinearLayout lytToolbarTitle;
    @SDBindView(R.id.web_view_imb_back)
    ImageButton imbBack;
    @SDBindView(R.id.web_view_toolbar_txv_title)
    TextView txvTxvTitle;

    /**
     * Filled by subObtenerExtras; titleActivity and isWithToolbar become empty strings when their
     * extras are missing, while urlWeb stays null.
     */
    private String urlWeb;
    private String titleActivity;
    private String isWithToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // An index above 0 means an earlier page exists; e.g. after the first page and one
        // followed link the index is 1, so back returns to the first page, and the next back sees
        // 0 and leaves the screen.
        if (wbvContent.copyBackForwardList().getCurrentIndex() > 0) {
            wbvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void subCargarWeb(String sTipo) {
        // Errors from loading or setting the title are logged and swallowed, so the screen stays
        // open, just without content.
        try {

            Log.e(getClass().getSimpleName(), "URL:[" + sTipo + "]");

            wbvContent.loadUrl(sTipo);

            txvTxvTitle.setText(titleActivity == null ? "" : titleActivity);
        } catch (Exception err) {
            err.printStackTrace();
            Log.e(getClass().getSimpleName(), "EXCEPTION.ERROR:[" + err.getMessage() + "]");
        }
    }

    private void subConfigActivity() {
        // When the extras lack a URL, nothing is loaded and the toolbar keeps the visibility set
        // in the layout.
        if (subObtenerExtras()) {

            subCargarWeb(urlWeb);

            // isWithToolbar cannot be null here since it defaults to an empty string; only
            // "no_toolbar" hides the toolbar, and every other value, the empty default included,
            // shows it.
            if (isWithToolbar.equals("no_toolbar")) {
                lytToolbar.setVisibility(View.GONE);
            } else if (isWithToolbar.equals("with_toolbar")) {
                lytToolbar.setVisibility(View.VISIBLE);
            } else {
                lytToolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean subObtenerExtras() {

        Bundle extras;
        extras = getIntent().getExtras();

        if (extras != null) {

            urlWeb = extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_URL");

            titleActivity = extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE") == null ? "" : extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE");

            isWithToolbar = extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR") != null ? extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR") : "";

            // Only the URL decides success; a missing title or toolbar mode is not treated as an
            // error.
            if (urlWeb != null)
                return true;
        }

        return false;
    }

    @Override
    protected void subSetControles() {

        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);

        wbvContent.getSettings().setJavaScriptEnabled(true);

        subConfigActivity();

        // Finishes directly, skipping the WebView history walk done by onBackPressed.
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wbvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing in this class makes the progress layout visible again, so later
                // navigations inside the page show no indicator.
                lytProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("WEB_VIEW_TEST", "error code:" + errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }
}
