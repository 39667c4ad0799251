/*
 * Holds a video entry's title, image string and video URL, set together by the constructor and
 * read through getters.
 */
package com.example.hanuman.Model;

public class Videomodel {
    String title, img,video_url;

    /**
     * All three parameters are Strings, so swapped arguments still compile; callers must keep the
     * title, img, video_url order.
     */
    public Videomodel(String title, String img, String video_url) {
        this.title = title;
        this.img = img;
        this.video_url = video_url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getVideo_url() {
        return video_url;
    }

}
