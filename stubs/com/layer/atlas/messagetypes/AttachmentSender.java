// Stand-in for Layer Atlas (com.layer.atlas): a sender offered in the composer's attachment menu.
package com.layer.atlas.messagetypes;

import android.app.Activity;
import android.content.Intent;

public abstract class AttachmentSender extends MessageSender {

    private final String title;
    private final Integer icon;

    protected AttachmentSender(String title, Integer icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Integer getIcon() {
        return icon;
    }

    /** Starts sending (possibly through another activity or a permission request); false if it can't. */
    public abstract boolean requestSend();

    /** True when the result was this sender's. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
