/*
 * Wraps an item list response: result code, message and items.
 */
package com.norlevo.model;

import java.util.ArrayList;

public class ListImgObj {
  public int result;
  public String msg;
  public ArrayList<ImgObj> data;
}
