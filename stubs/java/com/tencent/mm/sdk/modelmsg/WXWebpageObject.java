// Stand-in for the old WeChat SDK's WXWebpageObject (plain): a web page's link as a message's content.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
