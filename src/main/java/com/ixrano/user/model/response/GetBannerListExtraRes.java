/*
 * Holds an image reference, an is_share flag kept as a String and a url, each with a plain getter
 * and setter.
 */
package com.ixrano.user.model.response;

public class GetBannerListExtraRes {
  String image;
  String is_share;
  String url;

  public String getImage() {
    return image;
  }

  public String getIs_share() {
    return is_share;
  }

  public String getUrl() {
    return url;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setIs_share(String is_share) {
    this.is_share = is_share;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
