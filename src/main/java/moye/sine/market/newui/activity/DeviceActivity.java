/*
 * Shows device and OS details from android.os.Build, one value per card, and lets the user
 * long-press any card to copy it. Values are written straight into named TextViews. Then each
 * child of the card_list layout gets a touch effect and a long-click listener that is handed the
 * card's first child LinearLayout.
 */
package moye.sine.market.newui.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;

import unnamed.MineTouchListener;
import unnamed.CopyLongClickListener;
import unnamed.TopBarActivity;
import unnamed.RootClickListener;
import unnamed.TextBuilder;
import unnamed.AppUtils;

public class DeviceActivity extends TopBarActivity {
    public static final int DEFAULT_STATE = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_device);
        findViewById(R.id.back_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.back_btn).setOnClickListener(new RootClickListener(0x7, this));

        TextView model = findViewById(R.id.model);
        model.setText(Build.MODEL);

        TextView manufacter = findViewById(R.id.manufacter);
        manufacter.setText(Build.MANUFACTURER);

        TextView brand = findViewById(R.id.brand);
        brand.setText(Build.BRAND);

        TextView product = findViewById(R.id.product);
        product.setText(Build.PRODUCT);

        TextView device = findViewById(R.id.device);
        device.setText(Build.DEVICE);

        TextView serial = findViewById(R.id.serial);
        serial.setText(Build.SERIAL);

        // Android
        TextView android = findViewById(R.id.android);
        // The lookup is keyed by the running SDK level; if no name is stored for that level it
        // returns null, and setText with null shows empty text.
        android.setText((CharSequence) AppUtils.androidVersionNames.get(Build.VERSION.SDK_INT));

        // SDK
        TextView sdk = findViewById(R.id.sdk);
        sdk.setText(String.valueOf(Build.VERSION.SDK_INT));

        // 显示
        TextView display = findViewById(R.id.display);
        display.setText(Build.DISPLAY);

        // 硬件
        TextView hardware = findViewById(R.id.hardware);
        hardware.setText(Build.HARDWARE);

        // ABI
        String[] abi = AppUtils.getSupportedAbis();
        // Joins the ABIs with slashes, for example arm64-v8a and armeabi-v7a become
        // arm64-v8a/armeabi-v7a. A separator goes before every entry except the first, and an
        // empty array leaves the string empty.
        String abiList = "";
        for (int i = 0; i < abi.length; i++) {
            if (i != 0) {
                abiList = TextBuilder.concat(abiList, "/");
            }
            abiList = TextBuilder.start(abiList).append(abi[i]).toString();
        }
        TextView abiText = findViewById(R.id.abi);
        abiText.setText(abiList);

        // ID
        TextView idText = findViewById(R.id.id);
        idText.setText(Build.ID);

        ConstraintLayout constraintLayout = findViewById(R.id.card_list);
        // Each direct child of card_list is cast to MaterialCardView and its first child to
        // LinearLayout, so any other kind of view placed in that layout throws ClassCastException
        // here.
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            MaterialCardView materialCardView = (MaterialCardView) constraintLayout.getChildAt(i);
            materialCardView.setOnTouchListener(new MineTouchListener());
            LinearLayout linearLayout = (LinearLayout) materialCardView.getChildAt(0);
            materialCardView.setOnLongClickListener(new CopyLongClickListener(0x0, this, linearLayout));
        }
    }
}
