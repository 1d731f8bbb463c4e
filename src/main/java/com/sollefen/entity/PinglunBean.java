/*
 * Plain bean for one comment on a post: the commenter's numeric id and name, a second name field
 * and the content. All three string fields have initialisers, so their getters return non-null
 * values unless a setter stores null.
 */
package com.sollefen.entity;

/**
 * 说说的评论。toName is "" unless the comment replies to someone.
 */
public class PinglunBean {
    private int id;
    private int fromId;
    private String fromName = "";
    private String toName = "";
    private String content = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
