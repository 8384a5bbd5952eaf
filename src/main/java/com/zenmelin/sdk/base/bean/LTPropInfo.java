package com.zenmelin.sdk.base.bean;

/**
 * One entry of the prop (gift pack) list, keyed by product id in SollaFenDataCollector's props map;
 * the pack id and prop id go into the old order request (start_getChargeInfo).
 */
public class LTPropInfo {

    private String packId;
    private String propId;

    /**
     * Both ids are fixed when the object is built. A changed pack needs a new entry in the props
     * map.
     */
    public LTPropInfo(String packId, String propId) {
        this.packId = packId;
        this.propId = propId;
    }

    public String getPackId() {
        return packId;
    }

    public String getPropId() {
        return propId;
    }
}
