/*
 * Runs the video player activity under Robolectric and checks its caption view against one fixed
 * SubRip text. The text arrives in three ways: through the menu's file picker, as a download from
 * a local HTTP server, or from a good, a malformed or a missing file set directly. Each test
 * starts from the activity that setUp launches, playing a.mp4 out of a two-file list. The at
 * helper advances the main looper by the distance from the current position, so its calls must
 * come in rising order of time.
 */
package com.mx.torvemex.WawVideoPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import app.player.ui.ToastCaptionListener;

import com.github.angads25.filepicker.view.FilePickerDialog;
import com.mx.torvemex.R;
import com.mx.torvemex.WawVideoPlayer.WawSubtitle.WawCaptionsView;
import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayer;
import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** Captions in the player, from a picked file, a download, and files that fail. */
@RunWith(RobolectricTestRunner.class)
public class CaptionTest {
    /**
     * Two cues: "Hello" from 1000 to 2000 ms, and a two-line cue from 3000 to 4500 ms.
     */
    static final String SRT = "1\n00:00:01,000 --> 00:00:02,000\nHello\n\n2\n00:00:03,000 --> 00:00:04,500\nTwo\nlines\n";
    WawVideoPlayerActivity act;
    WawVideoPlayer p;
    WawCaptionsView view;

    @Before
    public void setUp() {
        // launch returns the controller, and get takes the started activity from it.
        act = PlayerTest.launch("/v/a.mp4", "/v/a.mp4", "/v/b.mp4").get();
        p = act.videoPlayer;
        view = p.findViewById(R.id.player_captions);
    }

    /**
     * Writes the text as UTF-8 into the activity's cache directory, replacing any file of that
     * name, and returns that file.
     */
    File write(String name, String text) throws Exception {
        return Files.write(new File(act.getCacheDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    /** Plays on to position ms and checks the caption shown. */
    void at(int ms, String caption) {
        // Only the gap is idled: at position 1500, at(2500) idles 1000 ms.
        PlayerTest.idle(ms - p.getCurrentPosition());
        assertEquals(caption, view.getText().toString());
    }

    /**
     * 1500 and 3700 fall inside cues, while 2500 and 4800 fall after a cue's end, where the
     * expected text is empty.
     */
    void showsCaptionsWhilePlaying() {
        at(1500, "Hello");
        at(2500, "");
        at(3700, "Two\nlines");
        at(4800, "");
    }

    @Test
    public void fileFromTheMenuShowsCaptionOfPositionUntilNext() throws Exception {
        File srt = write("a.srt", SRT);
        p.findViewById(R.id.ivmore).performClick();
        // Item 0 opens the file picker and pauses playback, as PlayerTest's menu test checks, so
        // play is clicked at 73.
        PlayerTest.popupList(act).performItemClick(null, 0, 0);
        // The picker opens at /mnt, not writable here: the file is marked through the dialog, then chosen.
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        picker.markFiles(Collections.singletonList(srt.getPath()));
        // The picker's select button hands the marked file to the player as captions.
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        p.findViewById(R.id.player_play).performClick();
        showsCaptionsWhilePlaying();
        // Moving on to b.mp4 drops the captions, so nothing shows at 1500 ms into it.
        p.findViewById(R.id.imageButton3).performClick();
        at(1500, "");
    }

    @Test
    public void httpFileIsDownloadedThenShown() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sub.srt", exchange -> {
            byte[] body = SRT.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The loop waits up to 250 × 20 ms = 5 s for the captions to be set. Each round it
            // idles the main looper so that work posted there can run.
            p.setCaptions(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/sub.srt"), WawCaptionsView.CaptionType.SUBRIP);
            for (int i = 0; i < 250 && view.captions == null; i++) {
                Thread.sleep(20);
                PlayerTest.idle(0);
            }
        } finally {
            // Stopping in finally frees the port even if the wait throws.
            server.stop(0);
        }
        // The download is kept in the cache directory under the URL's last path segment.
        assertTrue(new File(act.getCacheDir(), "sub.srt").exists());
        showsCaptionsWhilePlaying();
    }

    @Test
    public void unreadableOrBadFileReachesToastAndPlaybackGoesOn() throws Exception {
        // Load failures become toasts, which ShadowToast reads back.
        p.setCaptionLoadListener(new ToastCaptionListener(act));
        p.setCaptions(Uri.fromFile(write("a.srt", SRT)), WawCaptionsView.CaptionType.SUBRIP);
        // A good file loads first, so the assertNull at 110 shows that a failed load clears
        // captions already set.
        assertNotNull(view.captions);
        String bad = write("bad.srt", "1\nnot a time\nHello\n").getPath();
        // A bare path with no scheme is accepted. The toast is the parser's message followed by "
        // path:" and the path.
        p.setCaptions(Uri.parse(bad), WawCaptionsView.CaptionType.SUBRIP);
        assertEquals("Not a SubRip time line after \"1\" path:" + bad, ShadowToast.getTextOfLatestToast());
        assertNull(view.captions);
        p.setCaptions(Uri.parse("/none/b.srt"), WawCaptionsView.CaptionType.SUBRIP);
        assertTrue(ShadowToast.getTextOfLatestToast().matches(".*No such file.* path:/none/b.srt"));
        // Playback started by launch goes on through both failures.
        assertTrue(p.mediaPlayer.isPlaying());
    }

    @Test
    public void subRipRules() throws Exception {
        // Starts with a byte-order mark, ends lines with CRLF and puts an extra blank line between
        // cues, all of which the parser must pass over.
        File srt = write("rules.srt", "\uFEFF1\r\n01:02:03,004 --> 01:02:05,678\r\nFirst\r\n\r\n\r\n"
                + "2\r\n01:02:05,678 --> 10:00:00,000\r\nSecond\r\nline\r\n");
        // 01:02:03,004 gives 3600000 + 120000 + 3000 + 4 = 3723004 ms. The first cue ends at
        // 3725678, the second's start, so that key holds the second cue's text, joined with \n.
        // The last end time, 10 h = 36000000 ms, maps to empty text.
        assertEquals("{3723004=First, 3725678=Second\nline, 36000000=}",
                WawCaptionsView.parseCaptionsFile(new WawCaptionsView(RuntimeEnvironment.getApplication(), null), srt.getPath()).toString());
    }
}
