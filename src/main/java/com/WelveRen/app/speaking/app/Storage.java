package com.WelveRen.app.speaking.app;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where recordings live: the raw recording in progress, and the saved ones in the app's
 * recordings folder, in the format of the "encoding" setting.
 */
public class Storage {

    private final Context context;

    public Storage(Context context) {
        this.context = context;
    }

    /**
     * The raw recording in progress; it may not exist.
     */
    public File getTempRecording() {
        return new File(context.getFilesDir(), "recording.raw");
    }

    /**
     * The saved recordings, the newest first.
     */
    public List<File> getRecordings() {
        File[] files = getFolder().listFiles();
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    /**
     * A file not yet there in the recordings folder, named name and the extension of the
     * "encoding" setting; a number is added to the name when that one is taken.
     */
    public File getNewFile(String name) {
        String ext = PreferenceManager.getDefaultSharedPreferences(context).getString("encoding", "");
        File file = new File(getFolder(), name + "." + ext);
        for (int i = 2; file.exists(); i++) {
            file = new File(getFolder(), name + " (" + i + ")." + ext);
        }
        return file;
    }

    public boolean delete(File file) {
        return file.delete();
    }

    /**
     * The bytes free where the file is.
     */
    public long getFree(File file) {
        return file.getAbsoluteFile().getParentFile().getUsableSpace();
    }

    private File getFolder() {
        File folder = new File(context.getFilesDir(), "recordings");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new RuntimeException("Cannot create " + folder);
        }
        return folder;
    }
}
