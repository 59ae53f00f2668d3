/*
 * Pairs an error code with its message and sorts the code into a category through updateCategory:
 * 100000 gives 1, 100004 gives 2, and any other code gives 3.
 */
package b00;

public class ErrorCode2 {
    public final int code;
    public final String msg;
    public int category;

    public ErrorCode2(int code, String msg) {
        this.code = code;
        this.msg = msg;
        updateCategory(code);
    }

    public final void updateCategory(int code) {
        if (code == 100000) {
            category = 1;
        } else if (code == 100004) {
            category = 2;
        } else {
            category = 3;
        }
    }

    public int getCategory() {
        return category;
    }
}
