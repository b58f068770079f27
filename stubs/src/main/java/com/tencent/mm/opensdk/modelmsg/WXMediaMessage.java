// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): a message to share: title, description,
// thumbnail bytes and the shared object.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message can carry: text, image, web page, video. */
    public interface IMediaObject {
    }
}
