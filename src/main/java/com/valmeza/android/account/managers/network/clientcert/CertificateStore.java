/*
 * Persists a single CertificateData record in the app's private files using Java object
 * serialization. save writes only under the first file name, while load tries every name in order
 * and deserializes the first file that opens. A record in the newer-named file therefore shadows
 * one in the older file. Both methods log I/O and deserialization failures instead of throwing
 * them.
 */
package com.valmeza.android.account.managers.network.clientcert;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CertificateStore {
    private static final String TAG = "CertificateStore";

    // The first entry is written; all entries are tried in order when loading
    private static final String[] CERTIFICATE_STORE_FILE_NAMES = new String[]{
            "rflx_certificateStore_v2.data",
            "rflx_certificateStore.data"
    };

    /**
     * MODE_PRIVATE replaces any earlier contents, so the file holds one record at a time. Closing
     * the object stream first flushes its buffered bytes into the file before the file stream is
     * closed.
     */
    static public void save(Context context, CertificateData keyChain) {

        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput(CERTIFICATE_STORE_FILE_NAMES[0], Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(keyChain);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Returns null when no store file exists or when reading or deserializing fails. Callers such
     * as KeyChainTracker pass the result straight to CertificateData.isValid, which treats null as
     * invalid.
     */
    static public CertificateData load(Context context) {

        CertificateData keyChain = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;

        try {
            // The first name that opens wins. If only "rflx_certificateStore.data" exists, opening
            // the first name throws FileNotFoundException, which is ignored, and the second
            // attempt succeeds and ends the loop.
            for (String fileName : CERTIFICATE_STORE_FILE_NAMES) {
                try {
                    fileInputStream = context.openFileInput(fileName);
                } catch (FileNotFoundException ignored) {
                }
                if (fileInputStream != null) {
                    break;
                }
            }
            if (fileInputStream != null) {
                objectInputStream = new ObjectInputStream(fileInputStream);
                Object obj = objectInputStream.readObject();
                keyChain = (CertificateData) obj;
            } else {
                // Thrown inside the try so the IOException handler below only logs it and the
                // method returns null.
                throw new FileNotFoundException("no instance of a certificate store found");
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return keyChain;
    }
}
