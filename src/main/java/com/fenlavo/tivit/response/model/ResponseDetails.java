/*
 * Plain holder with three setters and seven getters. Each setter stores its token as given, with
 * no parsing or checks.
 */
package com.fenlavo.tivit.response.model;

/**
 * Only minStart, maxStart and withRating can be set; channel, language, maxCount and noDescription
 * have getters but stay null here.
 */
public final class ResponseDetails {

    protected String channel;
    protected String language;
    protected String minStart;
    protected String maxStart;
    protected String maxCount;
    /**
     * noDescription is a Boolean object, so its getter returns null, not false, while unset.
     */
    protected Boolean noDescription;
    /**
     * withRating is kept as a string, not a flag, and is returned exactly as it was set.
     */
    protected String withRating;

    public String getChannel() {
        return channel;
    }

    public void setMinStart(String token) {
        minStart = token;
    }

    public String getLanguage() {
        return language;
    }

    public void setMaxStart(String token) {
        maxStart = token;
    }

    public String getMinStart() {
        return minStart;
    }

    public void setWithRating(String token) {
        withRating = token;
    }

    public String getMaxStart() {
        return maxStart;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public Boolean getNoDescription() {
        return noDescription;
    }

    public String getWithRating() {
        return withRating;
    }

}
