/*
 * Lets the customer set an address and shows the active service categories near it in a two-column
 * grid. The address comes either from typed place suggestions or from the device location. A
 * chosen or located address arrives through onAddressChosen or onAddress, which store its
 * coordinates in latitude and longitude and in CustomerSession. They then call loadRootCategories
 * to fetch categories for those coordinates. Cached root categories from CategoryRepository are
 * shown first so the grid has content while the fetch runs. Tapping a category passes it to the
 * host's RequestSelectionListener.
 */
package it.evvibex.mario.customer.view.home;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.AddressCallback;
import it.evvibex.mario.customer.callbacks.AddressListener;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.model.repository.CategoryRepository;
import it.evvibex.mario.customer.model.vo.Category;
import it.evvibex.mario.customer.model.vo.FormattedAddress;
import it.evvibex.mario.customer.session.CustomerSession;
import it.evvibex.mario.customer.tasks.CurrentLocationTask;
import it.evvibex.mario.customer.tasks.GeocodeAddressTask;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.CurrentLocation;
import it.evvibex.mario.customer.utils.DebugLog;
import it.evvibex.mario.customer.utils.WrapContentGridLayoutManager;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.CategoryAdapter;
import it.evvibex.mario.customer.view.PlacesAutocompleteAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewRequestFragment extends HomeFragmentBase implements AddressCallback, AddressListener {

    @BindView(R.id.insert_address)
    AutoCompleteTextView insert_address;

    @BindView(R.id.localization_button)
    ImageButton localization_button;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.spinnerLayout)
    RelativeLayout spinnerLayout;

    @BindView(R.id.place_autocomplete_search_input)
    EditText place_autocomplete_search_input;

    @BindView(R.id.place_autocomplete_clear_button)
    ImageButton place_autocomplete_clear_button;

    @BindView(R.id.clearButton)
    ImageButton clearButton;


    @BindView(R.id.autocomplete)
    ImageButton autocomplete;



    private Unbinder unbinder;
    private WeakReference<RequestSelectionListener> listener;
    private CategoryAdapter categoryAdapter;

    boolean isSearchPending = false;

    boolean isLocating = false;

    LocationManager locationManager;

    /**
     * Coordinates of the last chosen or located address. Both are null until one arrives, and
     * loadRootCategories passes them as they are to fetchNearbyCategories.
     */
    Double latitude;

    Double longitude;

    /**
     * The location button and the clear button share one spot. An empty field shows the location
     * button, and any text, even a single space, shows the clear button instead. It runs from the
     * text watcher, from onResume and after each successful category load, so the pair follows the
     * field's content.
     */
    public void  refreshClearButton(){
        String text = insert_address.getText().toString();
        if(text.length() < 1){

            localization_button.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        }else{



            localization_button.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        }
    }





    /**
     * The listener is held weakly so the fragment does not keep its host alive. It is not put in
     * the arguments bundle: a fragment the system recreates through the empty constructor takes
     * its host as the listener in onAttach.
     */
    public static NewRequestFragment newInstance(WeakReference<RequestSelectionListener> listener) {
        NewRequestFragment fragment = new NewRequestFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * A host that implements RequestSelectionListener replaces whatever newInstance passed in. Any
     * other host leaves the field unchanged, so a recreated fragment in such a host has a null
     * listener and category taps reach no one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RequestSelectionListener) {
            listener = new WeakReference<>((RequestSelectionListener) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_newrequest, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        // Used only by localizationButtonClicked to check whether the GPS provider is enabled.
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 2);
        recycler_view.setLayoutManager(layoutManager);

        // Cached categories go on screen before the network call, so the grid is not blank while
        // it runs. An empty cache leaves the grid empty until loadRootCategories answers.
        List<Category> cached = CategoryRepository.getRootCategories(getContext());
        if(!CollectionUtils.isEmptyList(cached)) {
            showCategories(cached);
        }


        // Runs on every view creation with the coordinates currently held, which are null before
        // any address has been chosen.
        loadRootCategories();
        setupListeners();
        return rootView;
    }



    public void setupListeners(){
        // Clearing empties both text fields and drops the session address, then reloads the
        // categories.
        clearButton.setOnClickListener(v -> {

            insert_address.setText("");
            place_autocomplete_search_input.setText("");
            CustomerSession.setAddress((FormattedAddress) null);
            refreshClearButton();
            loadRootCategories();
        });
        // Only afterTextChanged does anything. Every edit, including the setText calls in
        // onAddress and in the suggestion handlers, therefore updates the button pair.
        insert_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshClearButton();
            }
        });

        // hide autocomplete button
        autocomplete.setVisibility(View.GONE);
        insert_address.setEnabled(true);

        // Register a listener to receive callbacks when a suggestion has been selected
        final PlacesAutocompleteAdapter mPlacesAutocompleteAdapter = new PlacesAutocompleteAdapter(getContext(),
                LayoutInflater.from(getContext()), R.layout.list_item, R.id.list_item_textview);


        if(!isLocating) {
            // Picking a suggestion hides the keyboard and geocodes the suggestion text in a
            // background task. The task reports back to this fragment, which implements both
            // address callback interfaces.
            mPlacesAutocompleteAdapter.setClickListener((view, suggestion, position) -> {
                insert_address.setText(suggestion);
                insert_address.clearFocus();

                refreshClearButton();

                ((BaseActivity) getActivity()).hideKeyboard();
                GeocodeAddressTask geocodeAddressTask = new GeocodeAddressTask(NewRequestFragment.this);
                geocodeAddressTask.execute(suggestion);


            });


            insert_address.setAdapter(mPlacesAutocompleteAdapter);
            // This handler only copies the text into the field and refreshes the buttons. Unlike
            // the adapter's click listener above, it starts no geocoding.
            insert_address.setOnItemClickListener((adapterView, view, pos, l) -> {
                String address = (String) adapterView.getItemAtPosition(pos);
                insert_address.setText(address);
                refreshClearButton();
            });

            isLocating = false;
        }


    }

    @Override
    public void refreshContent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshClearButton();
    }

    /**
     * The spinner is shown before the request and hidden in both callbacks. On success, inactive
     * categories are filtered into a new list and copied back into the received list, so the same
     * list object reaches showCategories; a null list is passed on unfiltered. On error, the
     * message appears as a toast and any cached root categories are shown. An exception in either
     * callback is logged rather than thrown, for example when the bound views were already cleared
     * by onDestroyView.
     */
    private void loadRootCategories() {
        spinnerLayout.setVisibility(View.VISIBLE);

        CustomerApi api = new CustomerApi();
        api.fetchNearbyCategories(getContext(), latitude,
                longitude, new ValueCallback<List<Category>>() {
                    @Override
                    public void onSuccess(List<Category> categories) {
                        try {
                            spinnerLayout.setVisibility(View.GONE);
                            if (categories != null) {
                                List<Category> clist = Utils2.filterList(categories,
                                        Category::isActive);
                                categories.clear();
                                categories.addAll(clist);
                            }
                            showCategories(categories);
                            refreshClearButton();
                        } catch (Exception ex) {
                            Utils2.logException("NewRequestFragment",
                                    "Can not list root categories!", ex);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        try {
                            spinnerLayout.setVisibility(View.GONE);
                            showToast(error);
                            refreshClearButton();
                            Thread t = new Thread(() -> {
                                List<Category> cached = CategoryRepository.getRootCategories(getContext());
                                if(cached != null) {
                                    showCategories(cached);
                                }
                            });
                            t.run();
                        } catch (Exception ex) {
                            Utils2.logException("NewRequestFragment",
                                    "Can not list root categories using the DB!", ex);
                        }
                    }
                });

    }

    private void showToast(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The adapter is created and attached once; later calls swap its list and redraw it. The click
     * listener is set again on each call. On a tap, the session address is dropped if its full
     * text differs from the field, for example after the user edited the field by hand. The host
     * then receives the category if it is still alive.
     */
    private void showCategories(List<Category> categories) {
        if(categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(getContext(), categories);
            recycler_view.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setCategories(categories);
            categoryAdapter.notifyDataSetChanged();
        }

        categoryAdapter.setListener((view, object, position) -> {
            String fullAddr = CustomerSession.getAddress().getFullAddress();
            String insertAddr = insert_address.getText().toString();
            if(!fullAddr.equals(insertAddr)){
                CustomerSession.setAddress((FormattedAddress)null);
            }

            if (NewRequestFragment.this.listener != null && NewRequestFragment.this.listener.get() != null) {
                NewRequestFragment.this.listener.get().onCategorySelected(object);
            }
        });

    }

    /**
     * Same toggle as refreshClearButton but keyed on the search input. onAddress calls
     * refreshClearButton after this one, and that later call decides the final state from the
     * address field.
     */
    private void refreshSearchClearButton() {
        String text = place_autocomplete_search_input.getText().toString();
        if(text.length() < 1){

            localization_button.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        }else{



            localization_button.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * After unbinding, the bound view fields are null. onAddress checks for that to ignore results
     * that arrive late.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * With GPS enabled, this asks the host, cast to HomeActivity, to refresh the current location.
     * If CurrentLocation already holds a position, it then starts CurrentLocationTask with a copy
     * of those coordinates. The task holds this fragment and the context weakly so it does not
     * keep them alive. With no known position, nothing more happens on this tap. With GPS off, a
     * dialog asks the user to turn geolocation on.
     */
    @OnClick(R.id.localization_button)
    public void localizationButtonClicked() {
        insert_address.clearFocus();
        ((BaseActivity) getActivity()).hideKeyboard();
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            ((HomeActivity) getActivity()).refreshCurrentLocation();

            if(CurrentLocation.getLatLng()!=null) {
                isLocating = true;
                CurrentLocationTask currentLocationTask = new CurrentLocationTask(new WeakReference<>(this), new WeakReference<>(getContext()));
                currentLocationTask.execute(new LatLng(CurrentLocation.getLatLng().latitude, CurrentLocation.getLatLng().longitude));
            }

        } else {

            ((BaseActivity) getActivity()).showMessageDialog(getResources().getString(R.string.customer_activate_geolocalization_dialog));

        }
    }


    /**
     * Stores the coordinates and the session address, then reloads categories for them; the field
     * text is left untouched. Any exception, such as one caused by a null address, is logged
     * instead of thrown.
     */
    @Override
    public void onAddressChosen(FormattedAddress address) {
        try {
            latitude = address.getLatitude();
            longitude = address.getLongitude();

            CustomerSession.setAddress(address);

            loadRootCategories();
            refreshClearButton();
        } catch (Exception ex) {
            DebugLog.error(ex);
        }
    }

    /**
     * Unlike onAddressChosen, this also writes the full address into the field. That triggers
     * refreshClearButton again through the text watcher. A failed lookup (null) changes nothing,
     * and neither does one that answers after the view was destroyed (back, or a rotation).
     */
    @Override
    public void onAddress(FormattedAddress address) {
        if (address == null || insert_address == null) {
            return;
        }
        latitude = address.getLatitude();
        longitude = address.getLongitude();
        insert_address.setText(address.getFullAddress());


        CustomerSession.setAddress(address);

        refreshSearchClearButton();
        loadRootCategories();
        refreshClearButton();

    }

}
