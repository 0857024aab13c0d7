package com.dorbebex.updater.upsdk.api;

import org.json.JSONObject;

/**
 * An object that is exchanged with the updater as JSON.
 */
public interface JSONable {
    /**
     * Fills this object's fields from json, the reverse of writeToJSON.
     */
    void readFromJSON(String json);

    JSONObject writeToJSON();
}
