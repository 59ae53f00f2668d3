package com.megvii.liveness;

/**
 * The reporter's settings of the current detection that the liveness pages read when they open:
 * b the config token, c the tenant, d the app key, e the language, f the page's resource set,
 * g and i the page's two display flags, h whether the system font size is kept.
 */
public class ModelState {
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public boolean g;
    public boolean h;
    public boolean i;
}
