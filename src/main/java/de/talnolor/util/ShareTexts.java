/*
 * Plain mutable holder for the pieces of a share action: title, subject, body, link and extra.
 * Values are stored and returned as given, without checks. Extra has only a getter here.
 */
package de.talnolor.util;

public class ShareTexts {
    private String title;
    private String subject;
    private String body;
    private String link;
    private String extra;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getExtra() {
        return this.extra;
    }
}
