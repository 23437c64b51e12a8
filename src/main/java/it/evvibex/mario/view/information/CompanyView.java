/*
 * Contract for a company-details screen: setters push name, code, site, description and logo into
 * it, getters read the user's current values back, and two calls show a permission hint or leave
 * for the worker flow.
 */
package it.evvibex.mario.view.information;

import android.net.Uri;

public interface CompanyView {

    void setName(String name);

    void setCompanyCode(String code);

    void setCompanySite(String site);

    void setCompanyDescription(String description);

    void setLogo(Uri uri);

    void showPermissionHint();

    void exitToWorker();

    String getName();

    String getCompanyCode();

    String getCompanySite();

    String getCompanyDescription();

}
