// Stand-in server: placeholder.
package server;

final class Share extends Area {
    Share(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
    }
}
