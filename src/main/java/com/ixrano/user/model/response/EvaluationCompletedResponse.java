/*
 * Holds one evaluation result: comment and order ids, speed, quality and attitude values, an
 * average_score and free text content, all as Strings. The class does not compute average_score
 * from the other three values; it only stores what it is given, so callers wanting numbers must
 * parse them.
 */
package com.ixrano.user.model.response;

public class EvaluationCompletedResponse {
  String comment_id;
  String order_id;
  String speed;
  String quality;
  String attitude;
  String average_score;
  String content;

  public String getComment_id() {
    return comment_id;
  }

  public String getOrder_id() {
    return order_id;
  }

  public String getSpeed() {
    return speed;
  }

  public String getQuality() {
    return quality;
  }

  public String getAttitude() {
    return attitude;
  }

  public String getAverage_score() {
    return average_score;
  }

  public String getContent() {
    return content;
  }

  public void setComment_id(String comment_id) {
    this.comment_id = comment_id;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public void setSpeed(String speed) {
    this.speed = speed;
  }

  public void setQuality(String quality) {
    this.quality = quality;
  }

  public void setAttitude(String attitude) {
    this.attitude = attitude;
  }

  public void setAverage_score(String average_score) {
    this.average_score = average_score;
  }

  public void setContent(String content) {
    this.content = content;
  }
}
