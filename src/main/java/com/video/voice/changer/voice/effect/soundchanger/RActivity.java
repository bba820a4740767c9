/*
 * Shows one of two fixed web pages in a full-screen WebView created in code, chosen by the int
 * extra "flg": 1 or 2 loads a page, and any other value loads nothing. onCreate builds the layout,
 * configures scripting, zoom, storage and caching, then installs a client that keeps http and
 * https links inside the view and hands other schemes to the system. The back key walks the
 * WebView's history before leaving, and onDestroy wipes cookies and cache and releases the view.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class RActivity extends Activity implements View.OnClickListener {
    private int pageType;
    private WebView webView;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing, which matches neither page below.
        this.pageType = this.getIntent().getIntExtra("flg", 0);

        LinearLayout ll = new LinearLayout(this);
        ll.setBackgroundColor(Color.WHITE);
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(ll);
        this.webView = new WebView(this);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.addView(this.webView, webViewParams);

        WebSettings settings = this.webView.getSettings();

        // setWebContentsDebuggingEnabled exists only from KitKat (API 19), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Built-in zoom stays on for pinch gestures while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);

        WebSettings.ZoomDensity density;
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        // Picks the default zoom from screen density. Low density gives CLOSE; high, extra-high
        // and TV give FAR; every other value, such as medium or 480 dpi (xxhdpi), falls to MEDIUM.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                density = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_TV:
                density = WebSettings.ZoomDensity.FAR;
                break;
            default:
                density = WebSettings.ZoomDensity.MEDIUM;
                break;
        }

        settings.setDefaultZoom(density);
        // Replaces the SINGLE_COLUMN value set earlier; the last call wins, so pages lay out with
        // NARROW_COLUMNS.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache is stored under the application's cache directory.
        String appCachePath = this.getApplication().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setDatabaseEnabled(true);


        if (this.pageType == 1) {
            this.webView.loadUrl("https://content.example/resourcelabel/word/Jx3vIlZwq7yyGj9REez.html");
        }
        if (this.pageType == 2) {
            this.webView.loadUrl("https://content.example/resourcelabel/word/0d1M0Uu04hMXR9IozXP.html");
        }
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Returning true tells the WebView this method handled the load. A scheme containing
            // "http" covers both http and https, and those reload in this view. Other schemes,
            // such as mailto, go to the system as a browsable VIEW intent with component and
            // selector cleared, so only the URL decides which app opens.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!Uri.parse(url).getScheme().contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RActivity.this.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    RActivity.this.finish();
                    return false;
                }
            }
        });
    }


    public void onClick(View view) {
        this.finish();
    }

    /**
     * Back first steps through the WebView's history; only when there is none does it leave the
     * screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.onBackPressed();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Clears every cookie, then detaches the clients, turns off JavaScript, clears the cache
     * including disk files and destroys the view before super.onDestroy. The field is nulled so
     * nothing touches the destroyed WebView.
     */
    protected void onDestroy() {
        // createInstance has to run before CookieSyncManager.getInstance() can be used for the
        // sync below.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (this.webView != null) {
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearCache(true);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
