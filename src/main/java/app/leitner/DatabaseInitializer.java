/*
 * Opens or creates the SQLCipher database, makes sure its three tables exist and stores the handle
 * in DatabaseManager.database. The passphrase is kept in preferences as Base64 ciphertext and is
 * decrypted with an AES key from the Android Keystore and a stored IV. When no ciphertext is
 * stored, a fixed literal is used instead. DatabaseManager runs this on a thread and waits for it
 * with join.
 */
package app.leitner;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import app.config.SubjectCatalog;
import model.Keys;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

public final class DatabaseInitializer implements Runnable {
    public final Context appContext;
    public DatabaseInitializer(Context context) {
        appContext = context;
    }
    @Override
    public final void run() {
        String[] codes = SubjectCatalog.codes;
        // The SQLCipher native library must be loaded before any SQLiteDatabase call below.
        System.loadLibrary("sqlcipher");

        File databaseFile = appContext.getDatabasePath("Bistdb.db");
        // Create directories if they don't exist
        if (!databaseFile.exists()) {
            // On first run the parent directory may not exist yet, and openOrCreateDatabase needs
            // it, so it is created when the file is missing.
            databaseFile.getParentFile().mkdirs();
        }

        // Prepare SQLCipher database hook
        SQLiteDatabaseHook hook = new EmptyDatabaseHook();
        // The ciphertext and its IV are both kept in this private preferences file. A null from
        // getString means no passphrase has been stored yet, and dec then keeps its literal value.
        SharedPreferences prefs = appContext.getSharedPreferences("leitner", Context.MODE_PRIVATE);
        String encryptedBase64 = prefs.getString("sixthone", null);
        String dec = "eror";
        if (encryptedBase64 != null) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null); // Throws CertificateException, IOException
                // The AndroidKeyStore provider is loaded with a null parameter, and the key is
                // looked up by alias with no password.
                Key key = keyStore.getKey(Keys.Companion.keyAlias(), null); // Throws UnrecoverableKeyException, KeyStoreException

                byte[] encrypted = Base64.decode(encryptedBase64, Base64.DEFAULT);
                String ivBase64 = prefs.getString("datesixthone", null);
                byte[] iv = Base64.decode(ivBase64, Base64.DEFAULT);
                // In CBC mode this IV must match the one used to encrypt. Otherwise the first
                // plaintext block decrypts wrongly.
                IvParameterSpec spec = new IvParameterSpec(iv);

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); // Throws NoSuchAlgorithmException, NoSuchPaddingException
                cipher.init(Cipher.DECRYPT_MODE, key, spec); // Throws InvalidKeyException, InvalidAlgorithmParameterException

                byte[] decryptedBytes = cipher.doFinal(encrypted); // Throws IllegalBlockSizeException, BadPaddingException
                dec = new String(decryptedBytes);

            } catch (NoSuchAlgorithmException e) {
                // Every checked failure is rethrown unchecked, which ends run() before the
                // database is opened, so DatabaseManager.database keeps its earlier value.
                throw new RuntimeException(e);
            } catch (NoSuchPaddingException e) {
                throw new RuntimeException(e);
            } catch (IllegalBlockSizeException e) {
                throw new RuntimeException(e);
            } catch (BadPaddingException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                throw new RuntimeException(e);
            } catch (UnrecoverableKeyException e) {
                throw new RuntimeException(e);
            } catch (KeyStoreException e) {
                throw new RuntimeException(e);
            } catch (CertificateException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (InvalidAlgorithmParameterException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            // The chained assignment publishes the handle to DatabaseManager. If opening throws,
            // the assignment never happens and the catch below discards the exception.
            SQLiteDatabase database = DatabaseManager.database = SQLiteDatabase.openOrCreateDatabase(databaseFile, dec, null, null, hook);
            // IF NOT EXISTS lets each run repeat these statements on an existing file without
            // error. leitner and leitner_selfmade share one schema.
            database.execSQL(" CREATE TABLE IF NOT EXISTS leitner(id INTEGER PRIMARY KEY ,question TEXT ,answer TEXT,deck INT,category TEXT,lasttest TEXT,expires TEXT)");
            database.execSQL(" CREATE TABLE IF NOT EXISTS leitner_selfmade(id INTEGER PRIMARY KEY ,question TEXT ,answer TEXT,deck INT,category TEXT,lasttest TEXT,expires TEXT)");

            database.execSQL(" CREATE TABLE IF NOT EXISTS chain_dates(id INTEGER PRIMARY KEY ,chain TEXT )");

        }catch (Exception ignore){}
    }

    /**
     * Empty hook for SQLCipher database
     */
    public static final class EmptyDatabaseHook implements SQLiteDatabaseHook {
        @Override
        public void preKey(SQLiteConnection connection) {}

        @Override
        public void postKey(SQLiteConnection connection) {}
    }
}
