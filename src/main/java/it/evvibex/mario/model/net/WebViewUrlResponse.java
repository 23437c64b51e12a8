/*
 * Gson envelope for one WebViewUrl under the url key; the field is null when the response omits
 * it.
 */
package it.evvibex.mario.model.net;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class WebViewUrlResponse {

	@SerializedName("url")
	@Nullable
	WebViewUrl url;

}
