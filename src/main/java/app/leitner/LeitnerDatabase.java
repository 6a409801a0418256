/*
 * Keeps flashcards in an SQLCipher database, split into a main card table and a table for
 * self-made cards, plus a table of days on which a daily review streak advanced. Cards go to
 * leitner_selfmade when their category ends in "_selfmade" and to leitner otherwise, for both
 * inserting and deleting. The static methods reach the open database through the DatabaseManager
 * singleton, while this helper supplies the schema. updateChain combines those tables with the
 * "chainshare" preferences (lastchain, currentchain, bestchain) and an EmojiEditHelper counter. It
 * extends or resets the streak depending on whether any card is due on the days it checks.
 */
package app.leitner;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import model.Keys;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Android SQLiteOpenHelper for the file Bistdb.db at schema version 1; any version change goes
 * through onUpgrade, which discards all rows.
 */
public final class LeitnerDatabase extends SQLiteOpenHelper {
    /**
     * Shared yyyy-MM-dd parser in the device default locale, used in the shown code only to turn
     * day strings into Date values for EmojiEditHelper.putDate.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Registers the database name and version, then, if the "leitner" preferences hold a
     * "sixthone" value, decrypts it with the AndroidKeyStore key found under
     * Keys.Companion.keyAlias(), using AES/CBC/PKCS7Padding and the Base64 IV stored as
     * "datesixthone". Every checked failure in keystore loading, key lookup or decryption is
     * rethrown as a RuntimeException, so a missing key, a wrong IV or corrupted ciphertext makes
     * construction itself fail.
     */
    public LeitnerDatabase(Context context) {

        super(context, "Bistdb.db", null, 1);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", (new Locale("en")));
        String yesterdayDate = sdf.format(new Date());

        SharedPreferences sharedPref2 = context.getSharedPreferences("leitner", Context.MODE_PRIVATE);
        String encoded = sharedPref2.getString("sixthone", null);
        if (encoded != null) {
            byte[] cipherEncrypted;
            byte[] encIv;
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

                // The AndroidKeyStore has to be loaded, with a null parameter, before getKey can
                // return entries.
                keyStore.load(null);
                Key secretKey;
                secretKey = keyStore.getKey(Keys.Companion.keyAlias(), null);
                cipherEncrypted = Base64.decode(encoded, Base64.DEFAULT);
                encIv = Base64.decode(sharedPref2.getString("datesixthone", null), Base64.DEFAULT);


                Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
                IvParameterSpec spec = new IvParameterSpec(encIv);
                // AES in CBC mode needs the same 16-byte IV that was used to encrypt; an IV of
                // another length makes init throw InvalidAlgorithmParameterException.
                c.init(Cipher.DECRYPT_MODE, secretKey, spec);
                byte[] decodedData2 = c.doFinal(cipherEncrypted);

                // new String uses the platform default charset, which is UTF-8 on Android.
                String clearText = new String(decodedData2);


            } catch (NoSuchAlgorithmException e) {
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
    }

    /**
     * Runs when the file is first created. leitner and leitner_selfmade share the same columns:
     * deck is an integer that insertCard starts at 0 and that updateChain treats as due while it
     * is 0, and lasttest and expires hold yyyy-MM-dd text, so string comparisons order them by
     * date.
     */
    @Override
    public final void onCreate(android.database.sqlite.SQLiteDatabase db) {

        db.execSQL(" CREATE TABLE leitner(id INTEGER PRIMARY KEY " + "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                ""
                + ",question TEXT " +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                ""
                + ",answer TEXT" + "," +
                "deck" + " " + "INT" + "," +
                "category" + " TEXT," +
                "lasttest" + " " + "TEXT" + "," +
                "expires" + " " + "TEXT" + ")");
        db.execSQL(" CREATE TABLE leitner_selfmade(id INTEGER PRIMARY KEY " + "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                ""
                + ",question TEXT " +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                ""
                + ",answer TEXT" + "," +
                "deck" + " " + "INT" + "," +
                "category" + " TEXT," +
                "lasttest" + " " + "TEXT" + "," +
                "expires" + " " + "TEXT" + ")");


        // chain_dates holds each day string on which updateChain advanced the streak; updateChain
        // looks a day up here so the same day is not counted twice.
        db.execSQL(" CREATE TABLE chain_dates(id INTEGER PRIMARY KEY " + "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                ""
                + ",chain TEXT " +
                "" +
                "" +
                "" +")");

    }

    /**
     * Drops all three tables and recreates them, so every card and every streak day is lost on any
     * version change.
     */
    @Override
    public final void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS leitner");
        db.execSQL("DROP TABLE IF EXISTS leitner_selfmade");

        db.execSQL("DROP TABLE IF EXISTS chain_dates");
        onCreate(db);
    }


