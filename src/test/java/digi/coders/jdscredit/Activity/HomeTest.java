/*
 * Checks the home screen: its slider shows one picture per page and moves on after each four
 * seconds of main-looper time, and each of five cards starts its own screen. Each card's intent is
 * taken off the queue before the next tap.
 */
package digi.coders.jdscredit.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.app.fynota.R;
import com.smarteist.autoimageslider.SliderView;

import java.time.Duration;

import org.junit.Test;

public class HomeTest extends ScreenTest {

    /**
     * Reads the resource id of the picture on the slider's first child, which is its only child
     * because SliderView removes all views before adding each page.
     */
    static int page(SliderView slider) {
        return shadowOf(((ImageView) slider.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sliderCyclesAndCardsOpenTheirScreens() throws Exception {
        MainActivity home = open(MainActivity.class);
        SliderView slider = home.findViewById(R.id.sliderH);
        int[] pages = {R.drawable.wall1, R.drawable.wall2, R.drawable.wall3, R.drawable.wall1};
        // Each page is checked before the four-second step, so the fourth check, wall1 again,
        // shows the slider wrapped back after wall3.
        for (int expected : pages) {
            assertEquals(expected, page(slider));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        int[] cards = {R.id.Get_Loan, R.id.Apply_for_card, R.id.apply_card, R.id.imageView2, R.id.textView26};
        // opens[i] is the screen that cards[i] must start, and two ids each lead to Apply_For_Card
        // and to MyProfile.
        Class<?>[] opens = {Apply_For_Loan.class, Apply_For_Card.class, Apply_For_Card.class, MyProfile.class, MyProfile.class};
        for (int i = 0; i < cards.length; i++) {
            tap(home, cards[i]);
            assertEquals(opens[i].getName(), next(home).getComponent().getClassName());
        }
    }
}
