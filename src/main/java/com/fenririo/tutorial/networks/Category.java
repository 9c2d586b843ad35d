/*
 * Holds a titled group of topics that the topic list shows under one expandable heading; the
 * constructor keeps the given list by reference.
 */
package com.fenririo.tutorial.networks;

import java.util.ArrayList;

public class Category {
    private String title;
    private ArrayList<Topic> topics = new ArrayList<>();

    public Category(String title, ArrayList<Topic> topics) {
        this.title = title;
        this.topics = topics;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }
}
