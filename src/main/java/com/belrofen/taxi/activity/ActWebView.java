/*
 * Shows a page in a WebView with JavaScript on, taking its URL, title and toolbar mode from intent
 * extras. Nothing is loaded unless a URL extra is present. The progress panel hides once a page
 * finishes, and Back steps through the WebView's history before it closes the activity.
 */
package com.belrofen.taxi.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrofen.taxi3555555.R;

import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom;
import pe.com.selnelia.binder.SDBindView;

public class ActWebView extends SDCompactActivityCustom {

    @SDBindView(R.id.web_view_lyt_progress)
    LinearLayout    progressLayout;
    @SDBindView(R.id.web_view_wbv_content)
    WebView         webView;
    @SDBindView(R.id.web_view_lyt_toolbar)
    LinearLayout    toolbarLayout;
    @SDBindView(R.id.web_view_toolbar_txv_title)
    TextView        titleText;
    @SDBindView(R.id.web_view_imb_back)
    ImageButton     backButton;

    private String url;
    private String pageTitle;
    private String toolbarMode;

    /**
     * A null pageTitle shows as an empty title; load errors reported by the WebView go to the
     * client's onReceivedError, not to this catch.
     */
    private void loadPage(String url) {
        try {
            Log.e(getClass().getSimpleName(), "URL:" + "[" + url + "]");
            webView.loadUrl( url );
            titleText.setText( (pageTitle == null) ? "" : pageTitle );
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e( getClass().getSimpleName(), "EXCEPTION.ERROR:" + "[" + ex.getMessage() + "]" );
        }
    }

    private void showPage() {
        if( readIntentExtras() ) {
            loadPage( url );
            // toolbarMode is never null here because readIntentExtras turns a missing extra into
            // an empty string. Only "no_toolbar" hides the toolbar; "with_toolbar", an empty
            // string and any other value show it.
            if (toolbarMode.equals( "no_toolbar" )) {
                toolbarLayout.setVisibility( View.GONE );
            } else if (toolbarMode.equals( "with_toolbar" )) {
                toolbarLayout.setVisibility( View.VISIBLE );
            } else {
                toolbarLayout.setVisibility( View.VISIBLE );
            }
        }
    }

    /**
     * Returns true only when extras exist and contain the URL key, and fills url, pageTitle and
     * toolbarMode as a side effect; missing title and toolbar extras become empty strings.
     */
    private boolean readIntentExtras(){
        Bundle extras = getIntent().getExtras();
        if( extras != null ){
            url = extras.getString( "com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_URL" );
            pageTitle = ((extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE") == null) ? "" :
                    extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE"));
            toolbarMode = (extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR") == null) ? "":
                    extras.getString("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR");
            return (url != null);
        }
        return false;
    }

    @Override
    protected void subSetControles(){
        // REMOVE THE TITLE BAR
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.activity_web_view );
        // JavaScript is switched on before showPage so the first page loads with it.
        webView.getSettings().setJavaScriptEnabled( true );
        showPage();
        backButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressLayout.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("WEB_VIEW_TEST", "error code:" + errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void onBackPressed(){
        // An index above zero means there is an earlier history entry to go back to; on the first
        // page Back closes the activity.
        if( webView.copyBackForwardList().getCurrentIndex() > 0 ) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }
}
