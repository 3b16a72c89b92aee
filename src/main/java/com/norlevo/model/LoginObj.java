/*
 * Carries the login payload: session id, counters, ad unit strings, an update flag and an app
 * link.
 */
package com.norlevo.model;

public class LoginObj {
  public String sid;
  public int adcount;
  public int downloadcount;
  public String advbanner;
  public String advfull;
  public String advnative;
  public String advvideo;
  public String message;
  public int isupdate;
  public String applink;
}
