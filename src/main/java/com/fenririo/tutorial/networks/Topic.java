/*
 * A topic's code and display name, both set only by the constructor.
 */
package com.fenririo.tutorial.networks;

public class Topic {
    private String code;
    private String name;

    public Topic(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
