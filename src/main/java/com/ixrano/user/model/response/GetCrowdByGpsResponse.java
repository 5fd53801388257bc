/*
 * Wraps a list of GetCrowdByGpsListResponse entries; the getter returns the stored list itself,
 * which is null until set.
 */
package com.ixrano.user.model.response;

import java.util.List;

public class GetCrowdByGpsResponse {

   List<GetCrowdByGpsListResponse> list;

    public List<GetCrowdByGpsListResponse> getList() {
        return list;
    }

    public void setList(List<GetCrowdByGpsListResponse> list) {
        this.list = list;
    }
}
