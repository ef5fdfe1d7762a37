/*
 * Static helpers that tests call to set up the Robolectric world before starting the app. Contacts
 * go into a static list that PhoneContacts serves, and addContact registers that provider for the
 * current Application. Recordings are written or copied into a folder, and their length is read
 * from the file bytes by durationMillis and then registered with the media shadows. settle then
 * drains the main looper. The contact list and the Application it belongs to are shared static
 * state, which is reset whenever Robolectric hands out a new Application.
 */
package com.calmeren.call.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run under Robolectric, as the phone and its user would do it: the user
 * grants the permissions, the phone's contacts provider holds contacts, its media framework reads
 * a recording's length from the file itself, and the main looper runs what the app posts to it.
 */
public final class Host {

    /**
     * Every permission the app may ask for; grantPermissions hands all of them to the shadow
     * application at once, so tests need no runtime prompt.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * Name and number pairs, in insertion order, that PhoneContacts serves; the list is static
     * because Robolectric creates the provider instance, which reads the contacts from here.
     */
    private static final List<String[]> contacts = new ArrayList<>();
    /**
     * The Application that the list and provider belong to; Robolectric gives each test a new one,
     * and that is how addContact notices a new test.
     */
    private static Application contactsOf;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** Adds a contact to the phone's contacts provider. */
    public static void addContact(String name, String number) {
        // On the first contact of a new Application, the list left over from an earlier test is
        // dropped and the provider is registered again under the contacts authority; later calls
        // in the same test only append.
        if (contactsOf != app()) {
            contacts.clear();
            contactsOf = app();
            Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        }
        contacts.add(new String[]{name, number});
    }

    /** Copies a recording into the folder, as the phone keeps it, and makes it known to the media framework. */
    public static File putRecording(File source, String folder) throws IOException {
        // The result of mkdirs is not checked, so a folder that cannot be made surfaces as an
        // IOException from the copy.
        File dir = new File(folder);
        dir.mkdirs();
        File target = new File(dir, source.getName());
        // REPLACE_EXISTING lets a second run copy over a file of the same name instead of failing.
        Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Without this step the media shadows would report no length for the copy.
        registerMedia(target);
        return target;
    }

