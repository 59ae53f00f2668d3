/*
 * Collects candidate card numbers into one bucket per length from 13 to 19. Once enough strings
 * have arrived, it takes the fullest bucket and builds one string from it by a per-position
 * majority vote. add first empties every bucket if the window is already full, then stores the
 * string only if its length fits. voteResult returns null until isReady holds, and it clears all
 * buckets after voting, so each round starts empty.
 */
package b;

import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CardNumberVoter {

    public final static int MIN_LENGTH = 13;

    public final static int MAX_LENGTH = 19;

    /**
     * 存储候选者的长度和卡号们
     */
    public final SparseArray<List<String>> lengthBuckets = new SparseArray<>();

    /**
     * 所有Bucket中的数据总数至少达到该值才满足投票要求
     */
    public int minCount;

    /**
     * Puts an empty list at every length from 13 to 19, so lengthBuckets.get(i) never returns null
     * in that range.
     */
    public CardNumberVoter(@IntRange(from = 1) int minCountPerBucket) {
        this.minCount = minCountPerBucket;
        for (int i = MIN_LENGTH; i <= MAX_LENGTH; i++) {
            lengthBuckets.append(i, new ArrayList<String>());
        }
    }

    public String voteResult() {
        String result = null;
        if (isReady()) {
            List<String> winner = null;
            for (int i = MIN_LENGTH; i <= MAX_LENGTH; i++) {
                // The strict comparison keeps the earlier, shorter length on a tie, because
                // lengths are scanned upward. For example, four strings of length 16 and four of
                // length 19 choose 16. The first pass always sets winner.
                if (winner == null || winner.size() < lengthBuckets.get(i).size()) {
                    winner = lengthBuckets.get(i);
                }
            }
            if (winner != null) {
                // A vote needs at least three strings. All strings in the bucket share one length,
                // so charAt(c) stays in range for each of them.
                if (winner.size() > 2) {
                    StringBuffer sb = new StringBuffer(winner.get(0).length());
                    for (int c = 0; c < winner.get(0).length(); c++) {
                        int[] charCount = new int[127];
                        char bestChar = '0';
                        int winCount = 0;
                        for (int index = 0; index < winner.size(); index++) {
                            char itemChar = winner.get(index).charAt(c);
                            charCount[itemChar]++;
                            // Using >= lets a later string win a tie at this position. For
                            // example, the chars '1','7','7','1' reach count 2 for '7' and then 2
                            // for '1', so '1' is appended.
                            if (charCount[itemChar] >= winCount) {
                                winCount = charCount[itemChar];
                                bestChar = itemChar;
                            }
                        }
                        sb.append(bestChar);
                    }
                    result = sb.toString();
                } else if (winner.size() > 0) {
                    //当List的长度较小时，暂时不做数据投票, 取第一个作为结果
                    result = winner.get(0);
                }
                // Emptying the buckets after a result stops the same candidates from voting again.
                clear();
            }
        }
        return result;
    }

    public void clear() {
        for (int i = MIN_LENGTH; i <= MAX_LENGTH; i++) {
            lengthBuckets.get(i).clear();
        }
    }

    /**
     * Only strings of length 13 to 19 are ever stored, so only those count toward minCount.
     */
    public boolean isReady() {
        int sum = 0;
        for (int i = MIN_LENGTH; i <= MAX_LENGTH; i++) {
            sum += lengthBuckets.get(i).size();
        }
        return sum >= minCount;
    }

    public void add(@NonNull String data) {
        // A window that filled in an earlier round is dropped first, so its stale candidates do
        // not mix with the new ones.
        if (isReady()) {
            //清除过时数据
            clear();
        }
        if (MIN_LENGTH <= data.length() && MAX_LENGTH >= data.length()) {
            lengthBuckets.get(data.length()).add(data);
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = MIN_LENGTH; i <= MAX_LENGTH; i++) {
            sb.append(i).append(' ').append(lengthBuckets.get(i).size()).append(", ");
        }
        return sb.toString();
    }
}
