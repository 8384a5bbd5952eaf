/*
 * Rebuilds an older account database before a launch. After PagePlay.stored saves ann, the test
 * drops the UserInfo columns userloginflag and thirdtype and sets the schema version to 3. The
 * next launch must then still log ann in on its own, with her stored user id.
 */
package com.zenmelin.sdk.base.account;

import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.zenmelin.sdk.demo.GameActivity;
import com.zenmelin.sdk.demo.SdkRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AccountDatabaseUpgradeTest {

    @Test
    public void theFirstStartAfterAnUpdateFromAccountTableVersion3LogsTheStoredAccountIn() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        JSONObject ann = backend.newUser("common", "", "").put("userName", "ann").put("password", "pw-ann");
        PagePlay.stored(ann, "commonLogin", 0, "pw-ann");
        // version 3 of the table had neither of its last two columns
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("zenmelin_sdk.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("ALTER TABLE UserInfo DROP COLUMN userloginflag");
        db.execSQL("ALTER TABLE UserInfo DROP COLUMN thirdtype");
        // The lowered version is what the program finds the next time it opens the database.
        db.setVersion(3);
        // Closed so the program's own open sees the altered table.
        db.close();

        SdkRun.launch();
        assertTrue(SdkRun.runUntil(() -> SdkRun.heard("login"), 30));
        // The space after the uid keeps a longer user id that starts with ann's from matching.
        assertTrue(GameActivity.callbacks.toString(), SdkRun.heard("login 4 uid=" + ann.getString("userId") + " "));
    }
}
