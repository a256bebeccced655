/*
 * Stand-in for the TCP game server that the login reply names (host and port). Part of the
 * stand-in server, see StandIn.
 */
package standin;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

final class GameServer {

    private GameServer() {
    }

    static void start() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        StandIn.state().put("game.port", server.getLocalPort());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    socket.close();
                } catch (Exception e) {
                    return;
                }
            }
        }, "standin-game");
        accept.setDaemon(true);
        accept.start();
    }

    static int port() {
        return (Integer) StandIn.state().get("game.port");
    }
}
