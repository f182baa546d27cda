/*
 * Shows a two-page image carousel and, on continue, opens HomeActivity at the default brand-one
 * registry URL and closes itself. The carousel asks imageListener for each page position, which
 * indexes pageImages, so the page count comes from that array's length to keep positions in range.
 */
package com.meltetra.mobile.registry.wsgc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.ws.giftregistry.R;

public class TutorialActivity extends AppCompatActivity {

    int[] pageImages = {R.drawable.xbr_tutorial1, R.drawable.xbr_tutorial2};


    ImageListener imageListener = (position, imageView) -> setPageImage(position, imageView);

    private void setPageImage(int position, ImageView imageView) {
        // Pushes each image 100 pixels down from the top.
        imageView.setPadding(0, 100, 0, 0);
        imageView.setImageResource(pageImages[position]);
    }

    public void handleContinue(View v) {
        startActivity(HomeActivity.createIntent(this, "", String.format("https://%s.%s.%s/m/registry", "www", "brand-one", "example")));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_layout);
        CarouselView carouselView = findViewById(R.id.carouselView);
        carouselView.setPageCount(pageImages.length);
        carouselView.setImageListener(imageListener);
    }
}
