package app.player.subtitle;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mx.torvemex.WawVideoPlayer.WawSubtitle.WawCaptionsView;
import com.mx.torvemex.WawVideoPlayer.WawSubtitle.CaptionsDownloadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the URL in the first argument into the cache directory, using the second argument as
 * the file name. It then parses that file as captions on the UI thread.
 */
public class SubtitleDownloadTask extends AsyncTask<String,String,String> {
    /*Interface used for callback related with
    subtitle file*/
    public final SubtitleCallback callback;
    public final Context context;
    public File file;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        try {
            URL url = new URL(sUrl[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            int fileLength = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            // A second download with the same name overwrites the earlier cached file, because
            // FileOutputStream truncates by default.
            file = new File(context.getCacheDir(), sUrl[1]);
            // Both streams are closed when the copy ends, on success or on a read or write error.
            try (input; OutputStream output = new FileOutputStream(file)) {

                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);

                }

                // flushing output
                output.flush();
            }

            // The result is always null. onPostExecute reads the file field, not this value.
            return null;

        } catch (Exception e) {
            // An exception may have no message, and Log throws on a null one.
            Log.e("Error: ", String.valueOf(e.getMessage()));
            // The failure is reported by onPostExecute on the UI thread: a toast or a view touched
            // from this background thread would throw.
            Log.d("SubtitleView", String.valueOf(e.getMessage()));
        }

        return null;
    }


    @Override
    protected void onProgressUpdate(String... progress) {
    }


    @Override
    protected void onPostExecute(String result) {
        // This also runs after a failed download. The file may then be null or partial, and the
        // parse exception, including a NullPointerException from getPath, goes to the same error
        // listener.
        if(callback != null){
            CaptionsDownloadCallback captionsCallback = (CaptionsDownloadCallback) callback;
            try {
                captionsCallback.captionsView.captions = WawCaptionsView.parseCaptionsFile(captionsCallback.captionsView, file.getPath());
            } catch (Exception e) {
                WawCaptionsView.ErrorListener errorListener = captionsCallback.captionsView.errorListener;
                if (errorListener != null) {
                    errorListener.showError(e, captionsCallback.source.toString(), 0);
                }
            }
        }
    }

    public SubtitleDownloadTask(Context context, SubtitleCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
