/*
 * Collects the details of a new customer request (address, timing, up to four photos and a
 * description) and stores them in CustomerSession before opening NewRequestContactsActivity. The
 * address field autocompletes through PlacesAutocompleteAdapter. Picking a suggestion starts
 * GeocodeAddressTask with this activity as its AddressListener, and onAddressChosen stores
 * whatever address it reports in the session, where goOnButtonClicked later looks for coordinates.
 * A thumbnail tap records selectedImageIndex and then runs through a source dialog, permission
 * requests and an external camera or picker; onActivityResult writes the resulting path into
 * imagePaths at that index. Timing choices from the spinner go straight into the session, and
 * onCreate clears the timing on every creation.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import icepick.State;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.callbacks.AddressListener;
import it.evvibex.mario.customer.tasks.GeocodeAddressTask;
import it.evvibex.mario.customer.model.repository.CustomerPreferences;
import it.evvibex.mario.customer.model.vo.FormattedAddress;
import it.evvibex.mario.customer.session.CustomerSession;
import it.evvibex.mario.customer.utils.DebugLog;
import it.evvibex.mario.customer.utils.ImageUtils;
import it.evvibex.mario.customer.utils.Option;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.PlacesAutocompleteAdapter;
import it.evvibex.mario.view.PhotoThumbnail;
import it.evvibex.mario.view.SimpleTextWatcher;
import it.evvibex.mario.view.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Screen for the request details. Its address, timing and description are written into the static
 * CustomerSession, and imagePaths is handed over only when the user continues.
 */
public class NewRequestDetailsActivity extends BaseActivity implements AddressListener {

    @BindView(R.id.back) ImageButton back;
    @BindView(R.id.actionbar_title) TextView actionbar_title;
    @BindView(R.id.info) ImageButton info;

    @BindView(R.id.clearButton) ImageButton clearButton;
    @BindView(R.id.address_edittext) AutoCompleteTextView address_edittext;
    @BindView(R.id.place_autocomplete_search_input) EditText place_autocomplete_search_input;
    @BindView(R.id.callClickAutocompleteFragment) View callClickAutocompleteFragment;

    @BindView(R.id.when_layout) LinearLayout when_layout;
    @BindView(R.id.spinner) Spinner spinner;
    @BindView(R.id.when_edittext) TextView when_edittext;

    @BindView(R.id.first_thumbnail) PhotoThumbnail first_thumbnail;
    @BindView(R.id.second_thumbnail) PhotoThumbnail second_thumbnail;
    @BindView(R.id.third_thumbnail) PhotoThumbnail third_thumbnail;
    @BindView(R.id.fourth_thumbnail) PhotoThumbnail fourth_thumbnail;

    @BindView(R.id.description_edittext) EditText description_edittext;
    @BindView(R.id.go_on_button) Button go_on_button;
    @BindView(R.id.nested_scrollview) NestedScrollView nested_scrollview;

    /**
     * Static, and reaches the activity only through activityInstance, so a pending delayed post
     * does not keep the activity itself alive. It scrolls whichever instance onCreate registered
     * most recently.
     */
    public static Runnable scrollToBottomRunnable = new Runnable() {
        @Override
        public void run() {
            //only scroll while the activity is still alive
            if (activityInstance!=null && activityInstance.get()!=null) {
                activityInstance.get().nested_scrollview.fullScroll(View.FOCUS_DOWN);
            }
        }
    };

    /**
     * Hides the clear button while the address field is empty and shows it otherwise. It is called
     * after every text change, after clearing and after a suggestion is picked, so the button
     * tracks the field's contents.
     */
    public void updateClearButton() {
        final int visibility = address_edittext.getText().length() < 1 ? View.GONE : View.VISIBLE;
        clearButton.setVisibility(visibility);
    }

    public static Handler scrollHandler = new Handler();
    /**
     * Assigned in onCreate; because the reference is weak, a destroyed activity can still be
     * collected while the static runnable and handler live on.
     */
    public static WeakReference<NewRequestDetailsActivity> activityInstance;

