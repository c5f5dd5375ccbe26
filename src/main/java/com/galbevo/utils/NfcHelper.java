package com.galbevo.utils;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import com.galbevo.des.DesEncryptor;
import com.galbevo.des.exceptions.AccessToTagDeniedException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the text records of an NFC tag's NDEF messages.
 */
public class NfcHelper {

    /**
     * The NDEF messages the tag's intent carries; none when it carries none.
     */
    public static NdefMessage[] getMessagesFromTag(Intent intent, Activity activity) {
        Parcelable[] raw = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (raw == null) {
            return new NdefMessage[0];
        }
        NdefMessage[] messages = new NdefMessage[raw.length];
        for (int i = 0; i < raw.length; i++) {
            messages[i] = (NdefMessage) raw[i];
        }
        return messages;
    }

    /**
     * The texts of every record, decrypted; a record that the key can't decrypt denies access.
     */
    public static List<String> getAllStringsFromMessagesArray(NdefMessage[] messages, DesEncryptor encryptor) throws AccessToTagDeniedException {
        List<String> texts = new ArrayList<>();
        for (NdefMessage message : messages) {
            for (NdefRecord record : message.getRecords()) {
                String text = encryptor.decrypt(getText(record));
                if (text == null) {
                    throw new AccessToTagDeniedException();
                }
                texts.add(text);
            }
        }
        return texts;
    }

    /**
     * An NDEF text record: a status byte whose low six bits give the language code's length, the
     * language code, then the text (UTF-16 when the status byte's top bit is set).
     */
    private static String getText(NdefRecord record) {
        byte[] payload = record.getPayload();
        Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
        int languageLength = payload[0] & 0x3F;
        return new String(payload, 1 + languageLength, payload.length - 1 - languageLength, charset);
    }
}
