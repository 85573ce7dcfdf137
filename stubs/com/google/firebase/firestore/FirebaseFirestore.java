// Stand-in for Cloud Firestore, not served here: documents are JSON files (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    /** The collection's documents are the JSON files of folder firestore.dir/collectionPath. */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(System.getProperty("firestore.dir", "stubs/firestore"), collectionPath));
    }
}
