/*
 * Stands for the app's sign-in, which is not in the code: it records the signed-in user in the
 * app's database as the LOGIN_INFO row that the order inquiry (SendCancelMailActivity) reads, its
 * user_name and user_emailid (the table's other columns may stay empty).
 */
package com.valteno.universalmarketingmockup3d.phone;

import android.content.ContentValues;

import unnamed.MasterDatabase;

public final class SignIn {

    private SignIn() {
    }

    public static void record(String name, String email) {
        ContentValues login = new ContentValues();
        login.put("user_name", name);
        login.put("user_emailid", email);
        MasterDatabase.getInstance().insertRow("LOGIN_INFO", null, login);
    }
}
