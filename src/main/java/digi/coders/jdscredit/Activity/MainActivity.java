/*
 * Home screen with an auto-cycling image slider over three drawables, plus cards and profile views
 * that each open another screen. Every tap starts a new activity without finishing this one, so
 * Back returns here.
 */
package digi.coders.jdscredit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.app.fynota.R;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import digi.coders.jdscredit.Adapter.SliderAdapter;

public class MainActivity extends AppCompatActivity {
    TextView textView26;
    Toolbar toolbar;
    CardView cardView, Get_loan, Apply_for_card, apply_card;

    ImageView imageView2;
    SliderView sliderH;
    /**
     * Drawable ids handed to SliderAdapter; adding or removing one here changes the slides with no
     * other edit in this class.
     */
    int[] images = {R.drawable.wall1, R.drawable.wall2, R.drawable.wall3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        cardView = findViewById(R.id.cardView);
        Get_loan = findViewById(R.id.Get_Loan);
        imageView2 = findViewById(R.id.imageView2);
        textView26 = findViewById(R.id.textView26);
        Apply_for_card = findViewById(R.id.Apply_for_card);
        apply_card = findViewById(R.id.apply_card);
        sliderH = findViewById(R.id.sliderH);
        SliderAdapter adapter = new SliderAdapter(images);

        sliderH.setSliderAdapter(adapter);
        sliderH.setIndicatorAnimation(IndicatorAnimationType.WORM);
        // WORM animates the page indicator, DEPTHTRANSFORMATION the change from one slide to the
        // next.
        sliderH.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION);
        // Auto cycling starts at creation, and nothing in this class stops it.
        sliderH.startAutoCycle();
        Log.e("fees","20");
        // The view with id Get_Loan opens Apply_For_Loan, not the Get_Loan screen.
        Get_loan.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, Apply_For_Loan.class);
            startActivity(intent);
        });
        // Both card views lead to Apply_For_Card, giving two entry points to the same form.
        Apply_for_card.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, Apply_For_Card.class);
            startActivity(intent);
        });
        apply_card.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, Apply_For_Card.class);
            startActivity(intent);
        });
        // The avatar image and textView26 both open MyProfile.
        imageView2.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, MyProfile.class);
            startActivity(intent);
        });
        textView26.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, MyProfile.class);
            startActivity(intent);
        });
    }
}
