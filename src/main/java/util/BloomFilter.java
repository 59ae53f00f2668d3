/*
 * Probabilistic membership test for user id strings, shared through a lazily created singleton.
 * load unpacks a packed byte array into the bit set and builds one HashFunction per seed with the
 * bit count as modulus; mightContain and add then hash an id with every function and read or set
 * those positions. Until load runs, bits is null, so queries answer false and adds do nothing;
 * reset clears only the loaded flag and leaves bits in place.
 */
package util;

import java.util.BitSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class BloomFilter {

    public static BloomFilter instance;

    public volatile BitSet bits = null;

    public final int[] seeds = new int[] { 11, 61, 113 };

    public HashFunction[] hashFunctions = new HashFunction[seeds.length];

    public AtomicBoolean loaded = new AtomicBoolean(false);


    public class HashFunction {

        public int size;
        public int seed;

        public HashFunction(int cap, int seed) {
            this.size = cap;
            this.seed = seed;
        }

        /**
         * Polynomial rolling hash reduced modulo size after every character; with seed 11, size
         * 100 and "ab": 11*1+97=108 becomes 8, then 11*8+98=186 becomes 86.
         */
        public int hash(String value) {

            int n = value.length();

            int result = 1;

            for (int i = 0; i < n; i++) {

                result = seed * result + value.charAt(i);

                result %= size;
            }

            return Math.abs(result) % size;
        }
    }

    public static synchronized BloomFilter getInstance() {

        if (instance == null) {

            instance = new BloomFilter();
        }

        return instance;
    }

    public boolean mightContain(String user_id) {

        try {
            // bits.length() is one past the highest set bit, so a filter loaded with all-zero data
            // also answers false.
            if (user_id  == null || user_id.length() == 0 || bits == null || bits.length() == 0){

                return false;
            }

            for (HashFunction hf : hashFunctions) {
                int hash = hf.hash(user_id);
                if (!bits.get(hash)) {
                    return false;
                }
            }

            return true;
        }
        catch (Throwable thrown) {

            return false;
        }
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public void reset() {

        loaded.set(false);
    }

    public void add(String user_id) {

        if (user_id == null || user_id.length() == 0 || bits == null){

            return;
        }

        for (HashFunction hf : hashFunctions) {

            bits.set(hf.hash(user_id), true);
        }
    }

    // Unpacks the bytes into the bit set, most significant bit first.
    public void load(byte[] dictionary, int length) {

        BitSet newBits = new BitSet(length);

        int index = 0;

        for (int i = 0; i < dictionary.length; i++) {

            int value = dictionary[i];

            // For the byte 0xA0 (binary 10100000), indices 0 and 2 of its group of eight are set.
            // The mask reads bit j of the sign-extended int, so negative bytes give the same bits
            // as their unsigned form.
            for (int j = 7; j >= 0; j--) {

                int bit = (value&(1<<j))>>j;

                newBits.set(index++, bit == 1);
            }
        }

        bits = newBits;

        // length, not eight times the array size, is the modulus, so hash positions stay in 0 to
        // length-1.
        for (int i=0; i<seeds.length; i++) {

            hashFunctions[i] = new HashFunction(length, seeds[i]);
        }

        loaded.set(true);
    }


    public BloomFilter() {
    }
}
