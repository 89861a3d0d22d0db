/*
 * Shows the customer's saved addresses as a selectable card list for one checkout step, shipping
 * or billing, chosen by the header string that the host activity returns through HeaderInfo.
 * onCreateView draws a three-square step indicator. It then fills addressArrayList either from a
 * CUSTOMER_ADDRESS_LIST request, when the needRefresh argument is set, or from the list cached in
 * Utility. onResume re-highlights the card whose id is stored in the fragment arguments. The
 * fragment and its CardAdapter share addressArrayList and currentSelectedPos, and each Address
 * also carries its own selected flag for drawing. Save, add and edit write into the arguments
 * Bundle and pass it to the host's OnCheckoutListener.onChange with a step number, while delete
 * sends a request whose reply arrives in onSucess or onFailure.
 */
package com.velvetia.bajajdigital.features.checkout.confirm;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.bajajdigital.R;
import com.velvetia.bajajdigital.features.checkout.cart.CheckoutCartActivity;
import com.velvetia.bajajdigital.features.common.base.BaseFragment;
import com.velvetia.bajajdigital.features.common.container.ContainerActivity;
import com.velvetia.bajajdigital.features.error.models.BDError;
import com.velvetia.bajajdigital.features.user.address.models.Address;
import com.velvetia.bajajdigital.features.user.address.models.AddressListResponse;
import com.velvetia.bajajdigital.features.user.address.models.DeleteAddressRequest;
import com.velvetia.bajajdigital.interfaces.HeaderInfo;
import com.velvetia.bajajdigital.interfaces.OnCheckoutListener;
import com.velvetia.bajajdigital.interfaces.OnDataLoadListener;
import com.velvetia.bajajdigital.services.RequestFactory;
import com.velvetia.bajajdigital.services.model.Status;
import com.velvetia.bajajdigital.services.model.StatusOnlyResponse;
import com.velvetia.bajajdigital.utils.TransparentProgressDialog;
import com.velvetia.bajajdigital.utils.Utility;

import java.util.ArrayList;

/**
 * The host activity must implement both HeaderInfo and OnCheckoutListener, because onCreateView
 * and the click handlers cast getActivity() to each one.
 */
public class CheckOutAddressReviewFragment extends BaseFragment implements OnDataLoadListener {
    private CardAdapter addressListAdapter;
    private GridLayoutManager gridLayoutManager;

    private RequestFactory requestFactory;
    private TransparentProgressDialog progressDialog;
    private String LOG_TAG = CheckOutAddressReviewFragment.class.getSimpleName();
    private TextView createNewAddress;
    private Button saveBtn;
    private CheckBox checkBox;
    private RecyclerView recList;
    /**
     * Adapter position of the selected card, or -1 when none is selected. It must agree with the
     * isSelected flags, because unSelectExistingItem clears only the flag at this position.
     */
    private int currentSelectedPos = -1;
    private TextView layoutLabel;
    private HeaderInfo headerInfo;
    /**
     * Position of the card whose delete request is in flight. The CUSTOMER_DELETE_ADDRESS reply
     * removes this index, so the list must keep its order until that reply arrives.
     */
    private int deleteAddressPos = 0;
    /**
     * Holds the header text read from the host when the view was created.
     */
    private String screenName;
    /**
     * Address last picked for editing, which the update handler also stores in the arguments under
     * "Address".
     */
    private Address address ;

    /**
     * Backs the adapter directly, so every change to it needs a matching notify call for the
     * RecyclerView to redraw.
     */
    private ArrayList<Address> addressArrayList = new ArrayList<>();

    private SharedPreferences preferences;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Because no parent is passed, the root's layout_ attributes are ignored; the lint warning
        // for this is suppressed above.
        View v = inflater.inflate(R.layout.checkout_address_review, null);


        progressDialog = new TransparentProgressDialog(getActivity());

