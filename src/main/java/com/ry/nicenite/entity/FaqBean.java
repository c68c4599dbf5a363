/*
 * Read-only holder with no setters; a bare instance gives id 0 and a null question and answer.
 */
package com.ry.nicenite.entity;

/**
 * One FAQ entry from the server: JSON fields id, question and answer.
 */
public class FaqBean {

    private int id;
    private String question;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
