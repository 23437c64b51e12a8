/*
 * Lets the customer complete the request held in CustomerSession: the request's questions in a
 * RecyclerView, up to four photo thumbnails, a free-text description, and a progress bar whose
 * percentage rises as these are filled in. onCreate takes the current request and derives
 * baseAccuracy by removing the picture and description bonuses the request already carries, then
 * populateFields fills the views and wires the listeners. A tap on a thumbnail records the slot,
 * offers camera or gallery, passes through runtime permission requests, and ends in
 * onActivityResult, which hands the image to setPhoto. Save copies photos and answers into
 * CustomerSession and sends them through CustomerApi, opening NewRequestSendedActivity on success.
 */
package it.evvibex.mario.customer.view.newrequest;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import it.evvibex.mario.R;
import it.evvibex.mario.app.App;
import it.evvibex.mario.customer.api.CustomerApi;
import it.evvibex.mario.customer.callbacks.ValueCallback;
import it.evvibex.mario.customer.model.vo.Question;
import it.evvibex.mario.customer.session.CustomerSession;
import it.evvibex.mario.customer.utils.CollectionUtils;
import it.evvibex.mario.customer.utils.DebugLog;
import it.evvibex.mario.customer.utils.ImageUtils;
import it.evvibex.mario.customer.utils.WrapContentLayoutManager;
import it.evvibex.mario.customer.view.BaseActivity;
import it.evvibex.mario.customer.view.home.HomeActivity;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.net.CustomerRequest;
import it.evvibex.mario.view.PhotoThumbnail;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NewRequestQuestionsActivity extends BaseActivity {    // uploading of the pictures
    /**
     * Weak reference so the static scrollTask never keeps a destroyed activity alive; onCreate
     * points it at the newest instance, and scrollTask checks the reference and scrollView for
     * null before using them.
     */
    static WeakReference<NewRequestQuestionsActivity> activityRef;
    static Handler scrollHandler;

    /**
     * Scrolls the whole NestedScrollView to its bottom edge; posted with a 180 ms delay by
     * onFocusChange and onDescriptionClick, and does nothing if the activity has been collected or
     * its scrollView cleared by unbind.
     */
    static Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (activityRef != null && activityRef.get() != null && activityRef.get().scrollView != null)
                activityRef.get().scrollView.fullScroll(View.FOCUS_DOWN);
        }
    };

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.save)
    Button save; //invio
    @BindView(R.id.top)
    ViewGroup top; //toplayout
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.first_thumbnail)
    PhotoThumbnail first_thumbnail;
    @BindView(R.id.second_thumbnail)
    PhotoThumbnail second_thumbnail;
    @BindView(R.id.third_thumbnail)
    PhotoThumbnail third_thumbnail;
    @BindView(R.id.fourth_thumbnail)
    PhotoThumbnail forth_thumbnail;
    @BindView(R.id.progressPercent)
    TextView progressPercent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.fieldTextArea)
    EditText fieldTextArea; //descrizione

    /**
     * Photo URIs by slot 0..3, in the order first_thumbnail to forth_thumbnail; an entry
     * Utils2.isEmptyText reports as empty counts as no photo. hasPictures, the long-click
     * handlers, setPhoto and submitRequest all read this array.
     */
    String[] pictureUris = new String[4];
    QuestionAdapter questionAdapter;
    CustomerRequest request;
    /**
     * Thumbnail and slot of the last tap; the picked image arrives later in onActivityResult, and
     * setPhoto needs them to know where it goes. While selectedIndex is -1, setPhoto leaves
     * pictureUris and the progress untouched.
     */
    PhotoThumbnail selectedThumbnail;
    int selectedIndex = -1;


    /**
     * Target of the last camera shot, set by createImageFile, or the file behind the last photo
     * set; the camera branch of onActivityResult builds its URI from this field.
     */
    private File photoFile;
    /**
     * Whether the description currently counts toward accuracy, so afterTextChanged moves the
     * bonus only when the text crosses between empty and non-empty, not on each keystroke.
     */
    private boolean hasDescription;
    /**
     * Request accuracy without the picture and description bonuses; calculateAccuracy adds them
     * back according to what the screen holds now.
     */
    private volatile int baseAccuracy;

    /**
     * Percentage shown by the progress bar; the description, photo, deletion and answer handlers
     * each adjust it.
     */
    private volatile int accuracy;
    /**
     * Kept so onStop can dismiss a permission rationale dialog that is still showing.
     */
    private AlertDialog rationaleDialog;

    public static Intent newIntent(Context context) {
        return new Intent(context, NewRequestQuestionsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_newrequest_questions);

        // Set before anything can post scrollTask, which reaches the activity only through this
        // reference.
        activityRef = new WeakReference<>(this);
        ButterKnife.bind(this);
        request = CustomerSession.getCurrentRequest();
        accuracy = request.getRequestAccuracy();
        // Example: request accuracy 60, picture bonus 10, description bonus 5; a request with
        // pictures and a description gives baseAccuracy 60 - 10 - 5 = 45, one with neither keeps
        // 60.
        baseAccuracy = request.getRequestAccuracy() -
                (CollectionUtils.isEmptyList(request.getPictures()) ? 0 : getPictureBonus())
                - (!Utils2.isEmptyText(request.getDescription()) ? getDescriptionBonus() : 0);

        populateFields();
    }

    /**
     * Runs after each edit of the description. Only a change between empty and non-empty text
     * moves accuracy, by one description bonus: typing the first character into an empty field
     * adds it once, further characters change nothing, and clearing the field takes it away again.
     */
    @OnTextChanged(value = R.id.fieldTextArea, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        if (hasDescription && Utils2.isEmptyText(editable)) {
            // now we don't have description :(
            accuracy -= getDescriptionBonus();
            hasDescription = false;
            updateProgress(accuracy);
        } else if (!hasDescription && !Utils2.isEmptyText(editable)) {
            // now we have a description :)
            accuracy += getDescriptionBonus();
            hasDescription = true;
            updateProgress(accuracy);
        }
    }

    /**
     * On gaining focus, replaces scrollHandler with a new Handler on this thread and posts the
     * shared scrollTask to run 180 ms later.
     */
    @OnFocusChange(R.id.fieldTextArea)
    void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            DebugLog.debug("#########################\u00a0scroll to " + scrollView.getMeasuredHeight());
            scrollHandler = new Handler();
            scrollHandler.postDelayed(scrollTask, 180);
        }
    }

    /**
     * Repeats the delayed scroll of onFocusChange when the description field is clicked.
     */
    @OnClick(R.id.fieldTextArea)
    void onDescriptionClick() {
        DebugLog.debug("#########################\u00a0scroll to " + scrollView.getMeasuredHeight());
        scrollHandler = new Handler();
        scrollHandler.postDelayed(scrollTask, 180);
    }

    /**
     * Does nothing when request is null. The bar starts at 0 and is replaced by calculateAccuracy
     * only when the request has an accuracy value. Pictures the request already has are put into
     * their slots and made non-clickable, so this screen can neither replace nor delete them.
     */
    public void populateFields() {
        if (request != null) {
            updateProgress(0);

            save.setOnClickListener(v -> submitRequest());

            recyclerView.setLayoutManager(new WrapContentLayoutManager(getApplicationContext()));


            // Must run before the existing pictures are loaded below: setOnClickListener makes a
            // view clickable again, which would undo setClickable(false) on slots that already
            // hold a photo.
            setupThumbnailListeners();


            // hasDescription is set before setText, so the afterTextChanged that setText triggers
            // sees no transition and does not add the description bonus a second time.
            hasDescription = false;
            if (!Utils2.isEmptyText(request.getDescription())) {
                hasDescription = true;
                fieldTextArea.setText(request.getDescription());
            }
            if (request.getPictures() != null) {
                // toArray writes into pictureUris only when the list has at most four entries,
                // nulling the slot after the last one if there are fewer; a longer list leaves the
                // array as it was.
                request.getPictures().toArray(pictureUris);
                for (int i = 0; i < pictureUris.length; i++) {
                    PhotoThumbnail item = null;
                    switch (i) {
                        case 0:
                            item = first_thumbnail;
                            break;
                        case 1:
                            item = second_thumbnail;
                            break;
                        case 2:
                            item = third_thumbnail;
                            break;
                        case 3:
                            item = forth_thumbnail;
                            break;
                    }
                    if (!Utils2.isEmptyText(pictureUris[i]) && item != null) {
                        item.setImage(pictureUris[i]);
                        item.setClickable(false);
                        item.setLongClickable(false);
                    }
                }
            }

            // With baseAccuracy 45, bonuses 10 and 5, a loaded photo and a description,
            // calculateAccuracy gives 60.
            if (request.getRequestAccuracy() != null) {
                updateProgress(calculateAccuracy());
            }

            setupQuestions();
        }
    }

    /**
     * Creates the adapter on the first call and afterwards only swaps its questions; an empty list
     * hides the RecyclerView. The answer listener recomputes accuracy each time the answers
     * change.
     */
    private void setupQuestions() {
        List<Question> questions = CustomerSession.getQuestions();
        if (questionAdapter == null) {
            questionAdapter = new QuestionAdapter(this, questions);
            recyclerView.setAdapter(questionAdapter);
        } else {
            questionAdapter.setQuestions(questions);
        }


        if (CollectionUtils.isEmptyList(questions)) {
            recyclerView.setVisibility(View.GONE);
        }

        questionAdapter.notifyDataSetChanged();

        questionAdapter.setAnswerListener((totalQuestions, answeredQuestions) -> {
            if (request != null) {
                // The share left for questions is 100 minus the base including both bonuses, split
                // evenly over the questions, multiplied by the number answered and added to
                // calculateAccuracy. Example: baseAccuracy 45 with bonuses 10 and 5 gives base 60;
                // with 4 questions and 2 answered the increment is 40 / 4 * 2 = 20, so with a
                // photo and a description present accuracy becomes 80. Adding 0.0 keeps the
                // division fractional until the int cast truncates it.
                int base = baseAccuracy + getPictureBonus() + getDescriptionBonus();
                if (accuracy < 100) {
                    // the accuracy left after pictures and description is split among the questions
                    Double increment = (100 - base) / (totalQuestions + 0.0) * answeredQuestions;
                    int currentBase = calculateAccuracy();
                    accuracy = currentBase + (int) Utils2.doubleOrZero(increment);
                    updateProgress(accuracy);
                }
            }
        });

        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Derived from the screen's current photos and text rather than from accuracy, so it leaves
     * out answered questions; the answer listener adds their share on top.
     */
    private int calculateAccuracy() {
        return baseAccuracy
                + (hasPictures() ? getPictureBonus() : 0)
                + (hasDescriptionText() ? getDescriptionBonus() : 0);


    }

    /**
     * Picture bonus in percentage points, read from app preferences on every call.
     */
    private int getPictureBonus() {
        return App.getAppComponent(this).appPreferences().getAccuracyContributionPictures();
    }

    /**
     * True as soon as one slot holds a non-empty URI.
     */
    private boolean hasPictures() {
        boolean result = false;
        for (String pictureUri : pictureUris) {
            if (!Utils2.isEmptyText(pictureUri)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Description bonus in percentage points, read from app preferences on every call.
     */
    private int getDescriptionBonus() {
        return App.getAppComponent(this).appPreferences().getAccuracyContributionDescription();
    }

    private boolean hasDescriptionText() {
        return !Utils2.isEmptyText(fieldTextArea.getText());
    }

    /**
     * Floors the value, shows it on the bar and as text, and picks the drawable by band: up to 25
     * red, 26 to 79 yellow, 80 and above green; for example 25.9 floors to 25 and is red, 79.5
     * floors to 79 and is yellow.
     */
    private void updateProgress(double percent) {
        Integer progress = (int) Math.floor(percent);

        progressBar.setProgress(progress);

        progressPercent.setText(String.valueOf(progress) + "%");


        if (progress <= 25) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.customer_request_progress_red));
        } else if (progress < 80) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.customer_request_progress_yellow));
        } else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.customer_request_progress_green));
        }

    }

    /**
     * Each tap records its slot before opening the source dialog. A long press offers deletion
     * only for a slot that holds a photo, and each one returns true, consuming the event so no
     * click follows it.
     */
    private void setupThumbnailListeners() {
        first_thumbnail.setOnClickListener(v -> {
            selectedThumbnail = first_thumbnail;
            selectedIndex = 0;
            showPhotoSourceDialog();
        });

        second_thumbnail.setOnClickListener(v -> {
            selectedThumbnail = second_thumbnail;
            selectedIndex = 1;
            showPhotoSourceDialog();
        });

        third_thumbnail.setOnClickListener(v -> {
            selectedThumbnail = third_thumbnail;
            selectedIndex = 2;
            showPhotoSourceDialog();
        });

        forth_thumbnail.setOnClickListener(v -> {
            selectedThumbnail = forth_thumbnail;
            selectedIndex = 3;
            showPhotoSourceDialog();
        });


        first_thumbnail.setOnLongClickListener(
                v -> {
                    if (!Utils2.isEmptyText(pictureUris[0]))
                        confirmDeletePhoto(first_thumbnail, 0);
                    return true;
                });
        second_thumbnail.setOnLongClickListener(
                v -> {
                    if (!Utils2.isEmptyText(pictureUris[1]))
                        confirmDeletePhoto(second_thumbnail, 1);
                    return true;
                });
        third_thumbnail.setOnLongClickListener(
                v -> {
                    if (!Utils2.isEmptyText(pictureUris[2]))
                        confirmDeletePhoto(third_thumbnail, 2);
                    return true;
                });

        forth_thumbnail.setOnLongClickListener(
                v -> {
                    if (!Utils2.isEmptyText(pictureUris[3]))
                        confirmDeletePhoto(forth_thumbnail, 3);
                    return true;
                });
    }

    /**
     * On OK the thumbnail is cleared, the file deleted and the slot emptied. The picture bonus is
     * removed only if this slot held a photo and no other slot still does, so deleting one of two
     * photos keeps the bonus.
     */
    private void confirmDeletePhoto(PhotoThumbnail thumbnail, int index) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.customer_delete_image_message))
                .setPositiveButton(
                        getResources().getString(R.string.default_button_ok),
                        (dialog, which) -> {
                            thumbnail.showEmpty();
                            //delete file from filesystem
                            ImageUtils.deleteFileByUri(getApplicationContext(), pictureUris[index]);
                            // Read before the slot is nulled on the next line; afterwards it would
                            // always be empty.
                            boolean containsPhoto = !Utils2.isEmptyText(pictureUris[index]);
                            pictureUris[index] = null;
                            dialog.dismiss();
                            if (containsPhoto && !hasPictures()) {
                                // now we don't have pictures :(
                                accuracy -= getPictureBonus();
                                updateProgress(accuracy);
                            }
                        }
                )
                .setNegativeButton(
                        getResources().getString(R.string.default_button_cancel),
                        (dialog, which) -> dialog.dismiss()
                )
                .show();
    }

    /**
     * Stores the slots and the adapter's questions in CustomerSession first, because sendRequest
     * reads the photo URIs back from there.
     */
    private void submitRequest() {
        // store the modified values in the CustomerSession before submit
        CustomerSession.setPhotoUris(pictureUris);
        if (questionAdapter != null) {
            CustomerSession.setQuestions(questionAdapter.getQuestions());
        }

        sendRequest();
    }


    /**
     * Sends the request id, description text, session timing, contact-sharing flag, photo URIs
     * (null when the session array is empty) and questions through CustomerApi.updateRequest. On
     * success it stores the returned request in the session, calls ImageUtils.deleteAllJpg, opens
     * NewRequestSendedActivity and finishes without animation; on error it hides the spinner and
     * shows the message.
     */
    private void sendRequest() {
        showSpinner();

        List<Question> questions = null;
        if (questionAdapter != null) {
            questions = questionAdapter.getQuestions();
        }

        List<String> photoUris = CollectionUtils.isEmptyArray(CustomerSession.getPhotoUris()) ? null : Arrays.asList(CustomerSession.getPhotoUris());

        CustomerApi api = new CustomerApi();
        api.updateRequest(getApplicationContext(),
                request.getId(),
                fieldTextArea.getText().toString(),
                CustomerSession.getInterventionTiming(),
                CustomerSession.getCurrentRequest().getIsContactShared(),
                null,
                null,
                photoUris,
                questions,
                new ValueCallback<CustomerRequest>() {
                    @Override
                    public void onSuccess(CustomerRequest value) {
                        hideSpinner();
                        CustomerSession.setCurrentRequest(value);
                        ImageUtils.deleteAllJpg(getApplicationContext());
                        startActivity(NewRequestSendedActivity.newIntent(NewRequestQuestionsActivity.this));
                        finish();
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onError(String value) {
                        hideSpinner();
                        showErrorDialog(value);
                    }
                });
    }


    /**
     * Camera, gallery or cancel; the slot was already recorded by the thumbnail's click listener.
     */
    private void showPhotoSourceDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.customer_photo_dialog_title))
                .setPositiveButton(getResources().getString(R.string.customer_camera),
                        (dialog, which) -> openCamera())
                .setNegativeButton(getResources().getString(R.string.customer_gallery),
                        (dialog, which) -> openGallery())
                .setNeutralButton(getResources().getString(R.string.default_button_cancel),
                        (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }

    /**
     * Codes for permission requests, echoed back to onRequestPermissionsResult; the picker
     * activities use result codes 1 (gallery) and 10 (camera) instead.
     */
    private final static int REQUEST_CODE_STORAGE_PERMISSION = 101;
    private final static int REQUEST_CODE_CAMERA_PERMISSION = 103;

    /**
     * Without read-storage permission, asks for it, and onRequestPermissionsResult calls back into
     * this method once it is granted. With it, KitKat and later use ACTION_OPEN_DOCUMENT and older
     * versions ACTION_GET_CONTENT, both limited to images, shown in a chooser, and handled under
     * code 1 in onActivityResult.
     */
    private void openGallery() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissionWithRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.customer_permission_read_storage_rationale),
                    REQUEST_CODE_STORAGE_PERMISSION
            );
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.customer_label_select_picture)), 1);
            } else {
                Intent intent = new Intent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                //allows to select data and return it
                intent.setAction(Intent.ACTION_GET_CONTENT);
                //starts new activity to select file and return data
                startActivityForResult(Intent.createChooser(intent, getString(R.string.customer_label_select_picture)), 1);
            }
        }
    }

    /**
     * Asks for camera and storage together when neither is granted, otherwise for the camera alone
     * when that is missing; after a grant, onRequestPermissionsResult re-enters this method. With
     * the camera granted, it creates a file and passes its URI in EXTRA_OUTPUT so the camera app
     * writes the shot there, using code 10; if the file cannot be created, nothing is launched.
     */
    private void openCamera() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                ) {
            requestTwoPermissionsWithRationale(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.customer_permission_camera),
                    REQUEST_CODE_CAMERA_PERMISSION
            );
            return;
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
                ) {
            requestPermissionWithRationale(
                    Manifest.permission.CAMERA,
                    getString(R.string.customer_permission_camera),
                    REQUEST_CODE_CAMERA_PERMISSION
            );
        } else {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Shadows the field; createImageFile assigns the field as well, and onActivityResult
            // reads the field.
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e("MultipleUploadActivity", ex.getMessage());
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = Utils2.getFileUri(this, photoFile);
                Utils2.grantCameraUriPermissions(this, photoURI);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, 10);
            }
        }


    }


    /**
     * createTempFile adds a random part between prefix and suffix, giving
     * JPEG_<timestamp>_<random>.jpg in the public Pictures directory, so two shots in the same
     * second get different names. The file is also kept in photoFile for onActivityResult.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String name = "JPEG_" + timeStamp + "_";
        String suffix = ".jpg";
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        photoFile = File.createTempFile(name,  /* prefix */suffix,/* suffix */directory      /* directory */);
        return photoFile;
    }


    /**
     * shows a dialog with rationale if needed, then requests permission
     */
    protected void requestPermissionWithRationale(final String permission, final String rationale, final int taskCode) {
        // shouldShowRequestPermissionRationale is true after an earlier denial without "don't ask
        // again"; then the request waits for OK, and Cancel closes the dialog without requesting.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.customer_permission_title_rationale));
            builder.setMessage(rationale);
            builder.setPositiveButton(
                    getString(R.string.default_button_ok),
                    (d, which) -> ActivityCompat.requestPermissions(NewRequestQuestionsActivity.this, new String[]{permission}, taskCode));
            builder.setNegativeButton(getString(R.string.default_button_cancel), null);
            rationaleDialog = builder.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, taskCode);
        }
    }

    /**
     * shows a dialog with rationale if needed, then requests permission
     */
    protected void requestTwoPermissionsWithRationale(final String permission1, final String permission2, final String rationale, final int taskCode) {
        // The rationale appears only when both permissions call for it; otherwise both are
        // requested at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission1)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, permission2)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.customer_permission_title_rationale));
            builder.setMessage(rationale);
            builder.setPositiveButton(
                    getString(R.string.default_button_ok),
                    (d, which) -> ActivityCompat.requestPermissions(NewRequestQuestionsActivity.this, new String[]{permission1, permission2}, taskCode));
            builder.setNegativeButton(getString(R.string.default_button_cancel), null);
            rationaleDialog = builder.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission1, permission2}, taskCode);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any rationale dialog still showing when the activity stops.
        if ((this.rationaleDialog != null) && this.rationaleDialog.isShowing()) {
            this.rationaleDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedThumbnail = null;
    }

    /**
     * Reopens the gallery or camera when the first result is a grant; a cancelled request gives
     * empty arrays and does nothing. For camera requests the first entry is CAMERA, since it is
     * listed first in both request calls.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PERMISSION: {
                // if request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            }
            case REQUEST_CODE_CAMERA_PERMISSION: {
                // if request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Handles only RESULT_OK. Code 1 (gallery) resolves the returned URI to a path and falls back
     * to ImageUtils.copyDriveImage when none is found; a null URI shows a toast instead. Code 10
     * (camera) builds the URI from photoFile, set by createImageFile before launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    String fileUri = ImageUtils.getPathFromUri(getApplicationContext(), imageUri);
                    if (fileUri != null && !fileUri.startsWith("file://")) {
                        fileUri = "file://" + fileUri;
                    } else if (fileUri == null) {
                        fileUri = ImageUtils.copyDriveImage(getApplicationContext(), imageUri);
                    }
                    if (fileUri != null) {
                        setPhoto(Uri.parse(fileUri));
                    }
                } else {
                    Toast.makeText(NewRequestQuestionsActivity.this, R.string.customer_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 10) {
                if (photoFile != null) {
                    Uri photoURI = Utils2.getFileUri(this, photoFile);
                    setPhoto(photoURI);
                }
            }

        }
    }

    /**
     * set the photo to the selected thumbnail
     */
    private void setPhoto(@NonNull Uri imageUri) {
        if (selectedThumbnail != null) {
            selectedThumbnail.setImage(imageUri);
        }

        // photoFile now follows the image just set, whether it came from the gallery or the
        // camera.
        photoFile = new File(imageUri.getPath());

        if (selectedIndex != -1) {
            // The picture bonus is added only when this photo turns empty slots into a non-empty
            // set; adding a second photo or replacing one leaves accuracy unchanged, though the
            // bar is still redrawn.
            boolean enableBonus = !hasPictures();
            // insert the uri into the array
            pictureUris[selectedIndex] = imageUri.toString();
            if (enableBonus && hasPictures()) {
                // now we have pictures :)
                accuracy += getPictureBonus();
            }

            updateProgress(accuracy);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and brings HomeActivity forward; CLEAR_TOP removes any activities
        // stacked above an existing HomeActivity.
        finish();
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
