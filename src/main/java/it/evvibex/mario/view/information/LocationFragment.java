/*
 * Screen for choosing a center point and a radius, either for the work area or for search filters,
 * depending on the forFilters argument. onCreateView binds the views, sets up the map and connects
 * the place search, the touch locker and the seek bar to LocationPresenter. The presenter itself
 * is injected, attached and initialized later, in onActivityCreated. Lifecycle callbacks are
 * passed on to the MapView and the presenter. releasePlaceFragment removes the autocomplete
 * fragment from the activity's fragment manager on view teardown and on detach.
 */
package it.evvibex.mario.view.information;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.SimpleSeekBarListener;

import java.lang.reflect.Field;
import java.util.Locale;

import javax.inject.Inject;

public final class LocationFragment extends BaseFragment implements LocationView {
	@Inject LocationPresenter presenter;
	@Inject InformationActivity.NavigationHandler activityCallbacks;
	@Inject InformationActivity.TitleHandler titleHandler;
    @BindView(R.id.radius_bar) SeekBar bar;
    @BindView(R.id.radius_radius) TextView radius;
    @BindView(R.id.search_locker) View searchLocker;
	@BindView(R.id.radius_button) TextView button;
    @BindView(R.id.place_autocomplete_search_input) EditText city;
	private Unbinder unbinder;
    private PlaceAutocompleteFragment placeFragment;
    private MapView mapView;
    /**
     * Reset to false in onResume and set to true by the first touch on searchLocker.
     */
    private volatile boolean locked;
	
	/**
	 * A null forFilters is stored as false through booleanOrFalse.
	 */
	public static LocationFragment newInstance(Boolean forFilters) {
		LocationFragment result = new LocationFragment();
		Bundle args = new Bundle();
		args.putBoolean("forFilters", Utils2.booleanOrFalse(forFilters));
		result.setArguments(args);
		return result;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_radius, container, false);
		unbinder = ButterKnife.bind(this, view);
		initMap(view, savedInstanceState);

		// The autocomplete fragment is looked up in the activity's framework FragmentManager, not
		// in this fragment's child manager, and releasePlaceFragment removes it from that same
		// manager.
		placeFragment = (PlaceAutocompleteFragment)getActivity().getFragmentManager().
				findFragmentById(R.id.place_autocomplete_fragment);

        // The first touch only dims the locker and passes through; later touches are consumed
        if (searchLocker != null)
            searchLocker.setOnTouchListener((v, event) -> {
                boolean consumed = true;
                if (!locked) {
                    locked = true;
                    // Example: after onResume the alpha is 0 and locked is false. The first touch
                    // sets the alpha to 0.1 and returns false, so that touch reaches the views
                    // beneath. Every later touch returns true until the next onResume.
                    searchLocker.setAlpha(0.1F);
                    consumed = false;
                }
                return consumed;
            });

		placeFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override public void onPlaceSelected(Place place) {
                presenter.onPlaceSelected(place);
            }

