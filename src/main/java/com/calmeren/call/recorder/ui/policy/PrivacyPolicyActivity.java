/*
 * Shows a web page in an embedded WebView with a loading indicator. initView shows the indicator
 * and wires the back button. initData loads the page after a 300 ms delay, and the WebViewClient
 * hides the indicator when a page finishes loading.
 */
package com.calmeren.call.recorder.ui.policy;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.databinding.ActivityPolicyBinding;

public class PrivacyPolicyActivity extends BaseActivity<ActivityPolicyBinding> {
    public String url = "http://policy.example/call-recorder/privacy-policy.html";
    @Override
    public void initView() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        // The load is posted 300 ms later instead of running at once, and the indicator stays
        // visible in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goUrl(url);
            }
        }, 300);

    }
    private void goUrl(String url){
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        binding.webView.loadUrl(url);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the indicator after each finished page, including links followed inside
                // the view.
                binding.loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy;
    }
}
