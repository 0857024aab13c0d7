// Stand-in server: the user's messages.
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
            // The pinned row (type 0) is the secretary's own row, showing its latest notice; tapping it opens the
            // secretary list. The notices themselves are listed there, not here.
            List<JSONObject> notices = mine(r.uid(), true);
            boolean unread = false;
            for (JSONObject n : notices) {
                unread |= n.getIntValue("is_new") == 1;
            }
            d.put("message", notices.isEmpty() ? new JSONObject() : o("id", "0", "type", 0, "title", notices.get(0).getString("title"),
                    "content", notices.get(0).getString("content"), "create_time", notices.get(0).getString("create_time"), "is_read", unread ? 0 : 1));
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

    /** The user's notices (type 0, the secretary's) or the other messages. */
    private List<JSONObject> mine(String uid, boolean systemOnly) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : st.messages) {
            if (uid.equals(m.getString("user_id")) && systemOnly == (m.getIntValue("type") == 0)) {
                JSONObject v = copy(m);
                v.remove("user_id");
                v.put("is_new", m.getIntValue("is_read") == 0 ? 1 : 0);
                l.add(v);
            }
        }
        return l;
    }
}
