// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils.WXMediaMessage).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
