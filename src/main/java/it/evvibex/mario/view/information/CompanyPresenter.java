/*
 * Moves company details between AppPreferences, a CompanyView and the MarioApi backend.
 * loadCompany copies stored non-empty values into the view. pickImage asks for storage permission
 * and starts a capture whose target Uri is kept and survives recreation through Icepick.
 * onImagePicked turns the chosen image into a Base64 string. saveCompany writes the view's
 * non-empty values back to preferences and posts them together with that string. attachView must
 * run before any method that touches the view.
 */
package it.evvibex.mario.view.information;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.tbruyelle.rxpermissions.RxPermissions;

import it.evvibex.mario.Utils2;
import it.evvibex.mario.layer.AnalyticsTracker;
import it.evvibex.mario.layer.AppPreferences;
import it.evvibex.mario.net.MarioApi;

import icepick.Icepick;
import icepick.State;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public final class CompanyPresenter {
    @Inject RxPermissions rxPermissions;
    @Inject AppPreferences settings;
	@Inject MarioApi apiClient;
	@Inject AnalyticsTracker analytics;
	private CompanyView view;
	@State
	Uri imageUri;
	/**
	 * Stays null until onImagePicked reads image bytes. saveCompany sends it as it is, null
	 * included.
	 */
	String imageBase64;

	@Inject public CompanyPresenter() {
    }

	public void attachView(@NonNull CompanyView view) {
		this.view = view;
	}

	public void loadCompany() {
		String name = settings.getCompanyName();
		// Empty values are skipped, so the view keeps whatever it already shows for that field.
		if(!Utils2.isEmptyText(name))
			view.setName(name);
		String logoUri = settings.getLogoUrl();
		if (!Utils2.isEmptyText(logoUri)) {
			view.setLogo(Uri.parse(logoUri));
		}
		String code = settings.getCompanyCode();
		if(!Utils2.isEmptyText(code))
			view.setCompanyCode(code);
		String site = settings.getCompanySite();
		if(!Utils2.isEmptyText(site))
			view.setCompanySite(site);
		String desc = settings.getCompanyDescription();
		if(!Utils2.isEmptyText(desc))
			view.setCompanyDescription(desc);
	}

	public void start() {
	}

    public void pause() {
    }

    public void stop() {
    }

	public void restoreState(Bundle savedInstanceState) {
		Icepick.restoreInstanceState(this, savedInstanceState);
	}

	public void saveState(Bundle outState) {
		Icepick.saveInstanceState(this, outState);
	}

	public void pickImage(Activity activity, int requestCode) {
		analytics.sendEvent(AnalyticsTracker.workerAddCompanyLogo);
		// The permission answer arrives asynchronously. imageUri is set only on a grant, so a
		// later camera result in onImagePicked relies on that grant having happened.
		rxPermissions.request(WRITE_EXTERNAL_STORAGE).
				subscribe(granted -> {
					if (granted) {
						Utils2.logDebug("CompanyPresenter", "Permission granted");
						imageUri = Utils2.startImageCapture(activity, requestCode);
					} else {
						Utils2.logDebug("CompanyPresenter", "Permission not granted");
						view.showPermissionHint();
					}
				}, error -> Utils2.logException("CompanyPresenter", "Can not request permission!", error));
	}

	public void onImagePicked(Context context, Intent intent) {
		Uri img = null;
		// Without picked data the image comes from the camera capture started earlier
		boolean isCamera = 
				intent == null ||
				intent.getData() == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
		// Example: a result that carries data and no capture action uses that data, while a null
		// intent or missing data falls back to imageUri.
		if (isCamera)
			img = imageUri;
		else 
			img = intent.getData();
		// The logo is shown even when img is null. Only a non-null image with readable bytes
		// replaces imageBase64, so a failed load keeps the earlier encoding.
		view.setLogo(img);
		if (img != null) {
			byte[] bytes = Utils2.loadImageBytes(context, img);
			if (bytes != null) {
				imageBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
			}
		}
	}

	public void saveCompany() {
		String name = view.getName();
		if (!Utils2.isEmptyText(name))
			settings.setCompanyName(name);
		String code = view.getCompanyCode();
		if (!Utils2.isEmptyText(code))
			settings.setCompanyCode(code);
		String site = view.getCompanySite();
		if (!Utils2.isEmptyText(site))
			settings.setCompanySite(site);
		String desc = view.getCompanyDescription();
		if (!Utils2.isEmptyText(desc))
			settings.setCompanyDescription(desc);
		// The empty checks above guard only the preferences. The request still gets all four
		// values, empty or null ones included.
		apiClient.updateCompanyInfo(name, code, site, desc, imageBase64).
				observeOn(AndroidSchedulers.mainThread()).
				subscribe(user -> Utils2.logDebug("CompanyPresenter", "Updated company info"),
						error -> Utils2.logException("CompanyPresenter", "Can not post company info!", error));
		// exitToWorker runs at once, without waiting for the request to finish or fail. The
		// outcome is only logged.
		view.exitToWorker();
	}
}
