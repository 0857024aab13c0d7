// Stand-in server: placeholder.
package server;

final class ProductMall extends Area {
    ProductMall(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
    }

    static int cartCount(State st, String uid) {
        return 0;
    }
}
