package com.norlevo.model;

/**
 * Immutable event carrying one message.
 */
public class HomeEventButton {
  private final String message;

  /**
   * Creates a new HomeEventButton
   *
   * @param message carried by the event
   */
  public HomeEventButton(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
