// Stand-in server: placeholder.
package server;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;

final class Stores extends Area {
    Stores(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
    }

    static List<JSONObject> inCity(State st, Req r) {
        return new ArrayList<>();
    }

    static JSONObject view(State st, JSONObject s, Req r) {
        return s;
    }

    static JSONObject projectView(State st, JSONObject p) {
        return p;
    }
}
