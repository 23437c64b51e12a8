// Stand-in for Layer Atlas (com.layer.atlas): takes a photo with the camera app and sends it as a three-part
// image (the picture the camera app returns in the result's "data" extra).
package com.layer.atlas.messagetypes.threepartimage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.layer.atlas.messagetypes.AttachmentSender;

public class CameraSender extends AttachmentSender {

    static final int REQUEST_CODE = 0x4C01;

    private final Activity activity;

    public CameraSender(String title, Integer icon, Activity activity) {
        super(title, icon);
        this.activity = activity;
    }

    @Override
    public boolean requestSend() {
        if (getConversation() == null) {
            return false;
        }
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        Object photo = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        if (photo instanceof Bitmap) {
            send(ThreePartImage.newMessage(getLayerClient(), (Bitmap) photo, null, null));
        }
        return true;
    }
}
