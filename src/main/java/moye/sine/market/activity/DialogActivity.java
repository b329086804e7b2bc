/*
 * Shows a dialog whose layout is picked by the inherited round flag, fills the title, subtitle and
 * content views from intent extras of the same names, and gives the close button an
 * ActionClickListener with code 3.
 */
package moye.sine.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import moye.sine.market.R;

import actions.ActionClickListener;

import unnamed.TopBarActivity;

public class DialogActivity extends TopBarActivity{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(round){
            setContentView(R.layout.round_activity_dialog);
        }else{
            setContentView(R.layout.activity_dialog);
        }

        Intent intent = getIntent();

        TextView title = findViewById(R.id.title);
        // A missing extra gives null, which TextView.setText shows as empty text.
        title.setText(intent.getStringExtra("title"));

        TextView subtitle = findViewById(R.id.subtitle);
        subtitle.setText(intent.getStringExtra("subtitle"));

        TextView content = findViewById(R.id.content);
        content.setText(intent.getStringExtra("content"));


        View close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new ActionClickListener(3, this));
    }

}
