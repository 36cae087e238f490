package com.fr.sfcardio.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a click opens: a view code of loadView (id) and its extra data.
 */
public class Target {

    private static final String ON_CLICK = "onClick";
    private static final String ANDROID = "android";
    private static final String ID = "id";
    private static final String EXTRA = "Extra";

    private final int id;
    private final String extra;

    public Target(int id, String extra) {
        this.id = id;
        this.extra = extra;
    }

    /**
     * Reads {"id": 1, "Extra": "..."} from the object, from its "onClick" object or from the
     * "android" object in that, whichever holds it. "id" is required, "Extra" optional.
     */
    public static Target init(JSONObject jsonObject) throws JSONException {
        JSONObject target = jsonObject;
        if (target.has(ON_CLICK)) {
            target = target.getJSONObject(ON_CLICK);
        }
        if (target.has(ANDROID)) {
            target = target.getJSONObject(ANDROID);
        }
        return new Target(target.getInt(ID), target.optString(EXTRA));
    }

    public int getId() {
        return id;
    }

    /** The extra data as the arguments of loadView / onLoadFragment. */
    public String[] getExtras() {
        return new String[]{extra};
    }
}
