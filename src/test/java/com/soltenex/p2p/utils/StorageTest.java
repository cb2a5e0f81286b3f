package com.soltenex.p2p.utils;

import com.soltenex.p2p.http.resultmodle.ResultCodeConstant;
import com.soltenex.p2p.utils.encrypt.AESEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local stores: saved passwords over DatabaseHelper, AESEncryptor, CacheManager and the bank table. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedPasswordIsStoredReadReplacedAndRemoved() {
        String key = "YOUR_AES_KEY_16B";
        SavedPasswordUtils.savePassword(context, "13800138000", AESEncryptor.encrypt(key, "0,1,2,5"), "true");
        assertEquals("0,1,2,5", SavedPasswordUtils.getSavedPassword(context, "13800138000"));
        SavedPasswordUtils.savePassword(context, "13800138000", AESEncryptor.encrypt(key, "2,4,6,8"), "true");
        assertEquals("2,4,6,8", SavedPasswordUtils.getSavedPassword(context, "13800138000"));
        assertEquals("true", SavedPasswordUtils.loadAccountMap(context, "13800138000").get("SAVED13800138000"));
        assertNull(SavedPasswordUtils.getSavedPassword(context, "13900139000"));
        // A gesture kept in the older plain form is read, then kept encrypted.
        SavedPasswordUtils.savePassword(context, "13800138000", "1,3,5,7", "true");
        assertEquals("1,3,5,7", SavedPasswordUtils.getSavedPassword(context, "13800138000"));
        String kept = SavedPasswordUtils.loadAccountMap(context, "13800138000").get("PWD13800138000");
        assertEquals("1,3,5,7", AESEncryptor.decrypt(key, kept));
        assertEquals("1,3,5,7", SavedPasswordUtils.getSavedPassword(context, "13800138000"));
        SavedPasswordUtils.removePassword(context, "13800138000");
        assertNull(SavedPasswordUtils.loadAccountMap(context, "13800138000"));
    }

    @Test
    public void aesWritesCipherTextThatOnlyItsKeyReads() {
        String secret = AESEncryptor.encrypt("key-one", "abc12345");
        assertNotNull(secret);
        assertNotEquals("abc12345", secret);
        assertEquals("abc12345", AESEncryptor.decrypt("key-one", secret));
        assertEquals("abc12345", AESEncryptor.decryptPassword("key-one", secret));
        assertNotEquals("abc12345", AESEncryptor.decrypt("key-two", secret));
    }

    @Test
    public void cacheKeepsObjectsUntilTheyExpire() throws Exception {
        CacheManager cache = CacheManager.get(context);
        cache.put("kept", "value", 0);
        cache.put("brief", "value", 1);
        assertEquals("value", cache.getAsObject("kept"));
        assertEquals("value", cache.getAsObject("brief"));
        Thread.sleep(1100);
        assertNull(cache.getAsObject("brief"));
        assertEquals("value", cache.getAsObject("kept"));
        assertTrue(cache.remove("kept"));
        assertNull(cache.getAsObject("kept"));
    }

    @Test
    public void bankNameAndLogoComeFromBankXml() {
        assertEquals("建设银行", ResultCodeConstant.getBankName("CCB"));
        int logo = ResultCodeConstant.getBankLogo("CCB");
        assertTrue(logo > 0);
        assertEquals("bank_logo_ccb", context.getResources().getResourceEntryName(logo));
        assertEquals(-1, ResultCodeConstant.getBankLogo("NOBANK"));
    }
}
