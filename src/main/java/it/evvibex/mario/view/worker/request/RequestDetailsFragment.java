/*
 * Shows a worker a swipeable pager of customer requests, one page per request, starting from the
 * list and position held in requestStore. The inner adapter builds each page, filling in the
 * request's categories, price, timing, place, pictures, contact and response count, and wiring
 * taps to the gallery, the response screen or a maps app. Swiping saves the new position and
 * updates the title. Near the end of the loaded items, the fragment fetches the next page of
 * requests around a centre and radius taken from the user's filter or operativity settings,
 * falling back to the device location. Results are appended to the store and the adapter, and the
 * pager stays on the item the user was viewing.
 */
package it.evvibex.mario.view.worker.request;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.model.repository.CategoryRepository;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.layer.RequestsHolder;
import it.evvibex.mario.layer.TimingLabels;
import it.evvibex.mario.model.net.Category;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.model.net.RequestsResponse;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.DotsView;
import it.evvibex.mario.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class RequestDetailsFragment extends BaseFragment {

  /**
   * Last fallback for the search radius, used only when both the filter radius and the operativity
   * radius are zero.
   */
  private static final int DEFAULT_RADIUS_KM = 20;

  @Inject Picasso imageLoader;
  @Inject RequestsHolder requestStore;
  @Inject MarioApi requestService;
  @Inject RxPermissions permissions;
  @Inject ReactiveLocationProvider locationProvider;
  @Inject RequestActivity.ToolbarController titleHost;
  @Inject RequestActivity.FlowNavigator navigationHost;
  @Inject AppPreferences userData;
  @Inject AnalyticsTracker analytics;

  @BindView(R.id.request_details_pager) ViewPager pager;

  private Unbinder unbinder;

  private RequestPagerAdapter adapter;
  /**
   * Set before a page fetch starts and cleared on completion, on error or when the view is
   * destroyed, so swiping near the end starts at most one fetch at a time.
   */
  private boolean loadingMore;

  /**
   * Kept so a pending fetch can be cancelled in onDestroyView before its callbacks touch a pager
   * that has been unbound.
   */
  private Subscription loadSubscription;

  public static RequestDetailsFragment newInstance() {
    return new RequestDetailsFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
    View view = inflater.inflate(R.layout.fragment_request_details, container, false);

    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    setup();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // Cancelling here stops onRequestsLoaded from running after the view is gone, because it reads
    // the pager. Resetting loadingMore lets a recreated view start fetching again.
    if (loadSubscription != null) {
      loadSubscription.unsubscribe();
      loadSubscription = null;
    }
    loadingMore = false;
    unbinder.unbind();
  }

  private void showPictures(List<String> pictureList) {
    navigationHost.openGallery(pictureList);
  }

  /**
   * The tap is always tagged for analytics, but navigation happens only when handleInactiveUser
   * returns false.
   */
  private void openResponse(String id, int price) {
    App.setTags(getContext(), AnalyticsTracker.workerTapReply);

    if (!Utils2.handleInactiveUser(getContext())) {
      navigationHost.showResponse(id, price);
    }
  }

  private void setup() {
    // Injection must come before displayRequests, which reads requestStore, titleHost and
    // navigationHost. Because setup runs from onActivityCreated, the pager has already been bound
    // in onCreateView.
    getComponent(RequestComponent.class).inject(this);

    displayRequests();
  }

  private void displayRequests() {
    List<CustomerRequest> requests = requestStore.getRequests();
    int position = requestStore.getLastPosition();

    // A stored position at or past the end of the list leaves nothing to show, so the screen
    // closes. For example, three requests with lastPosition 3 closes it.
    if (requests.size() <= position) {
      navigationHost.closeScreen();
    } else {
      // The title is one-based against the server total: position 0 with a total of 40 passes 1
      // and 40 to the format.
      titleHost.showTitle(
          getContext().getString(R.string.request_details_title_format, position + 1, requestStore.getTotal())
      );
      setupPager(requests, position);
    }
  }

  private void setupPager(List<CustomerRequest> requests, int position) {
    // The adapter gets its own copy of the list, which onRequestsLoaded later clears and refills
    // in place.
    adapter = new RequestPagerAdapter(getContext(), new ArrayList<>(requests));
    pager.setAdapter(adapter);
    pager.setCurrentItem(position, false);

    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        App.setTags(getContext(), AnalyticsTracker.workerSwipeRequest);

        requestStore.setLastPosition(position);

        titleHost.showTitle(
            getContext().getString(R.string.request_details_title_format, position + 1, requestStore.getTotal())
        );

        // Load the next page when the user gets close to the end of the loaded requests
        if (requests.size() < requestStore.getTotal() && requests.size() - position < 5 && !loadingMore) {
          loadingMore = true;
          loadMoreRequests(requests.size() / requestStore.getPageSize());
        }
      }
    });
  }

  /**
   * Centre is the filter centre, then the operativity centre, then the device location.
   * getSearchRadiusKm() gives a radius, sent in metres: 20 becomes 20000. loadingMore is cleared on both
   * completion and error.
   */
  public void loadMoreRequests(int page) {
    // A null centre here means neither a filter centre nor an operativity centre is saved, and
    // resolveLocation then tries the device location.
    LatLng location = getCurrentLocation();
    int distance = (int) (getSearchRadiusKm() * 1000);
    // The centre is resolved first, then the API call is chained on it. Results are delivered on
    // the main thread because the handlers update the pager and adapter.
    loadSubscription = resolveLocation(location)
        .flatMap(center -> requestService.getCustomerRequests(center, distance, page))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRequestsLoaded, this::onRequestsError, () -> loadingMore = false);
  }

  private void onRequestsError(Throwable exception) {
    Utils2.logException("RequestDetailsFragment", "Can not get customer requests!", exception);
    loadingMore = false;
  }

  private void onRequestsLoaded(RequestsResponse response) {
    // The current item is remembered because notifyDataSetChanged can move the pager; it is
    // restored without animation only if it changed.
    int position = pager.getCurrentItem();
    // Total and page size from the response feed the next threshold check and page index in the
    // page change listener.
    requestStore.setTotal(response.getTotalSize());
    requestStore.setPageSize(response.getPageSize());

    List<CustomerRequest> requests = requestStore.getRequests();

    requests.addAll(response.getRequestList());
    adapter.requests.clear();
    adapter.requests.addAll(requests);
    adapter.notifyDataSetChanged();

    if (position != pager.getCurrentItem()) {
      pager.setCurrentItem(position, false);
    }
  }

  @NonNull private Observable<LatLng> resolveLocation(@Nullable LatLng center) {
    Observable<LatLng> location;
    if (center == null) {
      // When there is no stored centre, the last known location is asked for only if fine location
      // permission is granted; otherwise filter drops the value and the stream is empty.
      location = Observable.just(permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION))
          .filter(Boolean::valueOf)
          .flatMap(r -> locationProvider.getLastKnownLocation())
          .onErrorResumeNext(e -> {
            Utils2.logException("RequestDetailsFragment", "Can not get location for list of requests!", e);
            return Observable.empty();
          })
          .defaultIfEmpty(null)
          .map(location2 -> {
            LatLng l;
            if (location2 == null) {
              l = null;
            } else {
              l = new LatLng(location2.getLatitude(), location2.getLongitude());
            }
            return l;
          });
    } else {
      location = Observable.just(center);
    }
    return location;
  }

  /**
   * Zero counts as unset at each step. For example, filter 0 and operativity 15 give 15 km, which
   * loadMoreRequests sends as 15000 m; both 0 give 20 km.
   */
  private int getSearchRadiusKm() {
    int radius = userData.getFilterRadius();

    if (radius == 0) {
      radius = userData.getOperativityRadius();
    }

    if (radius == 0) {
      radius = DEFAULT_RADIUS_KM;
    }

    return radius;
  }

  private LatLng getCurrentLocation() {
    LatLng center = userData.getFilterCenter();
    if (center == null) center = userData.getOperativityCenter();
    return center;
  }

  /**
   * An inner class so that page bindings can use the fragment's image loader, preferences,
   * analytics and navigation methods. Its requests list is the copy that onRequestsLoaded
   * refreshes.
   */
  private class RequestPagerAdapter extends ViewPagerAdapter {

    private final Context context;
    private final List<CustomerRequest> requests;

    RequestPagerAdapter(Context context, List<CustomerRequest> requests) {
      this.context = context;
      this.requests = requests;
    }

    @Override public int getCount() {
      return requests.size();
    }

    /**
     * Builds one page: it inflates the item layout unattached, then each bind method fills or
     * hides its own part of the view for the request at this position.
     */
    @Override public View createPage(ViewPager container, int position) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_request_details, container, false);

      CustomerRequest request = requests.get(position);

      bindPublication(view, request);
      bindJobType(view, request);
      bindCost(view, request);
      bindTime(view, request);
      bindLocation(view, request);
      bindPictures(view, request);
      bindDescription(view, request);
      bindCategories(view, request);
      bindContact(view, request);
      bindResponses(view, request);
      bindButton(view, request);

      return view;
    }

    private void bindButton(View view, CustomerRequest request) {
      view.findViewById(R.id.request_details_button).setOnClickListener(v -> {
        // The price falls back to zero through doubleOrZero and is then truncated, so 12.9 is
        // passed as 12.
        openResponse(request.getId(), (int) Utils2.doubleOrZero(request.getPrice()));
      });
    }

    private void bindResponses(View view, CustomerRequest request) {
      TextView responses = (TextView) view.findViewById(R.id.request_details_responses);
      responses.setText(
          Html.fromHtml(
              context.getString(R.string.item_requests_responses_format, request.getResponseCounter(), 5)
          )
      );
    }

    private void bindContact(View view, CustomerRequest request) {
      // With no user attached, the whole contact block is hidden and nothing below it runs.
      if (request.getUser() == null) {
        view.findViewById(R.id.request_details_contact_layout).setVisibility(View.GONE);
      } else {
        StringBuilder name = new StringBuilder();

        if (!Utils2.isEmptyText(request.getUser().getFirstName())) {
          name.append(request.getUser().getFirstName());
        }
        // Only the first letter of the last name is shown, upper-cased in the US locale and
        // followed by a period, after a space that separates it from the first name.
        if (!Utils2.isEmptyText(request.getUser().getLastName())) {
          name.append(" ").append(request.getUser().getLastName().substring(0, 1)
              .toUpperCase(Locale.US)).append(".");
        }
        TextView contactName = (TextView) view.findViewById(R.id.request_details_contact_name);
        contactName.setText(name);

        StringBuilder location = new StringBuilder();

        // The address is followed by a comma, and the city is preceded by a space; with only a
        // city, the text starts with that space.
        if (!Utils2.isEmptyText(request.getAddress())) {
          location.append(request.getAddress()).append(",");
        }
        if (!Utils2.isEmptyText(request.getCity())) {
          location.append(" ").append(request.getCity());
        }
        TextView contactLocation = (TextView) view.findViewById(R.id.request_details_contact_location);
        contactLocation.setText(location);
          contactLocation.setOnClickListener(v -> openMaps(request));


        String timing = TimingLabels.formatInterventionTiming(getContext(), request);
        TextView contactIsShared = (TextView) view.findViewById(R.id.request_details_contact_shared);
        // The shared flag only chooses which of two fixed strings is shown.
        contactIsShared.setText(
            request.getIsContactShared() ?
                R.string.request_details_contact_shared : R.string.request_details_contact_not_shared
        );

        TextView contactTime = (TextView) view.findViewById(R.id.request_details_contact_time);
        contactTime.setText(timing);
      }
    }

    private void bindCategories(View view, CustomerRequest request) {
      List<Category> categories = request.getCategories();
      // Index 0 is shown by bindJobType. Index 1 fills the subcategory row and index 2 the
      // subcategory type row, and a missing level hides its row. A non-empty value is shown in
      // place of the category name.
      if (categories.size() > 1) {
        Category category = categories.get(1);

        TextView jobSubcategory = (TextView) view.findViewById(R.id.request_details_job_subcategoty);
        jobSubcategory.setText(Utils2.isEmptyText(category.getValue()) ? category.getName() : category.getValue());
      } else {
        view.findViewById(R.id.request_details_job_subcategoty_layout).setVisibility(View.GONE);
      }

      if (categories.size() > 2) {
        Category category = categories.get(2);

        TextView jobSubcategoryType = (TextView) view.findViewById(R.id.request_details_job_subcategoty_type);
        jobSubcategoryType.setText(Utils2.isEmptyText(category.getValue()) ? category.getName() : category.getValue());
      } else {
        view.findViewById(R.id.request_details_job_subcategoty_type_layout).setVisibility(View.GONE);
      }

      List<Category> questions = request.getOptionalQuestions();
      // Each optional question adds its own row to the details layout, in list order.
      if (questions != null && !questions.isEmpty()) {
        for (Category question : questions) {
          bindOptionalQuestion(view, question);
        }
      }
    }

    /**
     * The answer text is built in one of three ways. A single value whose category type contains
     * "list" is a category id resolved to its name. Any other single value is shown as is. With no
     * single value, every id in values is resolved and listed one per line. Ids that cannot be
     * resolved add nothing.
     */
    private void bindOptionalQuestion(View v, Category question) {
      ViewGroup parent = (ViewGroup) v.findViewById(R.id.request_details_details_layout);
      View view = LayoutInflater.from(context).inflate(R.layout.item_request_optional_question, parent, false);

      TextView title = (TextView) view.findViewById(R.id.request_details_optional_question);
      title.setText(question.getName());

      StringBuilder text = new StringBuilder();
      if (!Utils2.isEmptyText(question.getValue())) {
        if (!Utils2.isEmptyText(question.getCategoryType()) && question.getCategoryType().contains("list")) {
          it.evvibex.mario.customer.model.vo.Category category =
              CategoryRepository.findCategoryById(getContext(), question.getValue());
          if (category != null) text.append(category.getName());
        } else {
          text.append(question.getValue());
        }
      } else {
        if (question.getValues() != null) {
          for (String categoryId : question.getValues()) {
            it.evvibex.mario.customer.model.vo.Category category =
                CategoryRepository.findCategoryById(getContext(), categoryId);
            if (category != null) text.append(category.getName()).append("\n");
          }
        }
      }

      TextView content = (TextView) view.findViewById(R.id.request_details_optional_question_text);
      content.setText(text);

      parent.addView(view);
    }

    private void bindDescription(View view, CustomerRequest request) {
      // With an empty description, the view keeps whatever text the layout gives it.
      if (!Utils2.isEmptyText(request.getDescription())) {
        TextView descriptionText = (TextView) view.findViewById(R.id.request_details_description);
        descriptionText.setText(request.getDescription());
      }
    }

    private void bindPictures(View view, CustomerRequest request) {
      List<String> pictures = request.getPictures();
      ImageView photo = (ImageView) view.findViewById(R.id.request_details_photo);
      DotsView dots = (DotsView) view.findViewById(R.id.request_details_dots);

      // Without pictures, both the photo and the page dots are hidden.
      if (pictures == null || pictures.isEmpty()) {
        photo.setVisibility(View.GONE);
        dots.setVisibility(View.GONE);
      } else {
        // Only the first picture is loaded, scaled to fit within 1920×1080 with centerInside. The
        // dots show the total count with the first selected, and a tap opens the gallery with the
        // full list.
        imageLoader.load(pictures.get(0)).resize(1920, 1080).centerInside().into(photo);
        dots.setCount(pictures.size());
        dots.setSelection(0);
        photo.setOnClickListener(v -> showPictures(pictures));
      }
    }

    private void bindLocation(View view, CustomerRequest request) {
      // Distance is measured from the worker's operativity centre. When that is unset,
      // workerLocation keeps the coordinates it was constructed with.
      LatLng latLng = userData.getOperativityCenter();
      Location workerLocation = new Location("");
      if (latLng != null) {
        workerLocation.setLatitude(latLng.latitude);
        workerLocation.setLongitude(latLng.longitude);
      }

      Location requestLocation = new Location("");
      requestLocation.setLatitude(request.getRequestLocation().getLatitude());
      requestLocation.setLongitude(request.getRequestLocation().getLongitude());

      StringBuilder location = new StringBuilder();

      if (!Utils2.isEmptyText(request.getAddress())) {
        location.append(request.getAddress()).append(",");
      }
      if (!Utils2.isEmptyText(request.getCity())) {
        location.append(" ").append(request.getCity());
      }

      TextView address = (TextView) view.findViewById(R.id.request_details_address);
      Float distance = Utils2.distanceMeters(workerLocation, requestLocation);
      // distanceMeters can return null, in which case the simpler format without distance is used.
      // Otherwise metres are divided by 1000, so 2500 becomes 2.5 km.
      if (distance != null) {
        address.setText(
            Html.fromHtml(context.getString(R.string.item_requests_place_format, distance / 1000, location))
        );
      } else {
        address.setText(Html.fromHtml(context.getString(R.string.item_requests_place_simple_format, location)));
      }

      address.setOnClickListener(v -> openMaps(request));
    }


    private void bindTime(View view, CustomerRequest request) {
      String time = TimingLabels.formatInterventionTiming(getContext(), request);

      TextView timing = (TextView) view.findViewById(R.id.request_details_time);
      timing.setText(time);
    }

    private void bindCost(View view, CustomerRequest request) {
      TextView cost = (TextView) view.findViewById(R.id.request_details_cost);

      // The price is floored, so 3.7 shows as 3. Zero uses a dedicated string; any other amount
      // picks its plural form by count.
      int amount = (int) Math.floor(request.getPrice());

      if (amount == 0) {
        cost.setText(Html.fromHtml(context.getString(R.string.item_requests_cost_zero)));
      } else {
        cost.setText(Html.fromHtml(getResources().getQuantityString(R.plurals.item_requests_cost_plural_format,
            amount, amount)));
      }
    }

    private void bindJobType(View view, CustomerRequest request) {
      TextView jobType = (TextView) view.findViewById(R.id.request_details_job_type);
      jobType.setText(request.getTitle());

      List<Category> categories = request.getCategories();

      if (!categories.isEmpty()) {
        Category category = categories.get(0);
        TextView jobCategory = (TextView) view.findViewById(R.id.request_details_category);
        jobCategory.setText(category.getName());
      }
    }

    private void bindPublication(View view, CustomerRequest request) {
      TextView publication = (TextView) view.findViewById(R.id.request_details_publication);
      Date createdDate = request.getCreationTime();
      if (createdDate == null) {
        publication.setText("");
      } else {
        int timeMinutes;
        String label;
        Calendar calendar = Calendar.getInstance();
        // Elapsed time is now minus creation time, further reduced by the current zone offset plus
        // the DST offset.
        int timeZone = calendar.get(Calendar.ZONE_OFFSET);
        long creationMillis = (System.currentTimeMillis() - createdDate.getTime()
            - (calendar.get(Calendar.DST_OFFSET) + timeZone)) ;

        // Under 60 minutes the age is shown in minutes, under 24 hours in hours, and otherwise in
        // days; 90 minutes, for example, shows as 1 hour. timeMinutes holds the count in whichever
        // unit its branch picked.
        if (creationMillis < TimeUnit.MINUTES.toMillis(60)) {
          timeMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(creationMillis);
          label = context.getResources().getQuantityString(R.plurals.minutes, timeMinutes);
        } else if (creationMillis < TimeUnit.HOURS.toMillis(24)) {
          timeMinutes = (int) TimeUnit.MILLISECONDS.toHours(creationMillis);
          label = context.getResources().getQuantityString(R.plurals.hours, timeMinutes);
        } else {
          timeMinutes = (int) TimeUnit.MILLISECONDS.toDays(creationMillis);
          label = context.getResources().getQuantityString(R.plurals.days, timeMinutes);
        }

        publication.setText(context.getString(R.string.item_requests_creation_time_format, timeMinutes, label));
      }
    }

    void openMaps(CustomerRequest request) {
      analytics.sendEvent(AnalyticsTracker.workerTapOnMap);
      // The geo URI uses the request coordinates, with a query of the encoded address, or else the
      // city, or the country when the city is empty.
      String uri = "geo:" + request.getRequestLocation().getLatitude() + "," + request.getRequestLocation().getLongitude();
      if (!Utils2.isEmptyText(request.getAddress()))
        uri += "?q=" + Uri.encode(request.getAddress());
      else
        uri += "?q=" + (Utils2.isEmptyText(request.getCity()) ? request.getCountry() : request.getCity());

      Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      // The intent is limited to a single maps package, and it is started only when that app
      // resolves it; otherwise the tap does nothing.
      mapIntent.setPackage("com.google.android.apps.maps");
      if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null)
        startActivity(mapIntent);

    }

  }
}
