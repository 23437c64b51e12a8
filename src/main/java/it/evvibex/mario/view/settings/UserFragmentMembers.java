/*
 * Static setters that fill UserFragment's presenter, title controller and Picasso fields for
 * SettingsComponent. The title controller arrives as Object and is cast, so another type fails
 * with ClassCastException.
 */
package it.evvibex.mario.view.settings;

import com.squareup.picasso.Picasso;

public final class UserFragmentMembers {
    public static void injectUserPresenter(
            UserFragment instance, UserPresenter userPresenter) {
        instance.profileController = userPresenter;
    }

    public static void injectTitleController(
            UserFragment instance,
            Object titleController) {
        instance.titleSetter = (SettingsActivity.TitleController) titleController;
    }

    public static void injectPicasso(UserFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
