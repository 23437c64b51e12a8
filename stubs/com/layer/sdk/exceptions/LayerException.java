// Stand-in for the Layer chat SDK (com.layer.sdk), which no registry serves: the error its client reports.
package com.layer.sdk.exceptions;

public class LayerException extends RuntimeException {

    public LayerException(String message) {
        super(message);
    }

    public LayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
