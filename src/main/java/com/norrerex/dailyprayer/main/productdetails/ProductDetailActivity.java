/*
 * Opens a web view on the link put into the launching intent.
 */
package com.norrerex.dailyprayer.main.productdetails;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.norrerex.dailyprayer.R;

import databinding.ActivityProductDetailBinding;

/** Shows the prayer's page at the "link" extra. */
public class ProductDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProductDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_product_detail);
        // A plain WebViewClient keeps link taps inside this web view instead of handing them to a
        // browser app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
