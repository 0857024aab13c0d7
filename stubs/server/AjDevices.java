// Stand-in server: placeholder.
package server;

final class AjDevices extends Area {
    AjDevices(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
    }
}
