/*
 * Holds one credit transaction read from JSON by Gson, where each @SerializedName gives the
 * snake_case key a field comes from and Lombok's @Data supplies accessors, equals, hashCode and
 * toString. The nested Channel and Status enums turn JSON strings into constants, and each
 * constant carries a string resource id that its getString method resolves against a Context for
 * display.
 */
package it.evvibex.mario.model.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.google.gson.annotations.SerializedName;

import it.evvibex.mario.R;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

@Data
public final class Transaction {

	/**
	 * Lombok builds the constructor that stores the resource id given in each constant's
	 * parentheses.
	 */
	@AllArgsConstructor
	public enum Channel {
		@SerializedName("new_quote") NEW_QUOTE(R.string.transaction_channel_new_quote),
		@SerializedName("backoffice") BACKOFFICE(R.string.transaction_channel_backoffice),
		@SerializedName("in_app_purchase") IN_APP_PURCHASE(R.string.transaction_channel_in_app_purchase),
		@SerializedName("auto") AUTO(R.string.transaction_channel_auto),
		@SerializedName("other_payment_method") OTHER_PAYMENT_METHOD(R.string.transaction_channel_other_payment_method),
		@SerializedName("coupon") COUPON(R.string.transaction_channel_coupon);

		@Getter
		@StringRes
		private final int res;

		/**
		 * A Context is needed because a resource id only becomes text through that Context's
		 * resources.
		 */
		public String getString(@NonNull final Context context) {
			return context.getString(res);
		}
	}

	@AllArgsConstructor
	public enum Status {
		@SerializedName("topped_up") TOPPED_UP(R.string.transaction_status_topped_up),
		@SerializedName("spent") SPENT(R.string.transaction_status_spent),
		@SerializedName("refunded") REFUNDED(R.string.transaction_status_refunded);

		@Getter
		@StringRes
		private final int res;

		public String getString(@NonNull final Context context) {
			return context.getString(res);
		}
	}

	@SerializedName("id")
	String id;

	@SerializedName("user_id")
	String userId;

	@SerializedName("customer_request_title")
	String requestTitle;

	@SerializedName("worker_quote")
	WorkerQuote workerQuote;

	/**
	 * Boxed types let a missing or null JSON value stay null instead of becoming zero.
	 */
	@SerializedName("amount")
	Double amount;

	@SerializedName("credits")
	Integer credits;

	@SerializedName("status")
	Status status;

	@SerializedName("channel")
	Channel channel;

	@SerializedName("top_up_reason")
	String topUpReason;

	@SerializedName("in_app_purchase_id")
	String inAppPurchaseId;

	@SerializedName("worker_id")
	String workerId;

	/**
	 * Timestamps are kept as the raw JSON strings and are not parsed here.
	 */
	@SerializedName("created_at")
	String createdAt;

	@SerializedName("updated_at")
	String updatedAt;

}
