// Stand-in server: the user's messages (server-api.md §4.14).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Messages extends Area {

    Messages(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("UserMessage.messageList", r -> {
            List<JSONObject> l = mine(r.uid(), false);
            JSONObject d = list(r, l);
            // The pinned row (type 0) is the secretary's latest notice; tapping it opens the secretary list.
            List<JSONObject> notices = mine(r.uid(), true);
            JSONObject pinned = notices.isEmpty() ? new JSONObject() : copy(notices.get(0));
            if (!notices.isEmpty()) pinned.put("type", 0);
            d.put("message", pinned);
            return d;
        });
        on("UserMessage.secretaryList", r -> list(r, mine(r.uid(), true)));
        on("UserMessage.messageRead", r -> {
            String uid = r.uid();
            for (JSONObject m : st.messages) {
                // -1 (secretary list) and -2 (message list) mark every message read
                if (uid.equals(m.getString("user_id")) && ("-1".equals(r.s("id")) || "-2".equals(r.s("id")) || eq(m.get("id"), r.s("id")))) {
                    m.put("is_read", 1);
                }
            }
            return msg("ok");
        });
        on("UserMessage.messageDel", r -> {
            String uid = r.uid();
            if (!st.messages.removeIf(m -> uid.equals(m.getString("user_id")) && eq(m.get("id"), r.s("id")))) {
                throw fail("消息不存在");
            }
            return msg("已删除");
        });
    }

    private List<JSONObject> mine(String uid, boolean systemOnly) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : st.messages) {
            if (uid.equals(m.getString("user_id")) && (!systemOnly || m.getIntValue("type") == 1)) {
                JSONObject v = copy(m);
                v.remove("user_id");
                v.put("is_new", m.getIntValue("is_read") == 0 ? 1 : 0);
                l.add(v);
            }
        }
        return l;
    }
}
