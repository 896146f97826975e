package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.ixritor.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Export and import of the lists as a JSON file.
 */
public class FileHelper {
    public static final String contactEmail = Constants.SUPPORT_EMAIL;
    public static final String packageName = "com.ixbenex.apps.list.todo.ixritor";
    public static final String FILE_NAME = "ixritor_lists.json";

    /** Writes the JSON into the app's download folder; true once written. */
    public static boolean saveToLocation(String json, Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null)
            dir = context.getFilesDir();
        dir.mkdirs();

        try (FileOutputStream out = new FileOutputStream(new File(dir, FILE_NAME))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    /** Hands the JSON to another app (a drive, mail) to keep. */
    public static void exportToDrive(String json, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("application/json");
        send.putExtra(Intent.EXTRA_SUBJECT, FILE_NAME);
        send.putExtra(Intent.EXTRA_TEXT, json);
        context.startActivity(Intent.createChooser(send, FILE_NAME));
    }

    /** The text of a picked file, or "" when it cannot be read. */
    public static String readFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        } catch (IOException | NullPointerException e) {
            return "";
        }
    }
}
