/*
 * Loads two text assets into static collections, once per process, and serves them to the screens.
 * load starts a background task that first parses the "addresses" asset into records grouped under
 * state codes, then reads the "names" asset into a list. The getters read these collections while
 * loading may still be running, which is why concurrent collection types are used. Until loading
 * finishes, getStates can return fewer states, and getRandomName can find the list empty. On an
 * empty list, nextInt(0) throws IllegalArgumentException.
 */
package org.weldatro.number.reverse_phone_lookup.data;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.weldatro.number.reverse_phone_lookup.model.PhoneRecord;

/**
 * Model data is static here
 */
public class LookupData {

    private static boolean loaded = false;

    private static Map<String, List<PhoneRecord>> addressesByState = new ConcurrentHashMap<>();

    private static List<String> names = new CopyOnWriteArrayList<>();

    private static Random random = new Random(System.currentTimeMillis());

    public static void load(final Context context) {
        if (!loaded) {
            // The flag is set before the task starts, so a second call never starts another load,
            // even if the first one fails.
            loaded = true;
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    loadAddresses(context);
                    loadNames(context);
                }
            });
        }
    }

    private static void loadNames(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("names")));
            String line = reader.readLine();
            while (line != null) {
                // Blank lines are skipped, and names are stored trimmed.
                if (line.trim().length() > 0) {
                    names.add(line.trim());
                }
                line = reader.readLine();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void loadAddresses(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("addresses")));
            String line = reader.readLine();
            int index = 0;
            String code = null;
            while (line != null) {
                index++;
                if (line.startsWith("-")) {
                    // Splitting a line that starts with a dash gives an empty first element, so
                    // the code is the text between the first and second dash. For example,
                    // "-AB-rest" gives "AB". A repeated code replaces the earlier list.
                    String[] state = line.split("-");
                    code = state[1];
                    addressesByState.put(code, new CopyOnWriteArrayList<PhoneRecord>());
                } else {
                    // The address is the trimmed text before the last comma. A line with no comma
                    // makes substring throw. So does an address before any header, because the map
                    // lookup uses a null code. Either case ends parsing, and the records read so
                    // far are kept.
                    PhoneRecord record = new PhoneRecord(index, line.substring(0, line.lastIndexOf(',')).trim(), null);
                    addressesByState.get(code).add(record);
                }
                line = reader.readLine();
            }
        } catch (Exception ex) {
            // A failure here stops only the address parsing. loadNames still runs afterwards.
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<String> getStates() {
        // Returns a new list on every call. Its order follows the map's keys, not the file.
        List<String> list = new LinkedList<>();
        list.addAll(addressesByState.keySet());
        return list;
    }

    public static List<PhoneRecord> getAddresses(String state) {
        // Returns the live stored list, or null for a code that has not been loaded.
        return addressesByState.get(state);
    }

    public static String getRandomName() {
        return names.get(random.nextInt(names.size()));
    }
}
