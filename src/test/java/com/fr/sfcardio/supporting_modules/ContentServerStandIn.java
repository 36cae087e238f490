/*
 * Starts an external Python HTTP server as a child process on a free local port, serving the given
 * root folder and keeping its output and state in the state folder, then blocks until it answers
 * before the constructor returns. Tests open it with try-with-resources, build addresses with url,
 * and close stops the process.
 */
package com.fr.sfcardio.supporting_modules;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

/**
 * Runs the content / sign-in / user-account stand-in (stubs/server/content_server.py) on a free
 * port of this machine, over a root folder the test fills, for the length of a test.
 */
public class ContentServerStandIn implements AutoCloseable {
    private final Process process;
    private final int port;

    public ContentServerStandIn(File root, File state) throws IOException, InterruptedException {
        // Binding port 0 makes the system choose a free port; the socket is closed again so the
        // child process can bind that number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File script = new File(System.getProperty("user.dir"), "stubs/server/content_server.py");
        process = new ProcessBuilder("python3", script.getPath(), "--port", String.valueOf(port),
                "--root", root.getPath(), "--state", state.getPath())
                .redirectErrorStream(true).redirectOutput(new File(state, "server.out")).start();
        // Polls up to 100 times, 50 ms apart (about five seconds); any HTTP response, whatever its
        // code, counts as started, while a refused connection throws and waits again.
        for (int i = 0; i < 100; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url("")).openConnection();
                connection.getResponseCode();
                connection.disconnect();
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        // Stops the process before failing, so a server that never answered is not left running.
        close();
        throw new IOException("the stand-in did not start");
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port + "/" + path;
    }

    @Override
    public void close() {
        process.destroy();
    }
}
