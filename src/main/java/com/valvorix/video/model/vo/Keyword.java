package com.valvorix.video.model.vo;

/**
 * A search word. content is the word shown; value is the second string it came with (a value or
 * a position); key is the query that produced it and index its 1-based rank in a hot list.
 */
public class Keyword {
    private String content;
    private String value;
    private String key;
    private int index;

    public Keyword(String content, String value) {
        this.content = content;
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