		/* Header */
        FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.billingHeader);

        headerInfo = (HeaderInfo) getActivity();
        screenName = headerInfo.getCurrentHeader();


        // On the shipping step, square 1 is the active step showing "1" and square 2 is faded. On
        // the billing step, square 1 shows a check icon and square 2 becomes the active step.
        if (headerInfo.getCurrentHeader().equals("Shipping Address")) {
            RelativeLayout square1 = (RelativeLayout) frameLayout.findViewById(R.id.square1);
            Utility.setBackground(square1, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
            TextView square1Label = (TextView) frameLayout.findViewById(R.id.square1Label);
            square1Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));
            TextView textView = new TextView(getActivity());
            textView.setText("1");
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            square1.setGravity(Gravity.CENTER);
            square1.addView(textView);

            RelativeLayout square2 = (RelativeLayout) frameLayout.findViewById(R.id.square2);
            Utility.setBackground(square2, ContextCompat.getDrawable(getActivity(), R.drawable.faded_square_shape));
            TextView square2Label = (TextView) frameLayout.findViewById(R.id.square2Label);
            square2Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            TextView square2Text = new TextView(getActivity());
            square2Text.setText("2");
            square2Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_54opacity));
            square2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            ViewGroup.LayoutParams square2TextParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            square2Text.setLayoutParams(square2TextParams);
            square2.setGravity(Gravity.CENTER);
            square2.addView(square2Text);
        } else {
            RelativeLayout square1 = (RelativeLayout) frameLayout.findViewById(R.id.square1);
            Utility.setBackground(square1, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
            TextView square1Label = (TextView) frameLayout.findViewById(R.id.square1Label);
            square1Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));
            ImageView imageView = new ImageView(getActivity());
            Utility.setBackground(imageView, ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_white_48dp));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            square1.setGravity(Gravity.CENTER);
            square1.addView(imageView);

            RelativeLayout square2 = (RelativeLayout) frameLayout.findViewById(R.id.square2);
            Utility.setBackground(square2, ContextCompat.getDrawable(getActivity(), R.drawable.square_shape));
            TextView square2Label = (TextView) frameLayout.findViewById(R.id.square2Label);
            square2Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dk));
            TextView textView = new TextView(getActivity());
            textView.setText("2");
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            ViewGroup.LayoutParams square2TextParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(square2TextParams);
            square2.setGravity(Gravity.CENTER);
            square2.addView(textView);
        }

        // Square 3 is drawn faded on both steps, because neither step this screen handles is the
        // third one.
        RelativeLayout square3 = (RelativeLayout) frameLayout.findViewById(R.id.square3);
        Utility.setBackground(square3, ContextCompat.getDrawable(getActivity(), R.drawable.faded_square_shape));
        TextView square3Label = (TextView) frameLayout.findViewById(R.id.square3Label);
        square3Label.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
        TextView textView = new TextView(getActivity());
        textView.setText("3");
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_54opacity));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        square3.setGravity(Gravity.CENTER);
        square3.addView(textView);



        /* checkbox */
        checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        // The checkbox only matters on the shipping step, where save uses it to set both addresses
        // from one selection and go straight to step 3.
        if (headerInfo.getCurrentHeader().equals("Billing Address")) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }



		/* header label */
        layoutLabel = (TextView) v.findViewById(R.id.layout_label);
        layoutLabel.setText(headerInfo.getCurrentHeader());

		/* address list content */
        recList = (RecyclerView) v.findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        // A grid with one span lays the cards out as a single column.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recList.setLayoutManager(gridLayoutManager);
        addressListAdapter = new CardAdapter(recList);
        recList.setAdapter(addressListAdapter);


		/* save button */
        saveBtn = (Button) v.findViewById(R.id.save_continue_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save needs a non-empty list and a selected card; otherwise it only shows a
                // toast.
                if (addressArrayList.size() > 0) {

                    if (currentSelectedPos != -1) {

                        Integer addressId = addressArrayList.get(currentSelectedPos).getAddressId();

                        if (headerInfo.getCurrentHeader().equals("Shipping Address")) {
                            // An id of zero or less is stored as an empty string, which selectItem
                            // later treats as no id.
                            getArguments().putString("Shipping_Address_ID", addressId > 0 ? addressId.toString() : "");
                            // Checked means the one selection serves as both addresses: both
                            // Utility fields and both argument ids are set, and the billing step
                            // is skipped.
                            if (checkBox.isChecked()) {
                                Utility.selectedShippingAddress = addressArrayList.get(currentSelectedPos);
                                Utility.selectedBillingAddress = addressArrayList.get(currentSelectedPos);
                                unSelectExistingItem();
                                headerInfo.setCurrentHeader("Payment");
                                getArguments().putString("Billing_Address_ID", addressId > 0 ? addressId.toString() : "");
                                /* step 3: payment */
                                ((OnCheckoutListener) getActivity()).onChange(3, getArguments());
                            } else {
                                // With more than one address, the chosen card becomes the shipping
                                // address and the billing step (4) opens.
                                if (addressArrayList.size() > 1) {
                                    Utility.selectedShippingAddress= addressArrayList.get(currentSelectedPos);
                                    unSelectExistingItem();
                                    headerInfo.setCurrentHeader("Billing Address");
                                    // The billing id is cleared, so an onResume that reads these
                                    // arguments finds no billing id and falls back to selecting
                                    // the first card.
                                    getArguments().putString("Billing_Address_ID", "");
                                    /* step 4: billing address */
                                    ((OnCheckoutListener) getActivity()).onChange(4, getArguments());
                                } else {
                                    // With only one address the billing step still opens, but
                                    // Utility.selectedShippingAddress is left unchanged.
                                    unSelectExistingItem();
                                    headerInfo.setCurrentHeader("Billing Address");
                                    getArguments().putString("Billing_Address_ID", "");
                                    ((OnCheckoutListener) getActivity()).onChange(4, getArguments());
                                }
                            }
                        } else {
                            // On the billing step, the selection becomes the billing address and
                            // the flow moves to payment.
                            Utility.selectedBillingAddress = addressArrayList.get(currentSelectedPos);
                            unSelectExistingItem();
                            headerInfo.setCurrentHeader("Payment");
                            getArguments().putString("Billing_Address_ID", addressId > 0 ? addressId.toString() : "");
                            ((OnCheckoutListener) getActivity()).onChange(3, getArguments());
                        }
                    } else {
						/* if user has not selected any address show this */
                        Utility.showToast(getActivity(), "Please select an address or create new address");
                    }
                } else {
                    // Reached when the list is empty, whether from a fetch or from the cache.
                    Utility.showToast(getActivity(), "Please create new address");
                }
            }
        });


		/* create new address button */
        createNewAddress = (TextView) v.findViewById(R.id.new_address);
        createNewAddress.setText("Add New " + headerInfo.getCurrentHeader());
        createNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight before leaving, so the card does not still show as selected
                // when this list is seen again.
                unSelectExistingItem();
                headerInfo.setCurrentHeader(headerInfo.getCurrentHeader());
                // Clears any edit target left by an update click, so step 1 receives no Address.
                getArguments().putSerializable("Address", null);
                /* step 1: add or edit address */
                ((OnCheckoutListener) getActivity()).onChange(1, getArguments());
            }
        });

        setHasOptionsMenu(true);
        // The fragment is the request listener, so every reply comes back through onSucess or
        // onFailure.
        requestFactory = new RequestFactory(this, getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The field outlives the view, so a recreated view would otherwise add the same entries
        // again.
        addressArrayList.clear();
        // The flag is consumed straight away, so a later onCreateView on the same arguments reuses
        // the cache instead of fetching again. The customer id comes from default preferences,
        // with "0" as the fallback text.
        if (getArguments() != null && getArguments().getBoolean("needRefresh")) {
            getArguments().putBoolean("needRefresh", false);
            progressDialog.show();
			/*
			 * send request message to fetch address
			 */
            requestFactory.sendRequest(RequestFactory.CUSTOMER_ADDRESS_LIST, 0, Utility.parseIntFromDigitsText(preferences.getString(getString(R.string.customer_id), "0")));

        } else {
            // Both steps copy the same cached list, so the shipping and billing screens show the
            // same addresses.
            if (headerInfo.getCurrentHeader().equals("Shipping Address")) {
                addressArrayList.addAll(Utility.getAddressArrayList());
            } else {
                Address address = new Address();
                if (getArguments() != null && getArguments().getString("Shipping_Address_ID") != null) {
                    address.setAddressId(Utility.parseIntFromDigitsText(getArguments().getString("Shipping_Address_ID").trim()));
                } else {
                    address.setAddressId(0);
                }

                addressArrayList.addAll(Utility.getAddressArrayList());
            }
            // A full refresh is needed because the whole list was replaced.
            addressListAdapter.notifyDataSetChanged();
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onSucess(Object object) {
        // Requests without a code only need the dialog hidden.
        progressDialog.hide();
    }

    @Override
    public void onSucess(Object object, int requestCode) {
        // The dialog is hidden first, whatever the reply type, so it never stays on screen after a
        // reply.
        progressDialog.hide();
        switch (requestCode) {
            /* address list */
            case RequestFactory.CUSTOMER_ADDRESS_LIST: {
                if (object != null) {
                    AddressListResponse addressListResponse = (AddressListResponse) object;
                    // A non-empty list is appended and its last entry is selected. For example,
                    // with three addresses currentSelectedPos becomes 2, card 2 is flagged and the
                    // list scrolls to it. An empty or missing list leaves the screen as it was.
                    if (addressListResponse.getAddressList() != null && addressListResponse.getAddressList().size() > 0) {
                        addressArrayList.addAll(addressListResponse.getAddressList());
                        currentSelectedPos = addressArrayList.size() - 1;
                        addressArrayList.get(currentSelectedPos).setIsSelected(true);
                        addressListAdapter.notifyDataSetChanged();
                        gridLayoutManager.scrollToPositionWithOffset(currentSelectedPos, 0);

                        // The fetched list is cached so later views created without needRefresh
                        // can show it without a request.
                        Utility.setAddressArrayList(addressListResponse.getAddressList());
                    }
                }
            }
            break;
            /* delete address */
            case RequestFactory.CUSTOMER_DELETE_ADDRESS: {
                if (object != null) {
                    StatusOnlyResponse statusOnlyResponse = (StatusOnlyResponse) object;
                    // Only a status code of 0 removes the card; any other status leaves the list
                    // untouched.
                    if (statusOnlyResponse.getStatus() != null && statusOnlyResponse.getStatus().getStatusCode() == 0) {
                        Address address = new Address();
                        address.setAddressId(addressArrayList.remove(deleteAddressPos).getAddressId());
                        // The cached list is trimmed at the same index, which keeps it aligned
                        // only while both lists hold the same order.
                        Utility.getAddressArrayList().remove(deleteAddressPos);
                        addressListAdapter.notifyItemRemoved(deleteAddressPos);
                        // The selection follows its address, and is dropped with the address itself.
                        if (currentSelectedPos == deleteAddressPos) {
                            currentSelectedPos = -1;
                        } else if (currentSelectedPos > deleteAddressPos) {
                            currentSelectedPos--;
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Object object) {
        progressDialog.hide();
        // Only Status and BDError replies produce a message; null or any other type just closes
        // the dialog.
        if (object != null) {
            if (object instanceof Status) {
                Status status = (Status) object;
                Utility.showToast(getActivity(), status.getDisplayMessage());
            } else if (object instanceof BDError) {
                Utility.showToast(getActivity(), ((BDError) object).getErrorMessage());
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when no card is selected or the list is empty; otherwise it redraws the old
     * card and resets the position to -1.
     */
    private void unSelectExistingItem() {
		/* unselect existing entry */
        if (currentSelectedPos >= 0) {
            if (addressArrayList != null && !addressArrayList.isEmpty()) {
                addressArrayList.get(currentSelectedPos).setIsSelected(false);
                addressListAdapter.notifyItemChanged(currentSelectedPos);
                currentSelectedPos = -1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views can be null if onResume runs without a view having been created, so the label
        // is set only when both exist.
        if (layoutLabel != null && headerInfo != null) {
            layoutLabel.setText(headerInfo.getCurrentHeader());
        }

        // Any host that is not a ContainerActivity is cast to CheckoutCartActivity, so these are
        // the only two hosts this code supports.
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).toolbar.setTitle("Checkout");
        } else {
            ((CheckoutCartActivity) getActivity()).getSupportActionBar().setTitle("Checkout");
        }

        // On the shipping step the card matching Shipping_Address_ID is flagged, or the first card
        // if no match is found. For example, with shipping "12" and billing "15", card 12 is
        // flagged and card 15 is unflagged, so only the shipping choice shows as selected.
        if (headerInfo.getCurrentHeader().equals("Shipping Address")) {

			/*highlight the right shipping address */
            String shippingId = getArguments().getString("Shipping_Address_ID");
            int selectedShippingAddressPos = selectItem(shippingId, true);
            currentSelectedPos = selectedShippingAddressPos;
            // The position is passed in and tested before any fallback, so a found match is kept
            // and only a -1 selects card 0.
            selectFirstItem(currentSelectedPos);
			/* unhighlight if the billing address is different */
            String billingId = getArguments().getString("Billing_Address_ID");
            if (shippingId != null && billingId != null && !shippingId.trim().equals(billingId.trim())) {
                selectItem(billingId, false);
            }

			/*show the currently highlighted address on the screen */
            if (selectedShippingAddressPos != -1) {
                gridLayoutManager.scrollToPositionWithOffset(selectedShippingAddressPos, 0);
            }
        } else {
			/*highlight the right billing address */
            String billingId = getArguments().getString("Billing_Address_ID");
            // The billing step uses the same lookup on Billing_Address_ID, falling back to the
            // first card when the id is empty or not found.
            int selectedBillingAddressPos = selectItem(billingId, true);
            currentSelectedPos = selectedBillingAddressPos;
            selectFirstItem(currentSelectedPos);

			/*show the currently highlighted address on the screen */
            if (selectedBillingAddressPos != -1) {
                gridLayoutManager.scrollToPositionWithOffset(selectedBillingAddressPos, 0);
            }
        }
    }

    /**
     * Returns the position of the card whose id matches, after setting its flag to select, or -1
     * when the id is null, blank or unknown, or the list is empty.
     */
    private int selectItem(String id, boolean select) {
        if (id != null && id.trim().length() > 0 && addressArrayList != null && addressArrayList.size() > 0) {
            Address address = new Address();
            // A throwaway Address holding only the parsed id serves as the search key.
            address.setAddressId(Utility.parseIntFromDigitsText(id));
            // indexOf compares with equals, so a match depends on how Address defines equality.
            int addressPositionToselect = addressArrayList.indexOf(address);
            if (addressPositionToselect >= 0) {
                addressArrayList.get(addressPositionToselect).setIsSelected(select);
                addressListAdapter.notifyItemChanged(addressPositionToselect);
                return addressPositionToselect;
            }
        }
        return -1;
    }

    /**
     * The parameter shadows the field: the test reads the argument, and the writes go to
     * this.currentSelectedPos.
     */
    private void selectFirstItem(int currentSelectedPos) {
        if (currentSelectedPos == -1) {
            if (addressArrayList != null && addressArrayList.size() > 0) {
                this.currentSelectedPos = 0;
                addressArrayList.get(this.currentSelectedPos).setIsSelected(true);
                addressListAdapter.notifyItemChanged(this.currentSelectedPos);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is cancelled and the dialog dismissed when the view goes, because
        // the reply handlers touch the adapter, the layout manager and the dialog.
        requestFactory.cancelRequest();
        progressDialog.dismiss();
    }
    
    


    /** Card adapter class */
    private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
        private int selectedPos = 0;
        /**
         * Used to turn a clicked row view back into its adapter position.
         */
        private RecyclerView recyclerView;

        public CardAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public int getItemCount() {
            // The count is read live from the shared list, so it always matches whatever the
            // fragment last put there.
            return addressArrayList.size();
        }

        @Override
        public void onBindViewHolder(CardViewHolder vh, int position) {
            Address addr = addressArrayList.get(position);
            vh.name.setText(addr.getFirstName() + " " + addr.getLastName());
            // Prefixing an empty string forces the String overload of setText; if getPhoneNumber
            // returns an int, setText(int) would treat it as a string resource id.
            vh.phoneNumber.setText("" + addr.getPhoneNumber());
            vh.address.setText(Utility.prepareAddress(addr));

            // INVISIBLE rather than GONE keeps the space for the tick and sidebar, so cards do not
            // shift when the selection changes.
            if (addr.isSelected()) {
                vh.imageView.setVisibility(View.VISIBLE);
                vh.selectedSidebar.setVisibility(View.VISIBLE);
            } else {
                vh.imageView.setVisibility(View.INVISIBLE);
                vh.selectedSidebar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.address_row, viewGroup, false);

            return new CardViewHolder(itemView);
        }


        /**
         * Listeners are attached once per holder, and each reads its position at click time,
         * because a recycled holder is rebound to different rows.
         */
        public class CardViewHolder extends RecyclerView.ViewHolder {
            TextView name, phoneNumber, address;
            ImageView imageView;
            Button update, delete;
            TextView selectedSidebar;

            public CardViewHolder(View v) {
                super(v);
                // Toggles the selection. Clicking the selected card 2 sets the position to -1 and
                // unflags 2. Clicking 5 while 2 is selected unflags 2 and flags 5. Clicking 3 with
                // nothing selected flags 3.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int oldPos = currentSelectedPos;
                        // getChildAdapterPosition returns -1 (NO_POSITION) for a view it cannot
                        // place, and that takes the same path as a toggle-off.
                        currentSelectedPos = recyclerView.getChildAdapterPosition(v);
                        if(oldPos == currentSelectedPos) {
                        	currentSelectedPos = -1;
                        } 
                        
                        if (oldPos != -1 && currentSelectedPos == -1) {
                        	 addressArrayList.get(oldPos).setIsSelected(false);
                             notifyItemChanged(oldPos);
                        }
                        if (currentSelectedPos != -1) {
                            if (oldPos != -1) {
                                addressArrayList.get(oldPos).setIsSelected(false);
                                notifyItemChanged(oldPos);
                            }
                            addressArrayList.get(currentSelectedPos).setIsSelected(true);
                            notifyItemChanged(currentSelectedPos);
                        }


                    }
                });

                name = (TextView) v.findViewById(R.id.name);
                phoneNumber = (TextView) v.findViewById(R.id.phone_number);
                address = (TextView) v.findViewById(R.id.address);
                imageView = (ImageView) v.findViewById(R.id.imageView);

                update = (Button) v.findViewById(R.id.update);
                // The row view is stored as the tag, because the button click receives the button,
                // not the row whose position is needed.
                update.setTag(v);
                selectedSidebar = (TextView) v.findViewById(R.id.selected_sidebar);
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = (View) v.getTag();
                        int pos = recList.getChildAdapterPosition(view);
                        
                        // The edit target is stored in the fragment field as well as in the
                        // arguments below.
                        CheckOutAddressReviewFragment.this.address = addressArrayList.get(pos);
                    	headerInfo.setCurrentHeader(headerInfo.getCurrentHeader());
                    	// The selection is cleared before step 1 opens, in the same way as for Add
                    	// New.
                    	unSelectExistingItem(); 
                    	Bundle editAddressBundle = getArguments();
                    	// The edit target is put into the fragment's own arguments. It stays there
                    	// until Add New or the delete handler clears it.
                    	editAddressBundle.putSerializable("Address", CheckOutAddressReviewFragment.this.address);
                        ((OnCheckoutListener) getActivity()).onChange(1, editAddressBundle);
                    }
                });

                delete = (Button) v.findViewById(R.id.delete);
                delete.setTag(v);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View view = (View) v.getTag();
                        // Stored in the field so the reply handler knows which index to remove
                        // once the server confirms.
                        deleteAddressPos = recList.getChildAdapterPosition(view);
                        Address address = addressArrayList.get(deleteAddressPos);
                        DeleteAddressRequest deleteReq = new DeleteAddressRequest();
                        deleteReq.setAddressId(address.getAddressId());
                        // Here the customer id is read from the arguments under the customer_id
                        // resource key, while the list request reads it from preferences.
                        deleteReq.setCustomerId(getArguments().getString(getString(R.string.customer_id)));
                        // Clears any edit target, since the address it points to may be the one
                        // being deleted.
                        getArguments().putSerializable("Address", null);
						// The list is not changed here; the card is removed only when the
						// CUSTOMER_DELETE_ADDRESS reply reports status 0.
						requestFactory.sendRequest(RequestFactory.CUSTOMER_DELETE_ADDRESS, 0, deleteReq);
                        progressDialog.show();
                    }
                });
            }
        }

    }

}
