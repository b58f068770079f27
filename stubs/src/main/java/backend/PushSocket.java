/*
 * Part of the backend stand-in (see Backend): the server's WebSocket push. The JDK's HttpServer can't
 * upgrade a connection, so this is a small WebSocket endpoint of its own on a ServerSocket
 * (127.0.0.1, port 0: any free port): the RFC 6455 opening handshake, the client's masked frames
 * (text is kept in `received`, ping is answered with pong, close with close) and unmasked text frames
 * sent to a client. Clients are kept by the ?code= value of their request; send(code, text) is what the
 * server does when something changes for that user (e.g. {"cmd":"youdanma",...} for a new sheet).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private final ServerSocket server;
    private final Map<String, Socket> clients = new ConcurrentHashMap<>();
    /** The texts the clients sent, in order of arrival. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public PushSocket(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread serve = new Thread(() -> serve(socket), "push-client");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** ws://127.0.0.1:PORT/ */
    public String wsUrl() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public boolean connected(String code) {
        return clients.containsKey(code);
    }

    /** Sends one text message to the client connected with this code; false when there is none. */
    public boolean send(String code, String text) {
        Socket socket = clients.get(code);
        if (socket == null) {
            return false;
        }
        try {
            writeFrame(socket, 0x1, text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            clients.remove(code, socket);
            return false;
        }
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : clients.values()) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    private void serve(Socket socket) {
        String code = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // "GET /?code=X HTTP/1.1", then the headers up to an empty line
            String target = line(in).split(" ")[1];
            String key = null;
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0 && h.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = h.substring(colon + 1).trim();
                }
            }
            int q = target.indexOf('?');
            code = Backend.parseQuery(q < 0 ? null : target.substring(q + 1)).get("code");
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
            if (code != null) {
                clients.put(code, socket);
            }
            while (true) {
                int b0 = in.read();
                if (b0 < 0) {
                    break;
                }
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7F;
                if (len == 126) {
                    len = in.readUnsignedShort();
                } else if (len == 127) {
                    len = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) len];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0F;
                if (opcode == 0x1) {
                    received.add(new String(payload, StandardCharsets.UTF_8));
                } else if (opcode == 0x9) {
                    writeFrame(socket, 0xA, payload);
                } else if (opcode == 0x8) {
                    writeFrame(socket, 0x8, payload);
                    break;
                }
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            if (code != null) {
                clients.remove(code, socket);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One header line, without its CRLF. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                buf.write(c);
            }
        }
        return buf.toString("ISO-8859-1");
    }

    /** A final, unmasked frame (the server's frames carry no mask). */
    private static void writeFrame(Socket socket, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        } else {
            frame.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                frame.write((int) ((long) payload.length >> shift) & 0xFF);
            }
        }
        frame.write(payload, 0, payload.length);
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(frame.toByteArray());
            out.flush();
        }
    }
}
