// Stand-in for the Scoreloop UI library, which no registry serves: the profile screen,
// here a plain screen built in code where the player edits and saves the nickname.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.LocalStore;

public class ProfileScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		TextView title = new TextView(this);
		title.setText("Scoreloop profile\nYour nickname is shown next to your scores.");
		layout.addView(title);
		final EditText nick = new EditText(this);
		nick.setSingleLine(true);
		nick.setText(LocalStore.getNickname(this));
		layout.addView(nick);
		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocalStore.setNickname(ProfileScreenActivity.this, nick.getText().toString());
				setResult(RESULT_OK);
				finish();
			}
		});
		layout.addView(save);
		setContentView(layout);
	}
}
