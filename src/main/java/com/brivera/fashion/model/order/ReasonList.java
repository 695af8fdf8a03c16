package com.brivera.fashion.model.order;

import java.util.List;

/**
 * Reply of the reasons endpoints: {"data": [Reason, ...]}.
 */
public class ReasonList {
    private List<Reason> data;

    public List<Reason> getData() {
        return data;
    }
}
