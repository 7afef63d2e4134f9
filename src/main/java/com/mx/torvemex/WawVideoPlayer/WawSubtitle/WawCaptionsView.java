package com.mx.torvemex.WawVideoPlayer.WawSubtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.player.ui.ProgressListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the caption for the playing position, which the player reports through ProgressListener.
 * captions maps each caption's start time (ms) to its text and its end time to "", so the entry at
 * or before a position holds what to show.
 */
public class WawCaptionsView extends TextView implements ProgressListener {

    public interface ErrorListener {
        void showError(Throwable error, String path, int errorResource);
    }

    public enum CaptionType {
        SUBRIP
    }

    /** A SubRip time line: hours:minutes:seconds,milliseconds --> the same for the end. */
    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3}).*");

    public TreeMap<Long, String> captions;
    public ErrorListener errorListener;

    public WawCaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
        if (captions == null) {
            return;
        }
        Map.Entry<Long, String> caption = captions.floorEntry((long) currentPosition);
        setText(caption == null ? "" : caption.getValue());
    }

    /**
     * Reads a SubRip file: blocks apart by blank lines, each an index line, a time line and the
     * caption's lines. Clears the caption the view shows. Throws IOException when the file can't
     * be read or a block has no time line.
     */
    public static TreeMap<Long, String> parseCaptionsFile(WawCaptionsView view, String path) throws IOException {
        TreeMap<Long, String> captions = new TreeMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                if (line.isEmpty()) {
                    continue;
                }
                Matcher times = TIMES.matcher(line);
                if (!times.matches()) {
                    String next = reader.readLine();
                    times = TIMES.matcher(next == null ? "" : next.trim());
                    if (!times.matches()) {
                        throw new IOException("Not a SubRip time line after \"" + line + "\"");
                    }
                }
                StringBuilder text = new StringBuilder();
                while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                    text.append(text.length() == 0 ? "" : "\n").append(line.trim());
                }
                captions.put(time(times, 1), text.toString());
                captions.putIfAbsent(time(times, 5), "");
            }
        }
        view.setText("");
        return captions;
    }

    private static long time(Matcher times, int group) {
        return ((Long.parseLong(times.group(group)) * 60 + Long.parseLong(times.group(group + 1))) * 60
                + Long.parseLong(times.group(group + 2))) * 1000 + Long.parseLong(times.group(group + 3));
    }
}
