// Stand-in for Firebase Storage's StorageReference: an object's path in the in-memory bucket.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final String path; // "a/b.jpg", no leading slash; "" is the root

    StorageReference(String path) { this.path = path; }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(joined);
    }

    public String getPath() { return "/" + path; }

    public String getName() { return path.substring(path.lastIndexOf('/') + 1); }

    /** Stores the bytes at this path. (The real call returns an UploadTask; this Task succeeds at once.) */
    public Task<Void> putBytes(byte[] bytes) {
        synchronized (FirebaseStorage.objects) {
            FirebaseStorage.objects.put(path, bytes.clone());
        }
        return Tasks.forResult(null);
    }

    /** A file Uri to a temporary copy of the object; fails when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        byte[] bytes;
        synchronized (FirebaseStorage.objects) {
            bytes = FirebaseStorage.objects.get(path);
        }
        if (bytes == null) return Tasks.forException(new FirebaseException("Object does not exist at location."));
        try {
            File file = File.createTempFile("storage-", "-" + getName());
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return Tasks.forResult(Uri.fromFile(file));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public String toString() { return "gs://bucket/" + path; }
}
