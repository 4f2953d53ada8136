package com.fenlavo.tivit.core;

/**
 * Seesion state.
 *
 */
public final class SessionState {
    /**
     * Setter names do not always match field names. A setter may change a different field than its
     * name suggests, so check each body.
     */
    private String title;
    private String subtitle;
    private String code;
    private String label;
    private String message;
    private String extra;
    private String region;
    private String country;
    private ServerToken primaryId;
    private UserToken secondaryId;
    private DeviceToken tertiaryId;
    private PinValue quaternaryId;
    private StatusFlag flag;

    /**
     * Instantiate session state.
     */
    public SessionState() {
        // The holder objects are created up front so that the ID getters never hit a null holder.
        // Their inner values are still null.
        this.primaryId = new ServerToken();
        this.secondaryId = new UserToken();
        this.tertiaryId = new DeviceToken();
        this.quaternaryId = new PinValue();
        this.flag = new StatusFlag();
    }

    /**
     * Get title.
     * @return title.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Set title.
     * @param title title.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Get subtitle.
     * @return subtitle.
     */
    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Set subtitle.
     * @param subtitle subtitle.
     */
    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Get code.
     * @return code.
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Set code.
     * @param code code.
     */
    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * Get label.
     * @return label.
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Set label.
     * @param label label.
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Get primary ID.
     * @return primary ID.
     */
    public String getPrimaryId() {
        // Returns the inner value of the ServerToken holder, which is null until setPrimaryId is
        // called.
        return this.primaryId.getValue();
    }

    /**
     * Set message.
     * @param message message.
     */
    public void setMessage(final String message) {
        this.message = message;
    }

    /**
     * Get secondary ID.
     * @return secondary ID.
     */
    public String getSecondaryId() {
        return this.secondaryId.getValue();
    }

    /**
     * Set primary ID.
     * @param psk primary ID.
     */
    public void setPrimaryId(final String psk) {
        this.primaryId.setValue(psk);
    }

    /**
     * Get tertiary ID.
     * @return tertiary ID.
     */
    public String getTertiaryId() {
        return this.tertiaryId.getValue();
    }

    /**
     * Set secondary ID.
     * @param sssid secondary ID.
     */
    public void setSecondaryId(final String sssid) {
        this.secondaryId.setValue(sssid);
    }

    /**
     * Get status flag.
     * @return status flag.
     */
    public String getFlag() {
        return this.flag.getValue();
    }

    /**
     * Set tertiary ID.
     * @param scmac tertiary ID.
     */
    public void setTertiaryId(final String scmac) {
        this.tertiaryId.setValue(scmac);
    }

    /**
     * Get region.
     * @return region.
     */
    public String getRegion() {
        return this.region;
    }

    /**
     * Set quaternary ID.
     * @param secondNetworkPassword quaternary ID.
     */
    public void setQuaternaryId(final String secondNetworkPassword) {
        // PinValue has no getter, so this value can be stored but not read back through
        // SessionState.
        this.quaternaryId.setValue(secondNetworkPassword);
    }

    /**
     * Get country.
     * @return country.
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * Set status flag.
     * @param cid status flag.
     */
    public void setFlag(final String cid) {
        // Stored as raw text. StatusFlag.isValidFlag treats only a value that parses to 1 as true.
        this.flag.setValue(cid);
    }

    /**
     * Set region.
     * @param region region.
     */
    public void setRegion(final String region) {
        this.region = region;
    }

    /**
     * Set extra.
     * @param extra extraneous.
     */
    public void setExtra(final String extra) {
        // No getter exists for extra or message in this class.
        this.extra = extra;
    }

    /**
     * Set country.
     * @param country country.
     */
    public void setCountry(final String country) {
        this.country = country;
    }
}
