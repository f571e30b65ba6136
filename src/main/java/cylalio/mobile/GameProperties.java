/*
 * Keeps game settings as a string-to-string table in record 1 of the "Prefs" record store. It also
 * reads and writes raw byte or short arrays in record 1 of any named store. getInstance builds one
 * shared instance, and its constructor runs load, which creates the store and an empty first
 * record when none exist. The typed getters and setters all go through the table, and setters mark
 * it dirty so that save writes it back. Short arrays are stored as two bytes each, low byte first.
 */
package cylalio.mobile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameProperties {

        public RecordStore _RMS=null;
        /**
         * Set by writeRecord after its write to the space still available in that store, as
         * decimal text; empty until then.
         */
        public String freeRms="";
        /**
         * Set by writeRecord to the total size of that store, as decimal text.
         */
        public String freesize="";

        /**
         * Key and value strings, filled by load from record 1 of "Prefs" and written back by save.
         */
        private Hashtable _props;
        private MIDlet _midlet;
        /**
         * True after any accepted setStringProperty since the last load; save skips the write
         * while it is false unless forced.
         */
        private boolean _dirty;
        /**
         * Shared instance, created lazily by getInstance.
         */
        private static GameProperties _prefs;

        private GameProperties(MIDlet m) throws IOException,
                        RecordStoreException {
                _props = new Hashtable();
                freeRms="";
                freesize="";
                _midlet = m;
                // A corrupt or unreadable record must not stop start-up, so any failure in load
                // leaves an empty table and callers get their defaults.
                try {
                        load();
                } catch (Exception e) {
                        // 讀不出的存檔當作沒有存檔
                        _props.clear();
                }
        }

        /**
         * Joins two bytes into a 16-bit value, with a as the high byte and b as the low byte,
         * after lifting each signed byte to 0..255. Example: a = 18, b = 52 gives 18*256+52 =
         * 4660; a = b = -1 gives 65535, which the cast turns into -1.
         */
        private short ChangS(byte a, byte b) {
                int lParam1 = a;
                int lParam2 = b;
                int HW = 0, MW = 0, iee;

                // map signed bytes to the range 0..255
                if (a < 0)
                        lParam1 = lParam1 + 256;
                if (b < 0)
                        lParam2 = lParam2 + 256;

                HW = lParam1 * 256;
                MW = lParam2;
                iee = HW + MW;

                return (short) iee;

        }


    private boolean exists(String key) {
        return getProperty(key) != null;
    }

    /**
     * Only the exact strings "true" and "1" count as true; any other stored text, such as "yes",
     * gives false rather than the default.
     */
    public boolean getBooleanProperty(String key, boolean defaultValue) {
        String v = getProperty(key);
        if (v != null) {
            return v.equals("true") || v.equals("1");
        } else {
            return defaultValue;
        }
    }

    /**
     * Later calls return the first instance and ignore their MIDlet argument; synchronized so two
     * threads cannot both construct and load.
     */
    public static synchronized GameProperties getInstance(MIDlet m)
            throws IOException, RecordStoreException {
        if (_prefs == null) {
            _prefs = new GameProperties(m);
        }
        return _prefs;
    }

    /**
     * A stored value that is not a decimal int, for example "abc" or "1.5", falls back to the
     * default just like a missing key.
     */
    public int getIntProperty(String key, int defaultValue) {
        String v = getProperty(key);
        if (v != null) {
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException nfe) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    private synchronized String getProperty(String key) {
        return (String) _props.get(key);
    }

    public String getStringProperty(String key, String defaultValue) {
        String v = getProperty(key);
        if (v != null)
            return v.toString();
        else
            return defaultValue;
    }


    /**
     * Record layout: an int count followed by that many pairs of UTF strings, key then value.
     */
    private synchronized void load() throws IOException,
                    RecordStoreException {
            RecordStore rs = null;
            DataInputStream dis = null;

            _dirty = false;
            _props.clear();

            try {
                    rs = RecordStore.openRecordStore("Prefs", true);

                    // A new store gets an empty first record so that save can later overwrite
                    // record 1 with setRecord instead of adding one.
                    if (rs.getNumRecords() == 0) {
                            rs.addRecord(null, 0, 0);
                    }else{
                    byte[] data = null;
                    data = rs.getRecord(1);

                    // An empty record comes back as null, which leaves the table empty.
                    if (data != null) {
                            ByteArrayInputStream baos = new ByteArrayInputStream(data);
                            dis = new DataInputStream(baos);
                            int count = dis.readInt();
                            //load them each one by one
                            while (count-- > 0) {
                                    String key = dis.readUTF();
                                    String o = dis.readUTF();
                                    _props.put(key, o);
                            }
                            // The return still passes through the finally block, which closes the
                            // stream and the store.
                            return;
                    }
                    }
            } finally {
                    if (dis != null)
                            try {
                                    dis.close();
                            } catch (Exception e) {
                            }
                    if (rs != null)
                            try {
                                    rs.closeRecordStore();
                            } catch (Exception e) {
                            }
            }
    }

    /**
     * Returns the bytes of record 1 of the named store, creating the store if absent; any failure,
     * including a store with no record yet, yields null.
     */
    public static byte[] readRecord(String name) {
                            RecordStore rs = null;
                            byte[] tt=null;
                            try {
                                    rs = RecordStore.openRecordStore(name, true);
                                    tt=rs.getRecord(1);
                            }catch (Exception e) {
                            }finally{
                                    try {
                                            if (rs != null)
                                                    rs.closeRecordStore();
                                    } catch (Exception e1) {
                                    }
                            }
                            return tt;
    }
    
    /**
     * Decodes pairs of bytes, low byte first, into shorts, the inverse of writeRecordShort; the
     * record must hold an even number of bytes. Example: bytes 52, 18 become ChangS(18, 52) =
     * 4660. A null record gives null.
     */
    public short[] readRecordShort(String name){
            byte[] t = null;
            short tt[] = null;
            try {
                    t = readRecord(name);
            } catch (Exception ee) {

            }
            if (t != null) {

                    tt = new short[t.length / 2];
                    int add = -1;
                    for (int i = 0; i < t.length; i = i + 2) {
                            add++;
                            tt[add] = ChangS(t[i + 1], t[i]);
                    }
            }
            return tt;
    }

    /**
     * Without force, nothing is written unless a setter changed the table since load.
     */
    public synchronized void save(boolean force) throws IOException,
                    RecordStoreException {
            if (!_dirty && (!force)) {
                    return;
            }

            RecordStore rs = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            try {
                    // save how many we have
                    dos.writeInt(_props.size());

                    // then save each
                    Enumeration e = _props.keys();
                    while (e.hasMoreElements()) {
                            String key = (String) e.nextElement();
                            // Pairs are written in the table's enumeration order, which need not
                            // match insertion order; load does not depend on it.
                            String v = (_props.get(key)).toString();
                            dos.writeUTF(key);
                            dos.writeUTF(v);
                    }

                    byte[] data=baos.toByteArray();
                    // false: the store is not created here, so load must have run first to create
                    // it with its record 1.
                    rs = RecordStore.openRecordStore("Prefs", false);
                    rs.setRecord(1,data, 0, data.length);
            } finally {

                    if (dos != null)
                            try {
                                    dos.close();
                            } catch (Exception e1) {
                            }
                    if (rs != null)
                            try {
                                    rs.closeRecordStore();
                            } catch (Exception e1) {
                            }
            }
    }

    /**
     * Stored as "true" or "false", which getBooleanProperty reads back.
     */
    public void setBooleanProperty(String key, boolean value) {
        setStringProperty(key, value ? "true" : "false");
    }

    public void setIntProperty(String key, int value) {
        setStringProperty(key, Integer.toString(value));
    }

    /**
     * A null key or value is refused with false before it reaches the table; success marks the
     * table dirty but does not write it.
     */
    public synchronized boolean setStringProperty(String key, String value) {
        if (key == null || value == null) {
            return false;
        }
        _props.put(key, value);
        _dirty = true;
        return true;
    }

    /**
     * Writes Data as the content of the named store: the first record is added when the store is
     * empty, otherwise record 1 is overwritten. Returns false on any exception, including a null
     * Data.
     */
    public boolean writeRecord(String name, byte[] Data) {
                            RecordStore rs = null;
                            try
                            {
                                    rs = RecordStore.openRecordStore(name, true);
                                    if(rs.getNumRecords()==0)
                                    	rs.addRecord(Data, 0, Data.length);
                                    else
                                    	rs.setRecord(1,Data, 0, Data.length);
                                    
                                    // Read after the write, so they reflect the store's new size.
                                    freeRms =""+rs.getSizeAvailable();
                                    freesize=""+rs.getSize();
                            }catch (Exception e){
                                    return false;
                            }finally{
                                    try{
                                            if(rs!=null)
                                                    rs.closeRecordStore();
                                    }catch(Exception e1){}
                            }

                            return true;
    }
    
    /**
     * Encodes each short as two bytes, low byte first, and then writes them through writeRecord.
     */
    public boolean writeRecordShort(String name, short t[]){

            boolean saveB = false;

            //short t[] is converted to Byte array
            byte[] SaveData = new byte[t.length * 2];
            int HW = 0;
            int add = -1, add2 = -1;
            int lParam1, hyou2, LW;
            for (int a = 0; a < t.length; a++) {
                    // Masking gives 0..65535, so a negative short such as -1 becomes 65535 and
                    // splits into 255, 255.
                    lParam1 = t[a] & 0xFFFF;
                    hyou2 = 1;
                    // Emits base-256 digits, low first, until the remaining value is zero; since
                    // the value is below 65536, this writes one or two bytes. Example: 4660 writes
                    // 52 then 18; 5 writes only 5.
                    while (hyou2 > 0) {
                            HW = lParam1 / 256;
                            LW = lParam1 % 256;
                            add++;
                            add2++;
                            SaveData[add] = (byte) LW;
                            lParam1 = HW;
                            hyou2 = HW;
                    }
                    // pad each value to two bytes
                    while (add2 < 1) {
                            add++;
                            add2++;
                            SaveData[add] = 0;
                    }
                    add2 = -1;
                    hyou2 = 1;
            }

            try {
                    saveB = !writeRecord(name, SaveData);
            } catch (Exception ee) {
                    saveB = true;
            }

            return saveB;

}

}
