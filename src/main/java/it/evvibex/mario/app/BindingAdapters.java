/*
 * Data-binding adapters that set ImageViews from a resource id or from a URL through the app
 * component's Picasso, and fill a TextView with a user's spoken languages.
 */
package it.evvibex.mario.app;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import it.evvibex.mario.R;
import it.evvibex.mario.Utils2;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.view.CircleTransformation;

import java.util.Set;

public final class BindingAdapters {

    @BindingAdapter({"android:src"})
    public static void setSrcResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * The URL doubles as Picasso's stable cache key, and the request icon is shown if loading
     * fails.
     */
    @BindingAdapter("imageUrl")
    public static void loadImageUrl(ImageView target, String url) {
        App.getAppComponent(target.getContext())
                .picasso()
                .load(url)
                .stableKey(url)
                .error(R.drawable.icon_request)
                .into(target);
    }

    @BindingAdapter("avatar")
    public static void loadAvatar(ImageView target, @Nullable String url) {
        final Context ctx = target.getContext();

        // The placeholder shows until loading ends, and the image is cropped to a circle with a
        // grey border whose width comes from a dimension resource.
        App.getAppComponent(ctx).picasso()
                .load(url)
                .stableKey(url)
                .placeholder(R.drawable.avatar)
                .transform(new CircleTransformation(ctx.getResources().getDimensionPixelSize(R.dimen.worker_name_photo_border)
                        , ContextCompat.getColor(ctx, R.color.grey)))
                .into(target);
    }

    @BindingAdapter("spokenLanguages")
    public static void setSpokenLanguages(TextView target, @Nullable User user) {
        boolean empty = user == null || user.getSpokenLanguages().isEmpty();
        if (empty) {
            target.setText("");
            return;
        }

        final Context ctx = target.getContext();

        Set<String> source = user.getSpokenLanguages();
        StringBuilder buffer = new StringBuilder();

        // Walking the fixed User.SPOKEN_LANGUAGES list instead of the user's set gives a stable
        // order and skips codes not in that list: with list a, b, c and set {c, a}, the text is
        // the "language_a" string, then ", ", then the "language_c" string.
        for (String candidate : User.SPOKEN_LANGUAGES) {
            if (!source.contains(candidate)) {
                continue;
            }

            if (buffer.length() > 0) {
                buffer.append(", ");
            }

            buffer.append(Utils2.getStringByName(ctx, "language_" + candidate));
        }

        target.setText(buffer);
    }
}
