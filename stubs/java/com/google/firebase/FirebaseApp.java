// Stand-in for com.google.firebase.FirebaseApp (firebase-common, came with firebase-messaging, which
// needs a Firebase project): the default app, always initialized.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
