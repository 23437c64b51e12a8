/*
 * Web page link read by Gson: id, type and URL, plus an optional title, alert text and dismiss
 * string that may be null.
 */
package it.evvibex.mario.model.net;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public final class WebViewUrl {

	@SerializedName("id")
	String id;

	@SerializedName("url_type")
	String type;

	@SerializedName("url")
	String url;

	@SerializedName("title_html")
	@Nullable
	String title;

	@SerializedName("alert_text")
	@Nullable
	String alert;

	@SerializedName("dismiss_string")
	@Nullable
	String trigger;

}
