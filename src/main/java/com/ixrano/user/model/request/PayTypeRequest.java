/*
 * Adds nothing to MemberRequest; instances carry only the inherited credential, city and time
 * fields.
 */
package com.ixrano.user.model.request;

public class PayTypeRequest extends MemberRequest {

}
