/*
 * Result status: code no and message msg, by default 0 and an empty string.
 */
package gf0;

public class ApiStatus {

    public int no = 0;

    public String msg = "";

    public ApiStatus() {
    }

    public ApiStatus(int no, String msg) {
        this.no = no;
        this.msg = msg;
    }
}
