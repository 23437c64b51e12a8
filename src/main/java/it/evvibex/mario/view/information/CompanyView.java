package it.evvibex.mario.view.information;

import android.net.Uri;

/**
 * Setters push values into the company screen. Getters read its current values back.
 */
public interface CompanyView {

    void setName(String name);

    void setAddress(String address);

    void setPhone(String phone);

    void setEmail(String email);

    void setLogo(Uri uri);

    void showSaved();

    void showError();

    String getName();

    String getAddress();

    String getPhone();

    String getEmail();

}
