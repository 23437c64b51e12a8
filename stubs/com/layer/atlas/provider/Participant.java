// Stand-in for Layer Atlas (com.layer.atlas), which no registry serves: a chat participant as the views show it.
package com.layer.atlas.provider;

import android.net.Uri;

public interface Participant extends Comparable<Participant> {

    String getId();

    String getName();

    Uri getAvatarUrl();
}
