/*
 * Hosts one child fragment in R.id.parent_frame, chosen from its arguments. The child is either a
 * nav fragment or, when IS_CONTENT_FRAGMENT is true, a product list, home or product detail screen
 * picked by FRAGMENT_ID. Each child is added through the child fragment manager's back stack, so
 * back presses inside this container pop its own history. If a child already occupies the frame,
 * it is kept and nothing new is added.
 */
package com.velvetia.bajajdigital.features.common.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.home.controllers.HomeFragment;
import com.velvetia.bajajdigital.features.product.controllers.ProductDetailFragment;
import com.velvetia.bajajdigital.features.product.controllers.ProductListFragment;
import com.velvetia.bajajdigital.features.sidemenu.controllers.NavFragment;
import com.velvetia.bajajdigital.services.RequestFactory;

public class ContainerFragment extends Fragment {

    public ContainerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_parent, container, false);
        // A container restored after a configuration change, or back from the back stack, still
        // holds its child and its back stack.
        if (getChildFragmentManager().findFragmentById(R.id.parent_frame) != null) {
            return v;
        }

        // Arguments must be set before the view is created. If FRAGMENT_ID is missing it defaults
        // to 1, the home screen.
        int position = getArguments().getInt("FRAGMENT_ID", 1);

        if (getArguments().getBoolean("IS_CONTENT_FRAGMENT", false)) {
            setupContainer(position, getArguments());
        } else {
            loadNavContainer();
        }
        return v;
    }

    private void setupContainer(int pos, Bundle bundle) {
        BaseFragment fragment = null;
        String fragmentId = null;
        if (pos == 0) {
            // Request code 8 is a search request: pass only the search term on
            if (getArguments().getInt("REQUEST_CODE", 0) == RequestFactory.PRODUCT_SEARCH) {
                // The fresh bundle drops all other arguments, so the list receives only
                // REQUEST_CODE and SEARCH.
                bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", RequestFactory.PRODUCT_SEARCH);
                bundle.putString("SEARCH", getArguments().getString("SEARCH"));
            }

            fragment = new ProductListFragment();
            fragment.setArguments(bundle);
            fragmentId ="productListFragment";
        }else if(pos == 1){
            fragment = new HomeFragment();
            // Home is created without any arguments.
            fragmentId ="homefragment";
        }else if(pos == 2){
            fragment =new ProductDetailFragment();
            // The detail screen receives the container's full argument bundle.
            fragment.setArguments(bundle);
            fragmentId ="productDetailFragment";
        }
        // Any other position, such as 3, leaves fragment null, and the frame stays empty.
        if (fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The entry is named with fragmentId. Because the replace happens in a back-stack
            // transaction, popping it restores what the frame showed before.
            ft.addToBackStack(fragmentId);
            ft.replace(R.id.parent_frame, fragment).commit();

        }
    }

    private void loadNavContainer() {
        NavFragment navFragment = new NavFragment();
        // The nav fragment gets the container's own arguments, unchanged.
        navFragment.setArguments(getArguments());

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack(null);
        ft.replace(R.id.parent_frame, navFragment);
        ft.commit();
    }


}
