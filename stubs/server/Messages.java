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
            d.put("message", l.isEmpty() ? new JSONObject() : l.get(0));
            return d;
        });
        on("UserMessage.secretaryList", r -> list(r, mine(r.uid(), true)));
        on("UserMessage.messageRead", r -> {
            String uid = r.uid();
            for (JSONObject m : st.messages) {
                if (uid.equals(m.getString("user_id")) && ("-1".equals(r.s("id")) || eq(m.get("id"), r.s("id")))) {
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