    /**
     * Adds a card with deck 0 and today's date as lasttest, leaving expires NULL; the deck=0 test
     * in updateChain is what makes such a new card count as due. category must not be null,
     * because its "_selfmade" suffix is checked to pick the table.
     */
    public static void insertCard(int id, String question, String answer,String category, Context context) {
        DatabaseManager manager = DatabaseManager.getInstance(context);
        SQLiteDatabase db = manager.getDatabase();
        Log.e("1", "1");
        ContentValues cv = new ContentValues();

        Log.e("2", "2");
        cv.put("id", id);
        Log.e("3", "3");
        cv.put("question", question);
        Log.e("4", "4");
        cv.put("answer", answer);
        cv.put("deck", 0);
        Log.e("5", "5");
        cv.put("deck", 0);
        Log.e("6", "6");
        cv.put("category", category);
        Log.e("7", "7");
        // lasttest is formatted with the device default locale, unlike the en-locale dates built
        // in updateChain.
        cv.put("lasttest", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        Long rowId = null;
        if (category.endsWith("_selfmade")) {
            rowId =db.insert("leitner_selfmade", null, cv);
        }else {
            rowId =db.insert("leitner", null, cv);
        }
        Log.e("8", "8");
        // insert reports a failed row, such as a duplicate id on the primary key, as -1 instead of
        // throwing, so that case is only logged here.
        if (rowId == -1) {
            Log.e("EROROR", "EROROR");
        }
        Log.e("9", "9");

        Log.e("10", "10");

    }

    /**
     * Removes the card with the given id from the table chosen by the category suffix, as
     * insertCard does; an id with no row changes nothing and raises no error.
     */
    public static void deleteCard(int id, Context context,String category) {
        DatabaseManager manager = DatabaseManager.getInstance(context);
        SQLiteDatabase db = manager.getDatabase();
        Log.e("i can open database", "i can open database");
        if (category.endsWith("_selfmade")) {
            db.execSQL("DELETE FROM leitner_selfmade WHERE id=" + id);
        String selectQuery = "SELECT * FROM leitner_selfmade";
        Cursor cursor = db.rawQuery(selectQuery);
        }else {
            db.execSQL("DELETE FROM leitner WHERE id=" + id);
            String selectQuery = "SELECT * FROM leitner";
            Cursor cursor = db.rawQuery(selectQuery);
        }
    }


    // Extends or resets the daily review streak kept in the "chainshare" preferences for the given day.
    public static void updateChain(Context context, String day) throws ParseException {
        SharedPreferences sharedPref;
        DatabaseManager.getInstance(context);
        DatabaseManager manager = DatabaseManager.getInstance(context);
        SQLiteDatabase db = manager.getDatabase();

        // All the work below runs in one transaction, marked successful and ended after every
        // branch, so the chain_dates inserts commit together.
        db.beginTransaction();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", (new Locale("en")));
        String todayDate = sdf.format(new Date());

        // A card is due on day when its expires text is at or before day, or when it is still in
        // deck 0. Zero-padded yyyy-MM-dd text sorts in date order, and a NULL expires never passes
        // the first test.
        final Cursor dueCursor = db.rawQuery(" SELECT id FROM leitner WHERE  " + " (expires<='" + day + "'" + " " + "OR deck=0" + ")");
        final Cursor selfMadeDueCursor = db.rawQuery(" SELECT id FROM leitner_selfmade WHERE  " + " (expires<='" + day + "'" + " " + "OR deck=0" + ")");
        final Cursor cardsCursor = db.rawQuery(" SELECT id FROM leitner");
        final Cursor selfMadeCardsCursor = db.rawQuery(" SELECT id FROM leitner_selfmade");
        // A matching row means day was already counted, which skips every streak change below.
        final Cursor chainDayCursor = db.rawQuery("SELECT chain FROM chain_dates WHERE chain='" + day + "'");
        Log.e("$$","1");
        // With no cards in either table, the streak is left untouched.
        if (cardsCursor.getCount() > 0||selfMadeCardsCursor.getCount() > 0) {
            Log.e("$$","3");
if (!chainDayCursor.moveToFirst()) {
    Log.e("$$","5");
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", (new Locale("en")));
    sharedPref = context.getSharedPreferences("chainshare", Context.MODE_PRIVATE);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, 1);
    String day3 = dateFormat.format(calendar.getTime());
    Calendar lastChainCalendar = Calendar.getInstance();

    // "0" means no streak day has been stored yet; the else branch then starts the streak.
    String lastchain = sharedPref.getString("lastchain", "0");
    if (!lastchain.equals("0")) {
        Log.e("$$","6");

        // Expects lastchain in yyyy-MM-dd form; any other text makes parseInt or the array index
        // throw.
        String[] dateParts = lastchain.split("-");
        int year = Integer.parseInt(dateParts[0]);
        int month = Integer.parseInt(dateParts[1]);
        int dayOfMonth = Integer.parseInt(dateParts[2]);
        lastChainCalendar.set(Calendar.MONTH, month - 1);
        lastChainCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        lastChainCalendar.set(Calendar.YEAR, year);
        // Adding one day gives the date that would directly continue the streak; when lastchain is
        // the day before day, nextChainDay equals day.
        lastChainCalendar.add(Calendar.DATE, 1);
        String nextChainDay = dateFormat.format(lastChainCalendar.getTime());
        Log.e("newchain",nextChainDay);
        Log.e("date",day);
        Log.e("lastchain",sharedPref.getString("lastchain","0"));

        if (nextChainDay.compareTo(day) == 0) {
            Log.e("$$","9");
            // Both strings are in yyyy-MM-dd form, so this condition is false only when day is
            // today.
            if (!todayDate.endsWith(day)) {
                Log.e("$$","17");
                // For a past day, due cards mean the streak broke: currentchain drops to 0 and
                // lastchain becomes yesterday, so a later call for today finds lastchain plus one
                // equal to today and can count from 1 again.
                if (dueCursor.getCount() > 0||selfMadeDueCursor.getCount() > 0) {
                    Log.e("$$","19");
                    SharedPreferences.Editor editor = sharedPref.edit();

                    editor.putInt("currentchain", 0);
                    Calendar yesterdayCalendar = Calendar.getInstance();
                    yesterdayCalendar.add(Calendar.DATE, -1);

                    String yesterday = dateFormat.format(yesterdayCalendar.getTime());
                    Log.e("daybeforetoday",yesterday);

                    editor.putString("lastchain", yesterday);

                    editor.apply();

                } else {
                    Log.e("$$","18");
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("currentchain", sharedPref.getInt("currentchain", 0) + 1);

                    editor.putString("lastchain", day);
                    editor.apply();
                    // When EmojiEditHelper holds a count under key -1, the count goes up by one
                    // and day is stored under the old count: a count of 4 becomes 5 and day is
                    // saved at index 4. A day string that DATE_FORMAT cannot parse throws
                    // ParseException out of updateChain.
                    if (EmojiEditHelper.getInstance().getCachedValue(-1) != null) {
                        EmojiEditHelper.getInstance().putCachedValue(-1, EmojiEditHelper.getInstance().getCachedValue(-1) + 1);
                        EmojiEditHelper.getInstance().putDate(EmojiEditHelper.getInstance().getCachedValue(-1) - 1, DATE_FORMAT.parse(day));
                    }
                    ContentValues cv = new ContentValues();

                    cv.put("chain", day);
                    Long rowId = db.insert("chain_dates", null, cv);
                    if (rowId == -1) {
                        Log.e("eror", "eror");
                    }
                }

            } else {
                Log.e("$$","20");
                // For today, due cards leave the streak as it is, so a later call for today can
                // still count it once nothing is due.
                if (dueCursor.getCount() <= 0 && selfMadeDueCursor.getCount() <= 0) {
                    Log.e("$$","21");
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("currentchain", sharedPref.getInt("currentchain", 0) + 1);
                    if (EmojiEditHelper.getInstance().getCachedValue(-1) != null) {
                        EmojiEditHelper.getInstance().putCachedValue(-1, EmojiEditHelper.getInstance().getCachedValue(-1) + 1);
                        EmojiEditHelper.getInstance().putDate(EmojiEditHelper.getInstance().getCachedValue(-1) - 1, DATE_FORMAT.parse(day));
                    }
                    editor.putString("lastchain", day);

                    editor.apply();
                    ContentValues cv = new ContentValues();

                    cv.put("chain", day);
                    Long rowId = db.insert("chain_dates", null, cv);
                    if (rowId == -1) {
                        Log.e("eror", "eror");
                    }
                }
            }
        } else {

            // lastchain is more than one day away from day, so the gap between them has to be
            // checked day by day.
            Log.e("$$","10");
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat format = new SimpleDateFormat(pattern);

            String lastChainStr = sharedPref.getString("lastchain", "0000-00-00");

            // If either date fails to parse, milliseconds stays 0, the day difference is 0, and
            // the loop below runs no passes.
            long milliseconds = 0;
            Date dayDate;
            Date lastChainDate;
            long diff = TimeUnit.DAYS.convert(milliseconds, TimeUnit.MILLISECONDS);
            try {
                lastChainDate = format.parse(lastChainStr);
                dayDate = format.parse(day);
                milliseconds = dayDate.getTime() - lastChainDate.getTime();

            } catch (Exception e) {
                // Unparseable dates leave the difference at zero
            }
            // Gaps of up to 16 days, in either direction, are walked; larger gaps reset the
            // streak. A negative difference passes this test, but the loop then runs no passes.
            if (TimeUnit.DAYS.convert(milliseconds, TimeUnit.MILLISECONDS) <= 16 && TimeUnit.DAYS.convert(milliseconds, TimeUnit.MILLISECONDS) >= -16) {
                Log.e("$$","12");
                String stringDate = "0000-00-00";
                // Each pass re-reads lastchain, which apply() has already updated in memory on the
                // previous pass, so stringDate moves forward one day at a time; with lastchain
                // three days before day, the passes test lastchain plus 1, plus 2 and plus 3.
                for (long i = 0; i < TimeUnit.DAYS.convert(milliseconds, TimeUnit.MILLISECONDS); i++) {
                    try {
                        Date date = dateFormat.parse(sharedPref.getString("lastchain", "0000-00-00"));
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        c.add(Calendar.DATE, 1);

                        stringDate = dateFormat.format(c.getTime());
                        Log.e("newdatestr",stringDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final Cursor nextDayDueCursor = db.rawQuery(" SELECT id FROM leitner WHERE  " + " (expires<='" + stringDate + "'" + " " + "OR deck=0" + ")");
                    final Cursor nextDaySelfMadeDueCursor = db.rawQuery(" SELECT id FROM leitner_selfmade WHERE  " + " (expires<='" + stringDate + "'" + " " + "OR deck=0" + ")");

                    // The first walked day with due cards ends the streak and stops the walk; the
                    // days before it stay counted, with their rows in chain_dates.
                    if (nextDayDueCursor.getCount() > 0||nextDaySelfMadeDueCursor.getCount() > 0) {
                        Log.e("$$","15");
                        nextDayDueCursor.close();
                        nextDaySelfMadeDueCursor.close();

                        SharedPreferences.Editor editor = sharedPref.edit();

                        editor.putInt("currentchain", 0);
                        Calendar yesterdayCalendar = Calendar.getInstance();
                        yesterdayCalendar.add(Calendar.DATE, -1);

                        String yesterday = dateFormat.format(yesterdayCalendar.getTime());
                        Log.e("daybeforetoday",yesterday);

                        editor.putString("lastchain", yesterday);


                        editor.apply();
                        break;
                    } else {
                        Log.e("$$","13");
                        nextDayDueCursor.close();
                        nextDaySelfMadeDueCursor.close();
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("currentchain", sharedPref.getInt("currentchain", 0) + 1);

                        editor.putString("lastchain", stringDate);
                        editor.apply();
                        if (EmojiEditHelper.getInstance().getCachedValue(-1) != null) {
                            EmojiEditHelper.getInstance().putCachedValue(-1, EmojiEditHelper.getInstance().getCachedValue(-1) + 1);
                            EmojiEditHelper.getInstance().putDate(EmojiEditHelper.getInstance().getCachedValue(-1) - 1, DATE_FORMAT.parse(stringDate));
                        }
                        ContentValues cv = new ContentValues();

                        cv.put("chain", stringDate);
                        Long rowId = db.insert("chain_dates", null, cv);
                        if (rowId == -1) {
                            Log.e("eror", "eror");
                        }
                        // bestchain is raised as each walked day brings currentchain level with it
                        // or past it.
                        if (sharedPref.getInt("bestchain", 1) <= sharedPref.getInt("currentchain", 0)) {
                            Log.e("$$","14");
                            editor = sharedPref.edit();
                            editor.putInt("bestchain", sharedPref.getInt("currentchain", 0));
                            editor.apply();
                        }
                    }
                }

            } else {
                // A gap of more than 16 days resets the streak the same way as a missed past day,
                // with lastchain set to yesterday.
                Log.e("$$","11");
                SharedPreferences.Editor editor = sharedPref.edit();

                editor.putInt("currentchain", 0);
                Calendar yesterdayCalendar = Calendar.getInstance();
                yesterdayCalendar.add(Calendar.DATE, -1);

                String yesterday = dateFormat.format(yesterdayCalendar.getTime());
                Log.e("daybeforetoday",yesterday);

                editor.putString("lastchain", yesterday);

                editor.apply();
            }

        }
        // bestchain defaults to 1: with nothing stored, a currentchain of 0 leaves it unwritten,
        // while a currentchain of 1 or more is written as the best.
        if (sharedPref.getInt("bestchain", 1) <= sharedPref.getInt("currentchain", 0)) {
            Log.e("$$","16");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("bestchain", sharedPref.getInt("currentchain", 0));
            editor.apply();
        }
    } else {
        Log.e("$$","7");
        // First streak: day is counted only when nothing is due on it, which starts both
        // currentchain and bestchain at 1 with lastchain set to day.
        if (dueCursor.getCount() <= 0 && selfMadeDueCursor.getCount() <= 0) {
            Log.e("$$","8");
            Log.e("both", "are valued");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("bestchain", 1);
            editor.putInt("currentchain", 1);
            editor.putString("lastchain", day);
            editor.apply();
            if (EmojiEditHelper.getInstance().getCachedValue(-1) != null) {
                EmojiEditHelper.getInstance().putCachedValue(-1, EmojiEditHelper.getInstance().getCachedValue(-1) + 1);
                EmojiEditHelper.getInstance().putDate(EmojiEditHelper.getInstance().getCachedValue(-1) - 1, DATE_FORMAT.parse(day));
            }
            ContentValues cv = new ContentValues();

            cv.put("chain", day);
            Long rowId = db.insert("chain_dates", null, cv);
            if (rowId == -1) {
                Log.e("eror", "eror");

            }

        }
    }

}
            Log.e("$$","4");
        }
// Commits the transaction, then closes the five cursors opened at the start; the per-day cursors
// from the walk are closed inside the loop.
db.setTransactionSuccessful();
        db.endTransaction();
        chainDayCursor.close();
       selfMadeDueCursor.close();

        dueCursor.close();
        cardsCursor.close();
        selfMadeCardsCursor.close();
        Log.e("$$","2");
    }

}
