package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore), called members
 * only: getInstance() and collection(path). Documents are written to the local server
 * (stubs/server, address from {@link com.google.firebase.FirebaseApp#serverUrl()}), which keeps
 * each one in a file where it can be read back.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
