/*
 * Robolectric tests of the API client's download rules against loopback servers. The first checks
 * that a catalog response without a Last-Modified header still counts as modified and reports a
 * fixed fallback date. The second uses a raw socket that cuts a download short and checks that
 * neither the target file nor its download file remains. The third serves a folder through
 * ConfigServer and checks how downloadMediaFile names files, follows a page's og:image and rejects
 * a text file.
 */
package com.giphy.dev.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.giphy.dev.GiphyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.config.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {
    /**
     * Bytes that begin with the GIF89a signature; the tests only compare them byte for byte.
     */
    private static final byte[] GIF = "GIF89a-frames".getBytes(StandardCharsets.US_ASCII);

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void catalogWithoutLastModifiedIsAlwaysAppliedUnderTheFixedDate() {
        // A hand-built 200 response with no headers at all, so there is no Last-Modified value to
        // parse.
        okhttp3.Response response = new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url("http://127.0.0.1/production_android.json").build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK").build();
        ResponseLastModified lastModified = new ResponseLastModified(response);
        // With no header, the catalog counts as modified even when compared with the current time.
        assertTrue(lastModified.isModifiedSince(new Date()));
        // The fallback is a fixed epoch-millisecond constant, not the time of the request.
        assertEquals(new Date(1483458344000L), lastModified.getLastModified());
    }

    @Test
    public void brokenDownloadLeavesNoPartialFile() throws Exception {
        ApiBase api = GiphyApplication.getInstance().getComponent().getApiClient();
        // The target lies in the client's cache directory; getDownloadFile(output) names the
        // companion file used during the transfer, and both must be gone at the end.
        File output = new File(api.cacheDir, "cut.gif");
        // Port 0 picks a free port, and a backlog of 1 suffices for the single connection.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Promises 1000 bytes, sends a few and hangs up.
            Thread peer = new Thread(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                    // Reads the request headers up to the blank line before answering.
                    while (!request.readLine().isEmpty()) {
                    }
                    // Declares 1000 bytes but sends only the short GIF body and closes, so the
                    // client sees the stream end early.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: image/gif\r\nContent-Length: 1000\r\n\r\n"
                            + new String(GIF, StandardCharsets.US_ASCII)).getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            });
            peer.start();
            // The short body must surface as an IOException rather than as a truncated file.
            assertThrows(IOException.class,
                    () -> api.downloadUrlToFile("http://127.0.0.1:" + socket.getLocalPort() + "/cut.gif", output));
            // A bounded wait, so a stuck peer cannot hang the test.
            peer.join(10000);
        }
        assertFalse(output.exists());
        assertFalse(api.getDownloadFile(output).exists());
    }

    @Test
    public void pastedUrlIsStoredByContentTypeAndPagesGiveTheirOgImage() throws Exception {
        // The served layout is a pages folder holding an HTML page and its GIF, plus a .png file
        // and a .txt file at the root, all containing the same GIF bytes.
        new File(folder.getRoot(), "pages").mkdir();
        Files.write(folder.getRoot().toPath().resolve("pages/anim.gif"), GIF);
        Files.write(folder.getRoot().toPath().resolve("pages/page.html"), ("<html><head>"
                + "<meta property=\"og:image:width\" content=\"640\">"
                + "<meta property=\"og:image\" content=\"anim.gif\"></head></html>").getBytes(StandardCharsets.UTF_8));
        Files.write(folder.getRoot().toPath().resolve("still.png"), GIF);
        Files.write(folder.getRoot().toPath().resolve("notes.txt"), GIF);
        ApiBase api = GiphyApplication.getInstance().getComponent().getApiClient();
        ConfigServer server = ConfigServer.start(folder.getRoot().toPath(), 0);
        try {
            // The page's relative og:image, anim.gif, is followed and its bytes saved. The
            // extension comes from the response, so the prefix 1^.sticker. becomes 1^.sticker.gif.
            File page = api.downloadMediaFile(okhttp3.HttpUrl.parse(server.url("pages/page.html")), "1^.sticker.");
            assertEquals("1^.sticker.gif", page.getName());
            assertArrayEquals(GIF, Files.readAllBytes(page.toPath()));
            // still.png holds GIF bytes yet is stored as .img, so the name follows the response,
            // not the file's contents.
            assertEquals("2^.sticker.img", api.downloadMediaFile(okhttp3.HttpUrl.parse(server.url("still.png")), "2^.sticker.").getName());
            // A text response is refused with IOException.
            assertThrows(IOException.class, () -> api.downloadMediaFile(okhttp3.HttpUrl.parse(server.url("notes.txt")), "3^.sticker."));
            // The refused download leaves no file with its prefix in the cache directory.
            assertEquals(0, api.cacheDir.list((dir, name) -> name.startsWith("3^")).length);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
