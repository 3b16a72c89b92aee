/*
 * Holds one media item, with fields filled by Gson from JSON keys named in SerializedName or
 * passed through the full constructor. Two identifiers are kept apart: id is read from the JSON
 * key "other" and id_ from the key "id". Elsewhere in this code, id_ is the key for the offline
 * cache check and ext_key is sent with the like action. The numeric fields are boxed, so any of
 * them may be null when the JSON leaves them out.
 */
package com.norlevo.model;

import com.google.gson.annotations.SerializedName;

public class ImgObj {

  /**
   * JSON "other" fills this field, not "id"; it is reached only through getId and setId.
   */
  @SerializedName("other")
  private Long id;

  /**
   * JSON "id" fills id_, which the like bar uses to ask the offline cache whether the item is
   * already liked.
   */
  @SerializedName("id")
  public Long id_;

  @SerializedName("thumbnail")
  public String thumbnail;

  @SerializedName("media_url")
  public String media_url;

  @SerializedName("share_url")
  public String share_url;

  @SerializedName("title")
  public String title;

  @SerializedName("media_type")
  public Integer media_type;

  /**
   * The like count shown on the like button; the like tap displays this plus one without changing
   * it.
   */
  @SerializedName("liked")
  public Integer liked;

  /**
   * Gson uses the no-argument constructor, so isLiked stays false when the key is absent. An
   * explicit JSON null, or a null constructor argument, sets it to null.
   */
  @SerializedName("isLiked")
  public Boolean isLiked = false;

  @SerializedName("viewed")
  public Integer viewed;

  @SerializedName("downloaded")
  public Integer downloaded;

  @SerializedName("commented")
  public Integer commented;

  @SerializedName("description")
  public String description;

  /**
   * Sent as text with the like action; string concatenation turns a null value into "null".
   */
  @SerializedName("ext_key")
  public String ext_key;

  @SerializedName("readmore")
  public Boolean readmore;

  @SerializedName("duration")
  public String duration;

  @SerializedName("score")
  public Integer score;

  @SerializedName("tags")
  public String tags;

  @SerializedName("alternate_url")
  public String alternate_url;

  @SerializedName("width")
  public Integer width;

  @SerializedName("height")
  public Integer height;

  /**
   * Sets every field in declaration order, and isLiked takes the given value instead of its false
   * default.
   */
  public ImgObj(Long id, Long id_, String thumbnail, String media_url, String share_url, String title,
      Integer media_type, Integer liked, Boolean isLiked, Integer viewed, Integer downloaded, Integer commented,
      String description, String ext_key, Boolean readmore, String duration, Integer score, String tags,
      String alternate_url, Integer width, Integer height) {
    this.id = id;
    this.id_ = id_;
    this.thumbnail = thumbnail;
    this.media_url = media_url;
    this.share_url = share_url;
    this.title = title;
    this.media_type = media_type;
    this.liked = liked;
    this.isLiked = isLiked;
    this.viewed = viewed;
    this.downloaded = downloaded;
    this.commented = commented;
    this.description = description;
    this.ext_key = ext_key;
    this.readmore = readmore;
    this.duration = duration;
    this.score = score;
    this.tags = tags;
    this.alternate_url = alternate_url;
    this.width = width;
    this.height = height;
  }

  /**
   * Needed by Gson, which keeps the field defaults such as isLiked false.
   */
  public ImgObj() {
  }

  /**
   * Sets only id, the value read from the "other" key; everything else keeps its default.
   */
  public ImgObj(Long id) {
    this.id = id;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getId_() {
    return id_;
  }

  public void setId_(Long id_) {
    this.id_ = id_;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public String getMedia_url() {
    return media_url;
  }

  public void setMedia_url(String media_url) {
    this.media_url = media_url;
  }

  public String getShare_url() {
    return share_url;
  }

  public void setShare_url(String share_url) {
    this.share_url = share_url;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Integer getMedia_type() {
    return media_type;
  }

  public void setMedia_type(Integer media_type) {
    this.media_type = media_type;
  }

  public Integer getLiked() {
    return liked;
  }

  public void setLiked(Integer liked) {
    this.liked = liked;
  }

  public Boolean getIsLiked() {
    return isLiked;
  }

  public void setIsLiked(Boolean isLiked) {
    this.isLiked = isLiked;
  }

  public Integer getViewed() {
    return viewed;
  }

  public void setViewed(Integer viewed) {
    this.viewed = viewed;
  }

  public Integer getDownloaded() {
    return downloaded;
  }

  public void setDownloaded(Integer downloaded) {
    this.downloaded = downloaded;
  }

  public Integer getCommented() {
    return commented;
  }

  public void setCommented(Integer commented) {
    this.commented = commented;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getExt_key() {
    return ext_key;
  }

  public void setExt_key(String ext_key) {
    this.ext_key = ext_key;
  }

  public Boolean getReadmore() {
    return readmore;
  }

  public void setReadmore(Boolean readmore) {
    this.readmore = readmore;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public Integer getScore() {
    return score;
  }

  public void setScore(Integer score) {
    this.score = score;
  }

  public String getTags() {
    return tags;
  }

  public void setTags(String tags) {
    this.tags = tags;
  }

  public String getAlternate_url() {
    return alternate_url;
  }

  public void setAlternate_url(String alternate_url) {
    this.alternate_url = alternate_url;
  }

  public Integer getWidth() {
    return width;
  }

  public void setWidth(Integer width) {
    this.width = width;
  }

  public Integer getHeight() {
    return height;
  }

  public void setHeight(Integer height) {
    this.height = height;
  }
}
