/*
 * Login request carrying phone, weixin_uid, nickname, head image, captcha key and content, and an
 * invite code. These sit on top of the member id and session that ParamModel reads from
 * preferences; no city or timestamps are included.
 */
package com.ixrano.user.model.request;

public class WeiXinLoginRequest extends ParamModel {

    String member_phone, weixin_uid, nickname, head_image, captcha_key, captcha_content, invite_code;

    public WeiXinLoginRequest(String member_phone, String weixin_uid, String nickname, String head_image,
                              String captcha_key, String captcha_content, String invite_code) {
        super();
        this.member_phone = member_phone;
        this.weixin_uid = weixin_uid;
        this.nickname = nickname;
        this.captcha_key = captcha_key;
        this.head_image = head_image;
        this.captcha_content = captcha_content;
        this.invite_code = invite_code;
    }

}
