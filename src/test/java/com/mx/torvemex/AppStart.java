/*
 * Runs the app in Robolectric through its two launch screens and prints the visible text of the
 * screen it ends on. The media provider is registered before any activity starts, so the main
 * screen's queries reach it. The main activity is built from the intent the splash started. After
 * the storage permission is granted through the activity's own callback, real sleeps give loading
 * time to finish. print then walks the view tree depth first, indenting each adapter row.
 */
package com.mx.torvemex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The start command (see README): runs the app in Robolectric from its launcher and prints the screen it
 * ends on, with the texts of the views shown. -Dfiles=FOLDER first copies that folder's files onto the device's storage, under Movies/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Registered under the authority "media", so queries the app makes through its content
        // resolver land in this provider.
        Robolectric.setupContentProvider(host.media.MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String folder = System.getProperty("files");
        if (folder != null && !folder.isEmpty()) {
            File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
            movies.mkdirs();
            // Only plain files at the top of the folder are copied, and a name already present in
            // Movies is overwritten.
            for (File file : new File(folder).listFiles(File::isFile)) {
                Files.copy(file.toPath(), new File(movies, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Robolectric.buildActivity(FaugMxPlayerSplashActivity.class).setup();
        // Two seconds of simulated main-looper time let the splash's posted hand-off run, after
        // which the intent it started can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(FaugMxPlayerMainActivity.class, next).setup().get();
        // The user grants storage reading at the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Request code 1233 matches the one hasPermission asks with, so the main screen takes this
        // as the answer to its own prompt.
        main.onRequestPermissionsResult(1233, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Real sleeps, about a second in all, let work running off the main thread post its
        // results, which each idle call then runs.
        for (int n = 0; n < 5; n++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view ends the walk, so nothing beneath it is printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // An adapter view's rows are built from its adapter rather than read as children. The else
        // branch keeps those children from being printed a second time.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int n = 0; n < list.getAdapter().getCount(); n++) {
                print(list.getAdapter().getView(n, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n), indent);
            }
        }
    }
}
