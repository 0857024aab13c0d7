// Stand-in server: placeholder.
package server;

final class Orders extends Area {
    Orders(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
    }
}
