package LanteDor;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Saved values by key: each key is a record store holding one record.
 */
public final class Storage {

    /** Returns the value last written under key, or "" if there is none. */
    public static String read(String key) {
        String value = "";
        try {
            // true creates the store on first use, so an unknown key reads as "" instead of
            // failing.
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0)
                value = new String(store.getRecord(1));
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
        }
        return value;
    }

    public static void write(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            // getBytes and new String in read both use the platform's default encoding.
            byte[] data = value.getBytes();
            // Record 1 is overwritten when present, so each store keeps a single record.
            if (store.getNumRecords() > 0)
                store.setRecord(1, data, 0, data.length);
            else
                store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
        }
    }
}
