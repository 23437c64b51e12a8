/*
 * Binds ConditionsFragment's views with ButterKnife, and forwards their check changes and clicks
 * to the fragment's handler methods. The constructor fills four single-view fields and four
 * CheckBox lists on target. It gives every day, time, payment and language box a listener that
 * calls the matching on...Ticked method, and gives the button and the categories layout a
 * debounced click listener. Each view that gets a listener is also kept in a field here, so unbind
 * can detach it later. Run the constructor on the UI thread after the fragment's layout is
 * inflated; unbind clears everything and may succeed only once.
 */
package it.evvibex.mario.view.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.evvibex.mario.R;

public final class ConditionsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it stays set until unbind, and null means the bindings are already
   * cleared.
   */
  private ConditionsFragment target;

  /**
   * This field and the twenty that follow, up to portugueseView, hold the CompoundButtons that got
   * a check listener. They are kept only so unbind can remove those listeners.
   */
  private View mondayView;

  private View tuesdayView;

  private View wednesdayView;

  private View thursdayView;

  private View fridayView;

  private View saturdayView;

  private View sundayView;

  private View morningView;

  private View afternoonView;

  private View eveningView;

  private View nightView;

  private View cashView;

  private View cardView;

  private View bankView;

  private View paycheckView;

  private View italianView;

  private View englishView;

  private View spanishView;

  private View frenchView;

  private View germanView;

  private View portugueseView;

  /**
   * The two views that get a click listener rather than a check listener, kept so unbind can
   * remove them.
   */
  private View buttonView;

  private View categoriesLayoutView;

  /**
   * Every lookup here is required: ButterKnife throws if an id is missing from source or the view
   * has another type, and the quoted description names the field or method in that error.
   */
  @UiThread
  public ConditionsFragment_ViewBinding(final ConditionsFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields first; none of these four views gets a listener.
    target.scroller = Utils.findRequiredViewAsType(source, R.id.conditions_scroller, "field 'scroller'", ScrollView.class);
    target.categoriesImage = Utils.findRequiredViewAsType(source, R.id.conditions_categories_image, "field 'categoriesImage'", ImageView.class);
    target.exitCost = Utils.findRequiredViewAsType(source, R.id.conditions_exit_cost, "field 'exitCost'", EditText.class);
    target.hourCost = Utils.findRequiredViewAsType(source, R.id.conditions_hour_cost, "field 'hourCost'", EditText.class);
    // The view is looked up untyped and then cast to CompoundButton, so a non-checkable view with
    // this id fails with a ClassCastException.
    view = Utils.findRequiredView(source, R.id.conditions_days_monday, "method 'onDayTicked'");
    mondayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          // The new checked state is dropped, and only the box, cast to CheckBox, is passed, so
          // onDayTicked must read isChecked itself. Android fires this listener on programmatic
          // setChecked calls too, but only when the state actually changes.
          target.onDayTicked(Utils.castParam(button, "onCheckedChanged", 0, "onDayTicked", 0, CheckBox.class));
        }
      });
    // The remaining six days repeat the Monday wiring, each with its own listener instance.
    view = Utils.findRequiredView(source, R.id.conditions_days_tuesday, "method 'onDayTicked'");
    tuesdayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onDayTicked(Utils.castParam(button, "onCheckedChanged", 0, "onDayTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_days_wednesday, "method 'onDayTicked'");
    wednesdayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onDayTicked(Utils.castParam(button, "onCheckedChanged", 0, "onDayTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_days_thursday, "method 'onDayTicked'");
    thursdayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onDayTicked(Utils.castParam(button, "onCheckedChanged", 0, "onDayTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_days_friday, "method 'onDayTicked'");
    fridayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onDayTicked(Utils.castParam(button, "onCheckedChanged", 0, "onDayTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_days_saturday, "method 'onDayTicked'");
    saturdayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onDayTicked(Utils.castParam(button, "onCheckedChanged", 0, "onDayTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_days_sunday, "method 'onDayTicked'");
    sundayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onDayTicked(Utils.castParam(button, "onCheckedChanged", 0, "onDayTicked", 0, CheckBox.class));
        }
      });
    // The four time-of-day boxes use the same pattern and route to onTimeTicked.
    view = Utils.findRequiredView(source, R.id.conditions_time_checkbox_morning, "method 'onTimeTicked'");
    morningView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onTimeTicked(Utils.castParam(button, "onCheckedChanged", 0, "onTimeTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_time_checkbox_afternoon, "method 'onTimeTicked'");
    afternoonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onTimeTicked(Utils.castParam(button, "onCheckedChanged", 0, "onTimeTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_time_checkbox_evening, "method 'onTimeTicked'");
    eveningView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onTimeTicked(Utils.castParam(button, "onCheckedChanged", 0, "onTimeTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_time_checkbox_night, "method 'onTimeTicked'");
    nightView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onTimeTicked(Utils.castParam(button, "onCheckedChanged", 0, "onTimeTicked", 0, CheckBox.class));
        }
      });
    // The four payment boxes route to onPaymentTicked.
    view = Utils.findRequiredView(source, R.id.conditions_payment_checkbox_cash, "method 'onPaymentTicked'");
    cashView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onPaymentTicked(Utils.castParam(button, "onCheckedChanged", 0, "onPaymentTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_payment_checkbox_card, "method 'onPaymentTicked'");
    cardView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onPaymentTicked(Utils.castParam(button, "onCheckedChanged", 0, "onPaymentTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_payment_checkbox_bank, "method 'onPaymentTicked'");
    bankView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onPaymentTicked(Utils.castParam(button, "onCheckedChanged", 0, "onPaymentTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_payment_checkbox_paycheck, "method 'onPaymentTicked'");
    paycheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onPaymentTicked(Utils.castParam(button, "onCheckedChanged", 0, "onPaymentTicked", 0, CheckBox.class));
        }
      });
    // The six language boxes route to onLanguageTicked.
    view = Utils.findRequiredView(source, R.id.language_italian, "method 'onLanguageTicked'");
    italianView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onLanguageTicked(Utils.castParam(button, "onCheckedChanged", 0, "onLanguageTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.language_english, "method 'onLanguageTicked'");
    englishView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onLanguageTicked(Utils.castParam(button, "onCheckedChanged", 0, "onLanguageTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.language_spanish, "method 'onLanguageTicked'");
    spanishView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onLanguageTicked(Utils.castParam(button, "onCheckedChanged", 0, "onLanguageTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.language_french, "method 'onLanguageTicked'");
    frenchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onLanguageTicked(Utils.castParam(button, "onCheckedChanged", 0, "onLanguageTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.language_german, "method 'onLanguageTicked'");
    germanView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onLanguageTicked(Utils.castParam(button, "onCheckedChanged", 0, "onLanguageTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.language_portuguese, "method 'onLanguageTicked'");
    portugueseView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.onLanguageTicked(Utils.castParam(button, "onCheckedChanged", 0, "onLanguageTicked", 0, CheckBox.class));
        }
      });
    view = Utils.findRequiredView(source, R.id.conditions_button, "method 'onButtonClicked'");
    buttonView = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debouncing listener,
    // until the main thread runs its posted re-enable. A quick double tap therefore calls
    // onButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.conditions_categories_layout, "method 'onCategoriesClicked'");
    categoriesLayoutView = view;
    // The whole categories layout is the click target, not just the image inside it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCategoriesClicked();
      }
    });
    // These lists look up the same ids again, so they hold the same CheckBox instances that carry
    // the listeners above. Order sets the index: days.get(0) is Monday and days.get(6) is Sunday.
    target.days = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.conditions_days_monday, "field 'days'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_days_tuesday, "field 'days'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_days_wednesday, "field 'days'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_days_thursday, "field 'days'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_days_friday, "field 'days'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_days_saturday, "field 'days'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_days_sunday, "field 'days'", CheckBox.class));
    // Index 0 is morning, 1 afternoon, 2 evening, 3 night.
    target.times = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.conditions_time_checkbox_morning, "field 'times'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_time_checkbox_afternoon, "field 'times'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_time_checkbox_evening, "field 'times'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_time_checkbox_night, "field 'times'", CheckBox.class));
    // Index 0 is cash, 1 card, 2 bank, 3 paycheck.
    target.paymentOptions = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.conditions_payment_checkbox_cash, "field 'paymentOptions'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_payment_checkbox_card, "field 'paymentOptions'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_payment_checkbox_bank, "field 'paymentOptions'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.conditions_payment_checkbox_paycheck, "field 'paymentOptions'", CheckBox.class));
    // Index 0 is Italian, through index 5, Portuguese.
    target.languages = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.language_italian, "field 'languages'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.language_english, "field 'languages'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.language_spanish, "field 'languages'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.language_french, "field 'languages'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.language_german, "field 'languages'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.language_portuguese, "field 'languages'", CheckBox.class));
  }

  /**
   * Undoes the constructor. The fragment's fields are nulled, then each listener is detached and
   * its view reference dropped.
   */
  @Override
  public void unbind() {
    ConditionsFragment target = this.target;
    // A second call finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these leaves the fragment holding no view from the bound hierarchy, including the
    // four lists.
    target.scroller = null;
    target.categoriesImage = null;
    target.exitCost = null;
    target.hourCost = null;
    target.days = null;
    target.times = null;
    target.paymentOptions = null;
    target.languages = null;

    ((CompoundButton) mondayView).setOnCheckedChangeListener(null);
    // Each box first loses its listener, so a later state change can no longer reach the fragment,
    // and then its reference is dropped. The casts match the ones made when binding.
    mondayView = null;
    ((CompoundButton) tuesdayView).setOnCheckedChangeListener(null);
    tuesdayView = null;
    ((CompoundButton) wednesdayView).setOnCheckedChangeListener(null);
    wednesdayView = null;
    ((CompoundButton) thursdayView).setOnCheckedChangeListener(null);
    thursdayView = null;
    ((CompoundButton) fridayView).setOnCheckedChangeListener(null);
    fridayView = null;
    ((CompoundButton) saturdayView).setOnCheckedChangeListener(null);
    saturdayView = null;
    ((CompoundButton) sundayView).setOnCheckedChangeListener(null);
    sundayView = null;
    ((CompoundButton) morningView).setOnCheckedChangeListener(null);
    morningView = null;
    ((CompoundButton) afternoonView).setOnCheckedChangeListener(null);
    afternoonView = null;
    ((CompoundButton) eveningView).setOnCheckedChangeListener(null);
    eveningView = null;
    ((CompoundButton) nightView).setOnCheckedChangeListener(null);
    nightView = null;
    ((CompoundButton) cashView).setOnCheckedChangeListener(null);
    cashView = null;
    ((CompoundButton) cardView).setOnCheckedChangeListener(null);
    cardView = null;
    ((CompoundButton) bankView).setOnCheckedChangeListener(null);
    bankView = null;
    ((CompoundButton) paycheckView).setOnCheckedChangeListener(null);
    paycheckView = null;
    ((CompoundButton) italianView).setOnCheckedChangeListener(null);
    italianView = null;
    ((CompoundButton) englishView).setOnCheckedChangeListener(null);
    englishView = null;
    ((CompoundButton) spanishView).setOnCheckedChangeListener(null);
    spanishView = null;
    ((CompoundButton) frenchView).setOnCheckedChangeListener(null);
    frenchView = null;
    ((CompoundButton) germanView).setOnCheckedChangeListener(null);
    germanView = null;
    ((CompoundButton) portugueseView).setOnCheckedChangeListener(null);
    portugueseView = null;

    // The click views are detached the same way, with a null click listener.
    buttonView.setOnClickListener(null);
    buttonView = null;
    categoriesLayoutView.setOnClickListener(null);
    categoriesLayoutView = null;
  }
}
