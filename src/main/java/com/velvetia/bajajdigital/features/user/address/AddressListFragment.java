/*
 * Shows a customer's saved addresses in a RecyclerView and lets the user open one for editing or
 * delete it. onCreateView reads the customer id from the arguments, sets up the list and sends the
 * list request. Every reply arrives in onSucess with its request code, which either replaces
 * addressArrayList or removes the row remembered in deletePosition. The adapter reads
 * addressArrayList directly, so each change to the list is followed by a notify call. The progress
 * dialog is shown before each request and hidden in every callback.
 */
package com.velvetia.bajajdigital.features.user.address;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.account.AccountActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.user.address.models.Address;
import com.velvetia.bajajdigital.features.user.address.models.AddressListResponse;
import com.velvetia.bajajdigital.features.user.address.models.DeleteAddressRequest;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;

/**
 * The customer's saved addresses (request 29). Update and the new-address card open
 * NewAddressFragment through AccountActivity.openMenu; Delete sends request 34.
 */
public class AddressListFragment extends BaseFragment implements OnDataLoadListener {

    private RequestFactory requestFactory;
    private TransparentProgressDialog progressDialog;
    private CardAdapter addressListAdapter;
    /**
     * Backs the adapter. It is filled only from the list reply and shrinks only on a successful
     * delete.
     */
    private ArrayList<Address> addressArrayList = new ArrayList<>();
    private String customerId;
    /**
     * Adapter position of the row whose delete was last tapped, read back when the delete reply
     * arrives.
     */
    private int deletePosition;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.address_list, null);

        // getArguments() is used directly, so the fragment must be given a bundle before it is
        // shown; a missing customer id becomes "0".
        customerId = getArguments().getString(getString(R.string.customer_id), "0");
        progressDialog = new TransparentProgressDialog(getActivity());
        // The fragment is passed as the listener, so replies come back through onSucess and
        // onFailure below.
        requestFactory = new RequestFactory(this, getActivity());

        RecyclerView recList = (RecyclerView) v.findViewById(R.id.cardList);
        recList.setLayoutManager(new LinearLayoutManager(getActivity()));
        addressListAdapter = new CardAdapter();
        recList.setAdapter(addressListAdapter);

        v.findViewById(R.id.new_address_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Only the customer id is passed here, with no Address, unlike the update button.
                bundle.putString(getString(R.string.customer_id), customerId);
                ((AccountActivity) getActivity()).openMenu(R.id.new_address_cardview, bundle);
            }
        });

        // The view is rebuilt when NewAddressFragment is popped, so a saved change is fetched here.
        addressArrayList.clear();
        progressDialog.show();
        // The customer id string is turned into an int by Utility.parseIntFromDigitsText before it
        // is sent.
        requestFactory.sendRequest(RequestFactory.CUSTOMER_ADDRESS_LIST, 0, Utility.parseIntFromDigitsText(customerId));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title is applied again each time this screen comes back to the
        // front.
        Utility.setTitle((AccountActivity) getActivity(), "My Addresses");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the outstanding request so that a late reply does not reach a view that is gone;
        // dismiss removes the dialog from its window, while the callbacks only hide it.
        requestFactory.cancelRequest();
        progressDialog.dismiss();
    }

    @Override
    public void onSucess(Object object) {
        progressDialog.hide();
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        progressDialog.hide();
        // A null reply, or a fragment no longer attached to an activity, stops here after the
        // dialog has been hidden.
        if (object == null || getActivity() == null) {
            return;
        }
        if (requestCode == RequestFactory.CUSTOMER_ADDRESS_LIST) {
            AddressListResponse addressListResponse = (AddressListResponse) object;
            // Clearing first makes a reply replace the list instead of adding to it; a null
            // address list leaves the list empty.
            addressArrayList.clear();
            if (addressListResponse.getAddressList() != null) {
                addressArrayList.addAll(addressListResponse.getAddressList());
            }
            addressListAdapter.notifyDataSetChanged();
        } else if (requestCode == RequestFactory.CUSTOMER_DELETE_ADDRESS) {
            StatusOnlyResponse statusOnlyResponse = (StatusOnlyResponse) object;
            if (statusOnlyResponse.getStatus() != null) {
                // StatusCode 0 counts as success, and only then is the row at deletePosition
                // removed, with notifyItemRemoved animating just that row; the display message is
                // shown either way.
                if (statusOnlyResponse.getStatus().getStatusCode() == 0) {
                    addressArrayList.remove(deletePosition);
                    addressListAdapter.notifyItemRemoved(deletePosition);
                }
                Utility.showToast(getActivity(), statusOnlyResponse.getStatus().getDisplayMessage());
            }
        }
    }

    @Override
    public void onFailure(Object object) {
        progressDialog.hide();
        // Only a BDError produces a message; any other failure object just hides the dialog.
        if (object instanceof BDError && getActivity() != null) {
            Utility.showToast(getActivity(), ((BDError) object).getErrorMessage());
        }
    }

    /**
     * Holds no data of its own and reads the enclosing fragment's addressArrayList for count and
     * rows.
     */
    private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

        @Override
        public int getItemCount() {
            return addressArrayList.size();
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CardViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.address_row, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(CardViewHolder vh, int position) {
            Address addr = addressArrayList.get(position);
            vh.name.setText(addr.getFirstName() + " " + addr.getLastName());
            // String concatenation turns the phone number into text, whatever its type.
            vh.phoneNumber.setText("" + addr.getPhoneNumber());
            vh.address.setText(Utility.prepareAddress(addr));
        }

        class CardViewHolder extends RecyclerView.ViewHolder {
            TextView name, phoneNumber, address;

            /**
             * The listeners are set once per holder and call getAdapterPosition() when tapped, so
             * they act on whichever row the holder shows at that moment.
             */
            CardViewHolder(View v) {
                super(v);
                name = (TextView) v.findViewById(R.id.name);
                phoneNumber = (TextView) v.findViewById(R.id.phone_number);
                address = (TextView) v.findViewById(R.id.address);
                // No selection on this screen: the tick and the side bar stay hidden.
                v.findViewById(R.id.imageView).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.selected_sidebar).setVisibility(View.INVISIBLE);

                Button update = (Button) v.findViewById(R.id.update);
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The whole Address goes into the bundle as a Serializable under the key
                        // "Address", together with the customer id.
                        bundle.putSerializable("Address", addressArrayList.get(getAdapterPosition()));
                        bundle.putString(getString(R.string.customer_id), customerId);
                        ((AccountActivity) getActivity()).openMenu(R.id.update, bundle);
                    }
                });

                Button delete = (Button) v.findViewById(R.id.delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored so that onSucess knows which row to remove when the delete
                        // succeeds.
                        deletePosition = getAdapterPosition();
                        DeleteAddressRequest deleteReq = new DeleteAddressRequest();
                        deleteReq.setAddressId(addressArrayList.get(deletePosition).getAddressId());
                        deleteReq.setCustomerId(customerId);
                        progressDialog.show();
                        requestFactory.sendRequest(RequestFactory.CUSTOMER_DELETE_ADDRESS, 0, deleteReq);
                    }
                });
            }
        }
    }
}
