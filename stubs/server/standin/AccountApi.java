package standin;

import java.util.Collections;

/** Part of the stand-in server (see StandInServer): accounts. */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        s.route("/api/user/numberDownload", c -> {
            st.records("numberDownload").add(new java.util.HashMap<>(c.params));
            return StandInServer.ok("1");
        });
        s.route("/api/user/userInfo", c -> {
            Store.User u = c.user();
            if (u == null || !u.id.equals(c.p("userId"))) {
                return StandInServer.fail("登录已失效，请重新登录");
            }
            return StandInServer.ok(Collections.singletonList(st.userInfo(u)));
        });
    }
}
