/*
 * Holds one genre entry as public string fields.
 */
package com.norlevo.model;

public class GenreObj {

  public String category_id;
  public String id;
  public String title;
  public String cover;
  public String type;
}
