/*
 * Binds the registration form's views into RegistrationFragment and routes their events to its
 * handler methods. The constructor looks up each required view by ID and stores it in the
 * fragment's field. It attaches debounced click listeners to the photo and the button, and text
 * watchers to the three text fields. It also keeps its own references to the views that carry
 * listeners, so unbind() can detach them. unbind() clears the fragment fields, removes every
 * listener, and may be called only once.
 */
package it.evvibex.mario.view.login;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class RegistrationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(); a null here is how a second unbind() is detected.
   */
  private RegistrationFragment target;

  /**
   * Kept apart from target.ivPhoto so the click listener can still be removed after unbind() has
   * cleared the fragment field.
   */
  private View photoView;

  private View nameView;

  /**
   * Holds the exact watcher instance, because removeTextChangedListener needs that same object; a
   * new instance would not match.
   */
  private TextWatcher nameViewTextWatcher;

  private View lastNameView;

  private TextWatcher lastNameViewTextWatcher;

  private View emailView;

  private TextWatcher emailViewTextWatcher;

  private View buttonView;

  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the ID is missing
    // from the inflated layout. castView does the same if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.worker_name_photo, "field 'ivPhoto' and method 'onPhotoClicked'");
    target.ivPhoto = Utils.castView(view, R.id.worker_name_photo, "field 'ivPhoto'", ImageView.class);
    photoView = view;
    // Butter Knife's debouncing listener drops taps that arrive before the main thread has
    // finished handling the previous one, so a double tap does not call onPhotoClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked();
      }
    });
    // The TextInputLayout wrappers get no listeners, so clearing the field in unbind() is their
    // only cleanup.
    target.tilName = Utils.findRequiredViewAsType(source, R.id.worker_name_name_layout, "field 'tilName'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.worker_name_name_field, "field 'etName' and method 'onNameFieldChanged'");
    target.etName = Utils.castView(view, R.id.worker_name_name_field, "field 'etName'", EditText.class);
    nameView = view;
    // Only afterTextChanged forwards the event. It fires after every edit, whether typed or set in
    // code, so onNameFieldChanged sees the final text.
    nameViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onNameFieldChanged();
      }
    };
    ((TextView) view).addTextChangedListener(nameViewTextWatcher);
    // The same pattern repeats for the last name field and, below, the email field.
    target.tilLastName = Utils.findRequiredViewAsType(source, R.id.worker_name_last_name_layout, "field 'tilLastName'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.worker_name_last_name_field, "field 'etLastName' and method 'onLastNameFieldChanged'");
    target.etLastName = Utils.castView(view, R.id.worker_name_last_name_field, "field 'etLastName'", EditText.class);
    lastNameView = view;
    lastNameViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onLastNameFieldChanged();
      }
    };
    ((TextView) view).addTextChangedListener(lastNameViewTextWatcher);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.worker_name_email_layout, "field 'tilEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.worker_name_email_field, "field 'etEmail' and method 'onEmailFieldChanged'");
    target.etEmail = Utils.castView(view, R.id.worker_name_email_field, "field 'etEmail'", EditText.class);
    emailView = view;
    emailViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onEmailFieldChanged();
      }
    };
    ((TextView) view).addTextChangedListener(emailViewTextWatcher);
    // Phone hint and phone are plain TextViews with no listeners.
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.worker_name_phone_hint, "field 'tvPhoneHint'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.worker_name_phone, "field 'tvPhone'", TextView.class);
    // The view is cast to Button, so a layout that uses another view type for this ID fails here.
    view = Utils.findRequiredView(source, R.id.worker_name_button_layout, "field 'button' and method 'onButtonClicked'");
    target.button = Utils.castView(view, R.id.worker_name_button_layout, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    // Throws on a second call, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared before the listeners are removed, which is why the binding keeps
    // its own view references.
    target.ivPhoto = null;
    target.tilName = null;
    target.etName = null;
    target.tilLastName = null;
    target.etLastName = null;
    target.tilEmail = null;
    target.etEmail = null;
    target.tvPhoneHint = null;
    target.tvPhone = null;
    target.button = null;

    // Detaching the listeners stops the views from calling into a fragment whose fields are now
    // null.
    photoView.setOnClickListener(null);
    photoView = null;
    ((TextView) nameView).removeTextChangedListener(nameViewTextWatcher);
    nameViewTextWatcher = null;
    nameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameViewTextWatcher);
    lastNameViewTextWatcher = null;
    lastNameView = null;
    ((TextView) emailView).removeTextChangedListener(emailViewTextWatcher);
    emailViewTextWatcher = null;
    emailView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
