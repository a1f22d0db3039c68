/*
 * Describes one emoji as an int id plus three strings, each with a getter and setter and no
 * validation.
 */
package com.yc.liaolive.bean;

/**
 * One emoji: character is the text code, absolutePath the image file.
 */
public class ChatEmoji {

    private int id;
    /**
     * Kept apart from faceName, so the text code and the display name can differ.
     */
    private String character;
    private String faceName;
    /**
     * Holds only a path string, and nothing here checks that the file exists.
     */
    private String absolutePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