    /** Writes a WAV of the given length (16 bit mono, 8 kHz) under a name and makes it known to the media framework. */
    public static File writeWav(String folder, String name, int millis) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // 16 bytes per millisecond: 8000 samples a second at 2 bytes each is 16000 bytes a second,
        // so 1000 ms gives 16000 bytes of data.
        int data = millis * 16;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Truncates a file that already exists, so a shorter WAV written over a longer one
            // keeps no old bytes.
            out.setLength(0);
            out.writeBytes("RIFF");
            // RandomAccessFile writes big-endian but WAV fields are little-endian, hence
            // reverseBytes on every number; the RIFF size is the 36 remaining header bytes plus
            // the data, that is, the file length minus 8.
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 (PCM), then 1 channel.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            // Sample rate 8000 and byte rate 16000, then block align 2 and 16 bits per sample,
            // which agree with the data size computed above.
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            // The data is all zero bytes, so only its length matters to durationMillis.
            out.write(new byte[data]);
        }
        registerMedia(file);
        return file;
    }

    /** Registers the file's real length with Robolectric's media shadows, which do not decode files. */
    public static long registerMedia(File file) throws IOException {
        // The same length is registered under both the plain path and a Uri data source, for both
        // the metadata retriever and the player, so the app finds it whichever way it opens the
        // file.
        long millis = durationMillis(file);
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app(), Uri.parse(path)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // MediaInfo takes the duration as an int, so the long is narrowed here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) millis, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(path)), new ShadowMediaPlayer.MediaInfo((int) millis, 0));
        return millis;
    }

    /** Length of a WAV (from its header) or an MP3 (by walking its frames), in milliseconds. */
    public static long durationMillis(File file) throws IOException {
        // The result depends only on these bytes, not on the file name or extension.
        byte[] b = Files.readAllBytes(file.toPath());
        // A WAV needs at least the 44 header bytes and the RIFF tag; any other file is walked as
        // MP3.
        if (b.length >= 44 && new String(b, 0, 4, "US-ASCII").equals("RIFF")) {
            // Byte rate is the little-endian int at offset 28 of the standard header.
            int byteRate = le(b, 28);
            // Chunks start after the 12-byte RIFF header, and each has a 4-byte id and a 4-byte
            // size, so the next chunk starts 8 plus size bytes further on. For a file from
            // writeWav, fmt has size 16, so data is found at offset 36.
            for (int at = 12; at + 8 <= b.length; at += 8 + le(b, at + 4)) {
                if (new String(b, at, 4, "US-ASCII").equals("data")) {
                    // The data size is clamped to the bytes actually present, so a truncated file
                    // gives a shorter length, and byte rate 0 yields 0 instead of dividing by
                    // zero. Example: 16000 data bytes at 16000 bytes a second give 1000 ms.
                    return byteRate == 0 ? 0 : Math.min(le(b, at + 4), b.length - at - 8) * 1000L / byteRate;
                }
            }
            // A RIFF file without a data chunk has no length.
            return 0;
        }
        int at = 0;
        // An ID3v2 tag is skipped: its size sits in bytes 6 to 9 using 7 bits of each byte, and
        // the 10-byte tag header is added on top.
        if (b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            at = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        // Bitrates in kbit/s, indexed by the header's bitrate index; one table is for MPEG-1 and
        // the other for the lower versions.
        int[] mpeg1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] mpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        // Base sample rates by rate index; below they are halved for MPEG-2 and quartered for
        // MPEG-2.5.
        int[] rates = {44100, 48000, 32000};
        long samples = 0;
        int rate = 0;
        // Scans for a frame sync, meaning all 8 bits of one byte and the top 3 bits of the next
        // are set. A header that fails any check advances by only one byte, so stray bytes between
        // frames are skipped.
        while (at + 4 <= b.length) {
            if ((b[at] & 0xff) != 0xff || (b[at + 1] & 0xe0) != 0xe0) {
                at++;
                continue;
            }
            // Version bits: 3 is MPEG-1, 2 is MPEG-2, 0 is MPEG-2.5, and 1 is rejected below
            // together with bitrate indexes 0 and 15 and rate index 3.
            int version = (b[at + 1] >> 3) & 3;
            int bitrateIndex = (b[at + 2] >> 4) & 15;
            int rateIndex = (b[at + 2] >> 2) & 3;
            if (version == 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                at++;
                continue;
            }
            boolean one = version == 3;
            // Example: rate index 2 in an MPEG-2.5 frame gives 32000 >> 2 = 8000 Hz.
            rate = rates[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int bitrate = (one ? mpeg1 : mpeg2)[bitrateIndex] * 1000;
            int padding = (b[at + 2] >> 1) & 1;
            // Each frame is counted as 1152 samples for MPEG-1 and 576 otherwise.
            samples += one ? 1152 : 576;
            // Jumps ahead by the frame length. Example: MPEG-2.5 at 8000 Hz and 16 kbit/s gives 72
            // * 16000 / 8000 = 144 bytes, plus 1 if padded, and each such frame is worth 576
            // samples, or 72 ms.
            at += (one ? 144 : 72) * bitrate / rate + padding;
        }
        // The duration uses the sample rate of the last frame found; a file with no accepted frame
        // gives 0.
        return rate == 0 ? 0 : samples * 1000 / rate;
    }

    /**
     * Reads a little-endian 32-bit int at the given offset; the masks stop each signed byte from
     * sign-extending.
     */
    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    /** Runs the main looper until the app's background work has posted everything back to it. */
    public static void settle() {
        // Stops once six rounds in a row found the looper already idle, or after 500 rounds; a
        // round with pending work resets the count. The 25 ms sleep gives background threads time
        // to post, so 500 rounds take at least 12.5 seconds.
        for (int quiet = 0, round = 0; quiet < 6 && round < 500; round++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The phone's contacts provider: answers each query with the contacts added, in the columns asked. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // With no projection, the provider answers in a default set of phone columns.
            String[] columns = projection != null ? projection : new String[]{
                    ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER};
            // A phone lookup names the number as the last path segment.
            String lookup = uri.toString().contains("phone_lookup") ? uri.getLastPathSegment() : null;
            // One row per matching contact, in the order the contacts were added.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < contacts.size(); i++) {
                String[] contact = contacts.get(i);
                // PhoneNumberUtils.compare matches numbers written in different formats; queries
                // other than phone lookups ignore the selection and get every contact.
                if (lookup != null && !PhoneNumberUtils.compare(lookup, contact[1])) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    String column = columns[c];
                    // Columns are matched by their literal names: display_name gets the name,
                    // data1 or number gets the number, and has_phone_number gets 1.
                    if (column.equals("display_name")) {
                        row[c] = contact[0];
                    } else if (column.equals("data1") || column.equals("number")) {
                        row[c] = contact[1];
                    } else if (column.equals("has_phone_number")) {
                        row[c] = 1;
                    } else {
                        // Every other column, such as the id columns, gets the 1-based position,
                        // so the second contact added has id 2 in each of them.
                        row[c] = i + 1;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing and report nothing, so contacts come only from addContact.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
