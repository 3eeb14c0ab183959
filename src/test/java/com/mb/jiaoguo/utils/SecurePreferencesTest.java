/*
 * Checks that SecurePreferences values written and committed are read back after init is run again
 * on the application. It also checks that the backing "secure_prefs" file holds neither the token
 * value nor its key name in plain text.
 */
package com.mb.jiaoguo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.constants.SpfKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {

    @Test
    public void valuesOutliveTheInstanceAndAreStoredEncrypted() {
        MyApplication application = MyApplication.getInstance();
        // Nothing is stored yet, so the given default 4 comes back.
        assertEquals(4, SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4));
        SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, "token-123")
                .putInt(SpfKey.USERTYPE, 1).putBoolean(SpfKey.FIRSTUSER, true).commit();

        // init runs again before the reads, so they go through whatever instance init sets up
        // rather than the one that wrote.
        SecurePreferences.init(application);
        SecurePreferences later = SecurePreferences.getInstance();
        assertEquals("token-123", later.getString(SpfKey.TOKEN, ""));
        assertEquals(1, later.getInt(SpfKey.USERTYPE, 4));
        assertTrue(later.getBoolean(SpfKey.FIRSTUSER, false));

        // The map's toString lists every stored key and value, so a plain key or value would
        // appear in it.
        String stored = application.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains("token-123"));
        assertFalse(stored.contains(SpfKey.TOKEN));
    }
}
