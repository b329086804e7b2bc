/*
 * Builds the registration screen and passes this activity, with the username, password and qqEdit
 * fields, to the register button's RegisterClickListener; no other work happens on creation.
 */
package moye.sine.market.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

import moye.sine.market.R;

import unnamed.TopBarActivity;

import action.RegisterClickListener;

public class RegisterActivity extends TopBarActivity {
    public static final int NONE = 0;

    public MaterialButton registerButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        setPageName("\u6ce8\u518c");
        initViews();

        registerButton = findViewById(R.id.register_btn);
        EditText usernameEdit = findViewById(R.id.username_edit);
        EditText passwordEdit = findViewById(R.id.password_edit);
        EditText qqEdit = findViewById(R.id.qq_edit);
        // The EditText views themselves are passed, so the listener sees whatever is typed at
        // click time.
        registerButton.setOnClickListener(new RegisterClickListener(this, usernameEdit, passwordEdit, qqEdit));
    }
}
