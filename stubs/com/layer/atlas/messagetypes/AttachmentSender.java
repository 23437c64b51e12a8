// Stand-in for Layer Atlas (com.layer.atlas): a sender offered in the composer's attachment menu.
package com.layer.atlas.messagetypes;

import android.app.Activity;
import android.content.Intent;

public abstract class AttachmentSender extends MessageSender {

    private final String title;

    protected AttachmentSender(String title, Integer icon) {
        this.title = title;
    }

    public String getTitle() {
        return title;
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
