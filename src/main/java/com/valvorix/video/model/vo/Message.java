package com.valvorix.video.model.vo;

import java.util.List;

/**
 * A feedback message: the sender's email, the text and the urls of uploaded images.
 */
public class Message {
    private String email;
    private String content;
    private List<String> images;

    public Message(String email, String content) {
        this.email = email;
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }
}
