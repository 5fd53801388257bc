/*
 * Sends one member.edit request through HttpClient with the given fields and calls the listener
 * once the server reports success.
 */
package com.ixrano.user.util;

import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.MemberEditRequest;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;

/**
 * 修改会员资料（member.edit），为 null 的项不修改
 */
public class UserDataUtil {

    public interface UserDataUpdateListener {
        void updateDataBack();
    }

    public void editMember(String head_image, String birthday, String job, String nickname, String sex,
                           final UserDataUpdateListener listener) {
        MemberEditRequest request = new MemberEditRequest(head_image, birthday, job, nickname, sex);
        // The same string, "member.edit", is given both to CusModelCallback and to postRequest.
        HttpClient.getInstance().postRequest(new CusModelCallback(new ResultCallback() {
            @Override
            public void success(CusModel data, String tag) {
                if (listener != null) {
                    // Only success reaches the listener, and a null listener is allowed.
                    listener.updateDataBack();
                }
            }

            // Failures end here, so the caller gets no signal when the edit fails.
            @Override
            public void fail(CusModel data, String tag) {
            }
        }, "member.edit"), request, "member.edit");
    }
}
