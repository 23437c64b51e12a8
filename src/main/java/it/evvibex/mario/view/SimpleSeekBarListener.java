package it.evvibex.mario.view;

import android.widget.SeekBar;

/**
 * A listener for Seek Bar events with empty implementations, so that subclasses only override the
 * methods they need.
 */
public abstract class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * The bodies are empty, so overriding methods need not call super.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