    public static Intent createIntent(Context context) {
        return new Intent(context, NewRequestDetailsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any listener can post scrollToBottomRunnable, which reads this
        // reference.
        activityInstance = new WeakReference<>(this);
        final String TAG = "NewRequest";
        setContentView(R.layout.activity_customer_newrequest_details);
        Utils2.logDebug(TAG, "onCreate " + savedInstanceState);

        if (getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }
        // Binding has to come before every use of the annotated view fields below, including
        // setupAddressField and the listeners that read nested_scrollview.
        ButterKnife.bind(this);

        actionbar_title.setText(CustomerSession.getCategoryPath());

        setupAddressField();


        description_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    DebugLog.debug("#########################\u00a0scroll to " + nested_scrollview.getMeasuredHeight());
                    // The NestedScrollView is scrolled to its bottom 180 ms after focus arrives,
                    // not at once, so the scroll runs after this callback has returned.
                    scrollHandler = new Handler();
                    scrollHandler.postDelayed(scrollToBottomRunnable, 180);
                }
            }
        });
        // Also handled on click, because tapping a field that already has focus produces no focus
        // change and would otherwise not scroll.
        description_edittext.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        DebugLog.debug("#########################\u00a0scroll to " + nested_scrollview.getMeasuredHeight());
                                                        scrollHandler = new Handler();
                                                        scrollHandler.postDelayed(scrollToBottomRunnable, 180);
                                                    }
                                                });

        // setup timing dropdown
        List<Option> items = new ArrayList<>();
        // Each entry of the timing label map becomes one Option, with the translated text as its
        // label and the map key as its value. Only the key is stored in the session, and the items
        // appear in the map's iteration order.
        Iterator<Map.Entry<String, String>> iterator = App.getAppComponent(this).timingLabels().getAllTranslations().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> pair = iterator.next();
            items.add(new Option(pair.getValue(), pair.getKey()));
        }

        // The adapter is given the spinner itself as well as the item layout, and its own
        // ItemSelectedListener is used instead of the spinner's selection callback.
        final SelectableSpinnerAdapter<Option> adapter = new SelectableSpinnerAdapter<>(getApplicationContext(), spinner, R.layout.itemlist_customer_spinner_timing, R.id.text, items);

        spinner.setAdapter(adapter);

        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard();
                }
            }
        });

        // Each selection updates two things: the visible label in when_edittext and the timing key
        // in CustomerSession that goOnButtonClicked checks.
        adapter.setListener(new SelectableSpinnerAdapter.ItemSelectedListener<Option>() {
            @Override
            public void onItemSelected(Option selectedItem, int position) {
                DebugLog.debug("timing_value -> position " + position);
                when_edittext.setText(selectedItem.getLabel());
                CustomerSession.setInterventionTiming(selectedItem.getValue());
            }
        });

        // Every creation starts with no timing chosen, so goOnButtonClicked shows the empty timing
        // error until the user picks an item.
        when_edittext.setText("");
        CustomerSession.setInterventionTiming((String) null);
    }

    public void setupAddressField() {
        // Prefills the field only when the session already holds a non-empty full address.
        if (!Utils2.isEmptyText(CustomerSession.getAddress().getFullAddress())) {
            address_edittext.setText(CustomerSession.getAddress().getFullAddress());
        }
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing removes the whole session address, coordinates included, so continuing
                // shows the invalid address error until a new suggestion has been picked and
                // geocoded.
                CustomerSession.setAddress((FormattedAddress) null);
                address_edittext.setText("");
                updateClearButton();
            }
        });

        address_edittext.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateClearButton();
            }
        });


        PlacesAutocompleteAdapter placesAdapter = new PlacesAutocompleteAdapter(this.getApplicationContext(), getLayoutInflater(),
                R.layout.list_item, R.id.list_item_textview);
        // Picking a suggestion stores its text in both the field and the session address, hides
        // the keyboard and starts geocoding. The coordinates arrive later through onAddressChosen,
        // so they can be missing if the user continues right away.
        placesAdapter.setClickListener(new PlacesAutocompleteAdapter.ItemClickListener<FormattedAddress>() {
            @Override
            public void onItemClick(View view, String address, int position) {
                address_edittext.setText(address);
                CustomerSession.getAddress().setFullAddress(address);
                address_edittext.clearFocus();
                hideKeyboard();
                updateClearButton();

                new GeocodeAddressTask(NewRequestDetailsActivity.this).execute(address);
            }
        });

        address_edittext.setAdapter(placesAdapter);
        // This path only copies the item's text into the field. It neither touches the session nor
        // starts geocoding.
        address_edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // Assumes the adapter's items are Strings; any other item type throws
                // ClassCastException here.
                String str = (String) adapterView.getItemAtPosition(i);
                address_edittext.setText(str);
                updateClearButton();

            }
        });




        updateClearButton();
    }

    @Override
    public void onBackPressed() {
        // Removes the last category from the session before finishing. backClicked also goes
        // through here, so the header button and the system back key behave the same.
        CustomerSession.removeLastCategory();
        super.onBackPressed();
    }

    @OnClick(R.id.back)
    void backClicked() {
        onBackPressed();
    }

    @OnClick(R.id.info)
    void infoClicked() {
        startActivity(CategoryInfoActivity.newIntent(this, CustomerSession.getFirstCategory()));
    }

    /**
     * Holds the file location returned by Utils2.startImageCapture until the camera result arrives.
     */
    @State
    Uri cameraImageUri;
    /**
     * -1 means no slot has been chosen yet; showSelectedImages then stores nothing and only
     * redraws the existing slots.
     */
    int selectedImageIndex = -1;
    /**
     * One entry per thumbnail, in order first to fourth. A null or empty entry is an empty slot.
     * The whole array, gaps included, is handed to CustomerSession on continue.
     */
    String[] imagePaths = new String[4];

    @OnClick(R.id.first_thumbnail)
    void firstImageClicked() {
        selectedImageIndex = 0;
        showImageSourceDialog();
    }

    @OnClick(R.id.second_thumbnail)
    void secondImageClicked() {
        selectedImageIndex = 1;
        showImageSourceDialog();
    }

    @OnClick(R.id.third_thumbnail)
    void thirdImageClicked() {
        selectedImageIndex = 2;
        showImageSourceDialog();
    }

    @OnClick(R.id.fourth_thumbnail)
    void fourthImageClicked() {
        selectedImageIndex = 3;
        showImageSourceDialog();
    }

    /**
     * Offers deletion only when the slot holds a path. Returning true consumes the long press, so
     * it does not also count as a click that would open the source dialog.
     */
    @OnLongClick(R.id.first_thumbnail)
    boolean firstImageLongClicked() {
        if (!Utils2.isEmptyText(imagePaths[0])) {
            confirmDeleteImage(first_thumbnail, 0);
        }
        return true;
    }

    @OnLongClick(R.id.second_thumbnail)
    boolean secondImageLongClicked() {
        if (!Utils2.isEmptyText(imagePaths[1])) {
            confirmDeleteImage(second_thumbnail, 1);

        }
        return true;
    }

    @OnLongClick(R.id.third_thumbnail)
    boolean thirdImageLongClicked() {
        if (!Utils2.isEmptyText(imagePaths[2])) {
            confirmDeleteImage(third_thumbnail, 2);
        }
        return true;
    }

    @OnLongClick(R.id.fourth_thumbnail)
    boolean forthImageLongClicked() {
        if (!Utils2.isEmptyText(imagePaths[3])) {
            confirmDeleteImage(fourth_thumbnail, 3);
        }
        return true;
    }

    /**
     * Asks for confirmation before deleting. OK empties the thumbnail, deletes the file behind the
     * stored URI string and nulls the slot so it is not uploaded; Cancel only closes the dialog.
     */
    private void confirmDeleteImage(final PhotoThumbnail thumbnailForDeletion,
                                    final int imagePosition) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.customer_delete_image_message)
                .setPositiveButton(R.string.default_button_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        thumbnailForDeletion.showEmpty();
                        // delete the image file
                        ImageUtils.deleteFileByUri(getApplicationContext(),
                                imagePaths[imagePosition]);
                        // delete image from the ones to be uploaded later
                        imagePaths[imagePosition] = null;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.default_button_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. A missing token opens
     * login; then an empty field, an address without latitude or longitude, and a missing timing
     * each show an error. For example, text typed by hand and never geocoded fails the coordinate
     * check.
     */
    @OnClick(R.id.go_on_button)
    void goOnButtonClicked() {
        final Context context = getApplicationContext();
        if (Utils2.isEmptyText(CustomerPreferences.getToken(context))) {
            startActivity(LoginActivity.newIntentForNewCustomer(this, true));
        }
        else if (address_edittext.getText().length() < 1)
        {
            showErrorDialog(getResources().getString(R.string.customer_newreq_error_emtyaddress));
        } else if (CustomerSession.getAddress() == null ||
                CustomerSession.getAddress().getLatitude() == null ||
                CustomerSession.getAddress().getLongitude() == null) {
            showErrorDialog(getResources().getString(R.string.customer_newreq_error_invalidaddress));
        } else if (CustomerSession.getInterventionTiming() == null) {
            showErrorDialog(getResources().getString(R.string.customer_newreq_error_emtytiming));
        } else {
            // The current field text overwrites the stored full address, so edits made after
            // geocoding are kept as text while the coordinates stay those of the picked
            // suggestion.
            CustomerSession.getAddress().setFullAddress(address_edittext.getText().toString());
            CustomerSession.setDescription(description_edittext.getText().toString());
            // The array is passed as it is, with null entries for empty slots.
            CustomerSession.setPhotoUris(imagePaths);

            startActivity(NewRequestContactsActivity.newIntent(this));
        }
    }

    /**
     * Offers camera, gallery or cancel for the slot already stored in selectedImageIndex, which
     * every thumbnail click sets before calling this.
     */
    private void showImageSourceDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.customer_photo_dialog_title)
                .setPositiveButton(R.string.customer_camera, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openCamera();
                    }
                })
                .setNegativeButton(R.string.customer_gallery,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                openGallery();
                            }
                        })
                .setNeutralButton(R.string.default_button_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                .setCancelable(true).show();
    }

    /**
     * Request codes are matched in onRequestPermissionsResult and onActivityResult; the two
     * permission codes must differ from each other so each grant resumes the right flow.
     */
    private static final int GALLERY_REQUEST = 1;
    private static final int READ_STORAGE_PERMISSION_REQUEST = 101;
    private static final int CAMERA_PERMISSION_REQUEST = 103;

    private void openGallery() {
        // Without read storage permission this asks for it and returns. When the permission is
        // granted, onRequestPermissionsResult calls openGallery again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.customer_permission_read_storage_rationale),
                    READ_STORAGE_PERMISSION_REQUEST);
            return;
        }
        // From KitKat on, the picker uses ACTION_OPEN_DOCUMENT; older versions use
        // ACTION_GET_CONTENT. Both go through a chooser and come back with GALLERY_REQUEST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.customer_label_select_picture)),
                    GALLERY_REQUEST);
        } else {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.customer_label_select_picture)),
                    GALLERY_REQUEST);
        }
    }

    private void openCamera() {
        // The loading state is shown before the permission checks. onActivityResult resets all
        // four thumbnails with showImage when any result arrives.
        switch (selectedImageIndex) {
            case 0:
                first_thumbnail.showLoading();
                break;
            case 1:
                second_thumbnail.showLoading();
                break;
            case 2:
                third_thumbnail.showLoading();
                break;
            case 3:
                fourth_thumbnail.showLoading();
                break;
            default:

        }

        // This branch is taken only when both storage and camera permission are missing, and then
        // asks for both in one request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestTwoPermissionsWithRationale(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.customer_permission_camera),
                    CAMERA_PERMISSION_REQUEST);
            return;
        }

        // Reached when at least one of the two is granted. Only a missing camera permission is
        // requested here; otherwise capture starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.CAMERA,
                    getString(R.string.customer_permission_camera),
                    CAMERA_PERMISSION_REQUEST);
        } else {
            // The literal 10 equals CAMERA_REQUEST, which onActivityResult matches. The returned
            // URI is where the photo is expected and is read back when the result arrives.
            cameraImageUri = Utils2.startImageCapture(this, 10);
        }
    }

    /**
     * Kept so onStop can dismiss a rationale dialog that is still showing.
     */
    private AlertDialog permissionRationaleDialog;

    protected void requestPermissionWithRationale(final String permission, final String rationale,
                                                  final int requestCode) {
        // Shows an explanation first when the system asks for one, and OK then makes the real
        // request; Cancel requests nothing. Otherwise the permission is requested directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.customer_permission_title_rationale);
            builder.setMessage(rationale);
            builder.setPositiveButton(R.string.default_button_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(NewRequestDetailsActivity.this,
                                    new String[]{permission}, requestCode);
                        }
                    });
            builder.setNegativeButton(R.string.default_button_cancel, null);
            permissionRationaleDialog = builder.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    protected void requestTwoPermissionsWithRationale(final String permission1,
                                                      final String permission2, final String rationale,
                                                      final int requestCode) {
        // The rationale is shown only when both permissions call for one; in every other case both
        // are requested directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission1)
                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                permission2)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.customer_permission_title_rationale);
            builder.setMessage(rationale);
            builder.setPositiveButton(R.string.default_button_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(NewRequestDetailsActivity.this,
                                    new String[]{permission1, permission2}, requestCode);
                        }
                    });
            builder.setNegativeButton(R.string.default_button_cancel, null);
            permissionRationaleDialog = builder.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission1, permission2},
                    requestCode);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses an open rationale dialog when the activity stops, so it is not left attached
        // to a window that is going away.
        if (permissionRationaleDialog != null
                && permissionRationaleDialog.isShowing()) {
            permissionRationaleDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // A grant resumes the flow that asked for it. grantResults[0] refers to the first
        // permission requested, which is CAMERA for every CAMERA_PERMISSION_REQUEST made here.
        switch (requestCode) {
            case READ_STORAGE_PERMISSION_REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            case CAMERA_PERMISSION_REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                // falls through
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    private static final int CAMERA_REQUEST = 10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Utils2.logDebug("NewRequest", "onResult " + data);

        // reset all thumbnail views, since if we choose an taken picture from the gallery
        // it will still have the loading view from the camera.
        first_thumbnail.showImage();
        second_thumbnail.showImage();
        third_thumbnail.showImage();
        fourth_thumbnail.showImage();

        // Results other than RESULT_OK change nothing except the thumbnail reset above.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    String newImagePath = ImageUtils.getPathFromUri(
                            getApplicationContext(), imageUri);
                    if (newImagePath == null || newImagePath.startsWith("file://")) {
                        // it's ok
                    } else {
                        newImagePath = "file://" + newImagePath;
                    }
                    // no local path: try to handle the image file as a stream
                    if (newImagePath == null) {
                        // Copies the picked content into a file and uses that path instead.
                        newImagePath = ImageUtils.copyDriveImage(
                                getApplicationContext(), imageUri);
                    }
                    // When neither the path lookup nor the copy yields a path, the slot keeps its
                    // previous value and nothing is shown.
                    if (newImagePath != null) {
                        showSelectedImages(Uri.parse(newImagePath));
                    }
                } else {
                    Toast toast = Toast.makeText(this,
                            R.string.customer_cannot_retrieve_selected_image,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (requestCode == CAMERA_REQUEST) {
                // cameraImageUri is set in openCamera before capture starts. If it is null, the
                // result is ignored.
                if (cameraImageUri != null) {
                    showSelectedImages(cameraImageUri);
                }
            }
        }
    }

    /**
     * Stores the URI string in the chosen slot, then redraws every non-empty slot. For example,
     * with selectedImageIndex 2, imagePaths[2] becomes the new URI and slots 0, 1 and 3 are
     * redrawn from their existing paths; empty slots are left untouched.
     */
    private void showSelectedImages(@NonNull Uri thumbnailUri) {
        if (selectedImageIndex != -1) {
            imagePaths[selectedImageIndex] = thumbnailUri.toString();
        }
        final String thumbnail1Path = imagePaths[0];
        if (!Utils2.isEmptyText(thumbnail1Path)) {
            first_thumbnail.setImage(thumbnail1Path);
        }
        final String thumbnail2Path = imagePaths[1];
        if (!Utils2.isEmptyText(thumbnail2Path)) {
            second_thumbnail.setImage(thumbnail2Path);
        }
        final String thumbnail3Path = imagePaths[2];
        if (!Utils2.isEmptyText(thumbnail3Path)) {
            third_thumbnail.setImage(thumbnail3Path);
        }
        final String thumbnail4Path = imagePaths[3];
        if (!Utils2.isEmptyText(thumbnail4Path)) {
            fourth_thumbnail.setImage(thumbnail4Path);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reacts to changes in the hardware keyboard state. When the keyboard appears while the
        // description has focus, it scrolls by the view's measured height to reach the bottom.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
            if (description_edittext.hasFocus()) {
                DebugLog.debug("#########################\u00a0scroll to " + nested_scrollview.getMeasuredHeight());
                nested_scrollview.smoothScrollTo(0, nested_scrollview.getMeasuredHeight());
            }
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddressChosen(FormattedAddress formattedAddress) {
        try {
            CustomerSession.setAddress(formattedAddress);
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }
}
