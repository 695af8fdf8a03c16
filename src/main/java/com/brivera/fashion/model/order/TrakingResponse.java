/*
 * Nests tracking data: a TrackingInfo holds MileStone entries, and each entry carries a title,
 * status, date, completion flag, progress value and a list of InformationText. The three nested
 * classes are inner classes, not static ones, so code outside this class needs an enclosing
 * TrakingResponse instance to create them.
 */
package com.brivera.fashion.model.order;

import java.util.ArrayList;

public class TrakingResponse {

    public TrackingInfo trackingInfo;

    public class TrackingInfo {
        public ArrayList<MileStone> milestones;
    }

    public class MileStone {
        public String title;
        public String status;
        public String date;
        public boolean isCompleted;
        public int progressPercentage;
        public ArrayList<InformationText> informationTexts;
    }

    public class InformationText {
        public String title;
        public String date;
        public String expectedDeliveryDate;
    }
}
