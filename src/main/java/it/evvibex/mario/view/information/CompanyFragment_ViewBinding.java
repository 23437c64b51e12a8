/*
 * Connects CompanyFragment's fields to the views of its layout. Taps on the logo area go to
 * onLogoClicked, and taps on the save button go to onButtonClicked. The two clickable views are
 * kept in fields so unbind can detach their listeners. After unbind, every bound field is null,
 * and calling unbind again throws.
 */
package it.evvibex.mario.view.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class CompanyFragment_ViewBinding
  implements Unbinder
{
  private CompanyFragment fragment;
  private View logoLayoutView;
  private View buttonView;
  
  @UiThread
  public CompanyFragment_ViewBinding(final CompanyFragment target, View source)
  {
    this.fragment = target;
    target.logo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'logo'", ImageView.class);
    target.logoHintImage = Utils.findRequiredView(source, R.id.company_logo_hint_image, "field 'logoHintImage'");
    target.logoHintText = Utils.findRequiredView(source, R.id.company_logo_hint_text, "field 'logoHintText'");
    target.name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'name'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.company_code, "field 'code'", EditText.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.company_site, "field 'site'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.company_description, "field 'description'", EditText.class);
    // The same local variable serves both clickable views. Each view is saved to its own field
    // before the variable is reassigned.
    View clickable = Utils.findRequiredView(source, R.id.company_logo_layout, "method 'onLogoClicked'");
    this.logoLayoutView = clickable;
    // The debouncing listener ignores a tap that closely follows another, so a quick double tap
    // starts one image pick, not two.
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onLogoClicked();
      }
    });
    clickable = Utils.findRequiredView(source, R.id.company_button, "method 'onButtonClicked'");
    this.buttonView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onButtonClicked();
      }
    });
  }
  
  public void unbind()
  {
    CompanyFragment target = this.fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    target.logo = null;
    target.logoHintImage = null;
    target.logoHintText = null;
    target.name = null;
    target.code = null;
    target.site = null;
    target.description = null;
    // Each anonymous listener holds the fragment. Clearing them keeps the views from referring to
    // it after unbind.
    this.logoLayoutView.setOnClickListener(null);
    this.logoLayoutView = null;
    this.buttonView.setOnClickListener(null);
    this.buttonView = null;
  }
}
