// Stand-in for the Scoreloop UI library, which no registry serves: the entry screen,
// here a plain screen built in code naming the service and the player's nickname.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.LocalStore;

public class EntryScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		TextView title = new TextView(this);
		title.setText("Scoreloop\nThe online score service is not part of this build; "
				+ "scores are kept on this device.");
		layout.addView(title);
		TextView nick = new TextView(this);
		nick.setText("Nickname: " + LocalStore.getNickname(this));
		layout.addView(nick);
		setContentView(layout);
	}
}
