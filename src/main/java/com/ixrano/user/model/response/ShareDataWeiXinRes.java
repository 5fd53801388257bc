/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.ixrano.user.model.response;

public class ShareDataWeiXinRes {
}
