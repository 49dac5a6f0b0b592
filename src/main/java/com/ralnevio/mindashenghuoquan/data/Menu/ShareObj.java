package com.ralnevio.mindashenghuoquan.data.Menu;

/**
 * What a share sends: title, text, image and what is shared (type and id).
 */
public class ShareObj {
    private String title;
    private String content;
    private String imgUrl;
    /**
     * Says what kind of thing shareId names.
     */
    private int shareType;
    private String shareId;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public void setShareType(int shareType) { this.shareType = shareType; }

    public void setShareId(String shareId) { this.shareId = shareId; }
}
