// Stand-in server: placeholder.
package server;

final class Messages extends Area {
    Messages(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
    }
}
