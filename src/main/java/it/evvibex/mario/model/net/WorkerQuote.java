/*
 * Holds one worker quote in the form exchanged as JSON. Gson maps the snake_case keys onto the
 * fields through @SerializedName, and Lombok supplies accessors, equals/hashCode and the no-arg
 * and all-fields constructors. Status ties each wire value to a string resource for display. A
 * separate transient state int records whether the app treats the quote as active, archived or
 * done; Gson skips transient fields and equality ignores it.
 */
package it.evvibex.mario.model.net;

import android.content.Context;
import android.support.annotation.StringRes;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.R;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public final class WorkerQuote {

  /**
   * These are the values for state. Its default of 0 matches none of them, so all three is-checks
   * are false until a setter runs.
   */
  private transient static final int STATE_ACTIVE = 1;
  private transient static final int STATE_ARCHIVED = 2;
  private transient static final int STATE_DONE = 3;

  @SerializedName("id") String id;
  /**
   * Parsed from the wire values named on the Status constants below.
   */
  @SerializedName("status") Status status;

  // user
  @SerializedName("customer_id") String customerId;
  @SerializedName("worker_id") String workerId;

  // request
  @SerializedName("customer_request_id") String customerRequestId;
  @SerializedName("customer_request") CustomerRequest customerRequest;
  @SerializedName("category_id") String categoryId;

  // worker
  @SerializedName("quote_detail") String quoteDetail;
  @SerializedName("worker_notes") String workerNotes;
  @SerializedName("free_inspection") Boolean freeInspection;
  @SerializedName("price_min") Double priceMin;
  @SerializedName("price_max") Double priceMax;
  @SerializedName("time_min") Integer timeMin;
  @SerializedName("time_max") Integer timeMax;
  @SerializedName("is_vat_included") Boolean isVatIncluded;
  @SerializedName("job_not_done_reason") String jobNotDoneReason;

  // worker quote
  @SerializedName("has_new_worker_quotes") Boolean hasNewWorkerQuotes;
  @SerializedName("declined_reason") String declinedReason;
  @SerializedName("is_read") Boolean isRead;
  @SerializedName("is_refunded") Boolean isRefunded;

  // created / updated
  @SerializedName("created_at") Date createdAt;
  @SerializedName("updated_at") Date updatedAt;
  @SerializedName("worker") User worker;

  /**
   * Each setter below overwrites this field, so at most one of isActive, isArchived and isDone is
   * true at a time.
   */
  @EqualsAndHashCode.Exclude private transient int state;

  // ===
  // STATUS
  // ===

  public enum Status {
    @SerializedName("to_be_verified") TO_BE_VERIFIED(R.string.status_to_be_verified),
    @SerializedName("open") OPEN(R.string.status_open),
    @SerializedName("accepted") ACCEPTED(R.string.status_accepted),
    @SerializedName("declined") DECLINED(R.string.status_declined),
    @SerializedName("cancelled") CANCELLED(R.string.status_cancelled),
    @SerializedName("waiting_customer_review") WAITING_CUSTOMER_REVIEW(R.string.status_waiting_customer_review),
    @SerializedName("job_not_done") JOB_NOT_DONE(R.string.status_job_not_done),
    @SerializedName("job_done") JOB_DONE(R.string.status_job_done),
    @SerializedName("rejected") REJECTED(R.string.status_rejected),
    @SerializedName("timeout") TIMEOUT(R.string.status_timeout);

    /**
     * String resource id for this status's label.
     */
    @StringRes final int res;

    Status(@StringRes int res) {
      this.res = res;
    }

    @StringRes public int getRes() {
      return res;
    }

    /**
     * Resolves the label through the given Context, so the text follows the app's current
     * resources and locale.
     */
    public String getString(Context context) {
      return context.getString(res);
    }
  }

  // ===
  // STATE
  // ===

  public boolean isActive() {
    return state == STATE_ACTIVE;
  }

  public void setActive() {
    state = STATE_ACTIVE;
  }

  public boolean isArchived() {
    return state == STATE_ARCHIVED;
  }

  public void setArchived() {
    state = STATE_ARCHIVED;
  }

  public boolean isDone() {
    return state == STATE_DONE;
  }

  public void setDone() {
    state = STATE_DONE;
  }

}
