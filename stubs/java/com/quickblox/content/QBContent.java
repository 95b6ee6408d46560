package com.quickblox.content;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBProgressCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the chat SDK's content service: uploadFileTask(file, public, tags, progress) uploads
 * a file by keeping a copy of it in this process's store and gives a QBFile with an id and a file:
 * URL of the copy (which Glide can load here).
 */
public class QBContent {

    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "qb-content");
    private static int nextId = 1;

    public static Performer<QBFile> uploadFileTask(File file, boolean publicAccess, String tags, QBProgressCallback progress) {
        return new Performer<>(() -> {
            int id;
            synchronized (QBContent.class) {
                id = nextId++;
            }
            File copy = new File(STORE, id + "-" + file.getName());
            try {
                STORE.mkdirs();
                if (progress != null) {
                    progress.onProgressUpdate(0);
                }
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new QBResponseException("Upload failed: " + e.getMessage());
            }
            if (progress != null) {
                progress.onProgressUpdate(100);
            }
            return new QBFile(id, copy.toURI().toString());
        });
    }
}
