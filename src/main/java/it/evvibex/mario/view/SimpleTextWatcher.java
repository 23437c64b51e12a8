package it.evvibex.mario.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A listener for text changes with empty implementations, so that subclasses only override the
 * methods they need.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
