// Stand-in for the Layer chat SDK (com.layer.sdk): an object a query can return, known by its layer:/// Uri.
package com.layer.sdk.query;

import android.net.Uri;

public interface Queryable {

    Uri getId();

    /** A queryable property; reads its value from an object of the owning type. */
    interface Property {
        Object valueOf(Queryable object);
    }
}
