/*
 * Shows an authorization web page in a WebView built in code, then passes the returned code to a
 * token task. onCreate builds the views, fills the request parameters with the redirect address
 * and the state held in the static uiState, and loads the authorize URL. The WebView clients set
 * up in initViews get the page callbacks and are expected to call asyncGetToken. The static
 * authUiListener and uiState are shared with the launching code: they must be set before the
 * activity starts, are read here, and are cleared in onDestroy.
 */
package cn.evlera.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import cn.evlera.android.sdk.config.ApiUrls;
import cn.evlera.android.sdk.model.api.GetCodeParam;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;
import cn.evlera.android.sdk.utils.DialogUtil;

/**
 * 通过显示webview的方式授权：加载授权页面，回调，清除cookie. <br>
 */
public class AuthActivity extends Activity {
    private static final String TAG = "AuthActivity";
    private static final String REDIRECT_URL = "http://litesuits.com";
    private WebView webView;
    private TextView closeView;
    /**
     * Built in the constructor from the app id known at that moment, so the id must be set in
     * BongManager before this activity is created.
     */
    GetCodeParam param;
    public ProgressDialog dialog;
    /**
     * Static so the caller can set it before starting the activity; only one listener exists at a
     * time, and onDestroy sets it to null.
     */
    public static AuthUiListener authUiListener;
    public static String uiState;

    public AuthActivity() {
        super();
        param = new GetCodeParam(BongManager.getAppId());
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout main = new FrameLayout(this);
        setContentView(main);

        initViews(main);

        param.redirect_uri = REDIRECT_URL;
        // Copied from the static field at creation; a later change to uiState does not reach a
        // page that is already loaded.
        param.state = uiState;

        String url = param.getParamedUrl(ApiUrls.authorizeUrl);
        webView.loadUrl(url);
        if (BongManager.isDebuged()) {
            Log.i(TAG, "oncreate url: " + url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared state so a later launch does not report to the listener, or carry the
        // state, of a finished one.
        authUiListener = null;
        uiState = null;
    }

    private void initViews(ViewGroup main) {
        webView = new WebView(this);
        closeView = new TextView(this);

        // ProgressDialog

        dialog = new ProgressDialog(this);
        dialog.setMessage("正在请求授权...");
        dialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog and runs CancelDialogListener, but a touch outside the dialog
        // does not.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new CancelDialogListener(this));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        main.addView(webView);

        // close option
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.topMargin = 20;
        params.rightMargin = 10;
        closeView.setLayoutParams(params);
        // ARGB colors: a translucent white box behind translucent black text, drawn over the
        // top-right corner of the page.
        closeView.setBackgroundColor(0xaaffffff);
        closeView.setText("X");
        closeView.setTextSize(20);
        closeView.setTextColor(0xcc000000);
        closeView.setPadding(40, 10, 40, 10);
        main.addView(closeView);
        closeView.setOnClickListener(new CancelClickListener(this));

        @SuppressWarnings("deprecation")
        WebSettings ws = webView.getSettings();
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCacheEnabled(false);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);

        // cookie task
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().stopSync();

        // Bind View
        webView.setWebChromeClient(new AuthWebChromeClient(this));
        webView.setWebViewClient(new AuthWebViewClient(this));
    }

    /*
     * 启动异步任务获取Token；code为空时提示授权失败
     */
    final void asyncGetToken(String code, String state) {
        // Once the activity is closing, neither the token task nor any dialog is started.
        if (isFinishing()) {
            return;
        }
        // A null or empty code counts as a failed authorization and gets an alert that only its
        // close button can dismiss.
        if (code != null && code.length() > 0) {
            dialog.show();
            new TokenFetchTask(this, code, state).execute();
        } else {
            String title = "提示";
            String msg = "授权失败，请重新尝试";
            AlertDialog.Builder alert = DialogUtil.dialogBuilder(this, title, msg);
            alert.setCancelable(false);
            alert.setPositiveButton("关闭", new AuthCodeFailListener(this));
            alert.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back notifies the listener first, then default handling still runs and normally
            // finishes the activity.
            if (authUiListener != null) {
                authUiListener.onCancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
