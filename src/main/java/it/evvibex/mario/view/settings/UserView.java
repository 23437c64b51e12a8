package it.evvibex.mario.view.settings;

/**
 * Implemented by the screen UserPresenter drives. The name, email and phone show methods get only
 * non-empty text. The getters may return null, which the presenter treats as unchanged.
 */
public interface UserView {
    /**
     * Show or set the user name.
     * @param name The user name to show.
     */
    void showFirstName(String name);
    /**
     * Get the user name to update.
     * @return The user name.
     */
    String getFirstName();
    /**
     * Show or set the user surname.
     * @param surname The user surname to show.
     */
    void showLastName(String surname);
    /**
     * Get the user surname to update.
     * @return The user surname.
     */
    String getLastName();
    /**
     * Show or set the user email.
     * @param email The user email.
     */
    void showEmail(String email);
    /**
     * Show or set the user phone number.
     * @param phone The user mobile number.
     */
    void showPhone(String phone);
    /**
     * Show a message for permission denied.
     */
    void showPermissionDenied();

    /**
     * Called when no Firebase user is signed in.
     */
    void onFirebaseUserMissing();
    /**
     * Show the user avatar.
     * @param avatarUrl The avatar address.
     */
    void showAvatar(String avatarUrl);

}
