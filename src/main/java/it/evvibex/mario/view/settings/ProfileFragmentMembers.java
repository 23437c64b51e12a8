/*
 * Static setters that fill a ProfileFragment's injected fields one at a time; SettingsComponent
 * calls them after it obtains each dependency. The navigation handler and title controller arrive
 * typed as Object and are cast here, so passing any other type fails with ClassCastException
 * during injection.
 */
package it.evvibex.mario.view.settings;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.layer.AppPreferences;

public final class ProfileFragmentMembers {
    public static void injectNavigationHandler(ProfileFragment instance,
                                               Object navigationHandler) {
        instance.navigator = (SettingsActivity.NavigationHandler) navigationHandler;
    }

    public static void injectPicasso(ProfileFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectUserSession(ProfileFragment instance,
                                         AppPreferences userSession) {
        // The preferences object is stored in the fragment field named userRepository.
        instance.userRepository = userSession;
    }

    public static void injectProfilePresenter(
            ProfileFragment instance, ProfilePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTitleController(ProfileFragment instance,
                                             Object titleController) {
        instance.titleController = (SettingsActivity.TitleController) titleController;
    }
}
