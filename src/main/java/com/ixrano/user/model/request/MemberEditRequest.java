/*
 * Profile edit fields: head image, birthday, job, nickname and sex. All are strings set once
 * through the constructor, with no accessors.
 */
package com.ixrano.user.model.request;

public class MemberEditRequest extends MemberRequest {
    public MemberEditRequest(String head_image, String birthday, String job, String nickname, String sex) {
        this.birthday = birthday;
        this.job = job;
        this.nickname = nickname;
        this.sex = sex;
        this.head_image = head_image;
    }

    String head_image;
    String birthday;
    String job;
    String nickname;
    String sex;
}
