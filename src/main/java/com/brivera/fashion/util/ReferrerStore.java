/*
 * Plain holder of eight string values with a getter and setter each and no checks. Every value
 * starts null until its setter runs, and each setter replaces the earlier value, so the last write
 * before the attribution bundle is built wins.
 */
package com.brivera.fashion.util;

/**
 * The campaign values InstallReferrerTracker works out for one launch, read back when it builds
 * the attribution bundle.
 */
public class ReferrerStore {
    /**
     * Kept as text, not a boolean; whatever string the caller stores comes back unchanged.
     */
    private String referrerPresent;
    /**
     * source, medium, campaign, term and content each hold one campaign field, set independently
     * of one another.
     */
    private String source;
    private String medium;
    private String campaign;
    private String term;
    private String content;
    private String trafficSource;
    private String gclid;

    public String getReferrerPresent() {
        return referrerPresent;
    }

    public void setReferrerPresent(String referrerPresent) {
        this.referrerPresent = referrerPresent;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTrafficSource() {
        return trafficSource;
    }

    public void setTrafficSource(String trafficSource) {
        this.trafficSource = trafficSource;
    }

    public String getGclid() {
        return gclid;
    }

    public void setGclid(String gclid) {
        this.gclid = gclid;
    }
}
