package com.brivera.fashion.model.order;

import java.util.List;

/**
 * One cancel, return or exchange reason; a reason may carry its own sub-reasons.
 */
public class Reason {
    private String id;
    private String title;
    private boolean active;
    private List<Reason> subReasons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<Reason> getSubReasons() {
        return subReasons;
    }
}
