/*
 * Wires the search screen: the button sends the typed keyword to the HomeViewModel, each list it
 * posts replaces the adapter, and a tapped category starts the detail screen with its link.
 */
package com.norrerex.dailyprayer.main.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.categorieslist.HomeActivity;
import com.norrerex.dailyprayer.main.productdetails.ProductDetailActivity;

import categories.CategoriesAdapter;
import categories.HomeViewModel;
import databinding.ActivitySearchBinding;

/** Searches the backend by keyword and lists the results; a tap opens the prayer's page. */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        HomeViewModel viewModel = HomeActivity.obtainViewModel(this);

        binding.searchButton.setOnClickListener(v -> viewModel.searchCategories(binding.keyword.getText().toString()));
        // A fresh adapter per result list, with isSearchResult true, hides the favourite control
        // on every row.
        viewModel.getCategories().observe(this, categories ->
                binding.recyclerView.setAdapter(new CategoriesAdapter(categories, viewModel, true)));
        viewModel.getOpenProductDetailEvent().observe(this, category -> {
            Intent intent = new Intent(this, ProductDetailActivity.class);
            // ProductDetailActivity reads the page address under this same "link" key.
            intent.putExtra("link", category.getLink());
            startActivity(intent);
        });
    }
}
