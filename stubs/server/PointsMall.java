// Stand-in server: placeholder.
package server;

final class PointsMall extends Area {
    PointsMall(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
    }
}
