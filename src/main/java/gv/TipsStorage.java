/*
 * Records in the private "showtips" preferences whether the item with a given id was shown, so id
 * 7 is stored under the key "id7".
 */
package gv;

import android.content.Context;

public class TipsStorage {
    public Context c;

    public TipsStorage(Context c) {
        this.c = c;
    }

    public void markShown(int id){
       c.getSharedPreferences("showtips",Context.MODE_PRIVATE).edit().putBoolean("id"+id,true).apply();
    }

    public boolean isShown(int id){
        return c.getSharedPreferences("showtips",Context.MODE_PRIVATE).getBoolean("id"+id,false);
    }
}
