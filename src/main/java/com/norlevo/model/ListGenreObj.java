/*
 * Wraps a genre list response: result code, message and entries.
 */
package com.norlevo.model;

import java.util.ArrayList;

public class ListGenreObj {
  public int result;
  public String msg;
  public ArrayList<GenreObj> data;
}
