/*
 * Member request carrying a change-log id, a pay type and an added-weight price, all
 * package-private Strings set once in the constructor.
 */
package com.ixrano.user.model.request;

public class WeightChangeUpdatePayTypeReq extends MemberRequest{
    String order_member_change_log_id;
    String pay_type;
    String add_weight_price;

    public WeightChangeUpdatePayTypeReq(String order_member_change_log_id, String pay_type, String add_weight_price) {
        super();
        this.order_member_change_log_id = order_member_change_log_id;
        this.pay_type = pay_type;
        this.add_weight_price = add_weight_price;
    }

}
