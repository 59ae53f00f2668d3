package start;

import static testsupport.Wheels.turn;

import com.peltelin.driver.home.MainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.picker.TitledPickerFragment;

/**
 * The start command's run of the titled time picker: no page of the tree opens it, so it is shown on
 * the home page the way a caller would show it (title, listener); the driver picks tomorrow 08:30 and
 * confirms from the header, and the caller hears that time.
 */
public class AppStartPicker extends AppStart {

    @Test
    public void titledTimePickerOnHome() throws Exception {
        run = "picker";
        MainActivity home = signIn("13800138031");
        TitledPickerFragment picker = new TitledPickerFragment();
        picker.setTitle("Departure time");
        long[] picked = {-1};
        picker.setOnTimeSelectedListener(millis -> picked[0] = millis);
        picker.show(home.getSupportFragmentManager(), "picker");
        settle();
        show(home);

        turn(picker.getWheels().get(0), 1);
        turn(picker.getWheels().get(1), 8);
        turn(picker.getWheels().get(2), 3);
        System.out.println("== picked: " + picker.getSelectedItems());
        picker.getView().findViewById(id(home, "tv_confirm2")).performClick();
        settle();
        System.out.println("== the caller heard: " + new SimpleDateFormat("EEE yyyy-MM-dd HH:mm", Locale.US).format(new Date(picked[0])));
        show(home);
    }
}
