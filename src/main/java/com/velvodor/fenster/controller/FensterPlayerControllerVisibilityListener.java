package com.velvodor.fenster.controller;

/**
 * Told each time the player's controls are shown (true) or hidden (false).
 */
public interface FensterPlayerControllerVisibilityListener {
    void onControlsVisibilityChange(boolean value);
}
