/*
 * Builds the side menu. onCreateView sets up an empty list and sends the category request, and
 * onSucess(Object, int) later fills both categoryList and the adapter from the reply. Both lists
 * keep the same order, so a tapped row's position picks the matching category. Its id and name
 * then go to the host activity with PRODUCT_BY_CATEGORY_ID. The request is cancelled when the view
 * goes away.
 */
package com.velvetia.bajajdigital.features.sidemenu.controllers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.sidemenu.models.CategoryListResponse;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.interfaces.OnNavItemSelectedListener;
import com.velvetia.bajajdigital.services.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu: the shop's categories from request 43. A tap opens that category's product list
 * through the host's OnNavItemSelectedListener.
 */
public class NavFragment extends BaseFragment implements OnDataLoadListener {

    private RequestFactory requestFactory;
    private ArrayAdapter<String> categoryAdapter;
    /**
     * In the same order as the adapter's names; onItemClick looks it up by row position, so both
     * must always be refilled together.
     */
    private List<CategoryListResponse.Category> categoryList = new ArrayList<>();

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nav_fragment, null);

        ListView listView = (ListView) v.findViewById(R.id.nav_list);
        // Backed by a growable ArrayList so the later clear and add calls work; a fixed-size list
        // would make them throw.
        categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(categoryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryListResponse.Category category = categoryList.get(position);
                ((OnNavItemSelectedListener) getActivity()).onNavItemSelected(category.getId(), category.getName(), RequestFactory.PRODUCT_BY_CATEGORY_ID);
            }
        });

        // A new request goes out every time the view is created, e.g. when the fragment's view is
        // rebuilt.
        requestFactory = new RequestFactory(this, getActivity());
        requestFactory.sendRequest(RequestFactory.GET_ALL_CATEGORIES, 0, null);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with onCreateView, where each request is sent, so every created view cancels its
        // own request when it is destroyed.
        requestFactory.cancelRequest();
    }

    /**
     * Left empty: only the two-argument callback carries the category reply.
     */
    @Override
    public void onSucess(Object object) {

    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // A reply of another type, or one with no categories, leaves the current menu as it is.
        if (object instanceof CategoryListResponse && ((CategoryListResponse) object).getCategories() != null) {
            categoryList.clear();
            categoryList.addAll(((CategoryListResponse) object).getCategories());
            // Cleared and refilled, so a repeated reply replaces the menu instead of adding
            // duplicates; each add also refreshes the list view, as ArrayAdapter does by default.
            categoryAdapter.clear();
            for (CategoryListResponse.Category category : categoryList) {
                categoryAdapter.add(category.getName());
            }
        }
    }

    @Override
    public void onFailure(Object object) {
        // The menu stays empty; the next start asks again.
    }
}
