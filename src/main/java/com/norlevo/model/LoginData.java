/*
 * Wraps a login response whose single payload is a LoginObj.
 */
package com.norlevo.model;

public class LoginData {
  public int result;
  public String msg;
  public LoginObj data;
}
