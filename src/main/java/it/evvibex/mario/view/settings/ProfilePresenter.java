/*
 * Drives the worker profile screen. It reads the stored profile from AppPreferences and pushes the
 * name, avatar, completion progress and a list of section rows to a ProfileView, and it handles
 * taking or picking a new avatar. setView must be called before loadProfile, refreshProfile,
 * requestPhoto or onPhotoResult, because each of them calls the view. The photo flow spans two
 * calls: requestPhoto stores the capture target in photoUri and onPhotoResult reads it back later,
 * while saveState and restoreState carry that URI across activity recreation through Icepick.
 */
package it.evvibex.mario.view.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.R;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.net.MarioApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import icepick.Icepick;
import icepick.State;

import static it.evvibex.mario.Utils2.isEmptyText;
import static it.evvibex.mario.Utils2.loadImageBytes;
import static it.evvibex.mario.Utils2.logDebug;
import static it.evvibex.mario.Utils2.logException;
import static it.evvibex.mario.Utils2.startImageCapture;

public final class ProfilePresenter {

    @Inject
    AppPreferences userSession;

    @Inject
    RxPermissions permissions;

    @Inject
    MarioApi apiService;

    @Inject
    AnalyticsTracker analytics;

    @State
    Uri photoUri;

    private ProfileView view;

    @Inject
    public ProfilePresenter() { }

    public void setView(@NonNull ProfileView view) {
        this.view = view;
    }

    public void loadProfile() {
        boolean active = isActive();
        // An active worker sees neither the hint nor the progress layout. Any other status,
        // including a null one, shows the stored completion percentage instead.
        if (active) {
            view.hideHint();
            view.hideProgressLayout();
        }
        else {
            int percentage = userSession.getProfilePercentage();
            //display the percentage
            view.showProgress(percentage);
        }
        //show avatar
        String avatarUrl = userSession.getAvatarUrl();
        // When no avatar URL is stored, the view keeps whatever photo it already shows.
        if (!isEmptyText(avatarUrl)) {
            view.loadPhoto(avatarUrl);
        }
        //show full name
        StringBuilder fullName = new StringBuilder();
        String firstName = userSession.getFirstName();
        String lastName = userSession.getLastName();
        // The name is built with a trailing separator: first "X" with an empty last name gives "X
        // ", an empty first name with last "Y" gives "Y", and both empty sends an empty string to
        // the view.
        if (!isEmptyText(firstName)) {
            fullName.append(firstName);
            fullName.append(" ");
        }
        if (!isEmptyText(lastName)) {
            fullName.append(lastName);
        }
        view.showName(fullName.toString());
    }

