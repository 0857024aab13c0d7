// Stand-in server: placeholder.
package server;

final class Wallet extends Area {
    Wallet(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
    }
}
