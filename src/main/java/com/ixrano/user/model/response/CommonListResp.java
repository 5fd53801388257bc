/*
 * Generic paged list holder whose fromJson builds the parameterized type at run time, so Gson
 * fills list with elements of the given class instead of generic maps.
 */
package com.ixrano.user.model.response;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class CommonListResp<T> implements Serializable {

  List<T> list;
  private int total;
  private int pages;

  /**
   * Returns a raw CommonListResp that the caller must cast; for example, fromJson(json, Foo.class)
   * parses against CommonListResp<Foo>, so each list element becomes a Foo.
   */
  public static CommonListResp fromJson(String json, Class dataType) {
    return new Gson().fromJson(json, type(CommonListResp.class, dataType));

  }

  static ParameterizedType type(final Class raw, final Type... args) {

    return new ParameterizedType() {
      @Override
      public Type getRawType() {
        return raw;
      }

      @Override
      public Type[] getActualTypeArguments() {
        return args;
      }

      @Override
      public Type getOwnerType() {
        // Null because CommonListResp is a top-level class with no enclosing type.
        return null;
      }
    };
  }

  public List<T> getList() {
    return list;
  }

  public int getTotal() {
    return total;
  }

  public int getPages() {
    return pages;
  }

  public void setList(List<T> list) {
    this.list = list;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setPages(int pages) {
    this.pages = pages;
  }
}
