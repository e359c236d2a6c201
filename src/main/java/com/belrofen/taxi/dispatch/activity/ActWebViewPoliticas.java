/*
 * Shows a fixed terms-of-use page in a WebView with JavaScript enabled, using the intent extras
 * only for the title and the toolbar mode. subSetControles sets the layout and calls
 * subConfigActivity, which loads the page through subCargarWeb. For the "with_toolbar" mode it
 * also sets up a compact toolbar with a title. The back key walks back through the WebView history
 * before leaving, and the progress layout is hidden when a page finishes.
 */
package com.belrofen.taxi.dispatch.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;

import pe.com.selnelia.binder.SDBindView;
import pe.com.renlerel.util.UtilClient;

public class ActWebViewPoliticas extends SDCompactActivityCustom {

    @SDBindView(R.id.web_view_wbv_content)
    WebView wbvContent;
    @SDBindView(R.id.web_view_lyt_progress)
    LinearLayout lytProgressBar;

    private String urlWeb;
    private String titleActivity;
    private String isWithToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // goBack runs only while the history has an earlier entry; at index 0 the default back
        // handling runs instead.
        if (wbvContent.copyBackForwardList().getCurrentIndex() > 0) {
            wbvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void subCargarWeb(String sTipo) {
        // Loading errors are logged and swallowed, leaving an empty WebView instead of ending the
        // activity.
        try {

            Log.e(getClass().getSimpleName(), "URL:[" + sTipo + "]");
            wbvContent.loadUrl(sTipo);

        } catch (Exception err) {
            err.printStackTrace();
            Log.e(getClass().getSimpleName(), "EXCEPTION.ERROR:[" + err.getMessage() + "]");
        }
    }

    private void subConfigActivity() {
        // subObtenerExtras returns false only when the intent carries no extras at all, so the
        // page loads only if the launcher passes at least one extra.
        if (subObtenerExtras()) {

            subCargarWeb(urlWeb);
            // A switch on a String throws on null, which cannot happen here because isWithToolbar
            // defaults to an empty string; "no_toolbar", the empty default and any unknown value
            // all leave the toolbar untouched.
            switch (isWithToolbar) {
                case "no_toolbar":

                    break;
                case "with_toolbar":
                    // The status bar style follows UtilClient.isSupportedClient for this context;
                    // the toolbar is then set up from the layout's toolbar view and given the
                    // title from the extras.
                    setStatusBarDark(UtilClient.isSupportedClient(this));
                    setCompactToolbar(R.id.web_view_lyt_toolbar, true);
                    setTitle(titleActivity == null ? "" : titleActivity);
                    break;
            }
        }
    }

    private boolean subObtenerExtras() {

        Bundle extras;
        extras = getIntent().getExtras();

        if (extras != null) {

            // The terms page is fixed; the URL extra is not read here
            urlWeb = "https://terms.example/Terminos_de_uso/Terminos_de_uso.html";
            titleActivity = extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE") == null ? "" : extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE");
            isWithToolbar = extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR") != null ? extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR") : "";

            // urlWeb is assigned just above, so this check passes whenever extras exist.
            if (urlWeb != null)
                return true;
        }

        return false;
    }

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_web_view_politicas);

        // JavaScript is enabled before subConfigActivity starts the load, so the first page
        // already runs with it.
        wbvContent.getSettings().setJavaScriptEnabled(true);

        subConfigActivity();

        wbvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress layout is only ever hidden here, so later page loads show no
                // indicator.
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