            @Override public void onError(Status status) {
                presenter.onPlaceError(status);
            }
		});

		bar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is passed as it is. The presenter turns it into kilometres as progress
				// * 5 + 5.
				presenter.setRadius(progress);
			}
		});
        city.setHint(R.string.radius_place_hint);
		return view;
	}

    @Override public void onDestroyView() {
        super.onDestroyView();
		// releasePlaceFragment runs here and again in onDetach. Its checks on activity state and
		// isDetached decide whether a remove transaction is issued.
		releasePlaceFragment();
		unbinder.unbind();
	}

    private void initMap(View view, Bundle savedInstanceState) {
        try {
            // The map is set up only when Play services initialize successfully. Otherwise mapView
            // stays null, every map forward in the lifecycle methods is skipped, and onMapReady
            // never reaches the presenter. Any exception is logged, not thrown.
            if (MapsInitializer.initialize(getContext()) == ConnectionResult.SUCCESS) {
                this.mapView = (MapView) view.findViewById(R.id.radius_map);
                this.mapView.onCreate(savedInstanceState);
                this.mapView.getMapAsync(map -> presenter.onMapReady(map));
            }
        } catch (Exception e) {
            Utils2.logException("LocationFragment", "Can not initialize Google Maps!", e);
        }
    }

    private void releasePlaceFragment() {
        // Clears the support child fragment manager through reflection
        try {
            // Sets the support Fragment's private mChildFragmentManager to null. If the field is
            // absent or cannot be set, the checked exception is rethrown as a RuntimeException.
            Field fragmentMgrField = Fragment.class.getDeclaredField("mChildFragmentManager");
            fragmentMgrField.setAccessible(true);
            fragmentMgrField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        // Activity.isDestroyed is only available from API 17 (JELLY_BEAN_MR1), so below that this
        // flag is false.
        boolean isStateSaved = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                getActivity().isDestroyed();
        if (getActivity() != null &&
                !getActivity().isFinishing() &&
                !isStateSaved &&
                placeFragment != null &&
                !placeFragment.isDetached()) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getActivity().getFragmentManager().beginTransaction().
                    remove(placeFragment).commitAllowingStateLoss();
        }
    }

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection happens here, after onCreateView. restoreState runs only on recreation, and
		// only after init has set the presenter up.
		injectDependencies();
		if (savedInstanceState != null)
			presenter.restoreState(savedInstanceState);
	}

    private void injectDependencies() {
        FragmentInjector component = getComponent(FragmentInjector.class);
        component.injectLocation(this);
        this.presenter.attachView(this);
        // init reads the stored center and radius and pushes the range and progress to the seek
        // bar, which needs the views bound in onCreateView.
        this.presenter.init(getArguments().getBoolean("forFilters", false));
    }

	@Override public void onResume() {
		super.onResume();
		boolean forFilters = getArguments().getBoolean("forFilters", false);
		// The title and button text are chosen on every resume from the same forFilters argument
		// that init received.
		setTitle(forFilters ? R.string.filter_location_title : R.string.registration_radius_title);
		if (forFilters && button != null)
			button.setText(R.string.filter_location_button);
        if (mapView != null)
            mapView.onResume();
        // Each resume sets the locker back to transparent and unlocked, so the next touch passes
        // through once.
        locked = false;
        if (searchLocker != null)
            searchLocker.setAlpha(0);
		if (presenter != null)
			presenter.start();
	}

	@Override public void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
		if (presenter != null)
			presenter.pause();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
        if (presenter != null)
            presenter.stop();
    }

    @Override public void onDetach() {
		super.onDetach();
		releasePlaceFragment();
	}

    @Override public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // The map and presenter write their state into the same Bundle before the superclass does.
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
        if (presenter != null)
            presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.radius_button) void onButtonClicked() {
        presenter.save();
    }

    public void setTitle(@StringRes int title) {
		if (titleHandler != null)
			titleHandler.showTitle(title);
	}

	/**
	 * Formats with Locale.ITALY. The value is the kilometre radius from the presenter, for example
	 * 20 for progress 3.
	 */
	@Override public void showRadius(int text) {
		if (radius != null)
			radius.setText(String.format(Locale.ITALY, getContext().getString(R.string.registration_radius_distance_format), text));
	}
	
	@Override public void showCity(CharSequence text) {
		if (city != null)
			city.setText(text);
	}

	@Override public void setMaxRadius(int radius) {
		if (bar != null)
			bar.setMax(radius);
	}

	@Override public void setRadiusProgress(int radius) {
		if (bar != null)
			bar.setProgress(radius);
	}

	@Override public void navigateBack() {
		// Leaves through the activity's NavigationHandler. The presenter calls this from save
		// after preferences are written.
		activityCallbacks.openConditionsOrFinish();
	}
}