    public void refreshProfile() {
        // Rebuilds every row from the current preferences, so a later call reflects whatever has
        // been saved since.
        buildItems(isActive());
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void trackBackClick() {
        boolean active = isActive();
        // The same back tap is reported as a different analytics event for active and for
        // non-active workers.
        analytics.sendEvent(active?
                AnalyticsTracker.workerTapBackToWorkerSetting : AnalyticsTracker.workerBack);
    }

    public void requestPhoto(Activity activity, int requestCode) {
        boolean active = isActive();
        analytics.sendEvent(active? AnalyticsTracker.workerAddPicture : AnalyticsTracker.workerTapAddPhoto);
        // Storage and camera permissions are requested together. The subscriber receives a single
        // granted flag, and the capture starts only when that flag is true.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        logDebug("ProfilePresenter", "Permission granted");
                        // The returned URI is kept so that onPhotoResult can locate the captured
                        // file when the camera result carries no data.
                        photoUri = startImageCapture(activity, requestCode);
                    } else {
                        logDebug("ProfilePresenter", "Permission not granted");
                        view.showPermissionHint();
                    }
                }, throwable -> {
                    // A failure while requesting permissions is only logged; the view is not told.
                    logException("ProfilePresenter", "Can not request permission!", throwable);
                });
    }
    /**
     * On photo capture/select result
     */
    @SuppressWarnings("all")
    public void onPhotoResult(Context context, Intent data) {
        // The result counts as a camera capture when there is no intent, no data URI, or the
        // action is image capture; otherwise it is treated as a picked image. For example, a
        // picker result carrying a content URI uses that URI, while a camera result with null data
        // falls back to photoUri.
        boolean isCamera = data == null || data.getData() == null ||
                MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());
        Uri selectedImageUri = isCamera ? photoUri : data.getData();
        // A null URI, for example a camera result after photoUri was lost, leaves both the view
        // and the server untouched. Otherwise the view shows the photo from its URI first, and the
        // upload happens only if the bytes could be read.
        if (selectedImageUri != null) {
            //display the uri
            view.loadPhoto(selectedImageUri.toString());
            //encode the image
            byte[] imageBytes = loadImageBytes(context, selectedImageUri);
            if (imageBytes != null) {
                //update avatar on server
                final String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                apiService.updateAvatar(encodedImage);
            }
        }
    }

    /**
     * Puts photoUri back from the bundle so that a capture started before recreation can still be
     * resolved in onPhotoResult.
     */
    public void restoreState(Bundle savedInstanceState) { Icepick.restoreInstanceState(this, savedInstanceState);}

    public void saveState(Bundle outState) { Icepick.saveInstanceState(this, outState); }

    /**
     * Builds five rows in a fixed order: location, categories, working days, cost and company.
     * Each row gets an icon, a title, a completion flag and a click handler that logs an analytics
     * event and opens the matching screen. For an active worker every flag is null; otherwise a
     * flag is true only when that section's preferences are filled.
     */
    private void buildItems(boolean active) {
        //build list
        List<ProfileFragment.ProfileListItem> items = new ArrayList<>();
        // Location is complete only with a stored operativity centre and a radius above zero, so a
        // radius of 0 leaves it incomplete.
        ProfileFragment.ProfileListItem item;
        //location
        item = new ProfileFragment.ProfileListItem(R.drawable.setting_where, R.string.profile_location,
                active ? null : userSession.getOperativityCenter() != null &&
                        userSession.getOperativityRadius() > 0, view -> {
            // The lambda parameter named view shadows the field, so the presenter's view is
            // reached through this.view.
            analytics.sendEvent(AnalyticsTracker.workerTapWhereDoYouWorkCell);
            this.view.openWorkArea();
        });
        items.add(item);
        //categories
        Set<String> categories = userSession.getCategories();
        // Categories are complete when the stored set is non-null and non-empty.
        item = new ProfileFragment.ProfileListItem(R.drawable.setting_categories, R.string.profile_categories,
                active ? null : categories != null && !categories.isEmpty(), view -> {
            analytics.sendEvent(AnalyticsTracker.workerTapCategoryCell);
            this.view.openConditions();
        });
        items.add(item);
        //working days
        Set<String> days = userSession.getDays();
        Set<String> times = userSession.getTimes();
        // Working days need both a non-empty day set and a non-empty time set; days stored without
        // times stay incomplete.
        item = new ProfileFragment.ProfileListItem(R.drawable.setting_day, R.string.profile_working_days,
                active ? null : days != null && !days.isEmpty() && times != null && !times.isEmpty(), view -> {
            analytics.sendEvent(AnalyticsTracker.workerTapDaysHoursCell);
            this.view.openDaysConditions();
        });
        items.add(item);
        //cost fixed
        Integer cost = userSession.getExitCost();
        //cost hour
        Integer hourlyCost = userSession.getHourCost();
        // Cost is complete when both the exit cost and the hourly cost are non-null. A stored 0
        // still counts; only null does not.
        item = new ProfileFragment.ProfileListItem(R.drawable.setting_cost, R.string.profile_cost,
                active ? null : cost != null && hourlyCost != null, view -> {
            analytics.sendEvent(AnalyticsTracker.workerTapCost);
            this.view.openExitCostConditions();
        });
        items.add(item);
        //company
        String name = userSession.getCompanyName();
        String logo = userSession.getLogoUrl();
        String vat = userSession.getCompanyCode();
        String description = userSession.getCompanyDescription();
        // Company data needs all four values (name, logo URL, company code and description) to be
        // non-empty. Any one that is missing marks the row incomplete.
        item = new ProfileFragment.ProfileListItem(R.drawable.setting_company, R.string.profile_company_data,
                active ? null : !(isEmptyText(name) || isEmptyText(logo) || isEmptyText(vat) || isEmptyText(description)), view -> {
            analytics.sendEvent(AnalyticsTracker.workerCompanyDetailsCell);
            this.view.openCompany();
        });
        items.add(item);
        //update
        view.showItems(items);
    }

    private boolean isActive() {
        User.Status status = userSession.getWorkerStatus();
        // A null status is not equal to ACTIVE, so a worker with no stored status is treated as
        // not active.
        return User.Status.ACTIVE == status;
    }
}
