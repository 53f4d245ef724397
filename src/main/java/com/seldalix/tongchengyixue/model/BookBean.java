/*
 * Holds one book's display data as plain fields with getters and setters and no checks. The id is
 * text, not a number, and the cover is a UrlBean object rather than a bare address.
 */
package com.seldalix.tongchengyixue.model;

/**
 * One book as the lists show it (collections, search results).
 */
public class BookBean {
    private String id;
    private String name;
    private String description;
    private String levelName;
    private String subjectName;
    /**
     * A cover that was never set is null, so code that reads its address must handle that case
     * first.
     */
    private UrlBean bookCover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public UrlBean getBookCover() {
        return bookCover;
    }

    public void setBookCover(UrlBean bookCover) {
        this.bookCover = bookCover;
    }
}
