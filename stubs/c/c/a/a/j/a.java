/* Stand-in for the file picker's FilePickerDialog (c.c.a.a.j.a): a Dialog listing a folder's subfolders and its
   files with the wanted extensions; a folder opens on a tap, a file is handed to h and the dialog closes. */
package c.c.a.a.j;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a extends Dialog {
    public c.c.a.a.i.a h;
    private final c.c.a.a.h.a properties;
    private final List<File> entries = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public a(Context context, c.c.a.a.h.a properties) {
        super(context);
        this.properties = properties;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = entries.get(position);
            if (file.isDirectory()) {
                open(file);
            } else {
                h.a(new String[]{file.getPath()});
                dismiss();
            }
        });
        setContentView(list);
        open(properties.e);
    }

    /** Lists the folder: its parent (below the root), subfolders, then the files with a wanted extension. */
    private void open(File folder) {
        entries.clear();
        adapter.clear();
        if (!folder.equals(properties.c) && folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            adapter.add("..");
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                entries.add(file);
                adapter.add(file.getName() + "/");
            }
        }
        for (File file : files) {
            for (String extension : properties.f) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(extension)) {
                    entries.add(file);
                    adapter.add(file.getName());
                    break;
                }
            }
        }
    }
}
